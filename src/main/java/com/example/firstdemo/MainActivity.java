/*
 * Hosts a three-tab bottom bar in which each tab swaps a fragment into the frame container and
 * restyles that tab's icon and label. onCreate wires the views, commits the first tab's fragment
 * into the container, then tints the status bar. Each tab tap opens one transaction in onClick. It
 * resets all tabs, highlights the tapped one, hides every fragment created so far, and either adds
 * the tab's fragment on first use or shows the existing one. The field selected records the
 * current tab, so tapping that tab again changes nothing on screen.
 */
package com.example.firstdemo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Fragment.BifenFragment;
import com.example.Fragment.HaowFragment;
import com.example.Fragment.WodFragment;
import com.example.Tools.StatusBarUtils;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    private LinearLayout hw_lin;
    private LinearLayout bf_lin;
    private LinearLayout wd_lin;
    private ImageView img_hw;
    private ImageView img_bf;
    private ImageView img_wd;
    private TextView txt_hw;
    private TextView txt_bf;
    private TextView txt_wd;
    private FrameLayout mFl;
    private TextView txt_title;


    /**
     * Both are reassigned on every tab switch; each transaction is committed once, at the end of
     * the method that began it.
     */
    private FragmentManager fm = null;
    private FragmentTransaction transaction = null;
    /**
     * These are created on first selection, except the first, which is created at startup. They
     * are kept afterwards so that hide and show reuse them instead of creating new instances.
     */
    private Fragment fragment_hw;
    private Fragment fragment_bf;
    private Fragment fragment_wd;
    /**
     * Current tab: 0 for the first, 1 for the second and 3 for the third. It starts at 0 because
     * setDefaultFragment shows the first tab's fragment.
     */
    private int selected = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // initView must run before setDefaultFragment and before any click, because onClick uses
        // the views it assigns.
        initView();
        setDefaultFragment();
        //设置状态栏颜色
        StatusBarUtils.setColor(this, getResources().getColor(R.color.titleColot), 1);
        //设置状态栏文字颜色
        StatusBarUtils.setStatusTextColor(this, true);
    }

    private void initView() {
        txt_title=findViewById(R.id.txt_title);
        txt_title.setText("首页");
        mFl=findViewById(R.id.fl);
        hw_lin=findViewById(R.id.hw_lin);
        bf_lin=findViewById(R.id.bf_lin);
        wd_lin=findViewById(R.id.wd_lin);
        hw_lin.setOnClickListener(this);
        bf_lin.setOnClickListener(this);
        wd_lin.setOnClickListener(this);
        img_hw=findViewById(R.id.img_hw);
        img_bf=findViewById(R.id.img_bf);
        img_wd=findViewById(R.id.img_wd);
        txt_hw=findViewById(R.id.txt_hw);
        txt_bf=findViewById(R.id.txt_bf);
        txt_wd=findViewById(R.id.txt_wd);

    }

    /**
     * replace leaves only the first tab's fragment in the container at start. The instance is kept
     * in fragment_hw, so a later tap on that tab shows it instead of adding a second copy.
     */
    private void setDefaultFragment() {
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        fragment_hw=new HaowFragment();
        transaction.replace(R.id.fl, fragment_hw);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        // Example: with selected at 0, tapping the second tab hides fragment_hw, adds a new
        // BifenFragment on first use and sets selected to 1. Tapping the second tab again skips
        // the whole block.
        switch (v.getId()){
            case R.id.hw_lin:
                if(selected!=0){
                    txt_title.setText("首页");
                    reset();
                    img_hw.setBackgroundResource(R.mipmap.hw);
                    txt_hw.setTextColor(getResources().getColor(R.color.titleColot));
                    // Every added fragment stays in the same container, so hiding all created
                    // fragments first leaves only the one shown or added below visible.
                    hideFragment(transaction);
                    if(fragment_hw==null){
                        fragment_hw=new HaowFragment();
                        transaction.add(R.id.fl,fragment_hw);
                    }else {
                        transaction.show(fragment_hw);
                    }
                    selected=0;
                }
                break;
            case R.id.bf_lin:
                if(selected!=1){
                    txt_title.setText("订单");
                    reset();
                    img_bf.setBackgroundResource(R.mipmap.bf);
                    txt_bf.setTextColor(getResources().getColor(R.color.titleColot));
                    hideFragment(transaction);
                    if(fragment_bf==null){
                        fragment_bf=new BifenFragment();
                        transaction.add(R.id.fl,fragment_bf);
                    }else {
                        transaction.show(fragment_bf);
                    }
                    selected=1;
                }
                break;
            case R.id.wd_lin:
                if(selected!=3){
                    txt_title.setText("我的");
                    reset();
                    img_wd.setBackgroundResource(R.mipmap.wd);
                    txt_wd.setTextColor(getResources().getColor(R.color.titleColot));
                    hideFragment(transaction);
                    if(fragment_wd==null){
                        fragment_wd=new WodFragment();
                        transaction.add(R.id.fl,fragment_wd);
                    }else {
                        transaction.show(fragment_wd);
                    }
                    selected=3;
                }
                break;
        }
        // This commits even when the tapped tab was already selected, in which case the
        // transaction holds no operations.
        transaction.commit();

    }
    /**
     * A fragment that has not been created yet is null and is skipped.
     */
    private void hideFragment(FragmentTransaction transaction){
        if(fragment_hw!=null){
            transaction.hide(fragment_hw);
        }

        if(fragment_bf!=null){
            transaction.hide(fragment_bf);
        }

        if(fragment_wd!=null){
            transaction.hide(fragment_wd);
        }
    }

    /**
     * Puts all three tabs back to their unselected icon and black label, so the caller only has to
     * highlight the tapped one.
     */
    public void reset(){
        img_hw.setBackgroundResource(R.mipmap.haowu);
        txt_hw.setTextColor(getResources().getColor(R.color.black));
        img_bf.setBackgroundResource(R.mipmap.bifen);
        txt_bf.setTextColor(getResources().getColor(R.color.black));
        img_wd.setBackgroundResource(R.mipmap.wode);
        txt_wd.setTextColor(getResources().getColor(R.color.black));
    }
}
