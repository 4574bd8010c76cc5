/*
 * Profile tab that shows the login state and five rows leading to user info, an introduction
 * screen, feedback, about, and login or logout. Login state is read from the stored token, where
 * an empty token means logged out. onResume rewrites the labels from the token and the stored user
 * name. The logout row clears the stored user fields and sets the labels itself. initView must
 * bind the views in onCreateView before onResume writes to them.
 */
package com.example.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.MyApplication;
import com.example.firstdemo.AboutUsActivity;
import com.example.firstdemo.DahuaActivity;
import com.example.firstdemo.FeedBackActivity;
import com.example.firstdemo.LoginActivity;
import com.example.firstdemo.R;
import com.example.firstdemo.UserInfoActivity;
import com.example.utils.PreferenceUtil;

public class WodFragment extends Fragment {

    private View wd_view;
    private ImageView img_head;
    /**
     * Labels rewritten in onResume and on logout to match the login state.
     */
    private TextView txt_wd_name,txt_wd_info,txt_login_status,txt_login_info;
    /**
     * The five clickable rows; initView gives each one its own listener.
     */
    private RelativeLayout re_1,re_2,re_3,re_4,re_5;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        wd_view = inflater.inflate(R.layout.layout_wdfragment, container, false);
        initView(wd_view);

        return wd_view;
    }

    private void initView(View view) {
        img_head = view.findViewById(R.id.img_wd_head);
        txt_wd_name = view.findViewById(R.id.txt_wd_name);
        txt_wd_info = view.findViewById(R.id.txt_wd_name);
        re_1 = view.findViewById(R.id.re_1);
        re_2 = view.findViewById(R.id.re_2);
        re_3 = view.findViewById(R.id.re_3);
        re_4 = view.findViewById(R.id.re_4);
        re_5 = view.findViewById(R.id.re_5);
        txt_login_status = view.findViewById(R.id.txt_login_status);
        txt_login_info = view.findViewById(R.id.txt_login_info);

        // Row 1 opens user info only while a token is stored; otherwise a toast says that logging
        // in is needed to edit personal info.
        re_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = MyApplication.mSharedPreferences.readToken();
                if (!token.equals("")){
                    //跳转个人信息
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                }else{
                    Toast.makeText(getActivity(),"登录后可修改个人信息",Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Rows 2 to 4 open their screens regardless of login state.
        re_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DahuaActivity.class));
            }
        });
        re_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
            }
        });
        re_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
            }
        });
        // Row 5 works as a toggle: with no token it opens the login screen, and with a token it
        // logs out.
        re_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果没有登入 去登入界面，如果已登入退出
                String token = MyApplication.mSharedPreferences.readToken();
                if (token.equals("")){
                    //跳转登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    // Logging out blanks every stored user field, including the token that the
                    // checks in this fragment treat as the login state.
                    MyApplication.mSharedPreferences.saveUserName("");
                    MyApplication.mSharedPreferences.saveUserID("");
                    MyApplication.mSharedPreferences.savePhone("");
                    MyApplication.mSharedPreferences.saveUserSex("");
                    MyApplication.mSharedPreferences.saveToken("");
                    MyApplication.mSharedPreferences.saveLoginPwd("");
                    // The same user fields are also blanked under their keys in the PreferenceUtil
                    // store.
                    PreferenceUtil.getInstances(getActivity()).savePreferenceString("userId","");
                    PreferenceUtil.getInstances(getActivity()).savePreferenceString("telephone","");
                    PreferenceUtil.getInstances(getActivity()).savePreferenceString("token","");
                    PreferenceUtil.getInstances(getActivity()).savePreferenceString("nickname","");
                    // The labels are set here because showing a toast does not pause the fragment,
                    // so onResume would not run to refresh them.
                    txt_login_status.setText("前往登陆");
                    txt_login_info.setText("登录后可进行接单");
                    txt_wd_name.setText("您还没有登录");
                    Toast.makeText(getActivity(),"您已退出登录",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after the views are bound and again on each return, so coming back from
        // LoginActivity with a token shows "退出登录" and the stored user name.
        String token = MyApplication.mSharedPreferences.readToken();
        if (token.equals("")){
            txt_login_status.setText("前往登陆");
            txt_login_info.setText("登录后可进行接单");
            txt_wd_name.setText("您还没有登录");
        }else {
            txt_login_status.setText("退出登录");
            txt_login_info.setText("退出登录可切换账号继续登录");
            txt_wd_name.setText(MyApplication.mSharedPreferences.readUserName());

        }
    }
}
