package com.dorritro.lms.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;

/**
 * Stand-in for the maker's account SDK's sign-in screen (not served; sign-in is not rebuilt): an
 * account and a password, signed in against the replacement server, which accepts any non-empty
 * pair.
 */
public class LmsLoginActivity extends Activity {
    EditText account;
    EditText password;
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Sign in");
        account = new EditText(this);
        account.setHint("Account");
        password = new EditText(this);
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        login = new Button(this);
        login.setText("Sign in");
        login.setOnClickListener(v -> signIn());
        root.addView(title);
        root.addView(account);
        root.addView(password);
        root.addView(login);
        setContentView(root);
    }

    private void signIn() {
        String name = account.getText().toString().trim();
        String pass = password.getText().toString();
        if (name.isEmpty() || pass.isEmpty()) {
            TToast.shortToast(this, "Please enter the account and the password");
            return;
        }
        LMS.getInstance().login(name, pass, bean -> {
            if (bean.code == 2000) {
                finish();
            } else {
                TToast.shortToast(this, StringUtils.getResString(this, bean.code));
            }
        });
    }
}
