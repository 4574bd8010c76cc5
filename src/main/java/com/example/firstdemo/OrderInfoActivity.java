/*
 * Shows one order's details from a JSON string stored in shared preferences and lets the user dial
 * a contact or accept the order. onCreate parses that string once into json and maps its orderType
 * to a status label and a button label. It then loads the picture from either a URL or Base64 text
 * and fills the text fields. The action button first checks for a saved token and sends the user
 * to login if it is empty. Only an order of type 1 can be accepted: that sends the order id with
 * type 2 to the server and closes the screen on success.
 */
package com.example.firstdemo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.MyApplication;
import com.example.bean.QishouData;
import com.example.http.ApiResponse;
import com.example.http.AppCallBack;
import com.example.http.HttpUrls;
import com.example.http.RequestManager;
import com.example.utils.Base64Img;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OrderInfoActivity extends MyActivity {
    protected Context context;
    private TextView title_view;
    private LinearLayout lin_title_back;
    private ImageView img_item_pic;
    private TextView txt_item_name;
    private TextView txt_item_price;
    private TextView txt_item_status;
    private TextView txt_order_num;
    private TextView txt_order_time;
    private TextView txt_order_per;
    private TextView txt_order_phone;
    private TextView txt_order_address;
    private TextView txt_gogogo;
    private TextView txt_callsj;
    private ImageView img_phone;
    /**
     * Parsed order set in onCreate and read again by the click listeners, so it is set before any
     * listener is attached.
     */
    private JSONObject json;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_orderinfo);
        context=this;
        // The stored text must parse to an object carrying orderType, wpImg, wpName, wpPeisongfri,
        // qsoId, createTime, sLxr, sPhont and sDizhi, all of which are read below.
        json= JSONObject.parseObject(MyApplication.mSharedPreferences.readListInfo());
        title_view=findViewById(R.id.txt_title);
        title_view.setText("订单详情");
        lin_title_back=findViewById(R.id.lin_title_back);
        img_item_pic=findViewById(R.id.img_item_pic);
        txt_item_name=findViewById(R.id.txt_item_name);
        txt_item_price=findViewById(R.id.txt_item_price);
        txt_item_status=findViewById(R.id.txt_item_status);
        txt_order_num=findViewById(R.id.txt_order_num);
        txt_order_time=findViewById(R.id.txt_order_time);
        txt_order_per=findViewById(R.id.txt_order_per);
        txt_order_phone=findViewById(R.id.txt_order_phone);
        txt_order_address=findViewById(R.id.txt_order_address);
        txt_callsj=findViewById(R.id.txt_callsj);
        txt_gogogo=findViewById(R.id.txt_gogogo);
        img_phone=findViewById(R.id.img_phone);
        // These defaults equal the type 1 labels, so an orderType outside 1 to 4 shows the same
        // labels as a new order.
        String strStatus="待接单";
        String strGo="立即接单";
        switch (json.getString("orderType")){
            case "1":
                strStatus="待接单";
                strGo="立即接单";
                break;
            case "2":
                strStatus="已接单";
                strGo="已经接单";
                break;
            case "3":
                strStatus="已完成";
                strGo="配送完成";
                break;
            case "4":
                strStatus="已超时";
                strGo="接单超时";
                break;
        }
        //图片不是网址时按Base64解码
        if(json.getString("wpImg").indexOf("http")==-1){
            // Any value containing http anywhere is handed to Glide as a URL; everything else goes
            // to the Base64 decoder.
            img_item_pic.setImageBitmap(Base64Img.base64ToBitmap(json.getString("wpImg")));
        }else {
            Glide.with(context).load(json.getString("wpImg")).into(img_item_pic);
        }
        txt_item_status.setText(strStatus);
        txt_item_name.setText(json.getString("wpName"));
        // The price label is the wpPeisongfri value with the 元 suffix appended.
        txt_item_price.setText(json.getString("wpPeisongfri")+"元");
        txt_order_num.setText(json.getString("qsoId"));
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // createTime is a millisecond timestamp stored as text. It is parsed to a long and
        // formatted to the minute in the device's time zone, in the yyyy-MM-dd HH:mm pattern.
        txt_order_time.setText(sdf.format(new Date(Long.parseLong(json.getString("createTime")))));
        // Contact name, phone and address are trimmed for display, while the dial icon below
        // passes the untrimmed sPhont value.
        txt_order_per.setText(json.getString("sLxr").trim());
        txt_order_phone.setText(json.getString("sPhont").trim());
        txt_order_address.setText(json.getString("sDizhi").trim());
        txt_gogogo.setText(strGo);
        lin_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_callsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials a fixed number rather than a value taken from the order.
                callPhone("13800000000");
            }
        });
        img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone value is read from json at tap time, not from the label set above.
                callPhone(json.getString("sPhont"));
            }
        });
        txt_gogogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored token counts as not logged in, so the user is sent to the login
                // screen and no request is made.
                if(!MyApplication.mSharedPreferences.readToken().equals("")){
                    // Only type 1 can be accepted here; any other type shows the refusal toast
                    // without contacting the server.
                    if(json.getString("orderType").equals("1")){
                        Map<String, Object> param = new HashMap<>();
                        param.put("qsoId",json.getString("qsoId"));
                        // Asks the server to move the order to type 2, the next state in the
                        // switch above.
                        param.put("orderType","2");
                        RequestManager.getInstance(OrderInfoActivity.this)
                                .executeRequest(HttpUrls.GET_JIEDAN, param, new AppCallBack<ApiResponse<QishouData>>() {
                                    @Override
                                    public void complete() {

                                    }

                                    @Override
                                    public void error(Throwable e) {
                                        // A transport failure shows the same failure toast as a
                                        // refused reply, and the screen stays open.
                                        Toast.makeText(OrderInfoActivity.this,"接单失敗！",Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void next(ApiResponse<QishouData> response) {
                                        // On success the screen closes; a refusal or an error
                                        // says the order was not taken.
                                        if(response.isSuccess()){
                                            Toast.makeText(OrderInfoActivity.this,"接单成功！",Toast.LENGTH_SHORT).show();
                                            finish();
                                        }else {
                                            Toast.makeText(OrderInfoActivity.this,"接单失敗！",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }else {
                        Toast.makeText(OrderInfoActivity.this,"您无权更改此状态，请联系商家确认！",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    startActivity(new Intent(OrderInfoActivity.this,LoginActivity.class));
                }


            }
        });
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call, so the
     * user still confirms it.
     */
    public void callPhone(String phoneNumber){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }


}
