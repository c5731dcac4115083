/*
 * Shows one order's detail and the actions allowed on it. onCreate reads the order id, pay type,
 * status and display fields from the launching Intent, binds the views and starts a request with
 * taskType 1. run() performs the request chosen by taskType and posts the response code through
 * handler. handleMessage switches on taskType again, so taskType must still match the request that
 * run() performed. On a taskType 1 success it parses orderDetail and calls initData, which fills
 * the views and decides which buttons show and whether paying is allowed. onClick routes taps to
 * dialing, the back-ticket, pay, cancel and comment screens; those are started with request code
 * 1, and onActivityResult closes this screen with result 1 when a child returns 1.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevex.adapter.UserAdapter;
import com.dalnevex.model.OfflineShop;
import com.dalnevex.model.OrderDetail;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.CommonUtils;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;
import com.dalnevex.util.StringUtils;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.widget.ChoiceDialog;
import com.dalnevex.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields handler, response, loadingDialog, startRequest and showToast used below are not
 * declared in this class, so they come from BaseActivity or its supertypes.
 */
public class GeneralOrderDetailActivity extends BaseActivity {

    /**
     * Defaults to 1 when the extra is absent. It is passed to JsonParser.parseOrderDetail and to
     * the back-ticket screen.
     */
    private int orderType;
    private String orderId;
    private String orderNum;
    private String title;
    /**
     * The empty default is overwritten in onCreate by getStringExtra, which returns null when the
     * extra is absent.
     */
    private String priceType = "";
    private String price;
    /**
     * Null until handleMessage parses a successful taskType 1 response. The pay branch reads it
     * only after payable has been set in initData.
     */
    private OrderDetail orderDetail;
    private LinearLayout useListLayout;
    private MyListView listView;
    /**
     * Replaced in initData by the detail's tags list, which is handed to UserAdapter.
     */
    private List items = new ArrayList();
    private TextView stateText, nameText, priceTypeView, singlePriceText, orderNumberText, bookingTimeText, contactPhoneText, contactNameText;
    private LinearLayout outdateLayout;
    private TextView outdateText, totalPriceText;
    private Button backTicketButton, commentButton, cancelButton, payButton;
    private UserAdapter adapter;
    private TextView priceTypeText, refundedCountText;
    /**
     * Parsed from the string extra "status". Together with payType, it gates the pay, cancel and
     * back-ticket buttons in initData.
     */
    private int status;
    /**
     * Parsed from the string extra "pay". Example: status 2 with payType 0 makes the order payable
     * and shows the cancel button.
     */
    private int payType;
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderType = getIntent().getIntExtra("orderType", 1);
        orderId = getIntent().getStringExtra("orderId");
        // The launcher must pass "pay" and "status" as numeric strings. A missing or non-numeric
        // value makes Integer.valueOf throw, and onCreate fails.
        payType = Integer.valueOf(getIntent().getStringExtra("pay"));
        status = Integer.valueOf(getIntent().getStringExtra("status"));
        orderNum = getIntent().getStringExtra("orderNum");
        title = getIntent().getStringExtra("title");
        priceType = getIntent().getStringExtra("priceType");
        price = getIntent().getStringExtra("price");
        imgUrl = getIntent().getStringExtra("imgUrl");
        // The layout must be set before initViews, because findViewById returns null
        // without it.
        setContentView(R.layout.general_order_detail_layout);
        initViews();
        // taskType still holds its initial 1 here, so run() fetches the order detail for orderId.
        startRequest(R.string.loading, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.top_right_img:
                Intent mainIntent = new Intent(this, MainActivity.class);
                // CLEAR_TOP removes any activities above an existing MainActivity, so the user
                // returns to it instead of stacking a new copy.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                break;
            case R.id.contact_clients:
                //联系客服
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:55501000")));
                break;
            //退票
            case R.id.general_order_detail_backticket: {
                Intent bookingIntent = new Intent();
                bookingIntent.setClass(this, ApplyCancelOrderActivity.class);
                bookingIntent.putExtra("orderId", orderId);
                bookingIntent.putExtra("orderType", orderType);
                bookingIntent.putExtra("GeneralOrderDetail", orderDetail);
                // Request code 1 pairs with onActivityResult. If the cancel screen returns result
                // 1, this screen also returns 1 and closes.
                startActivityForResult(bookingIntent, 1);
                break;

            }
            //支付
            case R.id.general_order_detail_pay:
                // payable stays false until the loaded detail qualifies in initData. A tap before
                // the load finishes, or on an order that does not qualify, does nothing.
                if (!payable)
                    return;

                Intent payintent = new Intent();
                // The detail's getCount value picks the route once the contract case is excluded.
                // 0 starts taskType 6, 1 opens TransferPayActivity and 2 opens
                // SubmitOfflineOrderActivity. Any other value does nothing.
                int payStatus = orderDetail.getCount();
                // Copies the detail's contact and cover fields. Only the contract screen and the
                // offline-order screen receive this object.
                OfflineShop offlineShop = new OfflineShop();
                offlineShop.setPhone(orderDetail.getPhone());
                offlineShop.setEmail(orderDetail.getEmail());
                offlineShop.setWebsite(orderDetail.getWebsite());
                offlineShop.setDescription(orderDetail.getDescription());
                offlineShop.setCoverUrl(orderDetail.getCoverUrl());
                if (orderDetail.getChildren() == 1) {
                    // An order with a contract is signed first; the contract screen then takes the
                    // same payment route.
                    payintent.setClass(this, SignContractActivity.class);
                    // The extra keys are the ones SignContractActivity receives. Their values come
                    // from the getters as wired here, for example buyCount from getDate and price
                    // from getImageUrl.
                    payintent.putExtra("title", orderDetail.getTitle());
                    payintent.putExtra("buyCount", orderDetail.getDate());
                    payintent.putExtra("payType", payStatus);
                    payintent.putExtra("price", orderDetail.getImageUrl());
                    payintent.putExtra("deposit", orderDetail.getReason());
                    payintent.putExtra("orderId", orderId);
                    payintent.putExtra("amount", orderDetail.getPrice());
                    payintent.putExtra("offlineShop", offlineShop);
                    // Unlike the transfer and offline branches, this branch keeps this screen open
                    // and sets no result.
                    startActivity(payintent);
                } else if (payStatus == 0) {
                    // taskType 6 makes run() skip any network call and post 10000, so
                    // handleMessage opens PayForUrlActivity. taskType stays 6 afterwards.
                    taskType = 6;
                    startRequest(R.string.loading, 1);
                } else if (payStatus == 1) {
                    payintent.setClass(this, TransferPayActivity.class);
                    startActivity(payintent);
                    // Result 1 is the value on which GeneralOrderListActivity.onActivityResult
                    // reloads, when it started this screen with request code 1.
                    setResult(1);
                    finish();
                } else if (payStatus == 2) {
                    payintent.setClass(this, SubmitOfflineOrderActivity.class);
                    payintent.putExtra("offlineShop", offlineShop);
                    startActivity(payintent);
                    setResult(1);
                    finish();
                }
            break;
            //取消订单
            case R.id.general_order_detail_cancle:
                // Only asks for confirmation here. What runs after the user chooses is decided by
                // GeneralOrderCancelCallback.
                new ChoiceDialog(this, getString(R.string.prompt), getString(R.string.is_cancel_order), new GeneralOrderCancelCallback(this))
                        .show();
                break;
            //评论
            case R.id.general_order_detail_comment:
                // Compares the state text against the completed label. A completed order opens its
                // existing comment; any other order opens MyCommentActivity to add one.
                if (orderDetail.getEndDate().equals("已完成")) {
                    Intent commentIntent = new Intent();
                    commentIntent.putExtra("orderId", orderId);
                    commentIntent.putExtra("title", title);
                    commentIntent.setClass(this, SingleCommentDetatilActivity.class);
                    startActivity(commentIntent);

                } else {
                    Intent addCommentIntent = new Intent();
                    addCommentIntent.setClass(this, MyCommentActivity.class);
                    addCommentIntent.putExtra("orderId", orderId);
                    addCommentIntent.putExtra("orderNum", orderNum);
                    addCommentIntent.putExtra("title", title);
                    addCommentIntent.putExtra("priceType", priceType);
                    addCommentIntent.putExtra("price", price);
                    addCommentIntent.putExtra("imgUrl", imgUrl);
                    // Request code 1 means a result 1 from the comment screen also closes this
                    // screen with result 1.
                    startActivityForResult(addCommentIntent, 1);
                }
                break;

        }
    }

    @Override
    public void run() {
        // Only taskType 1, 3 and 6 post a message. For any other value, nothing is sent and
        // handleMessage does not run.
        switch (taskType) {
            case 1:
                // 订单详情
                response = ApiRequests.userOrderDetail(this, orderId);
                // The response code doubles as the message's what: 0 means no data, 10000 means
                // success, and any other code shows the server's message.
                handler.sendEmptyMessage(response.getCode());

                break;
            case 3:
                // 取消订单
                response = ApiRequests.cancelOrder(this, orderId);
                handler.sendEmptyMessage(response.getCode());
                break;

            case 6:
                // 直接进入在线支付页面
                handler.sendEmptyMessage(10000);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Dismissed on every message, whatever the outcome, so a failed request does not leave the
        // dialog up.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

        switch (taskType) {
            case 1:
                // Any exception thrown while showing the no-data dialog is caught and dropped.
                if (msg.what == 0)

                    try {
                        DialogHelper.showNoDataDialog(this);
                    } catch (Exception e) {

                    }
                else if (msg.what == 10000) {
                    // The detail must be parsed before initData, which reads every field from
                    // orderDetail.
                    orderDetail = JsonParser.parseOrderDetail(response.getData(), orderType);
                    initData();

                } else
                    showToast(response.getMessage());
                break;
            case 3:
                if (msg.what == 0)

                    try {
                        showToast(R.string.operation_fail);
                    } catch (Exception e) {

                    }
                else if (msg.what == 10000) {
                    showToast("订单取消成功");
                    // Result 1 lets the calling screen refresh after the cancel, before this one
                    // closes.
                    setResult(1);
                    finish();

                } else
                    showToast(response.getMessage());
                break;
            case 6:
                if (msg.what == 0)

                    try {
                        DialogHelper.showNoDataDialog(this);
                    } catch (Exception e) {

                    }
                else if (msg.what == 10000) {

                    Intent payintent = new Intent();
                    payintent.setClass(this, PayForUrlActivity.class);
                    payintent.putExtra("url", "https://pay.example/alipay/?orderId=" + orderId + "&uid=1&app=1");
                    startActivity(payintent);
                } else
                    showToast(R.string.operation_fail);
                break;

        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to request code 1 with result 1, from either the back-ticket screen or the
        // add-comment screen, by passing result 1 on and closing.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    /**
     * Must run after setContentView. It only looks up views and sets the title; no listeners are
     * attached here.
     */
    public void initViews() {

        TextView topTitle = (TextView) findViewById(R.id.top_title);
        // priceTypeText and priceTypeView look up the same id, so both refer to one TextView.
        // initData writes through priceTypeText.
        priceTypeText = (TextView) findViewById(R.id.general_order_detail_pricetype);
        topTitle.setText("订单详情");
        useListLayout = (LinearLayout) findViewById(R.id.general_order_detail_uselist);
        listView = (MyListView) findViewById(R.id.general_order_detail_listview);
        stateText = (TextView) findViewById(R.id.general_order_detail_state);
        nameText = (TextView) findViewById(R.id.general_order_detail_name);
        priceTypeView = (TextView) findViewById(R.id.general_order_detail_pricetype);
        singlePriceText = (TextView) findViewById(R.id.general_order_detail_sigleprice);
        orderNumberText = (TextView) findViewById(R.id.general_order_detail_orderNumber);
        bookingTimeText = (TextView) findViewById(R.id.general_order_detail_booking_time);
        contactPhoneText = (TextView) findViewById(R.id.general_order_detail_contact_phone);
        contactNameText = (TextView) findViewById(R.id.general_order_detail_contact_name);
        outdateLayout = (LinearLayout) findViewById(R.id.general_order_detail_outdate_ll);
        outdateText = (TextView) findViewById(R.id.general_order_detail_outdate);
        totalPriceText = (TextView) findViewById(R.id.general_order_detaile_total);
        backTicketButton = (Button) findViewById(R.id.general_order_detail_backticket);
        commentButton = (Button) findViewById(R.id.general_order_detail_comment);
        cancelButton = (Button) findViewById(R.id.general_order_detail_cancle);
        payButton = (Button) findViewById(R.id.general_order_detail_pay);
        refundedCountText = (TextView) findViewById(R.id.god_have_refunded_count1);
    }

    /**
     * Package-private and starting at 1. onClick sets it to 6, and both run() and handleMessage
     * switch on it.
     */
    int taskType = 1;
    private boolean payable = false;

    /**
     * Runs after the detail is parsed. The views are filled from OrderDetail getters as wired
     * below, for example the state text from getEndDate and the order number from getContact.
     */
    public void initData() {
        stateText.setText(orderDetail.getEndDate());
        nameText.setText(orderDetail.getTitle());
        priceTypeText.setText(orderDetail.getRefund());
        singlePriceText.setText("￥" + orderDetail.getImageUrl());
        // Shows the getDate value followed by a counting-unit suffix.
        refundedCountText.setText(orderDetail.getDate() + " 张");
        orderNumberText.setText(orderDetail.getContact());
        bookingTimeText.setText(orderDetail.getContactPhone());
        contactNameText.setText(orderDetail.getDistrict());
        contactPhoneText.setText(orderDetail.getNote());
        // An empty getStatus value hides the whole outdate row. A non-empty value shows the row
        // with that text.
        if (StringUtils.isEmpty(orderDetail.getStatus())) {
            outdateLayout.setVisibility(View.GONE);
        } else {
            outdateLayout.setVisibility(View.VISIBLE);
            outdateText.setText(orderDetail.getStatus());
        }
        items = orderDetail.getTags();
        // setListViewHeight is called after setAdapter so it measures the rows just attached. With
        // no tags, useListLayout keeps the visibility the layout gave it.
        if (items != null && items.size() > 0) {
            useListLayout.setVisibility(View.VISIBLE);
            adapter = new UserAdapter(this, items, 1);
            listView.setAdapter(adapter);
            CommonUtils.setListViewHeight(listView);

        }

        totalPriceText.setText("￥" + orderDetail.getPrice());

        // Example: status 2 with payType 1 leaves payable false, so a pay tap is ignored. With
        // payType 0 or 2, the button gets the active background and taps go through.
        if (status == 2 && (payType == 0 || payType == 2)) {
            payButton.setBackgroundResource(R.drawable.order_btn_bg2);
            payable = true;
        }

        // Shown for payType 0 whatever the status.
        if (payType == 0) {
            cancelButton.setVisibility(View.VISIBLE);
        }

        // Shown for status 3, 4 or 5 when payType is 1 or 2. The getSold check below runs
        // afterwards and wins: status 4, payType 1 and sold 0 leaves the button hidden.
        if (status == 3 || status == 4
                || status == 5) {
            if (payType == 1 || payType == 2)
                backTicketButton.setVisibility(View.VISIBLE);
        }

        if (orderDetail.getSold() == 0) {
            backTicketButton.setVisibility(View.GONE);
        }

        // Any stored user name hides the comment button. Otherwise it shows as "view comment" only
        // when the state equals the completed label.
        if (!StringUtils.isEmpty(AppPrefs.getUserName(this))) {
            commentButton.setVisibility(View.GONE);
        } else {
            if (orderDetail.getEndDate().equals("已完成")) {
                commentButton.setVisibility(View.VISIBLE);
                commentButton.setText("查看评论");

            } else {
                commentButton.setVisibility(View.GONE);
            }

        }

    }
}
