/*
 * Shows one hotel's details. onCreate reads hotel_id and activity_type from the intent, builds the
 * hall and team list adapters and a call dialog, posts the detail request and registers the share
 * handlers. The detail reply fills the text views, the fields used by chat, share, map and call,
 * the collect toggle and both lists; each list shows its first two items until its expand bar is
 * tapped. Collect and uncollect post requests and, when the reply parses, send a refresh message
 * to one of three static handlers, chosen by activity_type, so the screen that opened this page
 * can update. Other screens set those handlers through the static setters, and every instance
 * shares them.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.solvinix.sweet.adapter.GrogshopForOfficeAdapter;
import com.solvinix.sweet.adapter.GrogshopForTeamAdapter;
import com.solvinix.sweet.custom.ListViewForScrollView;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.dialogplus.DialogPlus;
import com.solvinix.sweet.custom.dialogplus.Holder;
import com.solvinix.sweet.custom.dialogplus.ViewHolder;
import com.solvinix.sweet.custom.expandabletextview.ExpandableTextViewForGrogshopDetails;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.BackVO;
import com.solvinix.sweet.vo.GrogShopDetailsSVO;
import com.solvinix.sweet.vo.GrogShopDetailsVO;
import com.solvinix.sweet.vo.GrogShopForHallVO;
import com.solvinix.sweet.vo.GrogShopForTeamVO;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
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
 * 描述:酒店详情页
 */
public class GrogShopDetailsActivity extends Activity {
    /**
     * Read in onCreate and sent as the "version" body parameter by all three requests.
     */
    private String Version;//app版本
    /**
     * Static, so another screen can set it before this activity starts. It receives what 3 after a
     * collect and what 4 after an uncollect, only when activity_type is
     * "SweetHomeIntelligentFragment".
     */
    public static Handler mHandler;
    public static void setRefreshIntelligentFragmentHandler(Handler mHandler) {
        GrogShopDetailsActivity.mHandler = mHandler;
    }
    /**
     * One share service is used both for platform and SSO setup in onCreate and for the share
     * panel in the share click handler.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");//集成分享平台
    /**
     * Built once in onCreate; each tap on the phone button resets its text and shows it again.
     */
    private DialogPlus dialog;//弹出框
    private Holder holder;//弹出框
    /**
     * The message line inside the dialog; it is filled just before each show, so it reflects the
     * current mPhoneNum.
     */
    private TextView phone_tv_dialog;
    private GrogshopForOfficeAdapter grogshopForOfficeAdapter;
    private GrogshopForTeamAdapter grogshopForTeamAdapter;

    /**
     * Stays empty until the detail reply succeeds; the dialog's confirm button dials "tel:" plus
     * this value.
     */
    private String mPhoneNum="";//电话号码
    /**
     * False means the team list shows only its two-item slice; the team expand bar flips it on
     * every tap.
     */
    private boolean ismoreteam=false;//团队列表是否展开
    /**
     * Same rule as ismoreteam, for the hall list.
     */
    private boolean ismoreoffice=false;//宴会厅列表是否展开

    /**
     * The hotel name, the logo URL and the user id in these three fields stay null until a
     * successful detail reply, and the consult button passes them to the chat screen.
     */
    private String chat_uname;// 咨询名称（酒店名称）
    private String chat_face;// 咨询头像 地址
    private String chat_uid;// 咨询用户id
    /**
     * The share URL, text and image default to "" and are replaced by the detail reply; all four
     * share contents read them when the share button is tapped.
     */
    private String share_url = "";// 分享url
    private String share_content="";// 分享内容
    private String share_image_url="";
    /**
     * Coordinates are kept as strings and passed unchanged to the map screen; they are empty until
     * the detail reply sets them.
     */
    private String req_longitude="";
    private String req_latitude="";
    /**
     * Taken from the intent and used three ways: as hotel_id in the detail request, as source_id
     * in collect and uncollect, and as hotel_id_details in every refresh message.
     */
    private String req_hotel_id;
    private String req_hotel_name="";
    /**
     * Selects which static handler, if any, gets the refresh message after collect or uncollect;
     * values that match none of the checked strings send nothing.
     */
    private String activity_type="";

    /**
     * A raw list handed to the image preview as its string list; each successful detail reply
     * appends the logo URL to it.
     */
    private ArrayList images=new ArrayList<>();

    /**
     * The list the hall adapter was built with. After onCreate its contents are only changed with
     * clear and addAll followed by notifyDataSetChanged, and the field is never reassigned.
     */
    private List<GrogShopForHallVO> grogShopForHallVOList;
    /**
     * Holds the first two halls, and only when the reply has more than two.
     */
    private List<GrogShopForHallVO> grogShopForHallVONoExpandList;
    /**
     * Holds every hall, and only when the reply has more than two; with two or fewer it stays
     * empty, and the expand bar is hidden then.
     */
    private List<GrogShopForHallVO> grogShopForHallVOYesExpandList;

    /**
     * The team adapter's list, kept by the same rules as the hall list.
     */
    private List<GrogShopForTeamVO> grogShopForTeamVOList;
    /**
     * The first two teams, filled only when there are more than two.
     */
    private List<GrogShopForTeamVO> grogShopForTeamVONoExpandList;
    /**
     * Every team, filled only when there are more than two.
     */
    private List<GrogShopForTeamVO> grogShopForTeamVOYesExpandList;

    /**
     * Shown when the detail request starts and hidden on both success and failure.
     */
    @ViewInject(R.id.cp_progressbar)
    CircularProgressBar cp_progressbar;

    /**
     * The hall expand bar is made visible only when the reply holds more than two halls.
     */
    @ViewInject(R.id.rela_grogshop_details_list_office_expand_bottom)
    RelativeLayout rela_grogshop_details_list_office_expand_bottom;
    /**
     * The team expand bar, shown on the same more-than-two rule.
     */
    @ViewInject(R.id.rela_grogshop_details_list_team_expand_bottom)
    RelativeLayout rela_grogshop_details_list_team_expand_bottom;
    @ViewInject(R.id.grogshop_details_iv_head)
    ImageView grogshop_details_iv_head;
    @ViewInject(R.id.grogshop_details_top_grogname)
    TextView grogshop_details_top_grogname;
    @ViewInject(R.id.grogshop_details_tv_name)
    TextView grogshop_details_tv_name;
    @ViewInject(R.id.grogshop_details_tv_address)
    TextView grogshop_details_tv_address;
    /**
     * Receives the hotel's intro text, the same text that is shared as share_content.
     */
    @ViewInject(R.id.grogshop_details_expand_tv_content)
    ExpandableTextViewForGrogshopDetails grogshop_details_expand_tv_content;
    @ViewInject(R.id.grogshop_details_list_office_expand_tv_title)
    TextView grogshop_details_list_office_expand_tv_title;
    @ViewInject(R.id.grogshop_details_list_team_expand_tv_title)
    TextView grogshop_details_list_team_expand_tv_title;
    /**
     * Set to the team count, with a null list counted as 0.
     */
    @ViewInject(R.id.grogshop_details_tv_team_num)
    TextView grogshop_details_tv_team_num;
    /**
     * Set to the hall count, with a null list counted as 0.
     */
    @ViewInject(R.id.grogshop_details_tv_office_num)
    TextView grogshop_details_tv_office_num;
    @ViewInject(R.id.grogshop_details_tv_phone)
    TextView grogshop_details_tv_phone;
    @ViewInject(R.id.grogshop_details_list_office)
    ListViewForScrollView grogshop_details_list_office;
    @ViewInject(R.id.grogshop_details_list_team)
    ListViewForScrollView grogshop_details_list_team;
    @ViewInject(R.id.grogshop_details_list_office_expand_iv)
    ImageView grogshop_details_list_office_expand_iv;
    @ViewInject(R.id.grogshop_details_list_team_expand_iv)
    ImageView grogshop_details_list_team_expand_iv;

    /**
     * The collect and cancel buttons are always switched together, one VISIBLE and the other GONE,
     * by the clicks, the detail reply and the request failures.
     */
    @ViewInject(R.id.rl_grogshop_details_bottom_collect)
    RelativeLayout rl_grogshop_details_bottom_collect;
    /**
     * Made visible only in the detail success callback, so a network failure leaves the content
     * hidden.
     */
    @ViewInject(R.id.scrl_grogshop_details_conent)
    ScrollView scrl_grogshop_details_conent;
    @ViewInject(R.id.rl_grogshop_details_bottom_collect_cancle)
    RelativeLayout rl_grogshop_details_bottom_collect_cancle;

    /**
     * The page name passed to MobclickAgent in onResume and onPause so that both calls log the
     * same page.
     */
    private static final String mPageName = "GrogShopDetailsActivity"; //友盟自定义页面名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ViewUtils.inject, which looks up the @ViewInject
        // views inside it.
        setContentView(R.layout.activity_grogshop_details);
        // 获取版本号
        Version = SweetApplication.getSweetApplication().getVersionName(this);
        // Binds the @ViewInject fields and the @OnClick methods; any use of those fields has to
        // come after this call.
        ViewUtils.inject(this);

        // May be null when the extra is absent.
        req_hotel_id=getIntent().getStringExtra("hotel_id");
        // May also be null. A null value simply matches none of the handler-routing strings.
        activity_type=getIntent().getStringExtra("activity_type");
        // A null hotel_id does not match "".
        if("".equals(req_hotel_id)){
            // Returning here skips adapter, dialog, request and share setup for an empty id.
            finish();
            return;
        }

        // The lists are created before the adapters because each adapter is built around its list.
        grogShopForHallVOList=new ArrayList<>();
        grogShopForHallVONoExpandList=new ArrayList<>();
        grogShopForHallVOYesExpandList=new ArrayList<>();
        grogshopForOfficeAdapter=new GrogshopForOfficeAdapter(this,grogShopForHallVOList);
        grogshop_details_list_office.setAdapter(grogshopForOfficeAdapter);
        // A tap on a hall opens the hall detail screen, passing the hall_id of the item that was
        // tapped.
        grogshopForOfficeAdapter.setOnGrogshopForOfficeAdapterListener(new GrogshopForOfficeAdapter.OnGrogshopForOfficeAdapterListener() {
            @Override
            public void itemClick(GrogShopForHallVO grogShopForHallVO) {
                Intent intent=new Intent(GrogShopDetailsActivity.this,GrogShopForOfficeDetailsActivity.class);
                intent.putExtra("hall_id",grogShopForHallVO.getHall_id());
                startActivity(intent);
            }
        });

        grogShopForTeamVOList=new ArrayList<>();
        grogShopForTeamVONoExpandList=new ArrayList<>();
        grogShopForTeamVOYesExpandList=new ArrayList<>();
        grogshopForTeamAdapter=new GrogshopForTeamAdapter(this,grogShopForTeamVOList);
        grogshop_details_list_team.setAdapter(grogshopForTeamAdapter);
        // A tap on a team opens the team member screen, passing its team_id.
        grogshopForTeamAdapter.setOnGrogshopForTeamAdapterListener(new GrogshopForTeamAdapter.OnGrogshopForTeamAdapterListener() {
            @Override
            public void itemClick(GrogShopForTeamVO grogShopForTeamVO) {
                Intent intent=new Intent(GrogShopDetailsActivity.this,GrogShopTeamMemberActivity.class);
                intent.putExtra("team_id",grogShopForTeamVO.getTeam_id());
                startActivity(intent);
            }
        });

        // The dialog content is inflated from a layout. The cast below requires that layout's root
        // to be a LinearLayout.
        holder=new ViewHolder(R.layout.grogshop_details_phone_dialog);
        dialog=new DialogPlus.Builder(this).setContentHolder(holder).setCancelable(true)
                .setGravity(DialogPlus.Gravity.CENTER).create();
        LinearLayout dialogLayout=(LinearLayout)dialog.getHolderView();
        phone_tv_dialog=(TextView)dialogLayout.findViewById(R.id.phone_dialog_tv_content);
        TextView dialog_left=(TextView)dialogLayout.findViewById(R.id.phone_dialog_left);
        // The left button only closes the dialog.
        dialog_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView dialog_right=(TextView)dialogLayout.findViewById(R.id.phone_dialog_right);
        // The right button starts ACTION_CALL, which places the call directly on the platform
        // rather than opening the dialer. This handler does not dismiss the dialog.
        dialog_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + mPhoneNum));
                startActivity(intent);
            }
        });

        // The request is asynchronous. Its callbacks update views and fields later, after onCreate
        // has returned.
        Hotel_hotelDetail_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, req_hotel_id);

        // 添加第三方平台
        configPlatforms();
        // Registers one more QZone handler, with its own id and key, after configPlatforms has
        // run.
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QZONE_APP_ID", "YOUR_QZONE_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();

        // 新浪微博
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes an activity result to the SSO handler registered for that request code so that an
        // authorization the share flow started can finish; a null handler means no SSO handler
        // matches that code.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /* 集成第三方平台 */
    private void configPlatforms() {
        // add share handler
        mController.getConfig().setSsoHandler(new SinaSsoHandler());

        // QQ、QQ空间、微信
        addQQQZonePlatform();
        // Registers the WeChat handlers after the QQ and QZone ones.
        addWXPlatform();
    }

    /**
     * 添加QQ或者QQ空间平台
     */
    private void addQQQZonePlatform() {
        // The same id and key pair configures both the QQ handler and the QZone handler below.
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        // 添加QQ支持
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
        // Registers the QQ handler with the share SDK.
        qqSsoHandler.addToSocialSDK();

        // 添加QZone平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId, appKey);
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * 添加微信平台分享
     */
    private void addWXPlatform() {
        // The same id and secret configure both WeChat handlers.
        String appId = "YOUR_WECHAT_APP_ID";
        String appSecret = "YOUR_WECHAT_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
        wxHandler.addToSocialSDK();
        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
        // With setToCircle(true), the second handler targets the moments feed instead of chats.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * 点击事件 宴会厅展开//关闭绑定
     */
    @OnClick(R.id.rela_grogshop_details_list_office_expand_bottom)
    private void rela_grogshop_details_list_office_expand_bottom(View view){
        // Switches the adapter's list between the slice and the full list. With 5 halls, the first
        // tap shows all 5 and the title "收起"; the next tap restores the first 2 and the title
        // "展开". The bar is visible only with more than two halls, so both source lists are already
        // filled when it can be tapped.
        if(!ismoreoffice){
            grogShopForHallVOList.clear();
            grogShopForHallVOList.addAll(grogShopForHallVOYesExpandList);
            grogshopForOfficeAdapter.notifyDataSetChanged();
            grogshop_details_list_office_expand_tv_title.setText("收起");
            grogshop_details_list_office_expand_iv.setImageResource(R.drawable.activity_grogshop_deatils_more_up);
            ismoreoffice=true;
        }else{
            grogShopForHallVOList.clear();
            grogShopForHallVOList.addAll(grogShopForHallVONoExpandList);
            grogshopForOfficeAdapter.notifyDataSetChanged();
            grogshop_details_list_office_expand_tv_title.setText("展开");
            grogshop_details_list_office_expand_iv.setImageResource(R.drawable.activity_grogshop_details_more_down);
            ismoreoffice=false;
        }

    }

    /**
     * 点击事件 图片放大
     */
    @OnClick(R.id.grogshop_details_iv_head)
    private void grogshop_details_iv_head(View view){
        // Opens the preview at index 0 with the collected logo URLs; before any detail reply
        // succeeds the list is empty.
        Intent intent=new Intent(this,ViewPagerPreviewImageActivity.class);
        intent.putExtra("position",0);
        intent.putStringArrayListExtra("images",images);
        startActivity(intent);
    }

    /**
     * 点击事件 团队展开//关闭绑定
     */
    @OnClick(R.id.rela_grogshop_details_list_team_expand_bottom)
    private void rela_grogshop_details_list_team_expand_bottom(View view){
        // Same toggle as the hall bar, for teams: all teams when expanding, the first two when
        // collapsing, with the title and arrow switched to match.
        if(!ismoreteam){
            grogShopForTeamVOList.clear();
            grogShopForTeamVOList.addAll(grogShopForTeamVOYesExpandList);
            grogshopForTeamAdapter.notifyDataSetChanged();
            grogshop_details_list_team_expand_tv_title.setText("收起");
            grogshop_details_list_team_expand_iv.setImageResource(R.drawable.activity_grogshop_deatils_more_up);
            ismoreteam=true;
        }else{
            grogShopForTeamVOList.clear();
            grogShopForTeamVOList.addAll(grogShopForTeamVONoExpandList);
            grogshopForTeamAdapter.notifyDataSetChanged();
            grogshop_details_list_team_expand_tv_title.setText("展开");
            grogshop_details_list_team_expand_iv.setImageResource(R.drawable.activity_grogshop_details_more_down);
            ismoreteam=false;
        }
    }

    /**
     * 点击事件 拨打电话弹出框
     */
    @OnClick(R.id.rela_grogshop_btn_phone)
    private void rela_grogshop_btn_phone(View view){
        // The prompt is rebuilt on every tap, so it shows the number from the latest detail reply,
        // or no number before one arrives.
        phone_tv_dialog.setText("将要拨打电话"+mPhoneNum);
        dialog.show();
    }

    /**收藏
     * @param view
     */
    @OnClick(R.id.rl_grogshop_details_bottom_collect)
    private void rl_grogshop_details_bottom_collect(View view){
        // The request is sent before the buttons swap. Its callbacks run later, so the swap below
        // always happens first.
        Hotel_collect_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, req_hotel_id);
        // The collect and cancel buttons swap at once, before the server replies; a failed request
        // swaps them back.
        rl_grogshop_details_bottom_collect_cancle.setVisibility(View.VISIBLE);
        rl_grogshop_details_bottom_collect.setVisibility(View.GONE);
    }

    /**取消收藏
     * @param view
     */
    @OnClick(R.id.rl_grogshop_details_bottom_collect_cancle)
    private void rl_grogshop_details_bottom_collect_cancle(View view){
        // The uncollect request is sent, then the buttons swap right away, as in collect.
        Hotel_delCollect_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, req_hotel_id);
        // The swap back is also immediate; a failed request undoes it.
        rl_grogshop_details_bottom_collect.setVisibility(View.VISIBLE);
        rl_grogshop_details_bottom_collect_cancle.setVisibility(View.GONE);
    }

    /**咨询
     * @param view
     */
    @OnClick(R.id.rl_grogshop_details_bottom_consult)
    private void rl_grogshop_details_bottom_consult(View view){
        // The chat user id is the chat_uid value with "tangguo" in front. The name and face come
        // from the detail reply.
        Intent intents=new Intent(this, ChatActivity.class);
        intents.putExtra("userId", "tangguo"+chat_uid);
        intents.putExtra("showusername", chat_uname);
        intents.putExtra("taFace", chat_face);
        startActivity(intents);
    }

    /**位置
     * @param view
     */
    @OnClick(R.id.rela_grogshop_btn_location)
    private void rela_grogshop_btn_location(View view){
        // Passes the coordinate strings and the hotel name exactly as the detail reply gave them;
        // all three are "" before that reply.
        Intent intent=new Intent(this, GaoDeMapActivity.class);
        intent.putExtra("longitude",req_longitude);
        intent.putExtra("latitude",req_latitude);
        intent.putExtra("req_hotel_name",req_hotel_name);
        startActivity(intent);
    }

    /**
     * 点击事件 分享
     */
    @OnClick(R.id.ll_grogshop_share)
    private void ll_grogshop_share(View view){
        // 分享平台：微信、朋友圈、QQ空间、新浪微博
        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
        // The share panel opens before the four contents are set, though all four are set later in
        // this same click handler.
        mController.openShare(this, false);
        // 设置微信分享内容
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        // Each of the four contents gets the same title, target URL, text and logo image; only the
        // content class differs between platforms.
        weixinContent.setTitle("分享了 " + this.chat_uname + " 详情");
        weixinContent.setTargetUrl(this.share_url);
        weixinContent.setShareContent(this.share_content);
        weixinContent.setShareImage(new UMImage(this, this.share_image_url));

        mController.setShareMedia(weixinContent);

        // 设置朋友圈分享的内容
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(this.share_content);
        circleMedia.setTitle("分享了 " + this.chat_uname + " 详情");
        circleMedia.setTargetUrl(this.share_url);
        circleMedia.setShareImage(new UMImage(this, this.share_image_url));
        mController.setShareMedia(circleMedia);

        // 设置新浪微博分享内容
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setTargetUrl(this.share_url);
        sinaContent.setTitle("分享了 " + this.chat_uname + " 详情");
        sinaContent.setShareContent(this.share_content);
        sinaContent.setShareImage(new UMImage(this, this.share_image_url));
        mController.setShareMedia(sinaContent);

        // 设置腾讯QQ空间分享内容
        QZoneShareContent qzoneContent = new QZoneShareContent();
        qzoneContent.setTargetUrl(this.share_url);
        qzoneContent.setTitle("分享了 " + this.chat_uname + " 详情");
        qzoneContent.setShareContent(this.share_content);
        qzoneContent.setShareImage(new UMImage(this, this.share_image_url));
        mController.setShareMedia(qzoneContent);

    }

    /**
     * POSTs the token pair, hotel_id and version. The callbacks handle the progress bar, parse the
     * reply and fill the page.
     */
    private void Hotel_hotelDetail_Request(String oauth_token, String oauth_token_secret, String hotel_id) {
        // 组装参数
        final RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("hotel_id", hotel_id);
        params.addBodyParameter("version", Version);
        // 发送参数
        HttpUtils http = new HttpUtils();
        // The full URL is the common head string resource followed by the endpoint string
        // resource.
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
                        + getResources().getString(R.string.Hotel_hotelDetail), params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // Runs when the request starts, so the spinner is visible while the page
                        // waits.
                        cp_progressbar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The scroll view is shown and the spinner hidden before parsing, so both
                        // happen even when the reply cannot be parsed.
                        scrl_grogshop_details_conent.setVisibility(View.VISIBLE);
                        cp_progressbar.setVisibility(View.GONE);
                        // 获取数据
                        String data = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        try {
                            // If the parse returns null, the next call throws inside the try, and
                            // the catch shows the load-failure toast.
                            GrogShopDetailsSVO grogShopDetailsSVO=JSON.parseObject(data, GrogShopDetailsSVO.class);
                            GrogShopDetailsVO grogShopDetailsVO=grogShopDetailsSVO.getList();
                            // Fields are filled only when status is "1" and the hotel object is
                            // present. Otherwise the progress bar still hides and the empty scroll
                            // view still appears. A parse or field exception is printed and
                            // reported with a toast, leaving defaults in place.
                            if ("1".equals(grogShopDetailsSVO.getStatus()) && grogShopDetailsVO!=null) {
                                chat_uid=grogShopDetailsVO.getUid();
                                chat_face=grogShopDetailsVO.getLogo_url();
                                chat_uname=grogShopDetailsVO.getHotel_name();
                                share_url=grogShopDetailsVO.getShare_url();
                                share_content=grogShopDetailsVO.getIntro();
                                mPhoneNum=grogShopDetailsVO.getTel();
                                req_longitude=grogShopDetailsVO.getLongitude();
                                req_latitude=grogShopDetailsVO.getLatitude();

                                grogshop_details_expand_tv_content.setText(grogShopDetailsVO.getIntro());
                                grogshop_details_tv_address.setText(grogShopDetailsVO.getAddress());
                                grogshop_details_tv_name.setText(grogShopDetailsVO.getHotel_name());
                                grogshop_details_tv_phone.setText(grogShopDetailsVO.getTel());
                                grogshop_details_top_grogname.setText(grogShopDetailsVO.getHotel_name());

                                req_hotel_name=grogShopDetailsVO.getHotel_name();

                                grogShopDetailsVO.getIs_collect();
                                // "1" shows the cancel-collect button and "0" shows the collect
                                // button; any other value leaves both buttons as they already are.
                                if("1".equals(grogShopDetailsVO.getIs_collect())){
                                    rl_grogshop_details_bottom_collect_cancle.setVisibility(View.VISIBLE);
                                    rl_grogshop_details_bottom_collect.setVisibility(View.GONE);
                                }else if ("0".equals(grogShopDetailsVO.getIs_collect())){
                                    rl_grogshop_details_bottom_collect.setVisibility(View.VISIBLE);
                                    rl_grogshop_details_bottom_collect_cancle.setVisibility(View.GONE);
                                }

                                // Each successful reply appends the logo URL, so the preview list
                                // grows by one per load.
                                images.add(grogShopDetailsVO.getLogo_url());
                                share_image_url=grogShopDetailsVO.getLogo_url();
                                // BitmapUtils loads the logo from its URL into the header image.
                                BitmapUtils bitmapUtils=new BitmapUtils(GrogShopDetailsActivity.this);
                                bitmapUtils.display(grogshop_details_iv_head,grogShopDetailsVO.getLogo_url());

                                //具体数据
                                List<GrogShopForHallVO> hall_list=grogShopDetailsVO.getHall_list();
                                List<GrogShopForTeamVO> team_list=grogShopDetailsVO.getTeam_list();

                                // A null list shows a count of 0; the list-filling blocks below
                                // skip null lists entirely.
                                grogshop_details_tv_team_num.setText((team_list!=null?team_list.size():0)+"个婚礼策划团队");
                                grogshop_details_tv_office_num.setText((hall_list!=null?hall_list.size():0)+"个宴会厅");

                                // With two or fewer halls, every hall is shown and the bar is
                                // hidden. With more, for example 3, the slice gets [h0, h1], the
                                // full list gets [h0, h1, h2], and the adapter starts with the
                                // slice; ismoreoffice is still false, so the first tap expands.
                                if(hall_list!=null){
                                    if(hall_list.size()<=2){
                                        rela_grogshop_details_list_office_expand_bottom.setVisibility(View.GONE);
                                        grogShopForHallVOList.clear();
                                        grogShopForHallVOList.addAll(hall_list);
                                        grogshopForOfficeAdapter.notifyDataSetChanged();
                                    }else{
                                        rela_grogshop_details_list_office_expand_bottom.setVisibility(View.VISIBLE);

                                        // Both source lists are only added to here, never cleared.
                                        grogShopForHallVOYesExpandList.addAll(hall_list);
                                        grogShopForHallVONoExpandList.add(hall_list.get(0));
                                        grogShopForHallVONoExpandList.add(hall_list.get(1));

                                        grogShopForHallVOList.clear();
                                        grogShopForHallVOList.addAll(grogShopForHallVONoExpandList);
                                        grogshopForOfficeAdapter.notifyDataSetChanged();
                                    }
                                }

                                // Teams follow the same split as halls: all shown when there are
                                // two or fewer, otherwise a two-item slice plus the full list
                                // behind the bar.
                                if(team_list!=null){
                                    if(team_list.size()<=2){
                                        rela_grogshop_details_list_team_expand_bottom.setVisibility(View.GONE);

                                        grogShopForTeamVOList.clear();
                                        grogShopForTeamVOList.addAll(team_list);
                                        grogshopForTeamAdapter.notifyDataSetChanged();
                                    }else{
                                        rela_grogshop_details_list_team_expand_bottom.setVisibility(View.VISIBLE);

                                        grogShopForTeamVOYesExpandList.addAll(team_list);
                                        grogShopForTeamVONoExpandList.add(team_list.get(0));
                                        grogShopForTeamVONoExpandList.add(team_list.get(1));

                                        grogShopForTeamVOList.clear();
                                        grogShopForTeamVOList.addAll(grogShopForTeamVONoExpandList);
                                        grogshopForTeamAdapter.notifyDataSetChanged();
                                    }
                                }

                            }
                        } catch (Exception e) {
                            // Any exception while parsing or filling the page is printed and
                            // reported with the load-failure toast; fields not yet set keep their
                            // defaults.
                            e.printStackTrace();
                            Toast.makeText(GrogShopDetailsActivity.this, "数据加载失败！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure the spinner hides but the scroll view stays hidden, so the
                        // page shows only the toast.
                        cp_progressbar.setVisibility(View.GONE);
                        String response = UnicodeToUTFUtil.decodeUnicode(msg);
                        Toast.makeText(GrogShopDetailsActivity.this, "网络错误！请连接网络！", Toast.LENGTH_LONG).show();

                    }
                });
    }
    /**
     * POSTs the token pair, the hotel id as source_id, source_app "microshop", source_table_name
     * "hotel" and version.
     */
    private void Hotel_collect_Request(String oauth_token, String oauth_token_secret,String source_id) {
        // 组装参数
        final RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("source_id", source_id);
        params.addBodyParameter("source_app", "microshop");
        params.addBodyParameter("source_table_name", "hotel");
        params.addBodyParameter("version", Version);
        // 发送参数
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
                        + getResources().getString(R.string.Hotel_collect), params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 获取数据
                        String data = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        try {
                           // No status field is checked here. Any non-null parse result leads to
                           // the refresh message and the toast.
                           BackVO backVO=JSON.parseObject(data, BackVO.class);
                            if(backVO!=null){
                                // Refresh routing after a collect: "SweetHomeIntelligentFragment"
                                // sends what 3 to mHandler, and "GrogShopActivity" sends what 2 to
                                // mSearchHandler. Other values send nothing. Both messages carry
                                // the hotel id under "hotel_id_details".
                                if("SweetHomeIntelligentFragment".equals(activity_type)){
                                    Message msg=new Message();
                                    msg.what=3;
                                    Bundle bundle=new Bundle();
                                    bundle.putString("hotel_id_details",req_hotel_id);
                                    msg.setData(bundle);
                                    mHandler.sendMessage(msg);
                                }else if ("GrogShopActivity".equals(activity_type)){
                                    Message msg=new Message();
                                    msg.what=2;
                                    Bundle bundle=new Bundle();
                                    bundle.putString("hotel_id_details",req_hotel_id);
                                    msg.setData(bundle);
                                    mSearchHandler.sendMessage(msg);
                                }
                            }

                            // Shows the msg text from the server's reply.
                            Toast.makeText(GrogShopDetailsActivity.this, backVO.getMsg(), Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            // A failure while parsing or sending the refresh message is printed
                            // and skips the toast.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Undoes the swap made in the click handler by showing collect again, then
                        // shows the decoded error message.
                        String response = UnicodeToUTFUtil.decodeUnicode(msg);
                        rl_grogshop_details_bottom_collect.setVisibility(View.VISIBLE);
                        rl_grogshop_details_bottom_collect_cancle.setVisibility(View.GONE);
                        Toast.makeText(GrogShopDetailsActivity.this, response, Toast.LENGTH_LONG).show();

                    }
                });
    }

    /**
     * POSTs the same fields as the collect request, except source_app, which is not sent here.
     */
    private void Hotel_delCollect_Request(String oauth_token, String oauth_token_secret,String source_id) {
        // 组装参数
        final RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("source_id", source_id);
        params.addBodyParameter("source_table_name", "hotel");
        params.addBodyParameter("version", Version);
        // 发送参数
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
                        + getResources().getString(R.string.Hotel_delCollect), params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 获取数据
                        String data = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        try {
                            BackVO backVO=JSON.parseObject(data, BackVO.class);
                            if(backVO!=null){
                                // Refresh routing after an uncollect:
                                // "SweetHomeIntelligentFragment" sends what 4 to mHandler,
                                // "CollectGrogShopFragment" sends what 1 to mCollectHandler, and
                                // "GrogShopActivity" sends what 1 to mSearchHandler. Each bundle
                                // carries the hotel id.
                                if("SweetHomeIntelligentFragment".equals(activity_type)){
                                    Message msg=new Message();
                                    msg.what=4;
                                    Bundle bundle=new Bundle();
                                    bundle.putString("hotel_id_details",req_hotel_id);
                                    msg.setData(bundle);
                                    mHandler.sendMessage(msg);
                                }else if ("CollectGrogShopFragment".equals(activity_type)){
                                    Message msg=new Message();
                                    msg.what=1;
                                    Bundle bundle=new Bundle();
                                    bundle.putString("hotel_id_details",req_hotel_id);
                                    msg.setData(bundle);
                                    mCollectHandler.sendMessage(msg);
                                }else if ("GrogShopActivity".equals(activity_type)){
                                    Message msg=new Message();
                                    msg.what=1;
                                    Bundle bundle=new Bundle();
                                    bundle.putString("hotel_id_details",req_hotel_id);
                                    msg.setData(bundle);
                                    mSearchHandler.sendMessage(msg);
                                }
                            }

                            // Shows the msg text from the server's reply, as in collect.
                            Toast.makeText(GrogShopDetailsActivity.this, backVO.getMsg(), Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        String response = UnicodeToUTFUtil.decodeUnicode(msg);
                        // Undoes the click-time swap by showing cancel-collect again, then shows
                        // the decoded error message.
                        rl_grogshop_details_bottom_collect_cancle.setVisibility(View.VISIBLE);
                        rl_grogshop_details_bottom_collect.setVisibility(View.GONE);
                        Toast.makeText(GrogShopDetailsActivity.this, response, Toast.LENGTH_LONG).show();

                    }
                });
    }

    /**
     * Used only after an uncollect, when activity_type is "CollectGrogShopFragment".
     */
    public static Handler mCollectHandler;
    public static void setRefreshCollectFragmentHandler(Handler mHandler) {
        GrogShopDetailsActivity.mCollectHandler = mHandler;
    }

    /**
     * Receives what 2 after a collect and what 1 after an uncollect, only when activity_type is
     * "GrogShopActivity".
     */
    public static Handler mSearchHandler;
    public static void setRefreshSearchHandler(Handler mHandler) {
        GrogShopDetailsActivity.mSearchHandler = mHandler;
    }

    /**
     * 返回键
     * @param v
     */
    @OnClick(R.id.ll_grogshop_back)
    private void ll_grogshop_back(View v){
        // Closes this page without sending any refresh message.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking under mPageName, then duration tracking; onPause ends both.
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
