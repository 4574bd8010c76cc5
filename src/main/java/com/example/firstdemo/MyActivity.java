/*
 * Base activity that runs the screen-adaptation tool over the window's decor view each time a
 * layout is set, so every subclass's views are adapted when it calls setContentView.
 */
package com.example.firstdemo;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class MyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        //屏幕适配
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        // This must follow super.setContentView, so that the inflated layout is already inside the
        // decor view when it is passed to loadView.
        ScreenAdapterTools.getInstance().loadView(viewGroup);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
