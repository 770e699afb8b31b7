/*
 * Shows one case fetched from the server by the id in the launching Intent, and lets the user
 * share it, collect or uncollect it, chat with its owner, or open the owner's home page or related
 * service. onCreate reads the extras, injects the views, sends the detail POST, binds an empty
 * list to the image adapter and registers the share platforms. The detail callback later fills the
 * fields that the click handlers read: uid, service_id, share_url, content, share_title,
 * share_image_url, face and uname. Until then those fields are null or empty, so a click made
 * earlier passes those values on. Collect and uncollect switch the two button layouts at once, and
 * on server success they post a message through a static Handler so the screen that opened this
 * one can refresh.
 */
package com.solvinix.sweet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velrora.activity.ChatActivity;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.GrogshopForOfficeForCaseDetailsAdapter;
import com.solvinix.sweet.custom.ListViewForScrollView;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.BackVO;
import com.solvinix.sweet.vo.CaseDetailsRespVO;
import com.solvinix.sweet.vo.OfficeCaseVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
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

public class CaseDetailsActivity extends FragmentActivity {
    @ViewInject(R.id.sv_case_details_layout)
    ScrollView sv_case_details_layout;
    @ViewInject(R.id.case_details_cp_progressbar)
    CircularProgressBar case_details_cp_progressbar;
    @ViewInject(R.id.case_details_head)
    ImageView case_details_head;
    @ViewInject(R.id.case_details_image)
    ImageView case_details_image;
    @ViewInject(R.id.case_details_name)
    TextView case_details_name;
    @ViewInject(R.id.case_details_user_name)
    TextView case_details_user_name;
    @ViewInject(R.id.case_details_price)
    TextView case_details_price;
    @ViewInject(R.id.case_details_service_name)
    TextView case_details_service_name;
    @ViewInject(R.id.case_details_type)
    TextView case_details_type;
    @ViewInject(R.id.case_details_address)
    TextView case_details_address;
    @ViewInject(R.id.case_details_description_content)
    TextView case_details_description_content;
    @ViewInject(R.id.case_details_list)
    ListViewForScrollView case_details_list;
    @ViewInject(R.id.ll_case_details_bottom)
    LinearLayout ll_case_details_bottom;
    @ViewInject(R.id.iv_case_details_collect)
    ImageView iv_case_details_collect;
    @ViewInject(R.id.tv_case_details_collect)
    TextView tv_case_details_collect;
    @ViewInject(R.id.rl_case_details_related_service)
    RelativeLayout rl_case_details_related_service;
    @ViewInject(R.id.rl_case_details_collect)
    RelativeLayout rl_case_details_collect;
    @ViewInject(R.id.rl_case_cancle_collect)
    RelativeLayout rl_case_cancle_collect;
    /**
     * Case id from the "app_row_id" extra; it is sent as works_id for the details and as source_id
     * for collect and uncollect, and it is put under the "case" key of every refresh message.
     */
    private String app_row_id;
    /**
     * Set only when the response carries a non-blank uid; the home page click and the chat click
     * both read it.
     */
    private String uid;
    /**
     * Passed unchanged to PersonalHomePageActivity; any non-null value from the response is kept,
     * an empty one included.
     */
    private String has_store;
    /**
     * Owner name and avatar URL from the response, handed to the chat screen.
     */
    private String uname, face;
    /**
     * Stays null unless the response has a non-blank service id, and only then is the
     * related-service row made visible, so its click always has a value.
     */
    private String service_id;
    private String share_url;
    /**
     * Case description; it is both displayed and used as the text of every share media.
     */
    private String content;
    /**
     * The adapter is built on caseDetailsImageVOs itself, so the response handler must clear and
     * refill that same list object and then notify; assigning a new list would leave the adapter
     * showing the old one.
     */
    private GrogshopForOfficeForCaseDetailsAdapter caseDetailsAdapter;
    private ArrayList<OfficeCaseVO> caseDetailsImageVOs;
    /**
     * Static, so it holds whichever Handler was set last, shared by every instance; it gets what 5
     * after a collect and what 6 after an uncollect, but only when activity_type is
     * "SweetHomeCandyFragment".
     */
    public static Handler mHandler;
    public static void setCaseRefreshHandler(Handler handler){
        mHandler = handler;
    }
    /**
     * Static like mHandler; it gets what 1 after an uncollect, and only when activity_type is
     * "CollectCaseFragment".
     */
    public static Handler mCollectHandler;
    public static void setCollectRefreshHandler(Handler handler){
        mCollectHandler = handler;
    }
    /**
     * Page name passed to MobclickAgent.onPageStart in onResume and onPageEnd in onPause, so the
     * two calls pair up.
     */
    private final String mPageName = "CaseDetailsActivity";
    /**
     * Social service looked up by a fixed descriptor; platforms and SSO handlers are registered on
     * it in onCreate, share content is set on it at the share click, and onActivityResult reads
     * its SSO handlers back.
     */
    private final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    /**
     * App version name, filled in onCreate before any request is built; each request sends it as
     * "version".
     */
    private String Version = "";

    /**
     * Null when the extra is absent; it is only compared with literals through
     * "literal".equals(...), so null simply matches nothing.
     */
    private String activity_type = "";//判断顺从啥地方过来的
    /**
     * Both start empty and take the response's title and avatar URL; shares made before the
     * response use the empty values.
     */
    String share_title = "";
    String share_image_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras come from the starting Intent; a missing activity_type leaves the
        // caller-specific branches unused.
        app_row_id = getIntent().getStringExtra("app_row_id");
        activity_type = getIntent().getStringExtra("activity_type");
        // finish() only asks for the close; the rest of onCreate still runs, so the layout is set
        // and the request is sent with a null id.
        if (app_row_id == null){
            finish();
        }
        // setContentView must come before ViewUtils.inject, since inject looks the annotated ids
        // up in the inflated layout.
        setContentView(R.layout.activity_case_details);
        //xUtils自动装配方法
        ViewUtils.inject(this);
        //版本号
        SweetApplication sweetApplication = SweetApplication.getSweetApplication();
        // Read before the detail request below, because that request puts Version in its body.
        Version = sweetApplication.getVersionName(this);
        //请求作品详情(案例详情)
        User_searchMaster_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, app_row_id);
        //设置详情图片列表
        caseDetailsImageVOs = new ArrayList<OfficeCaseVO>();
        // Starts with an empty list; it fills only when the response has attachments.
        caseDetailsAdapter = new GrogshopForOfficeForCaseDetailsAdapter(this,caseDetailsImageVOs);
        case_details_list.setAdapter(caseDetailsAdapter);
        //分享
        configPlatforms();
        // Registers another QZone handler with its own id and key pair after configPlatforms, and
        // sets a new Sina handler again, so these later registrations are the ones on the
        // controller when this returns.
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(CaseDetailsActivity.this,
                "YOUR_QZONE_APP_ID", "YOUR_QZONE_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    /**
     * Sina and QQ SSO return through this callback; the handler registered for the request code
     * finishes the authorization, and codes with no handler get null and are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Registers Sina SSO, QQ plus QZone, and WeChat plus Moments on the shared controller; it must
     * run before the share panel is opened.
     */
    private void configPlatforms() {
        // 添加新浪SSO授权
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        addQQQZonePlatform();//添加QQ、Qzone平台
        addWXPlatform();//添加微信、微信朋友圈平台
    }

    /**
     添加QQ、Qzone平台
     */
    private void addQQQZonePlatform() {
        // The same id and key pair serves both the QQ and the QZone handler below.
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        //添加QQ支持
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(CaseDetailsActivity.this, appId, appKey) ;
        qqSsoHandler.addToSocialSDK();

        //参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(CaseDetailsActivity.this, appId, appKey) ;
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     添加微信、微信朋友圈平台
     */
    private void addWXPlatform() {
        // Both WeChat handlers use the same id and secret; they differ only in setToCircle(true),
        // which makes the second one post to Moments.
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(CaseDetailsActivity.this, appId, appSecret);
        wxHandler.addToSocialSDK();
        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(CaseDetailsActivity.this, appId, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause: page start with page end, session resume with session pause, so
        // each visible span is counted once.
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(CaseDetailsActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName); //统计页面
        // 友盟统计
        MobclickAgent.onPause(CaseDetailsActivity.this);
    }
    //返回
    @OnClick(R.id.case_details_back)
    public void case_details_back_click(View v){
        finish();
    }
    //分享
    @OnClick(R.id.case_details_share)
    public void case_details_share_click(View v){
        //设置分享内容和分享图片
        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
        mController.openShare(CaseDetailsActivity.this, false);
        mController.setShareContent(share_url);

        //分享到微信
        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        weiXinShareContent.setTargetUrl(share_url);
        weiXinShareContent.setShareContent(content);
        weiXinShareContent.setTitle(share_title);
        weiXinShareContent.setShareImage(new UMImage(CaseDetailsActivity.this, share_image_url));
        mController.setShareMedia(weiXinShareContent);

        //分享到微信朋友圈
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(content);
        circleMedia.setTargetUrl(share_url);
        circleMedia.setTitle(share_title);
        circleMedia.setShareImage(new UMImage(CaseDetailsActivity.this, share_image_url));
        mController.setShareMedia(circleMedia);

        //分享到微博
        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setTargetUrl(share_url);
        sinaShareContent.setShareContent(content);
        sinaShareContent.setTitle(share_title);
        sinaShareContent.setShareImage(new UMImage(CaseDetailsActivity.this, share_image_url));
        mController.setShareMedia(sinaShareContent);

        //分享到QQ空间
        QZoneShareContent qZoneShareContent = new QZoneShareContent();
        qZoneShareContent.setTargetUrl(share_url);
        qZoneShareContent.setShareContent(content);
        qZoneShareContent.setTitle(share_title);
        qZoneShareContent.setShareImage(new UMImage(CaseDetailsActivity.this, share_image_url));
        mController.setShareMedia(qZoneShareContent);
    }
    //点击商家，进入商家的首页
    @OnClick(R.id.rl_case_details_shop_home_page)
    public void rl_case_details_shop_home_page_click(View v){
        // Passes the owner's uid and store flag, then closes this screen so Back does not return
        // to it.
        Intent intent = new Intent(this,PersonalHomePageActivity.class);
        intent.putExtra("uid",uid);
        intent.putExtra("has_store",has_store);
        startActivity(intent);
        finish();
    }
    /**
     * URLs handed to the image preview; the only item ever added is the case logo from a
     * successful detail response, so a case without a logo opens the preview with an empty list.
     */
    private ArrayList images = new ArrayList();
    @OnClick(R.id.case_details_image)
    private void case_details_image(View view) {
        // Opens the preview at index 0, which is the logo when one was added.
        Intent intent = new Intent(CaseDetailsActivity.this, ViewPagerPreviewImageActivity.class);
        intent.putExtra("position",0);
        intent.putStringArrayListExtra("images", images);
        startActivity(intent);
    }
    //点击收藏(作品)
    @OnClick(R.id.rl_case_details_collect)
    public void rl_case_details_collect_click(View v){
        //案例收藏
        Works_collect_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,app_row_id);
        // The buttons switch at once, without waiting for the response. A refusal or a failure
        // switches them back.
        rl_case_details_collect.setVisibility(View.GONE);
        rl_case_cancle_collect.setVisibility(View.VISIBLE);
    }
    //取消收藏
    @OnClick(R.id.rl_case_cancle_collect)
    public void rl_case_cancle_collect(View v){
        //案例取消收藏
        Works_delCollect_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,app_row_id);
        // Switches the buttons before the response, like collect; a refusal or a failure switches
        // them back in the callback.
        rl_case_details_collect.setVisibility(View.VISIBLE);
        rl_case_cancle_collect.setVisibility(View.GONE);
    }
    //点击咨询，与商家聊天
    @OnClick(R.id.rl_case_details_consult)
    public void rl_case_details_consult_click(View v){
        //跳转至聊天
        Intent intents = new Intent(this,ChatActivity.class);
        // The chat user id is a fixed prefix followed by the owner's uid, and it is passed
        // together with the owner's name and avatar; this screen then closes.
        intents.putExtra("userId","tangguo"+ uid);
        intents.putExtra("showusername",uname);
        intents.putExtra("taFace", face);
        startActivity(intents);
        finish();
    }
    //点击查看相关服务
    @OnClick(R.id.rl_case_details_related_service)
    public void rl_case_details_related_service_click(View v){
        // The service id goes out under "app_row_id", the same extra this screen reads, and this
        // screen then closes.
        Intent intent = new Intent(this,ServiceDetailsActivity.class);
        intent.putExtra("app_row_id",service_id);
        startActivity(intent);
        finish();
    }
    /**
     * 请求作品详情(案例详情)
     * @param oauth_token
     * @param oauth_token_secret
     * @param works_id
     */
    private void User_searchMaster_Request(String oauth_token, String oauth_token_secret, String works_id) {
        // POST body carries the two tokens, the case id as works_id and the version; the URL is
        // the http_url_head string followed by the Works_worksDetail string.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token",oauth_token);
        params.addBodyParameter("oauth_token_secret",oauth_token_secret);
        params.addBodyParameter("works_id",works_id);
        params.addBodyParameter("version",Version);//版本号

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string
                .http_url_head)+getResources().getString(R.string.Works_worksDetail), params, new
                RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The spinner is hidden whatever the body holds, so a parse failure or a non-"1"
                // status leaves only the hidden spinner and no content.
                case_details_cp_progressbar.setVisibility(View.GONE);
                // Unicode escapes in the body are decoded before fastjson parses it.
                final String utfString = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                CaseDetailsRespVO data = null;
                try {
                    // A parse exception is only printed, leaving data null so the check below
                    // shows nothing.
                    data = JSON.parseObject(utfString,CaseDetailsRespVO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The screen fills only for status "1" with a non-null msg; each field below is
                // copied only when present, so missing ones keep their layout defaults.
                if (data !=null && "1".equals(data.getStatus()) && data.getMsg() != null){
                    sv_case_details_layout.setVisibility(View.VISIBLE);
                    //uid
                    if (data.getMsg().getUid() != null && !"".equals(data.getMsg()
                            .getUid().trim())){
                        uid = data.getMsg().getUid();
                    }
                    //相关服务
                    if (data.getMsg().getService_id() != null && !"".equals(data.getMsg()
                            .getService_id().trim())){
                        service_id = data.getMsg().getService_id();
                        rl_case_details_related_service.setVisibility(View.VISIBLE);
                    }
                    //是否为商家，用于进入商家主页
                    if (data.getMsg().getHas_store() != null){
                        has_store = data.getMsg().getHas_store();
                    }
                    //分享链接地址
                    if (data.getMsg().getShare_url() != null){
                        share_url = data.getMsg().getShare_url();
                    }
                    //从我的案例进入，底部不显示
                    if ("MyCaseYesFragment".equals(activity_type)){
                        ll_case_details_bottom.setVisibility(View.GONE);
                    }else {
                        ll_case_details_bottom.setVisibility(View.VISIBLE);
                    }

                    ImageLoader imageLoader = ImageLoader.getInstance();
                    //案例图片
                    if (data.getMsg().getLogo() != null && !"".equals(data.getMsg
                            ().getLogo().trim())){
                        imageLoader.displayImage(data.getMsg().getLogo(),
                                case_details_image);
                        // The logo also becomes the single image for the full-screen preview.
                        images.add(data.getMsg().getLogo());
                    }
                    //价格
                    if (data.getMsg().getPrice() != null && !"".equals(data.getMsg
                            ().getPrice().trim())){
                        // Price is shown after a "¥ " prefix, so "199" becomes "¥ 199".
                        case_details_price.setText("¥ "+data.getMsg().getPrice());
                    }
                    //服务名称
                    if (data.getMsg().getTitle() != null && !"".equals(data.getMsg
                            ().getTitle().trim())){
                        case_details_service_name.setText(data.getMsg()
                                .getTitle());
                    }
                    //服务分类
                    if (data.getMsg().getCategory_name() != null && !"".equals(data.getMsg
                            ().getCategory_name().trim())){
                        case_details_type.setText(data.getMsg().getCategory_name());
                    }
                    //商家头像
                    if (data.getMsg().getFace() != null && !"".equals(data.getMsg
                            ().getFace())){
                        face = data.getMsg().getFace();
                        // Avatars are cached in memory and drawn with RoundedBitmapDisplayer(100),
                        // a corner radius of 100 px.
                        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                                .displayer(new RoundedBitmapDisplayer(100)).build();
                        imageLoader.displayImage(data.getMsg().getFace(),
                                case_details_head, options);
                    }
                    //用户名
                    if (data.getMsg().getUname() != null && !"".equals(data.getMsg().getUname
                            ().trim())){
                        uname = data.getMsg().getUname();
                        case_details_user_name.setText(data.getMsg().getUname());
                    }
                    //职业名称
                    if (data.getMsg().getOccupation_name() != null && !"".equals(data
                            .getMsg().getOccupation_name().trim())){
                        case_details_name.setText(data.getMsg().getOccupation_name());
                    }
                    //地址
                    if (data.getMsg().getUser_address() != null && !"".equals(data
                            .getMsg().getUser_address().trim())){
                        case_details_address.setText(data.getMsg().getUser_address());
                    }
                    //服务描述
                    if (data.getMsg().getContent() != null && !"".equals(data
                            .getMsg().getContent())){
                        content = data.getMsg().getContent();
                        case_details_description_content.setText(data.getMsg().getContent());
                    }
                    //是否收藏
                    if (data.getMsg().getIs_collect() != null && !"".equals(data
                            .getMsg().getIs_collect())){
                        // "1" shows the cancel-collect button and "0" shows the collect button;
                        // any other value leaves both as the layout defines them.
                        if ("1".equals(data.getMsg().getIs_collect())){
                            rl_case_details_collect.setVisibility(View.GONE);
                            rl_case_cancle_collect.setVisibility(View.VISIBLE);
                        }else if ("0".equals(data.getMsg().getIs_collect())){
                            rl_case_details_collect.setVisibility(View.VISIBLE);
                            rl_case_cancle_collect.setVisibility(View.GONE);
                        }
                    }
                    //分享时需要的title
                    if (data.getMsg().getTitle() != null &&  !"".equals(data.getMsg().getTitle
                            ())){
                        // No trim here, so a title of "  " is not displayed above but still
                        // becomes share_title.
                        share_title = data.getMsg().getTitle();
                    }
                    //分享时需要的图片
                    if (data.getMsg().getFace() != null && !"".equals(data.getMsg().getFace())){
                        // The same avatar URL as the head image is used as the share image.
                        share_image_url = data.getMsg().getFace();
                    }
                    //详情图片
                    if (data.getMsg().getAttachs() != null && data.getMsg().getAttachs().size() >0){
                        // The list is replaced only when attachments are non-empty; a null or
                        // empty list keeps what it had, which after onCreate is nothing.
                        caseDetailsImageVOs.clear();
                        caseDetailsImageVOs.addAll(data.getMsg().getAttachs());
                        caseDetailsAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the spinner is hidden and the decoded error message is
                // toasted; the content stays unfilled.
                case_details_cp_progressbar.setVisibility(View.GONE);
                String utfString = UnicodeToUTFUtil.decodeUnicode(msg);
                Toast.makeText(CaseDetailsActivity.this,utfString,Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 请求案例收藏
     * @param oauth_token
     * @param oauth_token_secret
     * @param source_id
     */
    private void Works_collect_Request(String oauth_token, String oauth_token_secret, String source_id) {
        // The body names the case by source_id, source_app "microshop" and table
        // "store_service_works", plus tokens and version.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token",oauth_token);
        params.addBodyParameter("oauth_token_secret",oauth_token_secret);
        params.addBodyParameter("source_id",source_id);
        params.addBodyParameter("source_app","microshop");
        params.addBodyParameter("source_table_name", "store_service_works");
        params.addBodyParameter("version",Version);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string
                .http_url_head)+getResources().getString(R.string.Works_collect), params, new
                RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonStr = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                try {
                    BackVO data = JSON.parseObject(jsonStr,BackVO.class);
                    if (data!= null){
                        // Only status "1" notifies the home screen, and only when this screen was
                        // opened from "SweetHomeCandyFragment"; what 5 carries the case id under
                        // "case".
                        if ("1".equals(data.getStatus())){
                            //通知首页刷新当前案例
                            if ("SweetHomeCandyFragment".equals(activity_type)){
                                Message msg = new Message();
                                msg.what = 5;
                                Bundle b = new Bundle();
                                b.putString("case",app_row_id);
                                msg.setData(b);
                                mHandler.sendMessage(msg);
                            }

                            // The server's own msg is shown for status "1" and "0". Other
                            // statuses end silently, and an exception while parsing shows
                            // the failure text.
                            Toast.makeText(CaseDetailsActivity.this,data.getMsg(),Toast
                                    .LENGTH_SHORT).show();
                        }else if ("0".equals(data.getStatus())){

                            // Status "0" restores the collect button, since the click already
                            // switched to cancel.
                            Toast.makeText(CaseDetailsActivity.this,data.getMsg(),Toast
                                    .LENGTH_SHORT).show();
                            rl_case_details_collect.setVisibility(View.VISIBLE);
                            rl_case_cancle_collect.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    // Any exception in parsing or handling, the toasts and the Handler send
                    // included, restores the collect button and shows a fixed failure text.
                    Toast.makeText(CaseDetailsActivity.this, "失败", Toast.LENGTH_SHORT).show();
                    rl_case_details_collect.setVisibility(View.VISIBLE);
                    rl_case_cancle_collect.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The buttons are restored first; the toast is wrapped so an exception there is
                // swallowed.
                rl_case_details_collect.setVisibility(View.VISIBLE);
                rl_case_cancle_collect.setVisibility(View.GONE);
                try {
                    Toast.makeText(CaseDetailsActivity.this, "失败", Toast.LENGTH_SHORT).show();
                }catch (Exception eq){
                }
            }
        });
    }
    /**
     * 请求案例取消收藏
     * @param oauth_token
     * @param oauth_token_secret
     * @param source_id
     */
    private void Works_delCollect_Request(String oauth_token, String oauth_token_secret, String source_id) {
        // Same body as collect but without source_app.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token",oauth_token);
        params.addBodyParameter("oauth_token_secret",oauth_token_secret);
        params.addBodyParameter("source_id",source_id);
        params.addBodyParameter("source_table_name", "store_service_works");
        params.addBodyParameter("version",Version);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string
                .http_url_head)+getResources().getString(R.string.Works_delCollect), params, new
                RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonStr = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                try {
                    BackVO data = JSON.parseObject(jsonStr,BackVO.class);
                    if (data!= null){
                        // Status "1" notifies at most one screen: the home screen with what 6, or
                        // the collected-cases list with what 1, each carrying the case id under
                        // "case".
                        if ("1".equals(data.getStatus())){
                            //通知首页刷新当前案例
                            if ("SweetHomeCandyFragment".equals(activity_type)){
                                Message msg = new Message();
                                msg.what = 6;
                                Bundle b = new Bundle();
                                b.putString("case",app_row_id);
                                msg.setData(b);
                                mHandler.sendMessage(msg);
                            }else if ("CollectCaseFragment".equals(activity_type)){//通知收藏列表
                                Message msg = new Message();
                                msg.what = 1;
                                Bundle b = new Bundle();
                                b.putString("case",app_row_id);
                                msg.setData(b);
                                mCollectHandler.sendMessage(msg);
                            }


                            Toast.makeText(CaseDetailsActivity.this,data.getMsg(),Toast
                                    .LENGTH_SHORT).show();
                        }else if ("0".equals(data.getStatus())){
                            // Status "0" restores the cancel button, since the click had already
                            // switched to collect.
                            Toast.makeText(CaseDetailsActivity.this,data.getMsg(),Toast
                                    .LENGTH_SHORT).show();
                            rl_case_cancle_collect.setVisibility(View.VISIBLE);
                            rl_case_details_collect.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    // Any exception here restores the cancel button and shows the fixed failure
                    // text.
                    Toast.makeText(CaseDetailsActivity.this, "失败", Toast.LENGTH_SHORT).show();
                    rl_case_cancle_collect.setVisibility(View.VISIBLE);
                    rl_case_details_collect.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure restores the cancel button; the toast is wrapped so an
                // exception from it is swallowed.
                rl_case_cancle_collect.setVisibility(View.VISIBLE);
                rl_case_details_collect.setVisibility(View.GONE);
                try {
                    Toast.makeText(CaseDetailsActivity.this, "失败", Toast.LENGTH_SHORT).show();
                }catch (Exception eq){
                }
            }
        });
    }
}
