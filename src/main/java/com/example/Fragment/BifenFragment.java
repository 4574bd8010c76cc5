/*
 * Shows the logged-in user's orders of type "2" in a pull-to-refresh list and opens a detail
 * screen for a tapped order. onCreateView connects the RecyclerView to a DingdRecyclerViewAdapter
 * and sets up the refresh layout. dataView requests the current page and rebuilds
 * mDingdanListData, then hands that list to the adapter after each successful response. Item
 * clicks index into the same list, so a tapped position maps to the order at that index. dataView
 * runs on every resume and on each pull-to-refresh.
 */
package com.example.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.Adapter.DingdRecyclerViewAdapter;
import com.example.MyApplication;
import com.example.bean.QishouData;
import com.example.firstdemo.OrderInfoActivity;
import com.example.firstdemo.R;
import com.example.http.ApiResponse;
import com.example.http.AppCallBack;
import com.example.http.HttpUrls;
import com.example.http.RequestManager;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BifenFragment extends Fragment {


    private View bf_view;
    private RecyclerView recyclerView;
    /**
     * Page number sent to the server; a value of 1 tells the response handler to replace the list
     * rather than append to it.
     */
    private int pageNum = 1;
    private SmartRefreshLayout refreshLayout;
    private DingdRecyclerViewAdapter bifRecyclerViewAdapter;
    /**
     * Orders currently shown; click positions index into this list, so it must hold exactly what
     * the adapter was last given.
     */
    private List<QishouData> mDingdanListData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bf_view = inflater.inflate(R.layout.layout_bffragment, container, false);
        recyclerView = bf_view.findViewById(R.id.recycle_bif);
        //线性布局管理
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        bifRecyclerViewAdapter = new DingdRecyclerViewAdapter(getActivity());
        recyclerView.setAdapter(bifRecyclerViewAdapter);


        refreshLayout = bf_view.findViewById(R.id.refreshLayout);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 and empties the list before the request goes out.
                pageNum=1;
                mDingdanListData.removeAll(mDingdanListData);
                dataView();
            }
        });

        bifRecyclerViewAdapter.setOnItemClickListener(new DingdRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                //保存所选订单信息并打开详情
                final Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                // The tapped order is serialized with Gson and stored in shared preferences; the
                // Intent itself carries only the "2" type flag.
                MyApplication.mSharedPreferences.saveListInfo(new Gson().toJson(mDingdanListData.get(pos)));
                intent.putExtra("Otype","2");
                startActivity(intent);


            }
        });

        return bf_view;
    }

    public void dataView() {
        //已登录时才加载订单列表

        String token = MyApplication.mSharedPreferences.readToken();
        // An empty token means logged out; then nothing is requested, the list keeps its
        // current contents and a pull-to-refresh ends at once.
        if (!token.equals("")){

            Map map = new HashMap();
            map.put("page", String.valueOf(pageNum));
            map.put("orderType", "2");
            RequestManager.getInstance(getActivity()).executeRequest(HttpUrls.GET_ORDER_USER_LIST, map, new AppCallBack<ApiResponse<List<QishouData>>>(){

                @Override
                public void next(ApiResponse<List<QishouData>> response) {
                    // Only a successful response changes the list or ends the indicator here.
                    if (response.isSuccess()){
                        List<QishouData> orderData = response.getData();
                        // Clearing on page 1 lets the request from each onResume replace the list
                        // instead of adding the same orders again.
                        if (pageNum == 1){
                            mDingdanListData.removeAll(mDingdanListData);
                        }
                        for (int i = 0; i < orderData.size(); i++) {
                            mDingdanListData.add(orderData.get(i));
                        }
                        // Ends whichever indicator matches the request: a refresh for page 1; for
                        // later pages, with getMaxCount 3, page 2 ends load-more normally and page
                        // 3 marks that no data remains.
                        if (pageNum == 1){
                            refreshLayout.finishRefresh();
                        }else if (response.getMaxCount() > pageNum){
                            refreshLayout.finishLoadMore();
                        }else {
                            refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        }
                        // The adapter receives the same list instance after every page.
                        bifRecyclerViewAdapter.setDataSource(mDingdanListData);

                    }
                }

                @Override
                public void error(Throwable ex) {
                    // A network error ends the pull-to-refresh as failed and keeps the current
                    // list.
                    refreshLayout.finishRefresh(false);
                }

                @Override
                public void complete() {

                }
            });



        }else {
            refreshLayout.finishRefresh();
        }

    }



    @Override
    public void onResume() {
        super.onResume();

        // Refetches each time the fragment resumes, for example after returning from the order
        // detail screen.
        dataView();
    }
}
