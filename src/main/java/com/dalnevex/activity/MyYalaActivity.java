/*
 * Shows the user's order categories and, on a tap, opens the matching order list, first offering
 * to link order IDs kept on the device to the signed-in account. onClick reads the saved user and
 * the locally kept IDs for the tapped row and either starts the list at once or shows an
 * ActionDialog that is handed the prepared intent. A link request goes through run(), which joins
 * that category's IDs and sends them with ApiRequests.relateLocalOrder, and handleMessage acts on
 * the reply code. loadType, set by startLoading before the request, is the only state run() and
 * handleMessage share, and it picks the category in both.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.dalnevex.model.BannerItem;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.widget.ActionDialog;

import java.util.Iterator;
import java.util.Set;

public class MyYalaActivity extends BaseActivity {


    /**
     * Category of the pending link request: 2 reads general IDs, 5 hotel IDs, 6 cancel-order IDs,
     * and any other value is passed to getHolidayOrderIds as its kind (onClick uses 3, 4 and 1).
     */
    private int loadType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myyala_layout);

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.myyala_ll1_rl1:
                intent.setClass(MyYalaActivity.this, GeneralOrderListActivity.class);
                intent.putExtra("orderType", 2);
                BannerItem user = AppPrefs.getUser(MyYalaActivity.this);
                // A null set means no local IDs are kept; an empty but non-null set would still
                // reach the dialog branch, with a count of 0.
                Set generalOrderIds = AppPrefs.getGeneralOrderIds(MyYalaActivity.this);
                if (user == null) {
                    if (generalOrderIds == null) {
                        intent.putExtra("enterType", 1);
                    } else {
                        intent.putExtra("enterType", 2);
                    }
                    startActivity(intent);
                } else {
                    if (generalOrderIds == null) {
                        intent.putExtra("enterType", 3);
                        startActivity(intent);
                    } else {
                        // The prompt asks whether to link the N local orders to the account, with
                        // N the set's size, e.g. 3 for three stored IDs.
                        String message = "您的手机上有" + generalOrderIds.size() + "个本地景点订单，是否关联到账户中？";
                        new ActionDialog(MyYalaActivity.this, getString(R.string.prompt), message, new MyYalaNoticeListener(MyYalaActivity.this, intent)).show();
                    }
                }
                break;
            // This row and the next two share enterType codes 4, 5 and 6 and differ only in
            // orderType (3, 4, 1), which is also the kind passed to getHolidayOrderIds.
            case R.id.myyala_ll1_rl2:
                intent.setClass(MyYalaActivity.this, GeneralOrderListActivity.class);
                intent.putExtra("orderType", 3);
                user = AppPrefs.getUser(MyYalaActivity.this);
                Set holidayOrderIds = AppPrefs.getHolidayOrderIds(MyYalaActivity.this, 3);
                if (user == null) {
                    if (holidayOrderIds == null) {
                        intent.putExtra("enterType", 4);
                    } else {
                        intent.putExtra("enterType", 5);
                    }
                    startActivity(intent);
                } else {
                    if (holidayOrderIds == null) {
                        intent.putExtra("enterType", 6);
                        startActivity(intent);
                    } else {
                        String message = "您的手机上有" + holidayOrderIds.size() + "个本地订单，是否关联到账户中？";
                        new ActionDialog(MyYalaActivity.this, getString(R.string.prompt), message, new MyYalaOrderListener(MyYalaActivity.this, intent)).show();
                    }
                }

                break;
            case R.id.myyala_ll1_rl3:
                intent.setClass(MyYalaActivity.this, GeneralOrderListActivity.class);
                intent.putExtra("orderType", 4);
                user = AppPrefs.getUser(MyYalaActivity.this);
                holidayOrderIds = AppPrefs.getHolidayOrderIds(MyYalaActivity.this, 4);
                if (user == null) {
                    if (holidayOrderIds == null) {
                        intent.putExtra("enterType", 4);
                    } else {
                        intent.putExtra("enterType", 5);
                    }
                    startActivity(intent);
                } else {
                    if (holidayOrderIds == null) {
                        intent.putExtra("enterType", 6);
                        startActivity(intent);
                    } else {
                        String message = "您的手机上有" + holidayOrderIds.size() + "个本地订单，是否关联到账户中？";
                        new ActionDialog(MyYalaActivity.this, getString(R.string.prompt), message, new MyYalaFavoriteListener(MyYalaActivity.this, intent)).show();
                    }
                }
                break;
            case R.id.myyala_ll1_rl4:
                intent.setClass(MyYalaActivity.this, GeneralOrderListActivity.class);
                intent.putExtra("orderType", 1);
                user = AppPrefs.getUser(MyYalaActivity.this);
                holidayOrderIds = AppPrefs.getHolidayOrderIds(MyYalaActivity.this, 1);
                if (user == null) {
                    if (holidayOrderIds == null) {
                        intent.putExtra("enterType", 4);
                    } else {
                        intent.putExtra("enterType", 5);
                    }
                    startActivity(intent);
                } else {
                    if (holidayOrderIds == null) {
                        intent.putExtra("enterType", 6);
                        startActivity(intent);
                    } else {
                        String message = "您的手机上有" + holidayOrderIds.size() + "个本地订单，是否关联到账户中？";
                        new ActionDialog(MyYalaActivity.this, getString(R.string.prompt), message, new MyYalaCommentListener(MyYalaActivity.this, intent)).show();
                    }
                }
                break;
            // Hotel row: enterType codes 7, 8 and 9, with orderType 5.
            case R.id.myyala_ll1_rl5:
                intent.setClass(MyYalaActivity.this, GeneralOrderListActivity.class);
                intent.putExtra("orderType", 5);
                user = AppPrefs.getUser(MyYalaActivity.this);
                Set hotelOrderIds = AppPrefs.getHotelOrderIds(MyYalaActivity.this);
                if (user == null) {
                    if (hotelOrderIds == null) {
                        intent.putExtra("enterType", 7);
                    } else {
                        intent.putExtra("enterType", 8);

                    }
                    startActivity(intent);
                } else {
                    if (hotelOrderIds == null) {
                        intent.putExtra("enterType", 9);
                        startActivity(intent);
                    } else {
                        String message = "您的手机上有" + hotelOrderIds.size() + "个本地酒店订单，是否关联到账户中？";
                        new ActionDialog(MyYalaActivity.this, getString(R.string.prompt), message, new MyYalaCouponListener(MyYalaActivity.this, intent)).show();
                    }
                }
                break;
            // This row opens CancelOrderListActivity, puts no orderType extra and reuses enterType
            // codes 1, 2 and 3.
            case R.id.myyala_ll1_rl6:
                intent.setClass(MyYalaActivity.this, CancelOrderListActivity.class);
                user = AppPrefs.getUser(MyYalaActivity.this);
                Set cancelOrderIds = AppPrefs.getCancelOrderIds(MyYalaActivity.this);
                if (user == null) {
                    if (cancelOrderIds == null) {
                        intent.putExtra("enterType", 1);
                    } else {
                        intent.putExtra("enterType", 2);

                    }
                    startActivity(intent);
                } else {
                    if (cancelOrderIds == null) {
                        intent.putExtra("enterType", 3);
                        startActivity(intent);
                    } else {
                        String message = "您的手机上有" + cancelOrderIds.size() + "个本地退款订单，是否关联到账户中？";
                        new ActionDialog(MyYalaActivity.this, getString(R.string.prompt), message, new MyYalaProfileListener(MyYalaActivity.this, intent)).show();
                    }
                }
                break;
        }

    }

    @Override
    public void run() {
        // Reads the same ID set the dialog counted, chosen by loadType; e.g. loadType 3 reads
        // getHolidayOrderIds(this, 3).
        Set orderIds = null;
        if (loadType == 2) {
            orderIds = AppPrefs.getGeneralOrderIds(MyYalaActivity.this);
        } else if (loadType == 5) {
            orderIds = AppPrefs.getHotelOrderIds(MyYalaActivity.this);
        } else if (loadType == 6) {
            orderIds = AppPrefs.getCancelOrderIds(MyYalaActivity.this);
        } else {
            orderIds = AppPrefs.getHolidayOrderIds(MyYalaActivity.this, loadType);
        }
        // Joins the IDs with commas and no trailing separator: the counter i skips the comma
        // before the first element, so a set of a, b, c becomes "a,b,c", in the set's iteration
        // order.
        StringBuffer buffer = new StringBuffer();
        Iterator iterator = orderIds.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            if (i != 0) {
                buffer.append(",");
            }
            buffer.append((String) iterator.next());
            i++;
        }
        // The server's reply code is sent as the message's what, which is the value handleMessage
        // branches on.
        response = ApiRequests.relateLocalOrder(MyYalaActivity.this, String.valueOf(buffer));
        handler.sendEmptyMessage(response.getCode());

    }

    @Override
    public boolean handleMessage(Message msg) {
        // The loading dialog is closed first for every code, including codes none of the branches
        // below handle.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Code 0 shows the no-data dialog; any exception it throws is caught and ignored, so
        // handling still returns normally.
        if (msg.what == 0) {
            try {
                // 显示提示信息
                DialogHelper.showNoDataDialog(this);
            } catch (Exception e) {
            }
        } else if (msg.what == 10000) {
            // On success the linked IDs are cleared from local storage and the list reopens with
            // the enterType that a signed-in user with no local IDs gets in onClick (3, 9, 3 or
            // 6), since that is the state after clearing.
            showToast("关联成功");
            //清空并刷新
            Intent intent = new Intent();
            intent.setClass(MyYalaActivity.this, GeneralOrderListActivity.class);
            if (loadType == 2) {
                AppPrefs.clearGeneralOrderIds(MyYalaActivity.this);
                intent.putExtra("orderType", 2);
                intent.putExtra("enterType", 3);
            } else if (loadType == 5) {
                AppPrefs.clearHotelOrderIds(MyYalaActivity.this);
                intent.putExtra("orderType", 5);
                intent.putExtra("enterType", 9);
            } else if (loadType == 6) {
                // Cancel-order lists use a different activity, so the class set above is replaced
                // here.
                intent.setClass(MyYalaActivity.this, CancelOrderListActivity.class);
                AppPrefs.clearCancelOrderIds(MyYalaActivity.this);
                intent.putExtra("enterType", 3);
            } else {
                // For the remaining kinds loadType doubles as orderType, matching the values 3, 4
                // and 1 that onClick uses.
                AppPrefs.clearHolidayOrderIds(MyYalaActivity.this, loadType);
                intent.putExtra("orderType", loadType);
                intent.putExtra("enterType", 6);
            }
            startActivity(intent);
        } else if (msg.what == 10003) {
            // A failure leaves the local IDs in place, so the next tap on that row shows the
            // dialog again.
            showToast("关联失败");
        }

        return false;
    }

    /**
     * The field is set before the request because run() and handleMessage read the field, not this
     * argument. startRequest's second argument is the show-dialog flag, so it gets 1.
     */
    final void startLoading(int loadType) {
        this.loadType = loadType;
        startRequest(R.string.loading, 1);
    }
}
