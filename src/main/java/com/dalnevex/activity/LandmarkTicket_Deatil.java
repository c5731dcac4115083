/*
 * Shows one ticket product, chosen by the "pid" extra, and lets the user collect it, open its
 * detail pages, dial a booking number and book a price type. onCreate binds the views and starts
 * the load. run fetches the detail and posts the response code to handler, and handleMessage
 * branches on that code. On 10000 the response is parsed into product, which setupGallery,
 * initData and the row clicks all read, so none of them may run before that. setupGallery builds
 * one dot per image and starts a background refresher that shares currentPage with the page
 * listener. Collecting without a stored user goes through LoginActivity under request code 3, and
 * a successful login reloads the whole page.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalnevex.adapter.PhotosPagerAdapter;
import com.dalnevex.model.BannerItem;
import com.dalnevex.model.ProductDetail;
import com.dalnevex.model.ProductPriceType;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;
import com.dalnevex.util.NetworkUtils;
import com.dalnevex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LandmarkTicket_Deatil extends BaseActivity
{
    private LinearLayout priceTypeLayout;
    private LinearLayout advanceDaysLayout;
    private LinearLayout noticeLayout;
    private LinearLayout summaryLayout;
    private RelativeLayout advanceBookingRow;
    private RelativeLayout routeDetailRow;
    private RelativeLayout productDescRow;
    private RelativeLayout usageRow;
    private RelativeLayout commentRow;
    private RelativeLayout importantNoticeRow;
    private RelativeLayout bookingNoticeRow;
    private RelativeLayout strategyRow;
    private RelativeLayout extraInfoRow;
    private RelativeLayout feeRow;
    private ScrollView contentScroll;
    private TextView titleText;
    private TextView subtitleText;
    private TextView advanceDaysText;
    private TextView advanceBookingText;
    private TextView noticeText;
    private TextView summaryText;
    private TextView commentScoreText;
    private TextView commentCountText;
    private TextView firstInfoText;
    private TextView secondInfoText;
    private TextView thirdInfoText;
    private TextView fourthInfoText;
    private LinearLayout secondInfoLayout;
    private LinearLayout thirdInfoLayout;
    private LinearLayout fourthInfoLayout;
    ImageView collectionImg;
    private ImageView phoneBookingImg;
    String productId;
    /**
     * Parsed detail, null until a 10000 response arrives; each later successful load replaces it.
     */
    ProductDetail product;
    private PhotosPagerAdapter galleryAdapter;
    private List galleryImages;
    int category;
    private List pageViews;
    private int[] placeholderIds;
    private List dotViews;
    /**
     * A value of 1 selects the "off" collection icon and the collecting text. Any other value
     * selects the "on" icon and the cancelling text. The value is replaced by the product's own
     * state in initData.
     */
    int collectionState = 1;
    private int selectedIndex = 0;
    String priceTypeId = "";
    /**
     * Index of the page the gallery should be on. The page listener writes it on the UI thread and
     * advanceSlide writes it on the refresher thread, so it is atomic.
     */
    AtomicInteger currentPage = new AtomicInteger(0);
    boolean autoPlay = true;
    /**
     * Holds one dot per gallery image and is built in setupGallery; its length is the page count
     * that advanceSlide wraps at.
     */
    private ImageView[] dots = null;
    private ImageView dot = null;
    ViewPager gallery = null;
    final Handler galleryHandler = new LandmarkTicketHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landmarkticket_detail);
        // Defaults to 1 when the launching intent has no such extra.
        category = getIntent().getIntExtra("category", 1);
        productId = getIntent().getStringExtra("pid");
        initViews();
        startRequest(R.string.loading, 1);
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        switch (v.getId())
        {
            case R.id.top_back:
                finish();
                break;
            case R.id.top_collection_img:
                // Login is judged by the stored user. A null user or an empty title both count as
                // logged out, which opens LoginActivity under request code 3, handled in
                // onActivityResult.
                BannerItem user = AppPrefs.getUser(this);
                if (user == null
                        || StringUtils.isEmpty(user.getTitle()))
                {
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent, 3);
                }
                else
                {
                    // The dialog text follows the current state: 1 means not yet collected, so the
                    // request is a collect, and any other value is a cancel.
                    if (collectionState == 1)
                    {
                        showLoading(R.string.collectioning, 1);
                    }
                    else
                    {
                        showLoading(R.string.canceling, 1);
                    }
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext()))
                    {
                        new TicketCollectionThread(this).start();
                    }
                    else
                    {
                        DialogHelper.showNoNetworkDialog(this);
                    }
                }
                break;
            case R.id.lmt_detail_phone_booking:
                // ACTION_DIAL only fills the number into the dialer and leaves placing the call to
                // the user.
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "5550100"));
                startActivity(it);
                break;
            // Rows r1, r2, r6 and r7 pass a URL to ExplainForUrlActivity, and r3, r5 and r9 pass
            // text content to ExplainActivity; each of these reads product, so they rely on a
            // completed load.
            case R.id.lmt_detail_l4_r1:// 线路详情
                intent.setClass(this, ExplainForUrlActivity.class);
                intent.putExtra("title", "行程详情");
                intent.putExtra("url", product.getItineraryUrl());
                startActivity(intent);
                break;
            case R.id.lmt_detail_l4_r2:// 产品说明
                intent.setClass(this, ExplainForUrlActivity.class);
                intent.putExtra("title", "产品说明");
                intent.putExtra("url", product.getProductDescUrl());
                startActivity(intent);
                break;
            case R.id.lmt_detail_l4_r3:// 使用说明
                intent.setClass(this, ExplainActivity.class);
                intent.putExtra("title", "使用说明");
                intent.putExtra("content", product.getUsageContent());
                startActivity(intent);
                break;
            case R.id.lmt_detail_l4_r9:// 费用说明
                intent.setClass(this, ExplainActivity.class);
                intent.putExtra("title", "费用说明");
                intent.putExtra("content", product.getFeeContent());
                startActivity(intent);
                break;
            case R.id.lmt_detail_l4_r4:
                // The comment screen receives type 1, the product id, the title, and the same
                // score and count shown in the comment row.
                intent.setClass(this, ProductCommentActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("pid", productId);
                intent.putExtra("title", product.getTitle());
                intent.putExtra("commentScore", product.getCommentScore());
                intent.putExtra("commentCount", product.getCommentCount());
                startActivity(intent);
                break;
            case R.id.lmt_detail_l4_r5:// 重要提示
                intent.setClass(this, ExplainActivity.class);
                intent.putExtra("title", "重要提示");
                intent.putExtra("content", product.getImportantNotice());
                startActivity(intent);
                break;
            case R.id.lmt_detail_l4_r6:// 预订须知
                intent.setClass(this, ExplainForUrlActivity.class);
                intent.putExtra("title", "预订须知");
                intent.putExtra("url", product.getBookingNoticeUrl());
                startActivity(intent);
                break;
            case R.id.lmt_detail_l4_r7:// 相关攻略
                intent.setClass(this, ExplainForUrlActivity.class);
                intent.putExtra("title", "相关攻略");
                intent.putExtra("url", product.getStrategyUrl());
                startActivity(intent);
                break;
            case R.id.top_right_img:
                // CLEAR_TOP finishes every activity above a MainActivity already in the task, this
                // one included, instead of stacking another copy on top.
                Intent mainIntent = new Intent(LandmarkTicket_Deatil.this, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                 break;
            default:
                break;
        }
    }

    @Override
    public void run()
    {
        // response is kept in a field so that handleMessage, which runs after the posted message,
        // can read the data and the server message for that code.
        response = ApiRequests.productDetail(this, productId);
        // The server code itself becomes msg.what, so handleMessage compares it against the
        // literal codes 0, 10000, 80003 and 80006.
        handler.sendEmptyMessage(response.getCode());
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        // The loading dialog is closed first for every code, whichever branch follows.
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
        if (msg.what == 0)
        {
            // Any exception from showing the dialog is swallowed, and the activity carries on
            // without it.
            try {
            DialogHelper.showNoDataDialog(this);
        }
        catch (Exception e) {}
        }
        else if (msg.what == 10000)
        {
            phoneBookingImg.setVisibility(View.VISIBLE);
            contentScroll.setVisibility(View.VISIBLE);
            // The product must be parsed before setupGallery and initData, because both read it.
            product = JsonParser.parseProductDetail(response.getData());
            setupGallery();
            initData();
        }
        else if (msg.what == 80003)
        {
            DialogHelper.showMessageDialog(this, "该产品不存在");
        }
        else if (msg.what == 80006)
        {
            DialogHelper.showMessageDialog(this, "该产品已下架");
        }
        else
        {
            // Any other code shows the server's own message text as a toast.
            showToast(response.getMessage());
        }
        return false;
    }

    private void setupGallery()
    {
        ViewGroup group = (ViewGroup) findViewById(R.id.home_layout_point);
        gallery = (ViewPager) findViewById(R.id.home_layout_gallery);
        galleryImages = product.getImages();
        // Old dots are cleared so that a reload after login does not append a second set.
        group.removeAllViews();
        // With no image list nothing below runs: dots keeps its earlier value, and no adapter or
        // refresher is set up.
        if (galleryImages != null)
        {
            dots = new ImageView[galleryImages.size()];
            for (int i = 0; i < galleryImages.size(); i++)
            {
                dot = new ImageView(this);
                dot.setPadding(10, 5, 10, 5);
                dots[i] = dot;
                // Only the first dot starts highlighted, to match setCurrentItem(0) below.
                if (i == 0)
                {
                    dots[i].setImageResource(R.drawable.point_icon1);
                }
                else
                {
                    dots[i].setImageResource(R.drawable.point_icon2);
                }
                group.addView(dots[i]);
            }
            galleryAdapter = new PhotosPagerAdapter(this, galleryImages, screenWidth, screenHeight);
            gallery.setAdapter(galleryAdapter);
            gallery.setCurrentItem(0);
            gallery.setOnPageChangeListener(new PageSelectedListener());
            // A refresher thread is started on each successful load, so every reload after login
            // starts one more.
            new Thread(new LandmarkTicketRefresher(this)).start();
        }
    }

    /**
     * Steps the page counter, then blocks the calling thread for six seconds, so this must never
     * run on the UI thread. Past the last index the counter wraps back to the first page. An
     * interrupt only cuts the wait short.
     */
    final void advanceSlide()
    {
        currentPage.incrementAndGet();
        // Example with three images: dots.length is 3, so the counter goes 1, then 2, then 3,
        // which exceeds index 2 and resets to 0.
        if (currentPage.get() > dots.length - 1)
        {
            currentPage.set(0);
        }
        try
        {
            Thread.sleep(6000);
        }
        catch (InterruptedException e)
        {

        }
    }

    /**
     * Only looks views up and never reads product, so it can run in onCreate before any data
     * arrives.
     */
    public void initViews()
    {
        priceTypeLayout = (LinearLayout) findViewById(R.id.price_type_ll);
        phoneBookingImg = (ImageView) findViewById(R.id.lmt_detail_phone_booking);
        contentScroll = (ScrollView) findViewById(R.id.lmt_detail_scrollview);
        titleText = (TextView) findViewById(R.id.lmt_detail_title);
        subtitleText = (TextView) findViewById(R.id.lmt_detail_l1_l2_tx1);
        advanceDaysText = (TextView) findViewById(R.id.lmt_detail_l1_l5_tx1);
        advanceBookingText = (TextView) findViewById(R.id.lmt_detail_l1_l6_tx1);
        noticeText = (TextView) findViewById(R.id.lmt_detail_l1_l7_tx1);
        summaryText = (TextView) findViewById(R.id.lmt_detail_l3_tx1);
        commentScoreText = (TextView) findViewById(R.id.lmt_detail_l4_r4_txt2);
        commentCountText = (TextView) findViewById(R.id.lmt_detail_l4_r4_txt3);
        ((TextView) findViewById(R.id.top_title)).setText("产品详情");
        collectionImg = (ImageView) findViewById(R.id.top_collection_img);
        advanceDaysLayout = (LinearLayout) findViewById(R.id.lmt_detail_l1_l5);
        advanceBookingRow = (RelativeLayout) findViewById(R.id.lmt_detail_l1_l6);
        noticeLayout = (LinearLayout) findViewById(R.id.lmt_detail_l1_l7);
        summaryLayout = (LinearLayout) findViewById(R.id.lmt_detail_l3);
        routeDetailRow = (RelativeLayout) findViewById(R.id.lmt_detail_l4_r1);
        productDescRow = (RelativeLayout) findViewById(R.id.lmt_detail_l4_r2);
        usageRow = (RelativeLayout) findViewById(R.id.lmt_detail_l4_r3);
        commentRow = (RelativeLayout) findViewById(R.id.lmt_detail_l4_r4);
        importantNoticeRow = (RelativeLayout) findViewById(R.id.lmt_detail_l4_r5);
        bookingNoticeRow = (RelativeLayout) findViewById(R.id.lmt_detail_l4_r6);
        strategyRow = (RelativeLayout) findViewById(R.id.lmt_detail_l4_r7);
        extraInfoRow = (RelativeLayout) findViewById(R.id.lmt_detail_l4_r8);
        feeRow = (RelativeLayout) findViewById(R.id.lmt_detail_l4_r9);
        secondInfoLayout = (LinearLayout) findViewById(R.id.lmt_detail_l4_r8_ll2);
        thirdInfoLayout = (LinearLayout) findViewById(R.id.lmt_detail_l4_r8_ll3);
        fourthInfoLayout = (LinearLayout) findViewById(R.id.lmt_detail_l4_r8_ll4);
        firstInfoText = (TextView) findViewById(R.id.lmt_detail_ll4_r8_r1_tx1);
        secondInfoText = (TextView) findViewById(R.id.lmt_detail_ll4_r8_r1_tx2);
        thirdInfoText = (TextView) findViewById(R.id.lmt_detail_ll4_r8_r1_tx3);
        fourthInfoText = (TextView) findViewById(R.id.lmt_detail_ll4_r8_r1_tx4);
    }

    public void initData()
    {
        // The product's own state replaces the default of 1 before the icon is chosen, so
        // onClick's later choice of dialog text matches the icon.
        collectionState = product.getCollectionState();
        // The icon is hidden when no user name is stored. This check uses the stored name, while
        // onClick checks the stored user object and its title.
        if (StringUtils.isEmpty(AppPrefs.getUserName(this)))
        {
            collectionImg.setVisibility(View.GONE);
        }
        else
        {
            if ((collectionState == 1))
            {
                collectionImg.setImageResource(R.drawable.collection_img_off);
            }
            else
            {
                collectionImg.setImageResource(R.drawable.collection_img_on);
            }
        }
        titleText.setText(product.getTitle());
        fillBasicInfo();
        // An empty summary hides its whole block; otherwise the text is set and the block keeps
        // whatever visibility the layout gives it.
        if (StringUtils.isEmpty(product.getSummary()))
        {
            summaryLayout.setVisibility(View.GONE);
        }
        else
        {
            summaryText.setText(product.getSummary());
        }
        fillOptionalRows();
        initGalleryPages();
        fillPriceTypes();
    }

    public void fillBasicInfo()
    {
        // The subtitle is set only when present, and an empty one leaves the layout's text in
        // place.
        if (!StringUtils.isEmpty(product.getSubtitle()))
        {
            subtitleText.setText(product.getSubtitle());
        }
        // A non-empty advanceDays must be numeric text, because Integer.valueOf throws
        // NumberFormatException otherwise. For example, "3" shows the row with 请提前3天预订, while "0"
        // or an empty value leaves the row as the layout defines it.
        if (!StringUtils.isEmpty(product.getAdvanceDays())
                && Integer.valueOf(product.getAdvanceDays()) != 0)
        {
            advanceDaysLayout.setVisibility(View.VISIBLE);
            advanceDaysText.setText("请提前" + product.getAdvanceDays() + "天预订");
        }
        // The booking row is shown only when the flag is exactly the string "0"; any other value
        // leaves it untouched.
        if (product.getAdvanceBookingFlag().equals("0"))
        {
            advanceBookingRow.setVisibility(View.VISIBLE);
            advanceBookingText.setText(product.getAdvanceBookingText());
        }
        if (!StringUtils.isEmpty(product.getNoticeText()))
        {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeText.setText(product.getNoticeText());
        }
    }

    public void fillPriceTypes()
    {
        // Each item is a ProductPriceType, and the raw List is cast at each use.
        List priceTypeList = product.getPriceTypes();
        // A reload after login fills the rows again, so the old ones go first.
        priceTypeLayout.removeAllViews();
        if (priceTypeList != null)
        {
            LayoutInflater layoutInflate = LayoutInflater.from(this);
            for (int i = 0; i < priceTypeList.size(); i++)
            {
                View priceTypeView = layoutInflate.inflate(R.layout.price_type_view, null);
                TextView ticketType = (TextView) priceTypeView.findViewById(R.id.ticket_type);
                ticketType.setText(((ProductPriceType) priceTypeList.get(i)).getName());
                TextView ticketPrice = (TextView) priceTypeView.findViewById(R.id.ticket_price);
                // The price is printed as returned, after a yuan sign, with no formatting.
                ticketPrice.setText("￥" + ((ProductPriceType) priceTypeList.get(i)).getPrice());
                ImageView bookingImg = (ImageView) priceTypeView.findViewById(R.id.booking_img);
                // The tag stores this row's index into priceTypeList, which is handed to the
                // listener together with the image.
                bookingImg.setTag(i);
                bookingImg.setOnClickListener(new CalendarOpenListener(this, priceTypeList, bookingImg));
                priceTypeLayout.addView(priceTypeView);
            }
        }
    }

    public void fillOptionalRows()
    {
        // Each row here is only ever switched to VISIBLE and never back, so a row's starting state
        // comes from the layout and survives a reload.
        if (!StringUtils.isEmpty(product.getItineraryUrl()))
        {
            routeDetailRow.setVisibility(View.VISIBLE);
            findViewById(R.id.lmt_detail_l4_r1_line).setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(product.getProductDescUrl()))
        {
            productDescRow.setVisibility(View.VISIBLE);
            findViewById(R.id.lmt_detail_l4_r2_line).setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(product.getUsageContent()))
        {
            usageRow.setVisibility(View.VISIBLE);
            findViewById(R.id.lmt_detail_l4_r3_line).setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(product.getFeeContent()))
        {
            feeRow.setVisibility(View.VISIBLE);
            findViewById(R.id.lmt_detail_l4_r9_line).setVisibility(View.VISIBLE);
        }
        // Score and count are always written, unlike the conditional rows. For example, a score of
        // 5 and a count of 12 read 5分 and 12人评价.
        commentScoreText.setText(product.getCommentScore()+"分");
        commentCountText.setText(product.getCommentCount()+"人评价");
        if (!StringUtils.isEmpty(product.getImportantNotice()))
        {
            importantNoticeRow.setVisibility(View.VISIBLE);
            findViewById(R.id.lmt_detail_l4_r5_line).setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(product.getBookingNoticeUrl()))
        {
            // The booking notice row gets no divider of its own; the r6 divider appears only with
            // the strategy row below it, and the r7 divider only with the extra info row.
            bookingNoticeRow.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(product.getStrategyUrl()))
        {
            strategyRow.setVisibility(View.VISIBLE);
            findViewById(R.id.lmt_detail_l4_r6_line).setVisibility(View.VISIBLE);
        }
        // The extra info block depends on the first item: when that item is empty, the second to
        // fourth items stay hidden even if they have text.
        if (!StringUtils.isEmpty(product.getFirstInfo()))
        {
            extraInfoRow.setVisibility(View.VISIBLE);
            findViewById(R.id.lmt_detail_l4_r7_line).setVisibility(View.VISIBLE);
            findViewById(R.id.lmt_detail_ll4_r8_line).setVisibility(View.VISIBLE);
            firstInfoText.setText(product.getFirstInfo());
            if (!StringUtils.isEmpty(product.getSecondInfo()))
            {
                secondInfoLayout.setVisibility(View.VISIBLE
                );
                secondInfoText.setText(product.getSecondInfo());
            }
            if (!StringUtils.isEmpty(product.getThirdInfo()))
            {
                thirdInfoLayout.setVisibility(View.VISIBLE);
                thirdInfoText.setText(product.getThirdInfo());
            }
            if (!StringUtils.isEmpty(product.getFourthInfo()))
            {
                fourthInfoLayout.setVisibility(View.VISIBLE);
                fourthInfoText.setText(product.getFourthInfo());
            }
        }
    }

    public void initGalleryPages()
    {
        // Builds one cropped placeholder page per entry in placeholderIds, which here holds a
        // single image.
        pageViews = new ArrayList();
        placeholderIds = new int[]
        { R.drawable.top1 };
        for (int i = 0; i < placeholderIds.length; i++)
        {
            ImageView iv = new ImageView(this);
            iv.setImageResource(placeholderIds[i]);
            iv.setScaleType(ScaleType.CENTER_CROP);
            pageViews.add(iv);
        }
        // The three dot views come from fixed ids, however many gallery images arrived.
        dotViews = new ArrayList();
        dotViews.add(findViewById(R.id.v_dot0));
        dotViews.add(findViewById(R.id.v_dot1));
        dotViews.add(findViewById(R.id.v_dot2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 close this screen when their matching result comes back.
        if (requestCode == 1&& resultCode == 1)
        {
            finish();
        }
        if (requestCode == 2&& resultCode == 2)
        {
            finish();
        }
        // Code 3 is the login started from the collect icon. LoginActivity returns 1 after a
        // successful login, which reloads the detail, and 2 when the user backs out, which closes
        // this screen as well.
        if (requestCode == 3)
        {         
        		 if (resultCode == 1) {
        		        startRequest(R.string.loading, 1);
        		      }
        		      if (resultCode == 2) {
        		        finish();
        		      }
          }
    }

    /**
     * Keeps currentPage and the dots in step with the page the user lands on.
     */
    private final class PageSelectedListener implements OnPageChangeListener
    {
        @Override
        public void onPageScrollStateChanged(int arg0)
        {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {

        }

        @Override
        public void onPageSelected(int position)
        {
            // Storing the position lets the refresher's next step continue from a page the user
            // reached by swiping.
            currentPage.getAndSet(position);
            // Example with three dots and position 1: dot 1 gets point_icon1, and dots 0 and 2 get
            // point_icon2.
            for (int a = 0; a < dots.length; a++)
            {
                dots[position].setImageResource(R.drawable.point_icon1);
                if (position != a)
                {
                    dots[a].setImageResource(R.drawable.point_icon2);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes the screen, and false is returned for every key, back included.
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            finish();
        }

        return false;
    }

}
