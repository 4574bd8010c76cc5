/*
 * Lists orders of type "1" filtered by the "农贸" goods parameter, with pull-to-refresh, paged
 * load-more and a detail screen for a tapped order. The refresh and load-more listeners set
 * pageNum and then call dataView. The response handler appends the page to mDingdanListData and
 * ends the matching indicator, and the error handler rolls pageNum back. No token is checked
 * before requesting.
 */
package com.example.firstdemo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Adapter.BifRecyclerViewAdapter;
import com.example.MyApplication;
import com.example.bean.QishouData;
import com.example.http.ApiResponse;
import com.example.http.AppCallBack;
import com.example.http.HttpUrls;
import com.example.http.RequestManager;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DahuaListAct extends MyActivity {

    private TextView txtview_title;
    private LinearLayout lin_title_back;
    private RecyclerView recycle_order;
    /**
     * Page to request next; after each successful response it names the last page loaded.
     */
    private int pageNum = 1;
    private BifRecyclerViewAdapter bifRecyclerViewAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Orders accumulated across all loaded pages; click positions index into this list.
     */
    private List<QishouData> mDingdanListData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dahualist);
        initView();
    }

    private void initView() {
        txtview_title = findViewById(R.id.txt_title);
        txtview_title.setText("大华农贸");
        lin_title_back = findViewById(R.id.lin_title_back);
        recycle_order = findViewById(R.id.recycle_dahualist);
        refreshLayout = findViewById(R.id.refreshLayout);

        //线性布局管理
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycle_order.setLayoutManager(mLayoutManager);
        bifRecyclerViewAdapter = new BifRecyclerViewAdapter(this);
        recycle_order.setAdapter(bifRecyclerViewAdapter);


        lin_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh restarts from page 1 with an emptied list.
                pageNum = 1;
                mDingdanListData.removeAll(mDingdanListData);
                dataView();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increments before requesting, so after page 2 has loaded the request asks for
                // page 3.
                pageNum++;
                dataView();
            }
        });


        bifRecyclerViewAdapter.setOnItemClickListener(new BifRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                //保存所选订单信息并打开详情
                final Intent intent = new Intent(DahuaListAct.this, OrderInfoActivity.class);
                // Stores the tapped order as JSON in shared preferences and passes only the "1"
                // type flag to the detail screen.
                MyApplication.mSharedPreferences.saveListInfo(new Gson().toJson(mDingdanListData.get(pos)));
                intent.putExtra("Otype","1");
                startActivity(intent);


            }
        });

    }

    public void dataView() {
        // Request parameters: the page number as a string, order type "1" and the goods-type
        // filter.
        Map map = new HashMap();
        map.put("page", String.valueOf(pageNum));
        map.put("orderType", "1");
        map.put("wpTypeint", "农贸");
        RequestManager.getInstance(this).executeRequest(HttpUrls.GET_ORDER_LIST, map, new AppCallBack<ApiResponse<List<QishouData>>>(){

            @Override
            public void next(ApiResponse<List<QishouData>> response) {
                // Only a successful response changes the list or ends an indicator.
                if (response.isSuccess()){
                    List<QishouData> dahuaData = response.getData();
                    // Page 1 replaces the list; later pages are appended to what is already there.
                    if (pageNum == 1){
                        mDingdanListData.removeAll(mDingdanListData);
                    }
                    for (int i = 0; i < dahuaData.size(); i++) {
                        mDingdanListData.add(dahuaData.get(i));
                    }
                    // With getMaxCount 3, loading page 2 ends load-more normally, while loading
                    // page 3 disables further load-more.
                    if (pageNum == 1){
                        refreshLayout.finishRefresh();
                    }else if (response.getMaxCount() > pageNum){
                        refreshLayout.finishLoadMore();

                    }else {
                        refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                    }
                    bifRecyclerViewAdapter.setDataSource(mDingdanListData);

                }
            }

            @Override
            public void error(Throwable ex) {
                // Ends the indicator as failed; a failed page is asked for again on the next load.
                if (pageNum == 1){
                    refreshLayout.finishRefresh(false);
                }else {
                    // E.g. a failed load of page 3 sets pageNum back to 2, so the next pull-up
                    // increments it to 3 again.
                    pageNum--;
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void complete() {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads page 1 on the first resume only; coming back from a detail page keeps the pages
        // already loaded, which a second request of the current page would append again.
        if (mDingdanListData.isEmpty()) {
            dataView();
        }
    }
}
