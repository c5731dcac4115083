/*
 * Shows a paged store list with a keyword search box. initData starts the first request; run()
 * fetches one page with ApiRequests.storeLists for the current keyword, app.cityId and
 * currentPage; handleMessage either sets up the first page, footer and page count when loadType is
 * 1 or appends later pages. A search clears the list and restarts from page 1 through the same
 * path.
 */
package com.dalnevex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnevex.adapter.ShopAdapter;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists stores for app.cityId, optionally filtered by keyword. pageSize only computes
 * pageCount; the request itself sends currentPage.
 */
public class NearbyStoreActivity extends BaseActivity {

    ListView storeListView;

    ShopAdapter storeAdapter;

    View footerView;
    TextView footerMoreText;

    private LinearLayout footerLayout;

    /**
     * 1 means a first-page load that replaces the rows and recomputes pageCount; any other value
     * appends.
     */
    private int loadType;

    private int totalCount;

    private EditText searchEdit;

    private List storeList = new ArrayList();

    int currentPage = 1;

    long pageCount = 1;

    private int pageSize = 15;

    //搜索关键字
    private String keyword = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearbystore_layout);
        initViews();
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                NearbyStoreActivity.this.finish();
                break;
            case R.id.img_search:
                // A search restarts from page 1. The old rows and the no-data view are cleared,
                // and startLoading(1) makes the reply take the first-load path. The footer an earlier
                // search removed comes back, so the new results can load further pages.
                keyword = searchEdit.getText().toString().trim();
                //进行刷新
                currentPage = 1;
                if (storeListView.getFooterViewsCount() == 0) {
                    storeListView.addFooterView(footerView);
                }
                LinearLayout storeNoDataLayout = (LinearLayout) findViewById(R.id.landmarkticket_listnodate);
                storeNoDataLayout.setVisibility(View.GONE);
                storeList.clear();
                storeAdapter.setShops(storeList);
                storeAdapter.notifyDataSetChanged();
                startLoading(1);
                break;
        }
    }

    @Override
    public void run() {
        // keyword is null until the first search, so the first request has no keyword; an empty
        // search box sends an empty string after trim.
        response = ApiRequests.storeLists(NearbyStoreActivity.this, keyword, app.cityId, currentPage);
        handler.sendEmptyMessage(response.getCode());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (msg.what == 0) {
            try {
                // 显示提示信息
                DialogHelper.showNoDataDialog(this);
            } catch (Exception e) {
            }
        } else if (msg.what == 10000) {
            //第一次请求
            if (loadType == 1) {
                totalCount = response.getTotal();
                if (totalCount > 0) {
                    // Rounds up: 31 stores give 31 / 15 = 2 with remainder 1, so pageCount 3;
                    // exactly 15 give 1, and the footer is removed.
                    pageCount = totalCount / pageSize;
                    if (totalCount % pageSize > 0) {
                        pageCount += 1;
                    }
                    // 只有一页的情况下去掉footer
                    if (pageCount == 1) {
                        // 移除footer
                        storeListView.removeFooterView(footerView);
                    }
                    // 加载成功
                    storeList = JsonParser.parseBranches(response.getData());
                    storeAdapter.setShops(storeList);
                    storeAdapter.notifyDataSetChanged();
                    footerLayout.setVisibility(View.VISIBLE);
                } else {
                    // With no results pageCount becomes 0, the footer is removed and the no-data
                    // view stays visible until the next search hides it.
                    pageCount = 0;
                    // 移除footer
                    storeListView.removeFooterView(footerView);
                    LinearLayout storeNoDataLayout = (LinearLayout) findViewById(R.id.landmarkticket_listnodate);
                    storeNoDataLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Later pages are appended through addShops; storeList then holds only that page.
                storeList = JsonParser.parseBranches(response.getData());
                storeAdapter.addShops(storeList);
                storeAdapter.notifyDataSetChanged();
            }
        } else {
            // Codes other than 0 and 10000 show the server's message as a toast.
            showToast(response.getMessage());
        }

        return false;
    }


    // 初始化view
    public void initViews() {
        TextView titleText = (TextView) findViewById(R.id.top_title);
        titleText.setText("查询门店");
        storeListView = (ListView) findViewById(R.id.nearbystore_listview);
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.list_foot_ll);
        searchEdit = (EditText) findViewById(R.id.nearbystore_search);
    }

    // 初始化列表
    public void initData() {
        startLoading(1);
        storeAdapter = new ShopAdapter(NearbyStoreActivity.this, storeList);
        // The footer is added before setAdapter, the order ListView needs on older Android
        // versions for a footer to show.
        storeListView.addFooterView(footerView);
        storeListView.setAdapter(storeAdapter);
        storeListView.setOnScrollListener(new NearbyStoreScrollListener(NearbyStoreActivity.this));
        storeListView.setOnItemClickListener(new NearbyStoreItemClickListener(NearbyStoreActivity.this));


    }

    // 加载请求
    final void startLoading(int loadType) {
        this.loadType = loadType;
        // 处理网络
        startRequest(R.string.loading, loadType);
    }


}
