package com.dorritro.lms.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.PersonInfoBean;

/**
 * Stand-in for the maker's account SDK's user screen (not served): the user's name and account,
 * and sign-out.
 */
public class LmsUserInfoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        PersonInfoBean user = LMS.getInstance().getLocalUserInfo();
        TextView name = new TextView(this);
        name.setText(user.getUserName() + "\n" + user.getLoginName());
        Button logout = new Button(this);
        logout.setText("Sign out");
        logout.setOnClickListener(v -> {
            LMS.getInstance().logout();
            finish();
        });
        root.addView(name);
        root.addView(logout);
        setContentView(root);
    }
}
