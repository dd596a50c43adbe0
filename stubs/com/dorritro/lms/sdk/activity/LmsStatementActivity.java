package com.dorritro.lms.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Stand-in for the maker's account SDK's statement screen (not served): the title (extra "TITLE")
 * and the HTML text (extra "URL") it is given.
 */
public class LmsStatementActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("TITLE"));
        TextView content = new TextView(this);
        String html = getIntent().getStringExtra("URL");
        content.setText(Html.fromHtml(html == null ? "" : html));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        root.addView(title);
        root.addView(scroll);
        setContentView(root);
    }
}
