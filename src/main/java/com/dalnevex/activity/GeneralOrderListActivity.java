/*
 * Lists the orders of one type in a ListView, taken either from order ids stored in AppPrefs or
 * from the user's server-side order list. onCreate reads orderType and enterType, and initData
 * either shows the empty view (enterType 1, 4 or 7) or builds the adapter and footer and calls
 * startLoading(1). run() picks the source from orderType and enterType. For enterType 8 (only when
 * orderType is 5) and for 2 and 5 (only when orderType is not 5), it sends up to 15 stored ids
 * past loadedCount. For 3 and 6, and for 9 when orderType is 5, it asks for one page of the user's
 * orders. handleMessage replaces or appends items according to pageMode, and a 10002 code sends
 * the user to login.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnevex.adapter.GeneralOrderAdapter;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;
import com.dalnevex.util.ApiRequests;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GeneralOrderListActivity extends BaseActivity {

    ListView listView;
    LinearLayout footerLayout;
    /**
     * 订单类型，景点门票 = 2, 国内游 = 3, 出境游 = 4, 自由行 = 1,酒店 = 5;
     */
    int orderType;
    /**
     * Selects both where run() fetches orders from and whether handleMessage pages the result.
     */
    int enterType;
    TextView footerMoreText;
    View footerView;
    /**
     * Counts the stored ids already sent. Example: with 20 stored ids, the first run sends ids 1
     * to 15 and leaves it at 15; a later run skips those and sends 16 to 20. onActivityResult
     * resets it to 0.
     */
    private int loadedCount;
    private List orders = new ArrayList();
    GeneralOrderAdapter adapter;
    /**
     * Passed to userOrderList; onActivityResult resets it to 1.
     */
    int page = 1;
    /**
     * Set in handleMessage as the ceiling of totalCount over pageSize, or 0 when there are no
     * orders.
     */
    long pageCount = 1;
    /**
     * 1 replaces the adapter's items; any other value appends the parsed page.
     */
    private int pageMode;
    /**
     * Only the pageCount calculation uses this; the id loops stop at their own literal 15.
     */
    private int pageSize = 15;
    /**
     * Passed unchanged to userOrderList as -1.
     */
    private int statusFilter = -1;
    private int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orderType and enterType must be read before initViews and initData, since both branch on
        // them.
        setContentView(R.layout.general_order_loyout);

        orderType = getIntent().getIntExtra("orderType", 1);
        enterType = getIntent().getIntExtra("enterType", 1);
        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.top_right_img:
                Intent mainIntent = new Intent(this, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                break;
            // Goes to MainActivity the same way as the top-right image.
            case R.id.goorder:
                Intent mainIntent1 = new Intent(this, MainActivity.class);
                mainIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent1);
                break;
        }
    }

    @Override
    public void run() {
        // 根据游客id获取订单列表
        if (orderType == 5) {
            if (enterType == 8) {
                // Skipping by position relies on the set iterating in the same order on every
                // call.
                Set set = AppPrefs.getHotelOrderIds(this); // 得到的是Set<String>
                StringBuffer sb = new StringBuffer();
                Iterator it = set.iterator();
                int i = 0;
                int addedSize = 0;
                while (it.hasNext()) {
                    // Every id is taken from the iterator, also the ones skipped as already sent.
                    Object orderId = it.next();
                    i++;
                    // i counts every id seen, and only ids past loadedCount are appended,
                    // comma-separated. Example: loadedCount 15 and 20 ids yields five ids and
                    // leaves loadedCount at 20. An empty set sends an empty string.
                    if (i > loadedCount) {
                        if (addedSize != 0)
                            sb.append(",");
                        sb.append(orderId);
                        addedSize++;
                        loadedCount++;
                        if (addedSize == 15)
                            break;
                    }
                }
                response = ApiRequests.guestOrderList(this, sb.toString());
            } else if (enterType == 9) {
                // 我的-订单
                response = ApiRequests.userOrderList(this, orderType, statusFilter, page, 0);
            }
        } else if (enterType == 2) {
            Set set = AppPrefs.getGeneralOrderIds(this); // 得到的是Set<String>
            StringBuffer sb = new StringBuffer();
            Iterator it = set.iterator();
            int i = 0;
            int addedSize = 0;
            while (it.hasNext()) {
                // Every id is taken from the iterator, also the ones skipped as already sent.
                Object orderId = it.next();
                i++;
                if (i > loadedCount) {
                    if (addedSize != 0)
                        sb.append(",");
                    sb.append(orderId);
                    addedSize++;
                    loadedCount++;
                    if (addedSize == 15)
                        break;
                }
            }
            response = ApiRequests.guestOrderList(this, sb.toString());
        } else if (enterType == 5) {
            // The stored ids here are looked up per orderType, unlike the general and hotel sets.
            Set set = AppPrefs.getHolidayOrderIds(this, orderType); // 得到的是Set<String>
            StringBuffer sb = new StringBuffer();
            Iterator it = set.iterator();
            int i = 0;
            int addedSize = 0;
            while (it.hasNext()) {
                // Every id is taken from the iterator, also the ones skipped as already sent.
                Object orderId = it.next();
                i++;
                if (i > loadedCount) {
                    if (addedSize != 0)
                        sb.append(",");
                    sb.append(orderId);
                    addedSize++;
                    loadedCount++;
                    if (addedSize == 15)
                        break;
                }
            }
            response = ApiRequests.guestOrderList(this, sb.toString());
        } else if (enterType == 3 || enterType == 6) {
            // 我的-订单
            response = ApiRequests.userOrderList(this, orderType, statusFilter, page, 0);
        }

        handler.sendEmptyMessage(response.getCode());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

        if (msg.what == 0) {
            try {
                DialogHelper.showNoDataDialog(this);
            } catch (Exception e) {
            }
        } else if (msg.what == 10000) {
            // Id-based results are not paged: the footer is removed and the list is replaced in
            // one step.
            if (enterType == 2 || enterType == 5
                    || enterType == 8) {
                listView.removeFooterView(footerView);
                orders = JsonParser.parseOrderList(response.getData());
                adapter.setItems(orders);
                adapter.notifyDataSetChanged();
                footerLayout.setVisibility(View.VISIBLE);
                return false;
            }

            if (pageMode == 1) {
                totalCount = response.getTotal();
                if (totalCount > 0) {
                    // Ceiling division. Example: 31 orders give 31 / 15 = 2 with remainder 1, so 3
                    // pages; exactly 15 orders give one page, which removes the footer.
                    pageCount = totalCount / pageSize;
                    if (totalCount % pageSize > 0)
                        pageCount++;
                    if (pageCount == 1)
                        listView.removeFooterView(footerView);
                    orders = JsonParser.parseOrderList(response.getData());
                    adapter.setItems(orders);
                    adapter.notifyDataSetChanged();
                    footerLayout.setVisibility(View.VISIBLE);
                } else {
                    // 没有订单时
                    pageCount = 0;
                    listView.removeFooterView(footerView);
                    findViewById(R.id.noorderdate).setVisibility(View.VISIBLE);
                }
            } else {
                orders = JsonParser.parseOrderList(response.getData());
                adapter.addItems(orders);
                adapter.notifyDataSetChanged();
            }
        } else if (msg.what == 10002) {
            // Clears the stored user and opens login with request code 1. A login result of 1 then
            // reloads the list through onActivityResult.
            AppPrefs.clearUser(this);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            showToast(response.getMessage());
        }
        return false;
    }

    // 初始化界面
    public void initViews() {
        // Any orderType other than 1 to 4 gets the hotel title.
        TextView topTitle = (TextView) findViewById(R.id.top_title);

        listView = (ListView) findViewById(R.id.general_order_listview);
        // Inflated without a parent. It is attached in initData only for the request-driven modes.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.list_foot_ll);
        // 判断类型
        if (orderType == 1) {
            // 自助游订单
            topTitle.setText("自助游订单");
        } else if (orderType == 2) {
            // 景点门票订单
            topTitle.setText("景点门票订单");
        } else if (orderType == 3) {
            // 国内游订单
            topTitle.setText("国内游订单");
        } else if (orderType == 4) {
            // 出境游订单
            topTitle.setText("出境游订单");
        } else {
            topTitle.setText(getString(R.string.hotel_order));
        }
    }

    public void initData() {
        // These entry types never create the adapter or start a request; only the empty view is
        // shown.
        if (enterType == 1 || enterType == 4
                || enterType == 7) {
            findViewById(R.id.noorderdate).setVisibility(View.VISIBLE);
        } else {
            startLoading(1);
            adapter = new GeneralOrderAdapter(this, orders, orderType);
            // Added before setAdapter, which older Android versions require for footer views.
            listView.addFooterView(footerView);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new GeneralOrderListScrollListener(this));
            listView.setOnItemClickListener(new GeneralOrderListItemClickListener(this));
        }
    }

    /**
     * pageMode is stored before the request starts because handleMessage reads it to choose
     * between replacing and appending.
     */
    final void startLoading(int mode) {
        pageMode = mode;
        startRequest(R.string.loading, mode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 starts a full reload from the first page, and result 2 closes this screen. Any
        // other result is ignored.
        if (requestCode == 1) {
            if (resultCode == 1) {
                // The reload starts again at the first page and the first stored id; the list,
                // its adapter and its footer stay.
                page = 1;
                loadedCount = 0;
                startLoading(1);
            } else if (resultCode == 2)
                finish();
        }
    }
}
