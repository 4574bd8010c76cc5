/*
 * Static introduction screen: it shows the layout_nongmao content under the title "大华简介" and
 * closes when the back area in the title bar is tapped, which returns to the screen that opened
 * it.
 */
package com.example.firstdemo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DahuaActivity extends MyActivity {


    private LinearLayout lin_title_back;
    private TextView title_view;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_nongmao);

        title_view = findViewById(R.id.txt_title);
        title_view.setText("大华简介");
        lin_title_back = findViewById(R.id.lin_title_back);
        lin_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
