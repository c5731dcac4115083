/*
 * Hosts the app's bottom tab bar and shows the selected tab's activity embedded in a ViewFlipper.
 * Three tabs swap the embedded activity through showSubActivity and mark their own icon as
 * pressed, and the fourth opens the dialer. On a normal launch (enterType 1, the default) it
 * starts a version check thread when a network is available, and any other enterType opens the
 * order tab straight away. For an update download, showLoadingDialog shows a progress dialog,
 * keeps its progress bar and starts a thread running loadTask, with uiHandler built over this
 * activity.
 */
package com.dalnevex.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.dalnevex.model.ApiResult;
import com.dalnevex.model.Introduction;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.NetworkUtils;
import com.dalnevex.util.VersionFetcher;
import com.dalnevex.widget.UpdateProgressDialog;

public class MainActivity extends ActivityGroup implements
    OnClickListener
{
    private ImageView homeTab;
    private ImageView orderTab;
    private ImageView userTab;
    private ImageView callTab;
    ViewFlipper contentFlipper;
    ApiResult pendingResult;
    Introduction updateInfo;
    VersionFetcher versionChecker;
    boolean downloadCancelled = false;
    ProgressBar loadingBar;
    int downloadProgress;
    String apkPath = "";
    UpdateProgressDialog loadingDialog;
    /**
     * It is 1 unless the launching intent says otherwise, and is read once in onCreate.
     */
    private int enterType = 1;
    public static MainActivity instance = null;
    /**
     * Built once with this activity; each startLoadThread call runs this same task object on a new
     * thread.
     */
    private Runnable loadTask = new ApkDownloadTask(this);
    Handler uiHandler = new UpdateProgressHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        contentFlipper = (ViewFlipper) findViewById(R.id.container);
        homeTab = (ImageView) findViewById(R.id.img_homepage);
        orderTab = (ImageView) findViewById(R.id.img_order);
        userTab = (ImageView) findViewById(R.id.img_user);
        callTab = (ImageView) findViewById(R.id.img_callus);
        homeTab.setOnClickListener(MainActivity.this);
        orderTab.setOnClickListener(MainActivity.this);
        userTab.setOnClickListener(MainActivity.this);
        callTab.setOnClickListener(MainActivity.this);
        versionChecker = new VersionFetcher(this);
        enterType = getIntent().getIntExtra("enterType", 1);
        if (enterType == 1)
        {
            // The version check runs only with a network; without one, the no-network dialog is
            // shown instead.
            if (NetworkUtils.isNetworkAvailable(getApplicationContext()))
            {
                new VersionCheckThread(this).start();
            }
            else
            {
                DialogHelper.showNoNetworkDialog(this);
            }
        }
        else
        {
            Intent myTYala = new Intent();
            // The order tab is marked as pressed and its activity is loaded, the same as tapping
            // that tab.
            homeTab.setImageResource(R.drawable.home_page_btn_up);
            orderTab.setImageResource(R.drawable.home_page_order_down);
            userTab.setImageResource(R.drawable.home_page_user_up);
            callTab.setImageResource(R.drawable.call_us_btn_up);
            myTYala.setClass(this, MyYalaActivity.class);
            showSubActivity(myTYala);
        }
    }

    @Override
    public void onClick(View v)
    {
        Intent intent1 = new Intent();
        switch (v.getId())
        {
            case R.id.img_homepage:
                // Each tab case sets all four icons: down for the chosen tab and up for the rest.
                homeTab.setImageResource(R.drawable.home_page_btn_down);
                orderTab.setImageResource(R.drawable.home_page_order_up);
                userTab.setImageResource(R.drawable.home_page_user_up);
                callTab.setImageResource(R.drawable.call_us_btn_up);
                intent1.setClass(this, HomePageActivity.class);
                showSubActivity(intent1);
                break;
            case R.id.img_order:
                homeTab.setImageResource(R.drawable.home_page_btn_up);
                orderTab.setImageResource(R.drawable.home_page_order_down);
                userTab.setImageResource(R.drawable.home_page_user_up);
                callTab.setImageResource(R.drawable.call_us_btn_up);
                intent1.setClass(this, MyYalaActivity.class);
                showSubActivity(intent1);
                break;
            case R.id.img_user:
                homeTab.setImageResource(R.drawable.home_page_btn_up);
                orderTab.setImageResource(R.drawable.home_page_order_up);
                userTab.setImageResource(R.drawable.home_page_user_down);
                callTab.setImageResource(R.drawable.call_us_btn_up);
                intent1.setClass(this, PersonalCenterActivity.class);
                showSubActivity(intent1);
                break;
            case R.id.img_callus:
                // The call tab dials without changing the tab icons or the embedded activity.
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "5550100"));
                startActivity(it);
                break;
            default:
                break;
        }
    }

    public void showSubActivity(Intent intent)
    {
        // The previous tab's view is removed first, so the flipper holds only one child.
        contentFlipper.removeAllViews();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every tab uses the same id "subActivity", so the local activity manager keeps a single
        // embedded activity entry that each switch reuses.
        Window window = getLocalActivityManager().startActivity("subActivity",
                intent);
        // The decor view is added so that it fills the flipper in both directions.
        contentFlipper.addView(window.getDecorView(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            // Back opens the exit dialog instead of closing directly, and false is returned for
            // every key.
            DialogHelper.showExitDialog(this);
        }

        return false;
    }

    final void showLoadingDialog()
    {
        loadingDialog = new UpdateProgressDialog(this,
                new ExitCallbackListener(this));
        loadingDialog.show();
        // The bar is taken from the dialog after show() and before the download thread starts.
        loadingBar = loadingDialog.getProgressBar();
        startLoadThread();
    }

    private void startLoadThread()
    {
        // A new thread is created on each call, while loadTask itself is shared between them.
        Thread loadThread = new Thread(loadTask);
        loadThread.start();
    }

}
