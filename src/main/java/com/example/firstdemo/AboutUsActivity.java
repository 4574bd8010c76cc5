/*
 * Shows the about page from layout_about, sets the shared title bar's text and closes the screen
 * when the back row is tapped; nothing is loaded or saved.
 */
package com.example.firstdemo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

/**
 * 关于我们: a titled page with a back row, like DahuaActivity.
 */
public class AboutUsActivity extends MyActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_about);
        ((TextView) findViewById(R.id.txt_title)).setText("关于我们");
        findViewById(R.id.lin_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish returns to whichever screen started this one.
                finish();
            }
        });
    }
}
