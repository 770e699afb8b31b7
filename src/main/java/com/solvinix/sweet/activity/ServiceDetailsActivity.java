/*
 * Shows the details of one service. onCreate reads the service id and a caller tag from the
 * intent, adds an inflated header to an expandable list, and sends a detail request. That
 * request's success callback fills the header, stores owner and share data in fields, and turns
 * the response's "others" entries into adapter groups. The click handler then uses those fields to
 * open the owner's page, a chat, an image preview or the share panel, and to send collect or
 * uncollect requests. The collect buttons are flipped before each request and flipped back if the
 * reply says "0", the request fails or the handling throws. When the caller tag matches, results
 * are also posted to the static handlers that other code installs through the two setters.
 */
package com.solvinix.sweet.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velrora.activity.ChatActivity;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.ServiceDetailsExtendableAdapter;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.BackVO;
import com.solvinix.sweet.vo.ServiceDetailsGroupVO;
import com.solvinix.sweet.vo.ServiceDetailsListOthersVO;
import com.solvinix.sweet.vo.ServiceDetailsRespVO;
import com.solvinix.sweet.vo.ServiceDetailsScopeVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own OnClickListener, so onClick is the single dispatcher, keyed on view id.
 * It serves the back, share, shop page, collect, uncollect and consult views and the header image.
 */
public class ServiceDetailsActivity extends FragmentActivity implements
        OnClickListener {

    private LinearLayout service_details_back;
    private ImageView service_details_image;
    private CircularProgressBar service_details_cp_progressbar;
    private TextView service_details_price;
    private TextView service_details_service_name;
    private TextView service_details_type;
    private LinearLayout service_details_share;

    /**
     * Paired with rl_service_cancle_collect. Every path that shows one of the two hides the other,
     * so the visible button records the assumed collect state: the collect button means not
     * collected, the cancel button means collected.
     */
    private RelativeLayout rl_service_details_collect;
    private RelativeLayout rl_service_details_consult;

    private ImageView service_details_head_photo;
    private TextView service_details_user_name;
    private TextView service_details_name;
    private TextView service_details_address;

    private TextView service_details_description_content;
    private TextView service_details_tangguo_price;
    private ExpandableListView expandableListView;
    /**
     * Inflated from its own layout instead of being part of the activity layout. It becomes the
     * scrolling header row of the expandable list, and the header views are looked up on it.
     */
    private RelativeLayout service_details_head;
    private RelativeLayout rl_service_details_shop_home_page;
    private RelativeLayout rl_service_cancle_collect;
    /**
     * Bottom bar holding the collect, cancel and consult buttons. The detail callback hides it
     * when activity_type is "MyServiceYesFragment" and shows it otherwise.
     */
    private LinearLayout lear_activity_service_details_bottom;

    /**
     * Taken from the "app_row_id" extra. It is sent as service_id in the detail request, as
     * source_id in both collect requests, and under the "case" key in every message posted to the
     * static handlers.
     */
    private String service_id;
    /**
     * Owner id. It stays null until a detail response with status "1" supplies it, and it feeds
     * both the shop page intent and the chat id built in onClick.
     */
    private String uid;
    private String has_store;
    /**
     * Empty until onCreate fills it with the app version name. Every request here sends it as the
     * "version" body parameter.
     */
    private String Version = "";
    /**
     * Caller tag from the "activity_type" extra. If the extra is missing, getStringExtra returns
     * null. Every comparison is written as literal.equals(activity_type), so null simply matches
     * no caller: the bottom bar stays visible and no handler message is sent.
     */
    private String activity_type = "";
    private String uname;
    private String face;

    private String logo;
    private String title;
    private String price;
    /**
     * share_title, share_image_url and share_content start as "" and share_url starts as null.
     * Only a successful detail load fills them, from the title, face, intro and share_url fields.
     * Sharing before that uses empty text and a null target URL.
     */
    private String share_title = "";
    private String category_name;
    private String occupation_name;
    private String user_address;
    private String intro;
    private String share_url;
    /**
     * Image URLs handed to the preview screen. Each successful detail load appends the logo when
     * one is present, so the list is empty if no logo came back.
     */
    private ArrayList<String> images = new ArrayList<String>();
    private String share_image_url = "";
    private String share_content = "";

    private ServiceDetailsExtendableAdapter serviceDetailsExtendableAdapter;
    /**
     * The same list instance is passed to the adapter in onCreate. The detail callback only calls
     * addAll on it and then notifyDataSetChanged; assigning a new list to this field would leave
     * the adapter showing the old one.
     */
    private List<ServiceDetailsGroupVO> serviceDetailsGroupVOs;
    private List<ServiceDetailsListOthersVO> others;
    /**
     * Static, so it is shared by all instances of this activity and outlives any one of them. It
     * must be set through setServiceRefreshHandler before a SweetHomeCandyFragment caller collects
     * or uncollects. It receives what 5 after a collect and what 6 after an uncollect.
     */
    public static Handler mHandler;
    /**
     * Static handler set through setCollectRefreshHandler. It receives what 1 after a successful
     * uncollect when the caller tag is "CollectServiceFragment".
     */
    public static Handler mCollectHandler;
    /**
     * Each call replaces the previous handler, so the last registration wins for all later
     * instances of this activity.
     */
    public static void setServiceRefreshHandler(Handler handler) {
        mHandler = handler;
    }

    public static void setCollectRefreshHandler(Handler handler) {
        mCollectHandler = handler;
    }

    /**
     * Page name passed to both onPageStart and onPageEnd, so the analytics agent pairs the start
     * and end events for this screen.
     */
    private final String mPageName = "ServiceDetailsActivity";
    /**
     * Share controller. The SSO handlers, the platform list and the per-platform share content all
     * go through this single instance.
     */
    private final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are plain strings, so they can be read before setContentView; only view
        // lookups need the layout.
        service_id = getIntent().getStringExtra("app_row_id");
        activity_type = getIntent().getStringExtra("activity_type");
        // Must run before any this.findViewById call below, otherwise those lookups find no views.
        setContentView(R.layout.activity_service_details);
        service_details_cp_progressbar = (CircularProgressBar) this
                .findViewById(R.id.service_details_cp_progressbar);
        // Computed once per activity instance and reused by all three request methods.
        Version = SweetApplication.getVersionName(ServiceDetailsActivity.this);
        // Inflated with a null parent, so its views are not in the activity hierarchy. They are
        // found on service_details_head itself, because this.findViewById would not reach them.
        service_details_head = (RelativeLayout) LayoutInflater.from(
                ServiceDetailsActivity.this).inflate(R.layout.service_details_head, null);
        service_details_image = (ImageView) service_details_head
                .findViewById(R.id.service_details_image);
        // Tapping the big image opens the full-screen preview at index 0 of images.
        service_details_image.setOnClickListener(this);
        service_details_price = (TextView) service_details_head
                .findViewById(R.id.service_details_price);
        service_details_service_name = (TextView) service_details_head
                .findViewById(R.id.service_details_service_name);
        service_details_type = (TextView) service_details_head
                .findViewById(R.id.service_details_type);
        service_details_head_photo = (ImageView) service_details_head
                .findViewById(R.id.service_details_head_photo);
        service_details_user_name = (TextView) service_details_head
                .findViewById(R.id.service_details_user_name);
        service_details_name = (TextView) service_details_head
                .findViewById(R.id.service_details_name);
        service_details_address = (TextView) service_details_head
                .findViewById(R.id.service_details_address);
        service_details_description_content = (TextView) service_details_head
                .findViewById(R.id.service_details_description_content);
        service_details_tangguo_price = (TextView) service_details_head
                .findViewById(R.id.service_details_tangguo_price);
        service_details_back = (LinearLayout) this
                .findViewById(R.id.service_details_back);
        service_details_back.setOnClickListener(this);
        service_details_share = (LinearLayout) this
                .findViewById(R.id.service_details_share);
        service_details_share.setOnClickListener(this);
        rl_service_details_shop_home_page = (RelativeLayout) this
                .findViewById(R.id.rl_service_details_shop_home_page);
        rl_service_details_shop_home_page.setOnClickListener(this);
        rl_service_details_collect = (RelativeLayout) this
                .findViewById(R.id.rl_service_details_collect);
        rl_service_details_collect.setOnClickListener(this);
        rl_service_details_consult = (RelativeLayout) this
                .findViewById(R.id.rl_service_details_consult);
        rl_service_details_consult.setOnClickListener(this);
        rl_service_cancle_collect = (RelativeLayout) this
                .findViewById(R.id.rl_service_cancle_collect);
        rl_service_cancle_collect.setOnClickListener(this);
        lear_activity_service_details_bottom = (LinearLayout) this
                .findViewById(R.id.lear_activity_service_details_bottom);
        // The list starts empty, so the adapter shows no groups until the detail response is
        // processed.
        serviceDetailsGroupVOs = new ArrayList<ServiceDetailsGroupVO>();
        serviceDetailsExtendableAdapter = new ServiceDetailsExtendableAdapter(
                ServiceDetailsActivity.this, serviceDetailsGroupVOs);
        expandableListView = (ExpandableListView) this
                .findViewById(R.id.service_details_expandable_list_view);
        // The header is added before setAdapter, because on older platform versions ListView
        // accepts header views only before an adapter is set.
        expandableListView.addHeaderView(service_details_head);
        // Passing null removes the default expand or collapse arrow drawn beside each group.
        expandableListView.setGroupIndicator(null);
        expandableListView.setAdapter(serviceDetailsExtendableAdapter);
        // Returning true consumes the click, so the default handling does not toggle the group a
        // second time. The listener toggles the group itself, and the false argument expands it
        // without animation.
        expandableListView.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition, false);
                }
                return true;
            }
        });

        // Returning false leaves child clicks unconsumed, so the list's default handling still
        // applies.
        expandableListView.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                return false;
            }
        });

        // Sent once per onCreate. Everything that uid, has_store, the share fields and images
        // depend on arrives asynchronously, so clicks made before the response see their initial
        // values.
        Service_serviceDetail_Request(SweetApplication.oauth_token,
                SweetApplication.oauth_token_secret, service_id);

        // 友盟分享
        configPlatforms();
        // Runs after configPlatforms. This QZone handler, built with its own id and key, is added
        // to the SDK after the one from addQQQZonePlatform.
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
                ServiceDetailsActivity.this, "YOUR_QZONE_APP_ID",
                "YOUR_QZONE_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
        // Sets the Sina SSO handler on the controller again, after configPlatforms has already set
        // one.
        mController.getConfig().setSsoHandler(new SinaSsoHandler());

    }

    /**
     * 根据requestCode获取对应的SsoHandler
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SSO sign-in flows return here. The controller looks up the handler registered for this
        // request code, and only a matching handler receives the result; with no match, only super
        // runs.
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 配置分享平台参数</br>
     */
    private void configPlatforms() {
        // 添加新浪SSO授权
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // Sina is set first, then the QQ and QZone handlers, then the two WeChat handlers; each
        // add call registers its handler with the social SDK.
        addQQQZonePlatform();
        addWXPlatform();
    }

    /**
     * @功能描述 : 添加QQ及QZone平台支持
     */
    private void addQQQZonePlatform() {
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        // 添加QQ支持
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(
                ServiceDetailsActivity.this, appId, appKey);
        // Registers QQ single sign-on with the SDK using the id and key above.
        qqSsoHandler.addToSocialSDK();

        // 添加QZone平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
                ServiceDetailsActivity.this, appId, appKey);
        // QZone uses the same id and key as the QQ handler above, as a separate handler
        // registration.
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * @功能描述 : 添加微信平台分享
     */
    private void addWXPlatform() {
        // 注意：在微信授权的时候，必须传递appSecret
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(ServiceDetailsActivity.this,
                appId, appSecret);
        // Registers the WeChat friend-chat target.
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(
                ServiceDetailsActivity.this, appId, appSecret);
        // A second WeChat handler built with the same credentials is marked as the circle target
        // before registration, so both WeChat targets exist.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    // 页面统计开始
    @Override
    protected void onResume() {
        super.onResume();
        // Page start is logged before the session resume and page end before the session pause,
        // which keeps the page timing nested inside the session.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume with the same page name, so each visit produces one start and one end
        // event.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.service_details_back:
                finish();
                break;
            case R.id.service_details_share:
                // 友盟分享
                mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.SINA);
                // The panel offers only the four platforms set just above. The content objects
                // that follow are all built from the same four fields (share_title, share_url,
                // share_content and share_image_url) and are registered after the panel is opened.
                mController.openShare(ServiceDetailsActivity.this, false);

                // WeChat friend content. The image is the owner's face URL, because
                // share_image_url is copied from face on load.
                WeiXinShareContent weixinContent = new WeiXinShareContent();
                weixinContent.setTitle(share_title);
                weixinContent.setTargetUrl(share_url);
                weixinContent.setShareContent(share_content);
                weixinContent.setShareImage(new UMImage(
                        ServiceDetailsActivity.this, share_image_url));
                mController.setShareMedia(weixinContent);

                // 设置朋友圈分享的内容
                CircleShareContent circleMedia = new CircleShareContent();
                circleMedia.setShareContent(share_content);
                circleMedia.setTitle(share_title);
                circleMedia.setTargetUrl(share_url);
                circleMedia.setShareImage(new UMImage(
                        ServiceDetailsActivity.this, share_image_url));
                mController.setShareMedia(circleMedia);

                // Sina content is built from the same fields. Only the content class differs,
                // which lets the controller tell the platforms apart.
                SinaShareContent sinaContent = new SinaShareContent();
                sinaContent.setTargetUrl(share_url);
                sinaContent.setTitle(share_title);
                sinaContent.setShareContent(share_content);
                sinaContent.setShareImage(new UMImage(
                        ServiceDetailsActivity.this, share_image_url));
                mController.setShareMedia(sinaContent);

                // QZone content repeats the same four values as the other three.
                QZoneShareContent qzone = new QZoneShareContent();
                qzone.setTargetUrl(share_url);
                qzone.setTitle(share_title);
                qzone.setShareContent(share_content);
                qzone.setShareImage(new UMImage(ServiceDetailsActivity.this,
                        share_image_url));
                mController.setShareMedia(qzone);
                break;
            case R.id.rl_service_details_shop_home_page:
                // Passes uid and has_store, which stay null if the detail load has not succeeded.
                // finish() removes this screen, so going back from the home page skips it.
                Intent intent = new Intent(ServiceDetailsActivity.this,
                        PersonalHomePageActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("has_store", has_store);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_service_details_collect:
                // Optimistic switch to the collected state before the request.
                // Service_Service_Request confirms it on status "1" and switches back on "0", on
                // an exception or on a network failure.
                rl_service_cancle_collect.setVisibility(View.VISIBLE);
                rl_service_details_collect.setVisibility(View.GONE);
                Service_Service_Request(SweetApplication.oauth_token,
                        SweetApplication.oauth_token_secret, service_id);
                break;
            case R.id.rl_service_cancle_collect:
                // Optimistic switch back to the not-collected state. Service_delCollect_Request
                // reverts it if the server answers "0", the handling throws or the request fails.
                rl_service_details_collect.setVisibility(View.VISIBLE);
                rl_service_cancle_collect.setVisibility(View.GONE);
                Service_delCollect_Request(SweetApplication.oauth_token,
                        SweetApplication.oauth_token_secret, service_id);
                break;
            case R.id.rl_service_details_consult:
                // The chat target id is the literal prefix "tangguo" followed by uid. uname and
                // face from the detail load become the display name and avatar, and this screen
                // finishes after launching the chat.
                Intent intents = new Intent(ServiceDetailsActivity.this,
                        ChatActivity.class);
                intents.putExtra("userId", "tangguo" + uid);
                intents.putExtra("showusername", uname);
                intents.putExtra("taFace", face);
                startActivity(intents);
                finish();
                break;
            case R.id.service_details_image:
                Intent intent_preview = new Intent(ServiceDetailsActivity.this,
                        ViewPagerPreviewImageActivity.class);
                // Always opens at index 0, the first logo appended by the detail load.
                intent_preview.putExtra("position", 0);
                intent_preview.putStringArrayListExtra("images", images);
                startActivity(intent_preview);
                break;
        }
    }

    /**
     * 获取服务详情
     */
    private void Service_serviceDetail_Request(String oauth_token,
                                               String oauth_token_secret, final String service_id) {
        // Sends the OAuth token pair, the service id and the version as POST body parameters.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("service_id", service_id);
        params.addBodyParameter("version", Version);
        HttpUtils http = new HttpUtils();

        // The endpoint URL is the http_url_head string resource followed by the
        // Service_serviceDetail resource; the collect requests build their URLs the same way.
        http.send(HttpMethod.POST, getResources().getString(R.string.http_url_head)
                + getResources().getString(R.string.Service_serviceDetail),
                params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // 开始
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The raw body passes through decodeUnicode before JSON parsing, and all
                        // three callbacks do the same.
                        String info = UnicodeToUTFUtil
                                .decodeUnicode(responseInfo.result);
                        ServiceDetailsRespVO serviceDetailsRespVO = null;
                        // A parse exception is caught and leaves the value null, which sends
                        // control into the failure branch below.
                        try {
                            serviceDetailsRespVO = JSON.parseObject(info,
                                    ServiceDetailsRespVO.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Null or any status other than "1" hides the spinner and shows a "失败"
                        // toast. For example, a reply with status "0" produces only the toast: the
                        // list is never made visible and no fields are filled.
                        if (serviceDetailsRespVO == null
                                || !"1".equals(serviceDetailsRespVO.getStatus())) {
                            service_details_cp_progressbar
                                    .setVisibility(View.GONE);
                            Toast.makeText(ServiceDetailsActivity.this, "失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                        if (serviceDetailsRespVO != null) {
                            // Only status "1" shows the list. The
                            // nested "list" object is read without a null check from here on.
                            if ("1".equals(serviceDetailsRespVO.getStatus())) {
                                service_details_cp_progressbar
                                        .setVisibility(View.GONE);
                                expandableListView.setVisibility(View.VISIBLE);
                                // Each field is copied only when it is non-null, so a missing
                                // field leaves the previous value or text in place.
                                if (serviceDetailsRespVO.getList().getUid() != null) {
                                    uid = serviceDetailsRespVO.getList()
                                            .getUid();
                                }
                                if (serviceDetailsRespVO.getList().getHas_store() != null) {
                                    has_store = serviceDetailsRespVO.getList()
                                            .getHas_store();
                                }
                                if (serviceDetailsRespVO.getList().getShare_url() != null) {
                                    share_url = serviceDetailsRespVO.getList()
                                            .getShare_url();
                                }
                                // "1" shows the cancel button and "0" shows the collect button.
                                // Any other value leaves both visibilities as the layout set them.
                                if (serviceDetailsRespVO.getList().getIs_collect() != null) {
                                    if ("1".equals(serviceDetailsRespVO
                                            .getList().getIs_collect())) {
                                        rl_service_cancle_collect
                                                .setVisibility(View.VISIBLE);
                                        rl_service_details_collect
                                                .setVisibility(View.GONE);
                                    } else if ("0".equals(serviceDetailsRespVO
                                            .getList().getIs_collect())) {
                                        rl_service_details_collect
                                                .setVisibility(View.VISIBLE);
                                        rl_service_cancle_collect
                                                .setVisibility(View.GONE);
                                    }
                                }
                                // The bottom action bar is hidden only for the
                                // "MyServiceYesFragment" caller.
                                if ("MyServiceYesFragment"
                                        .equals(activity_type)) {
                                    lear_activity_service_details_bottom
                                            .setVisibility(View.GONE);
                                } else {
                                    lear_activity_service_details_bottom
                                            .setVisibility(View.VISIBLE);
                                }
                                // The same ImageLoader singleton loads both the logo and the
                                // owner's face.
                                ImageLoader imageLoader = ImageLoader
                                        .getInstance();
                                if (serviceDetailsRespVO.getList().getLogo() != null) {
                                    logo = serviceDetailsRespVO.getList()
                                            .getLogo();
                                    // The logo is appended to images before it is displayed, so
                                    // the preview's index 0 is this logo after a single load.
                                    images.add(logo);
                                    imageLoader.displayImage(logo,
                                            service_details_image);
                                }
                                if (serviceDetailsRespVO.getList().getPrice() != null) {
                                    price = serviceDetailsRespVO.getList()
                                            .getPrice();
                                    // The price is prefixed with "¥ ": a price of "99" shows as "¥
                                    // 99". The market price is set only inside this branch, so it
                                    // stays unset when price is null. With market_price "120" it
                                    // reads "市场价120", and with a null market_price just "市场价".
                                    service_details_price.setText("¥ " + price);
                                    service_details_tangguo_price
                                            .setText("市场价"
                                                    + (serviceDetailsRespVO
                                                    .getList()
                                                    .getMarket_price() != null
                                                    ? serviceDetailsRespVO
                                                    .getList()
                                                    .getMarket_price() : ""));
                                    // setFlags replaces all paint flags with strike-through plus
                                    // anti-alias, which draws the market price crossed out.
                                    service_details_tangguo_price.getPaint()
                                            .setFlags(
                                                    Paint.STRIKE_THRU_TEXT_FLAG
                                                            | Paint.ANTI_ALIAS_FLAG);
                                }
                                if (serviceDetailsRespVO.getList().getTitle() != null) {
                                    title = serviceDetailsRespVO.getList()
                                            .getTitle();
                                    // The title serves both as the shown service name and as the
                                    // title of every share platform.
                                    share_title = serviceDetailsRespVO
                                            .getList().getTitle();
                                    service_details_service_name.setText(title);
                                }
                                if (serviceDetailsRespVO.getList()
                                        .getCategory_name() != null) {
                                    category_name = serviceDetailsRespVO
                                            .getList().getCategory_name();
                                    service_details_type.setText(category_name);
                                }
                                if (serviceDetailsRespVO.getList().getFace() != null) {
                                    face = serviceDetailsRespVO.getList()
                                            .getFace();
                                    // The face URL is both the round avatar and the image attached
                                    // to shares.
                                    share_image_url = serviceDetailsRespVO
                                            .getList().getFace();
                                    // The avatar is cached in memory and drawn through a rounded
                                    // displayer with a corner radius of 100.
                                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                                            .cacheInMemory(true)
                                            .displayer(
                                                    new RoundedBitmapDisplayer(
                                                            100)).build();
                                    imageLoader
                                            .displayImage(face,
                                                    service_details_head_photo,
                                                    options);
                                }
                                // uname becomes the displayed user name and is later passed as
                                // showusername to the chat screen.
                                if (serviceDetailsRespVO.getList().getUname() != null) {
                                    uname = serviceDetailsRespVO.getList()
                                            .getUname();
                                    service_details_user_name.setText(uname);
                                }
                                if (serviceDetailsRespVO.getList()
                                        .getOccupation_name() != null) {
                                    occupation_name = serviceDetailsRespVO
                                            .getList().getOccupation_name();
                                    service_details_name
                                            .setText(occupation_name);
                                }
                                if (serviceDetailsRespVO.getList()
                                        .getUser_address() != null) {
                                    user_address = serviceDetailsRespVO
                                            .getList().getUser_address();
                                    service_details_address
                                            .setText(user_address);
                                }
                                if (serviceDetailsRespVO.getList().getIntro() != null) {
                                    intro = serviceDetailsRespVO.getList()
                                            .getIntro();
                                    // The intro is both the description text and the share body
                                    // for all four platforms.
                                    share_content = serviceDetailsRespVO
                                            .getList().getIntro();
                                    service_details_description_content
                                            .setText(intro);
                                }
                                // has_store and share_url are read a second time from the same
                                // response, so they end with the same values as in the earlier
                                // assignments.
                                if (serviceDetailsRespVO.getList().getHas_store() != null) {
                                    has_store = serviceDetailsRespVO.getList()
                                            .getHas_store();
                                }
                                if (serviceDetailsRespVO.getList().getShare_url() != null) {
                                    share_url = serviceDetailsRespVO.getList()
                                            .getShare_url();
                                }
                                // Groups are built only when "others" is non-null and non-empty.
                                // They are collected in a temporary list and appended in a single
                                // addAll.
                                if (serviceDetailsRespVO.getList().getOthers() != null
                                        && serviceDetailsRespVO.getList()
                                        .getOthers().size() > 0) {
                                    List<ServiceDetailsGroupVO> serviceDetailsGroupVOArrayList = new ArrayList<ServiceDetailsGroupVO>();
                                    for (int i = 0; i < serviceDetailsRespVO
                                            .getList().getOthers().size(); i++) {
                                        ServiceDetailsGroupVO serviceDetailsGroupVO = new ServiceDetailsGroupVO();
                                        // Each "others" entry becomes one group carrying its key
                                        // and image, plus a child list built below.
                                        serviceDetailsGroupVO
                                                .setKey(serviceDetailsRespVO
                                                        .getList().getOthers()
                                                        .get(i).getKey());
                                        serviceDetailsGroupVO
                                                .setImage(serviceDetailsRespVO
                                                        .getList().getOthers()
                                                        .get(i).getImage());
                                        List<ServiceDetailsScopeVO> serviceDetailsScopeVOs = new ArrayList<ServiceDetailsScopeVO>();

                                        // One child row per image when the entry's nested list
                                        // exists and has at least one image; otherwise the single
                                        // fallback row below.
                                        if (serviceDetailsRespVO.getList()
                                                .getOthers().get(i).getList() != null
                                                && serviceDetailsRespVO
                                                .getList().getOthers().get(i)
                                                .getList().getImage().size() > 0) {
                                            for (int j = 0; j < serviceDetailsRespVO
                                                    .getList().getOthers()
                                                    .get(i).getList()
                                                    .getImage().size(); j++) {
                                                ServiceDetailsScopeVO serviceDetailsScopeVO = new ServiceDetailsScopeVO();
                                                // Only the first row carries the nested value, so
                                                // the value is shown once above all the images. For
                                                // example, value "V" with images a, b and c gives
                                                // the rows (V,a), ("",b) and ("",c).
                                                if (j == 0) {
                                                    serviceDetailsScopeVO
                                                            .setValue(serviceDetailsRespVO
                                                                    .getList()
                                                                    .getOthers()
                                                                    .get(i)
                                                                    .getList()
                                                                    .getValue());
                                                } else {
                                                    serviceDetailsScopeVO
                                                            .setValue("");
                                                }

                                                serviceDetailsScopeVO
                                                        .setImage(serviceDetailsRespVO
                                                                .getList()
                                                                .getOthers()
                                                                .get(i)
                                                                .getList()
                                                                .getImage()
                                                                .get(j)
                                                                .getImage_url());
                                                serviceDetailsScopeVOs
                                                        .add(serviceDetailsScopeVO);
                                            }
                                        } else {
                                            // Fallback: exactly one row with an empty image. Its
                                            // value comes from the nested list when that list
                                            // exists with no images, and is "" when the nested
                                            // list is null, giving the row ("","").
                                            ServiceDetailsScopeVO serviceDetailsScopeVO = new ServiceDetailsScopeVO();
                                            // 没有子列表时不取值
                                            serviceDetailsScopeVO
                                                    .setValue(serviceDetailsRespVO
                                                            .getList()
                                                            .getOthers()
                                                            .get(i)
                                                            .getList() != null
                                                            ? serviceDetailsRespVO
                                                            .getList()
                                                            .getOthers()
                                                            .get(i)
                                                            .getList()
                                                            .getValue()
                                                            : "");
                                            serviceDetailsScopeVO.setImage("");
                                            serviceDetailsScopeVOs
                                                    .add(serviceDetailsScopeVO);
                                        }

                                        serviceDetailsGroupVO
                                                .setList(serviceDetailsScopeVOs);
                                        serviceDetailsGroupVOArrayList
                                                .add(serviceDetailsGroupVO);
                                    }

                                    // Appends to the list the adapter holds rather than replacing
                                    // it; notifyDataSetChanged then makes the expandable list
                                    // redraw its groups.
                                    serviceDetailsGroupVOs
                                            .addAll(serviceDetailsGroupVOArrayList);
                                    serviceDetailsExtendableAdapter
                                            .notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On a network failure the spinner is hidden and the decoded failure
                        // message is shown as a toast.
                        service_details_cp_progressbar
                                .setVisibility(View.GONE);
                        msg = UnicodeToUTFUtil.decodeUnicode(msg);
                        Toast.makeText(ServiceDetailsActivity.this, msg,
                                Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * 收藏
     */
    private void Service_Service_Request(String oauth_token,
                                         String oauth_token_secret, final String source_id) {
        // Collect request. It sends the service id as source_id together with the fixed source_app
        // "microshop" and source_table_name "store_service".
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("source_id", source_id);
        params.addBodyParameter("source_app", "microshop");
        params.addBodyParameter("source_table_name", "store_service");
        params.addBodyParameter("version", Version);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST,
                getResources().getString(R.string.http_url_head)
                        + getResources().getString(R.string.Service_Service),
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String info = UnicodeToUTFUtil
                                .decodeUnicode(responseInfo.result);
                        try {
                            BackVO backVO = JSON
                                    .parseObject(info, BackVO.class);
                            if (backVO != null) {
                                // Status "1" confirms the optimistic state. Only a
                                // SweetHomeCandyFragment caller is notified, the server message is
                                // shown, and the cancel button stays visible.
                                if ("1".equals(backVO.getStatus())) {
                                    if ("SweetHomeCandyFragment".equals(activity_type)) {
                                        // what 5 marks a collect. The bundle's "case" entry holds
                                        // the service_id field, which holds the same value passed
                                        // here as source_id.
                                        Message message = new Message();
                                        message.what = 5;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("case",
                                                service_id);
                                        message.setData(bundle);
                                        mHandler.sendMessage(message);
                                    }
                                    Toast.makeText(
                                            ServiceDetailsActivity.this,
                                            backVO.getMsg(), Toast.LENGTH_SHORT)
                                            .show();
                                    rl_service_cancle_collect
                                            .setVisibility(View.VISIBLE);
                                    rl_service_details_collect
                                            .setVisibility(View.GONE);
                                } else if ("0".equals(backVO.getStatus())) {
                                    Toast.makeText(
                                            ServiceDetailsActivity.this,
                                            backVO.getMsg(), Toast.LENGTH_SHORT)
                                            .show();
                                    rl_service_details_collect
                                            .setVisibility(View.VISIBLE);
                                    rl_service_cancle_collect
                                            .setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception thrown in this callback, from parsing or from posting
                            // the message, restores the not-collected buttons.
                            rl_service_details_collect
                                    .setVisibility(View.VISIBLE);
                            rl_service_cancle_collect
                                    .setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure restores the not-collected buttons. An exception from
                        // showing the toast is caught and ignored.
                        rl_service_details_collect.setVisibility(View.VISIBLE);
                        rl_service_cancle_collect.setVisibility(View.GONE);
                        try {
                            Toast.makeText(ServiceDetailsActivity.this, "失败",
                                    Toast.LENGTH_SHORT).show();
                        } catch (Exception e2) {
                        }
                    }
                });
    }

    /**
     * 取消收藏
     */
    private void Service_delCollect_Request(String oauth_token,
                                            String oauth_token_secret, final String source_id) {
        // Uncollect request. It carries the same token pair, source_id, version and table name as
        // collect, but no source_app.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("source_id", source_id);
        params.addBodyParameter("version", Version);
        params.addBodyParameter("source_table_name", "store_service");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils
                .send(HttpMethod.POST,
                        getResources().getString(R.string.http_url_head)
                                + getResources().getString(R.string.Service_delCollect),
                        params, new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String info = UnicodeToUTFUtil
                                        .decodeUnicode(responseInfo.result);
                                try {
                                    BackVO backVO = JSON.parseObject(info,
                                            BackVO.class);
                                    if (null != backVO) {
                                        // Status "1" confirms the uncollect. Which handler is told
                                        // depends on the caller tag, and a caller matching neither
                                        // tag gets no message.
                                        if ("1".equals(backVO.getStatus())) {
                                            if ("SweetHomeCandyFragment".equals(activity_type)) {
                                                Message message = new Message();
                                                // what 6 goes to mHandler for the home caller; what
                                                // 1 goes to mCollectHandler for the collect-list
                                                // caller. Both put the service id under "case".
                                                message.what = 6;
                                                Bundle bundle = new Bundle();
                                                bundle.putString("case",
                                                        service_id);
                                                message.setData(bundle);
                                                mHandler.sendMessage(message);
                                            } else if ("CollectServiceFragment".equals(activity_type)) {
                                                Message message = new Message();
                                                message.what = 1;
                                                Bundle bundle = new Bundle();
                                                bundle.putString("case",
                                                        service_id);
                                                message.setData(bundle);
                                                mCollectHandler.sendMessage(message);
                                            }
                                            rl_service_cancle_collect
                                                    .setVisibility(View.GONE);
                                            rl_service_details_collect
                                                    .setVisibility(View.VISIBLE);
                                            Toast.makeText(
                                                    ServiceDetailsActivity.this,
                                                    backVO.getMsg(),
                                                    Toast.LENGTH_SHORT).show();
                                        } else if ("0".equals(backVO.getStatus())) {
                                            // Status "0" means the uncollect did not happen, so
                                            // the collected buttons are restored along with the
                                            // server message.
                                            Toast.makeText(
                                                    ServiceDetailsActivity.this,
                                                    backVO.getMsg(),
                                                    Toast.LENGTH_SHORT).show();
                                            rl_service_cancle_collect
                                                    .setVisibility(View.VISIBLE);
                                            rl_service_details_collect
                                                    .setVisibility(View.GONE);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any exception thrown in this callback puts the collected
                                    // buttons back.
                                    rl_service_cancle_collect
                                            .setVisibility(View.VISIBLE);
                                    rl_service_details_collect
                                            .setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                // A network failure also restores the collected state. An
                                // exception from the toast is caught and ignored.
                                rl_service_cancle_collect.setVisibility(View.VISIBLE);
                                rl_service_details_collect.setVisibility(View.GONE);
                                try {
                                    Toast.makeText(ServiceDetailsActivity.this,
                                            "失败", Toast.LENGTH_SHORT).show();
                                } catch (Exception e2) {
                                }
                            }
                        });
    }

}
