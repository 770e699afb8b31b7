/*
 * Shows one user's profile page, chosen by the "uid" intent extra, and lets the viewer follow,
 * collect, share, chat with that user, or change the background image on their own page. onCreate
 * starts the profile detail request and reads the logged-in uid from the local database. It then
 * inflates a pull-to-zoom scroll view and binds the header, zoom and content views plus four
 * adapters over empty lists. The detail callback fills those views and lists, and stores the name,
 * face, company and share URL that the share, chat and avatar-preview handlers read later. Follow
 * and collect clicks flip local flags and icons first, then post to the server. Background images
 * picked from the gallery or camera come back through onActivityResult and are uploaded by
 * User_doSaveBgMap_Request.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.CursorLoader;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velrora.activity.ChatActivity;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.PersonalHomepageCasesAdapter;
import com.solvinix.sweet.adapter.PersonalHomepageServicesAdapter;
import com.solvinix.sweet.adapter.PersonalHomepageShareTabAdapter;
import com.solvinix.sweet.adapter.PersonalHomepageShareTabAdapter.OnPersonalHomepageShareTabListener;
import com.solvinix.sweet.adapter.PersonalHomepageTagsAdapter;
import com.solvinix.sweet.custom.GridViewForScrollView;
import com.solvinix.sweet.custom.ListViewForScrollView;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.dialogplus.DialogPlus;
import com.solvinix.sweet.custom.dialogplus.Holder;
import com.solvinix.sweet.custom.dialogplus.ViewHolder;
import com.solvinix.sweet.custom.pulltozoomview.PullToZoomScrollViewEx;
import com.solvinix.sweet.custom.pulltozoomview.PullToZoomScrollViewEx.InternalScrollView;
import com.solvinix.sweet.custom.pulltozoomview.PullToZoomScrollViewEx.OnScrollViewChangedListener;
import com.solvinix.sweet.custom.wqphoto.MediaChoseActivity;
import com.solvinix.sweet.util.ImageUtil;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.BackVO;
import com.solvinix.sweet.vo.LoginResponseVO;
import com.solvinix.sweet.vo.PersonalHomepagePagerCaseVO;
import com.solvinix.sweet.vo.PersonalHomepagePagerServiceVO;
import com.solvinix.sweet.vo.PersonalHomepagePagerVO;
import com.solvinix.sweet.vo.PersonalHomepageTabVO;
import com.solvinix.sweet.vo.PublicTimeLineResponseVO;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页
 * 
 */
public class PersonalHomePageActivity extends FragmentActivity implements OnClickListener {
	/**
	 * Pull-to-zoom container that holds the header, the zoomable background and the scrolling
	 * content; most content views are found through its getPullRootView().
	 */
	private PullToZoomScrollViewEx scrollView;
	private ImageView personal_homepage_back;
	private ImageView ima_person_homepage_share_btn;

	/**
	 * The uid of the profile being shown, read from the "uid" extra in onCreate; it is compared
	 * with mMyUid to decide whether this is the viewer's own page.
	 */
	private String uid;
	/**
	 * The logged-in user's uid, set only when the local database holds exactly one LoginResponseVO
	 * row; with zero or several rows it stays null and every page is treated as someone else's.
	 */
	private String mMyUid;
	private RelativeLayout personal_homepage_head_view_layout;
	private ImageView personal_homepage_head_image;
	private TextView personal_homepage_name, personal_homepage_rank, personal_homepage_attention, personal_homepage_fans, personal_homepage_company;
	private ImageView person_homepage_work_type;
	private ImageView person_homepage_sex;
	TextView personal_homepage_age;
	TextView personal_homepage_pager_company;
	private TextView personal_homepage_pager_service_range;
	private GridViewForScrollView personal_homepage_tags_gridview;
	private ListViewForScrollView personal_homepage_service_listview, personal_homepage_case_listview, personal_homepage_weibo_listview;
	/**
	 * These four lists are created empty in onCreate, handed to their adapters, and later appended
	 * to by the detail request's success callback before each adapter is notified.
	 */
	private List<PersonalHomepageTabVO> personalHomepageTagVOList;
	private List<PersonalHomepagePagerServiceVO> personalHomepagePagerServiceVOList;
	private List<PersonalHomepagePagerCaseVO> personalHomepagePagerCaseVOList;
	private List<PublicTimeLineResponseVO> personalHomepageShareTabVOs;
	private PersonalHomepageTagsAdapter personalHomepageTagsAdapter;
	private PersonalHomepageCasesAdapter personalHomepageCasesAdapter;
	private PersonalHomepageServicesAdapter personalHomepageServicesAdapter;
	private PersonalHomepageShareTabAdapter personalHomepageShareTabAdapter;
	TextView personal_homepage_pager_intro_content;
	/**
	 * Bottom bar holding the follow and chat buttons; hidden on the viewer's own page and also
	 * hidden when the detail request fails.
	 */
	private RelativeLayout rl_personal_homepage_bottom;
	private RelativeLayout person_homepage_more_zizhi, person_homepage_more_weibo, person_homepage_more_service, person_homepage_more_case, rela_person_homepage_zizhi_second,
			real_person_homepage_zizhi_first;
	private TextView person_homepage_zizhi_first, person_homepage_zizhi_second;
	private View view_person_homepage_weibo, view_service_person_homepage, view_person_homepage_case;
	private LinearLayout personal_home_content;
	private RelativeLayout	personal_homepage_top,personal_homepage_top_bg;
	private LinearLayout ll_personal_homepage_back,ll_personal_homepage_right_top_share,ll_personal_homepage_right_top_collect;
	private LinearLayout personal_homepage_pager_bottom_left, personal_homepage_pager_bottom_right,linear_no_data;
	private CircularProgressBar my_progressbar;
	private ImageView iv_personal_homepage_right_top_collect,iv_personal_homepage_pager_bottom_left,iv_zoom;
	private TextView personal_homepage_title,tv_personal_homepage_pager_bottom_left;
	/**
	 * Share service instance shared by the share click handler, the SSO setup methods and
	 * onActivityResult, which looks up SSO handlers from its config by request code.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Static so another screen can register it through setRefreshCollectShopHandler before this
	 * activity exists; Store_delCollect_Request posts a what=1 message with the uid to it after a
	 * successful uncollect.
	 */
	public static Handler mHandler;
	/**
	 * Avatar URL used as the share image; starts empty and is replaced with the face URL when the
	 * detail request succeeds.
	 */
	String share_image_url = "";
	//是否关注、是否收藏
	private boolean isFollowing = false;
	/**
	 * Whether the viewer has collected this user; set from is_collect in the detail response,
	 * flipped by the collect button, and read by the scroll listener to pick the right collect
	 * icon.
	 */
	private boolean isCollect = false;
	/**
	 * Screen width in pixels from the default display, used only as the start offset of the
	 * slide-in animation.
	 */
	private int screenWidth;  
    //平移动画
    private AnimationSet animationset;
    //拍照
	private File currentfile;
	/**
	 * Local path of the image last chosen or captured for the background upload.
	 */
	private String req_Filedata;
	/**
	 * Bottom sheet offering gallery, camera and cancel; opened by tapping the zoom image, which is
	 * enabled only on the viewer's own page.
	 */
	private DialogPlus dialog;
	/**
	 * Centered, non-cancelable dialog shown for the length of the background upload.
	 */
	private DialogPlus progress_dialog;
	/**
	 * App version name, sent as the "version" body parameter by every request except the
	 * background upload, so it must be set before those requests are built.
	 */
	private String Version="";
	/**
	 * Image URLs handed to the preview activity when the avatar is tapped; each successful detail
	 * response appends the large avatar URL, and the list is empty until then.
	 */
	private ArrayList images = new ArrayList();
	/**
	 * True while the page is scrolled no more than headerViewHeight_back, which selects the icon
	 * set shown over the background image; the collect click reads it to choose the matching icon.
	 */
	private boolean isShowbg = false;
	/**
	 * Registers the handler that Store_delCollect_Request notifies; it replaces any handler set
	 * earlier and stays set until replaced, since the field is static.
	 */
	public static void setRefreshCollectShopHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "uid" extra is required: it is dereferenced with equals further down.
		uid = getIntent().getStringExtra("uid");
		//获取屏幕宽度   
        WindowManager m =getWindowManager();  
        Display d=m.getDefaultDisplay();
        // Display.getWidth is the raw width in pixels, so the animation below starts one full
        // screen to the left.
        screenWidth=d.getWidth();  
        //创建一个AnimationSet对象，参数为Boolean型， 
        //true表示使用Animation的interpolator，false则是自己的  
        animationset=new AnimationSet(true);  
        // Moves from x = -screenWidth to 0 with no vertical change, so the target slides in from
        // the left edge; setFillAfter keeps it at the end position when the 1000 ms run ends.
        TranslateAnimation tran=new TranslateAnimation(-screenWidth,0,  
                0, 0);
        animationset.addAnimation(tran);
        animationset.setDuration(1000);  
        animationset.setFillAfter(true);
		// This request starts before setContentView, and its callbacks use views that are looked
		// up further down in this method. They work only because they run on the main thread after
		// onCreate returns, so every view they touch must still be bound within onCreate.
		//版本号
		Version=SweetApplication.getVersionName(PersonalHomePageActivity.this);
		MicroShop_storeDetail_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, uid);
		// The logged-in user is read from the local xUtils database. A DbException is only
		// printed, leaving the list null, which takes the toast branch below.
		DbUtils db = DbUtils.create(this);
		List<LoginResponseVO> loginResponseVOs = null;
		try {
			loginResponseVOs = db.findAll(LoginResponseVO.class);
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		if (loginResponseVOs == null || loginResponseVOs.isEmpty()) {
			Toast.makeText(PersonalHomePageActivity.this, "获取个人信息失败！！请重新登录", Toast.LENGTH_SHORT).show();
		} else {
			// mMyUid is taken only when there is exactly one stored login; for two or more rows no
			// toast is shown and mMyUid stays null.
			if (loginResponseVOs.size() == 1) {
				mMyUid = loginResponseVOs.get(0).getUid();
			}
		}
		setContentView(R.layout.activity_personal_homepage);
		rl_personal_homepage_bottom = (RelativeLayout) findViewById(R.id.rl_personal_homepage_bottom);
		// 自己的页面没有底部
		if (uid.equals(mMyUid)) {
			rl_personal_homepage_bottom.setVisibility(View.GONE);
		} else { // 他人的页面有底部
			rl_personal_homepage_bottom.setVisibility(View.VISIBLE);
		}
		
		    personal_homepage_top_bg = (RelativeLayout)findViewById(R.id.personal_homepage_top_bg);
			personal_homepage_title=(TextView)findViewById(R.id.personal_homepage_title);
			personal_homepage_top=(RelativeLayout)findViewById(R.id.personal_homepage_top);
			ll_personal_homepage_back=(LinearLayout)findViewById(R.id.ll_personal_homepage_back);
			ll_personal_homepage_right_top_share=(LinearLayout)findViewById(R.id.ll_personal_homepage_right_top_share);
			ll_personal_homepage_right_top_collect=(LinearLayout)findViewById(R.id.ll_personal_homepage_right_top_collect);
			iv_personal_homepage_right_top_collect=(ImageView)findViewById(R.id.iv_personal_homepage_right_top_collect);
			personal_homepage_pager_bottom_left=(LinearLayout)findViewById(R.id.personal_homepage_pager_bottom_left);
			iv_personal_homepage_pager_bottom_left=(ImageView)findViewById(R.id.iv_personal_homepage_pager_bottom_left);
			tv_personal_homepage_pager_bottom_left=(TextView)findViewById(R.id.tv_personal_homepage_pager_bottom_left);
			personal_homepage_pager_bottom_right=(LinearLayout)findViewById(R.id.personal_homepage_pager_bottom_right);
			linear_no_data=(LinearLayout)findViewById(R.id.linear_no_data);
			scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
			personal_homepage_back = (ImageView) findViewById(R.id.personal_homepage_back);
			ima_person_homepage_share_btn = (ImageView) findViewById(R.id.ima_person_homepage_share_btn);
			// Binds the same view as the lookup a few lines above.
			iv_personal_homepage_right_top_collect=(ImageView)findViewById(R.id.iv_personal_homepage_right_top_collect);
			my_progressbar=(CircularProgressBar)findViewById(R.id.my_progressbar);
			// The header is 5/8 of the screen width. For a 1080 px wide screen: 1080 / 8 * 5 = 675
			// px, and the icon threshold below is 1080 / 8 / 2 * 5 = 337.5, truncated to 337 px.
			final int headerViewHeight =(int) (SweetApplication.screen_width / 8f * 5);
			final int headerViewHeight_back =(int) (SweetApplication.screen_width / 8f / 2f * 5);
			// Full screen width by headerViewHeight, applied to the pull-to-zoom header so the
			// fade and parallax math below share the same height.
			LayoutParams localObject = new LayoutParams(SweetApplication.screen_width,
					headerViewHeight);
			scrollView.setHeaderLayoutParams(localObject);
			
			
			// All three layouts are inflated with a null parent and no attach; the pull-to-zoom
			// view places them, and their children are later found through getPullRootView().
			View headView = LayoutInflater.from(this).inflate(R.layout.personal_homepage_head_view, null, false);
			final View zoomView = LayoutInflater.from(this).inflate(R.layout.personal_homepage_zoom_view, null, false);
			View contentView = LayoutInflater.from(this).inflate(R.layout.personal_homepage_content_view, null, false);
			
			scrollView.setHeaderView(headView);//头部View

			//注意使用普通的方法add的话，ZoomView将不是原始大小的
			scrollView.setZoomView(zoomView);

			scrollView.setScrollContentView(contentView);
			//设置是否启用视差效果
			scrollView.setParallax(true);
			//设置是否启用放大功能
			scrollView.setZoomEnabled(true);
			// The pull root view is cast to the container's inner scroll view so scroll offsets
			// can be observed; t in the listener is the vertical scroll offset in pixels.
			final InternalScrollView internalScrollView = ((InternalScrollView) scrollView.getPullRootView());

			internalScrollView.setOnScrollViewChangedListener(new OnScrollViewChangedListener() {

				@Override
				public void onInternalScrollChanged(int l, int t, int oldl, int oldt) {
					// Measured on each scroll event, so the bar's actual laid-out height is used
					// rather than a fixed value.
					float topHeight = personal_homepage_top.getHeight();
					if(t<=headerViewHeight - topHeight){
						// topHeight is a float, so this is float division and not integer
						// division. The bar reaches full opacity when t equals headerViewHeight -
						// topHeight. With a 675 px header and a 150 px bar, t = 262 gives about
						// 0.5, and from t = 525 on alpha is pinned to 1.
						personal_homepage_top_bg.setAlpha(t/(headerViewHeight - topHeight));
						personal_homepage_title.setAlpha(t/(headerViewHeight - topHeight));
					}else{
						personal_homepage_top_bg.setAlpha(1f);
						personal_homepage_title.setAlpha(1f);
					}
					// Above the threshold the icons use the set drawn over the background image;
					// past it they switch to the "un_bg" set. With the 337 px example, t = 300
					// keeps the first set and t = 400 switches.
					if(t<=headerViewHeight_back){
						isShowbg = true;
						personal_homepage_back.setImageResource(R.drawable.person_homepage_back_btn);
						ima_person_homepage_share_btn.setImageResource(R.drawable.person_homepage_share_btn);
						// The collect icon depends on both the scroll zone and isCollect, giving
						// four drawables; the collect click repeats this choice with isShowbg.
						if(isCollect){
							iv_personal_homepage_right_top_collect.setImageResource(R.drawable.person_homepage_collection_btn);
						}else{
							iv_personal_homepage_right_top_collect.setImageResource(R.drawable.person_homepage_collection_un_btn);
						}
					}else{
						isShowbg = false;
						personal_homepage_back.setImageResource(R.drawable.person_homepage_back_un_bg_btn);
						ima_person_homepage_share_btn.setImageResource(R.drawable.person_homepage_share_un_bg_btn);
						if(isCollect){
							iv_personal_homepage_right_top_collect.setImageResource(R.drawable.person_homepage_collection_unbg_btn);
						}else{
							iv_personal_homepage_right_top_collect.setImageResource(R.drawable.person_homepage_collection_unbg_un_btn);
						}
					}
					if ("1".equals(person_has_store) && t <= headerViewHeight - topHeight) {
					}
					// ZoomView随滑动做视差位移
					if (headerViewHeight - zoomView.getBottom() + internalScrollView.getScrollY() > 0 && headerViewHeight - zoomView.getBottom() + internalScrollView.getScrollY() < headerViewHeight) {
						// Only 65% of the offset is applied: 200 * 0.65 = 130. scrollTo(0, -130)
						// pushes the image content down by 130 px, so on screen it moves up about
						// 70 px while the page moves 200, which gives the parallax.
						int i = (int) ((headerViewHeight - zoomView.getBottom() + internalScrollView.getScrollY()) * 0.65);
						zoomView.scrollTo(0, -i);
					} else if (zoomView.getScrollY() != 0) {
						zoomView.scrollTo(0, 0);
					}

				}
			});
			
			// Built once here and reused for every upload; setCancelable(false) keeps it up until
			// the upload callback dismisses it.
			com.solvinix.sweet.custom.dialogplus.Holder progress_holder = new com.solvinix.sweet.custom.dialogplus.ViewHolder(
					R.layout.public_weibo_upload_dialog);
			
			progress_dialog = new com.solvinix.sweet.custom.dialogplus.DialogPlus.Builder(this).setContentHolder(progress_holder)
					.setCancelable(false)
					.setGravity(com.solvinix.sweet.custom.dialogplus.DialogPlus.Gravity.CENTER).create();
			Holder holder = new ViewHolder(R.layout.personhomepage_set_image);
			dialog = new com.solvinix.sweet.custom.dialogplus.DialogPlus.Builder(this)
					.setContentHolder(holder).setCancelable(true)
					.setGravity(com.solvinix.sweet.custom.dialogplus.DialogPlus.Gravity.BOTTOM).create();
			// The sheet's root is cast to LinearLayout to reach its three buttons; each button
			// dismisses the sheet before acting.
			LinearLayout linearLayout = (LinearLayout) dialog.getHolderView();
			TextView image = (TextView) linearLayout.findViewById(R.id.image);
			TextView photo = (TextView) linearLayout.findViewById(R.id.photo);
			TextView cancle = (TextView) linearLayout.findViewById(R.id.cancle);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent i = new Intent(
							Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					// Request code 1001 marks a gallery pick; onActivityResult resolves the
					// returned content Uri to a file path.
					startActivityForResult(i, 1001);
				}
			});
			photo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// A temp file is created first and its Uri passed as EXTRA_OUTPUT, so the
					// camera writes the full image there; onActivityResult for 1002 reads
					// currentfile instead of the returned intent.
					currentfile = MediaChoseActivity.getTempFile();
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(currentfile));
					intent.putExtra(
							MediaStore.EXTRA_VIDEO_QUALITY,
							1);
					startActivityForResult(intent, 1002);
				}
			});
			cancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Only the owner can tap the background to open the picker sheet; on other pages the
			// image stays disabled and the listener below never fires.
			iv_zoom=(ImageView)scrollView.getPullRootView().findViewById(R.id.iv_zoom);
			if(uid.equals(mMyUid)){
				iv_zoom.setEnabled(true);
			}else{
				iv_zoom.setEnabled(false);
			}
			iv_zoom.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.show();
				}
				
			});
			
			// These views belong to the inflated head and content layouts, so they are looked up
			// under the pull root view rather than with the activity's findViewById.
			personal_homepage_head_view_layout = (RelativeLayout) scrollView.getPullRootView().findViewById(R.id.personal_homepage_head_view_layout);
			personal_homepage_head_image = (ImageView) scrollView.getPullRootView().findViewById(R.id.personal_homepage_head_image);
			personal_homepage_name = (TextView) scrollView.getPullRootView().findViewById(R.id.personal_homepage_name);
			personal_homepage_rank = (TextView) scrollView.getPullRootView().findViewById(R.id.personal_homepage_rank);
			personal_homepage_attention = (TextView) scrollView.getPullRootView().findViewById(R.id.personal_homepage_attention);
			personal_homepage_fans = (TextView) scrollView.getPullRootView().findViewById(R.id.personal_homepage_fans);
			personal_homepage_company = (TextView) scrollView.getPullRootView().findViewById(R.id.personal_homepage_company);
			person_homepage_work_type = (ImageView) scrollView.getPullRootView().findViewById(R.id.person_homepage_work_type);
			person_homepage_sex = (ImageView) scrollView.getPullRootView().findViewById(R.id.person_homepage_sex);
			personal_homepage_age = (TextView) scrollView.getPullRootView().findViewById(R.id.personal_homepage_age);
			personal_homepage_pager_intro_content = (TextView) scrollView.getPullRootView().findViewById(R.id.personal_homepage_pager_intro_content);

			personal_homepage_pager_company = (TextView) scrollView.getPullRootView().findViewById(R.id.personal_homepage_pager_company);
			personal_homepage_pager_service_range = (TextView) scrollView.getPullRootView().findViewById(R.id.personal_homepage_pager_service_range);
			personal_homepage_tags_gridview = (GridViewForScrollView) scrollView.getPullRootView().findViewById(R.id.personal_homepage_tags_gridview);
			personal_homepage_service_listview = (ListViewForScrollView) scrollView.getPullRootView().findViewById(R.id.personal_homepage_service_listview);
			personal_homepage_case_listview = (ListViewForScrollView) scrollView.getPullRootView().findViewById(R.id.personal_homepage_case_listview);
			personal_homepage_weibo_listview = (ListViewForScrollView) scrollView.getPullRootView().findViewById(R.id.personal_homepage_weibo_listview);
			person_homepage_more_zizhi = (RelativeLayout) scrollView.getPullRootView().findViewById(R.id.person_homepage_more_zizhi);
			// The four "more" rows share the activity's onClick, which routes by view id.
			person_homepage_more_zizhi.setOnClickListener(this);
			person_homepage_more_weibo = (RelativeLayout) scrollView.getPullRootView().findViewById(R.id.person_homepage_more_weibo);
			person_homepage_more_weibo.setOnClickListener(this);
			person_homepage_more_service = (RelativeLayout) scrollView.getPullRootView().findViewById(R.id.person_homepage_more_service);
			person_homepage_more_service.setOnClickListener(this);
			person_homepage_more_case = (RelativeLayout) scrollView.getPullRootView().findViewById(R.id.person_homepage_more_case);
			person_homepage_more_case.setOnClickListener(this);

			// 资质只有第一行，没有第二行。如果有第二行会展现两行
			person_homepage_zizhi_first = (TextView) scrollView.getPullRootView().findViewById(R.id.person_homepage_zizhi_first);
			person_homepage_zizhi_second = (TextView) scrollView.getPullRootView().findViewById(R.id.person_homepage_zizhi_second);
			rela_person_homepage_zizhi_second = (RelativeLayout) scrollView.getPullRootView().findViewById(R.id.rela_person_homepage_zizhi_second);
			real_person_homepage_zizhi_first = (RelativeLayout) scrollView.getPullRootView().findViewById(R.id.real_person_homepage_zizhi_first);
			view_person_homepage_weibo = ((ScrollView) scrollView.getPullRootView()).findViewById(R.id.view_person_homepage_weibo);
			view_service_person_homepage = ((ScrollView) scrollView.getPullRootView()).findViewById(R.id.view_service_person_homepage);
			view_person_homepage_case = ((ScrollView) scrollView.getPullRootView()).findViewById(R.id.view_person_homepage_case);
			personal_home_content=(LinearLayout)scrollView.getPullRootView().findViewById(R.id.personal_home_content);
			// The adapters are built over these list instances; the detail callback adds to the
			// same instances and then calls notifyDataSetChanged.
			personalHomepageTagVOList = new ArrayList<PersonalHomepageTabVO>();
			personalHomepageTagsAdapter = new PersonalHomepageTagsAdapter(PersonalHomePageActivity.this, personalHomepageTagVOList);
			personal_homepage_tags_gridview.setAdapter(personalHomepageTagsAdapter);
			personalHomepagePagerServiceVOList = new ArrayList<PersonalHomepagePagerServiceVO>();
			personalHomepageServicesAdapter = new PersonalHomepageServicesAdapter(PersonalHomePageActivity.this, personalHomepagePagerServiceVOList);
			personal_homepage_service_listview.setAdapter(personalHomepageServicesAdapter);
			personalHomepagePagerCaseVOList = new ArrayList<PersonalHomepagePagerCaseVO>();
			personalHomepageCasesAdapter = new PersonalHomepageCasesAdapter(PersonalHomePageActivity.this, personalHomepagePagerCaseVOList);
			personal_homepage_case_listview.setAdapter(personalHomepageCasesAdapter);
			personalHomepageShareTabVOs = new ArrayList<PublicTimeLineResponseVO>();
			personalHomepageShareTabAdapter = new PersonalHomepageShareTabAdapter(PersonalHomePageActivity.this, personalHomepageShareTabVOs);
			personal_homepage_weibo_listview.setAdapter(personalHomepageShareTabAdapter);
			// Item taps open a detail screen chosen by the item's type; a tap on the author opens
			// another instance of this activity for that author's uid.
			personalHomepageShareTabAdapter
					.setOnPersonalHomepageShareTabListener(new OnPersonalHomepageShareTabListener() {

						@Override
						public void itemClick(PublicTimeLineResponseVO publicTimeLineResponseVO) {
							// "service" and "works" items pass only app_row_id; every other type,
							// including a null type, goes to the weibo detail screen with the
							// whole item as an extra.
							if ("service".equals(publicTimeLineResponseVO.getType())) {
								Intent intent = new Intent(PersonalHomePageActivity.this, ServiceDetailsActivity.class);
								intent.putExtra("app_row_id", publicTimeLineResponseVO.getApp_row_id());
								startActivity(intent);
							} else if ("works".equals(publicTimeLineResponseVO.getType())) {
								Intent intent = new Intent(PersonalHomePageActivity.this, CaseDetailsActivity.class);
								intent.putExtra("app_row_id", publicTimeLineResponseVO.getApp_row_id());
								startActivity(intent);
							} else {
								Intent intent = new Intent(PersonalHomePageActivity.this, WeiboDetailsActivity.class);
								intent.putExtra("publicTimeLineResponseVO", publicTimeLineResponseVO);
								startActivity(intent);
							}
						}

						@Override
						public void designerClick(PublicTimeLineResponseVO publicTimeLineResponseVO) {
							// Starts a new copy of this activity rather than reloading this one,
							// so each profile visited stacks on the back stack.
							Intent intent = new Intent(PersonalHomePageActivity.this, PersonalHomePageActivity.class);
							intent.putExtra("uid", publicTimeLineResponseVO.getUid());
							intent.putExtra("has_store", publicTimeLineResponseVO.getHas_store());
							startActivity(intent);
						}

					});
			//头像的放大预览
			personal_homepage_head_image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					 // Shows the images list from position 0; before the detail response arrives
					 // that list is empty.
					 Intent intent = new Intent(PersonalHomePageActivity.this, ViewPagerPreviewImageActivity.class);
	                 intent.putExtra("position", 0);
	                 intent.putStringArrayListExtra("images", images);
	                 startActivity(intent);
				}
			});
			//返回
			ll_personal_homepage_back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			//分享
			ll_personal_homepage_right_top_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Limits the share panel to WEIXIN, WEIXIN_CIRCLE, QZONE and SINA, then opens
					// it and sets one content object per platform.
					mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
							SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE,
							SHARE_MEDIA.SINA);
					mController.openShare(PersonalHomePageActivity.this, false);
					
					// Each platform gets the same target URL, a title built from personuname,
					// person_company as the text and the face image; all of these come from the
					// last detail response.
					WeiXinShareContent weixinContent = new WeiXinShareContent();
					weixinContent.setTargetUrl(sharurl);
					weixinContent.setTitle("分享了 "+personuname+" 的名片");
					weixinContent.setShareContent(person_company);
					weixinContent.setShareImage(new UMImage(
							PersonalHomePageActivity.this, share_image_url));
					mController.setShareMedia(weixinContent);
					// 设置微信朋友圈分享内容
					CircleShareContent circleMedia = new CircleShareContent();
					circleMedia.setTitle("分享了 "+personuname+" 的名片");
					circleMedia.setShareContent(person_company);
					circleMedia.setTargetUrl(sharurl);
					circleMedia.setShareImage(new UMImage(
							PersonalHomePageActivity.this, share_image_url));
					mController.setShareMedia(circleMedia);

					SinaShareContent sinaContent = new SinaShareContent();
					sinaContent.setTargetUrl(sharurl);
					sinaContent.setTitle("分享了 "+personuname+" 的名片");
					sinaContent.setShareContent(person_company);
					sinaContent.setShareImage(new UMImage(
							PersonalHomePageActivity.this, share_image_url));
					mController.setShareMedia(sinaContent);

					// 设置QQ空间分享内容
					QZoneShareContent qzone = new QZoneShareContent();
					qzone.setTargetUrl(sharurl);
					qzone.setTitle("分享了 "+personuname+" 的名片");
					qzone.setShareContent(person_company);
					qzone.setShareImage(new UMImage(
							PersonalHomePageActivity.this, share_image_url));
					mController.setShareMedia(qzone);
				}
			});
			//收藏
			ll_personal_homepage_right_top_collect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag and icon change before the request is sent, with the icon chosen by
					// isShowbg to match the scroll zone; the callbacks only toast and, on success,
					// set isCollect again.
					if(isCollect){
						isCollect = false;
						if(isShowbg){
							iv_personal_homepage_right_top_collect.setImageResource(R.drawable.person_homepage_collection_un_btn);
						}else{
							iv_personal_homepage_right_top_collect.setImageResource(R.drawable.person_homepage_collection_unbg_un_btn);
						}
						// Uncollect sends only source_id and table "store", while collect below
						// also sends source_app "microshop".
						Store_delCollect_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, uid, "store");
					}else{
						isCollect = true;
						if(isShowbg){
							iv_personal_homepage_right_top_collect.setImageResource(R.drawable.person_homepage_collection_btn);
						}else{
							iv_personal_homepage_right_top_collect.setImageResource(R.drawable.person_homepage_collection_unbg_btn);
						}
						Store_collect_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, uid, "microshop", "store");
					}
				}
			});
			//关注
			personal_homepage_pager_bottom_left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Like collect, the button label and icon flip at once; neither follow
					// callback changes isFollowing afterwards, whatever the server answers.
					if(isFollowing){
						isFollowing = false;
						iv_personal_homepage_pager_bottom_left.setImageResource(R.drawable.personal_homepage_pager_bottom_left_logo_un);
						tv_personal_homepage_pager_bottom_left.setText("关注");
						User_follow_destroy_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, uid, "json");
					}else{
						isFollowing = true;
						iv_personal_homepage_pager_bottom_left.setImageResource(R.drawable.personal_homepage_pager_bottom_left_logo);
						tv_personal_homepage_pager_bottom_left.setText("取消关注");
						User_follow_create_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, uid, "json");
					}
				}
			});
			//聊天
			personal_homepage_pager_bottom_right.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The chat id is uid with a fixed prefix; name and face come from the detail
					// response, and finish() removes this page so back from chat skips it.
					Intent intent = new Intent(PersonalHomePageActivity.this, ChatActivity.class);
					intent.putExtra("userId", "tangguo"+uid);
					intent.putExtra("showusername", personuname);
					intent.putExtra("taFace", personface);
					startActivity(intent);
					finish();
				}
			});
			
			// Registers the share platforms' SSO handlers; onActivityResult later finds them by
			// request code through the same config.
			configPlatforms();
			// 添加QQ空间SSO授权支持
			QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(PersonalHomePageActivity.this,"YOUR_QZONE_APP_ID",
					"YOUR_QZONE_APP_KEY");
			qZoneSsoHandler.addToSocialSDK();
			// 添加新浪SSO授权支持
			mController.getConfig().setSsoHandler(new SinaSsoHandler()); 
	}

	/**
	 * Handles the four "more" rows. Qualifications, services and cases open the owner's editable
	 * list on the viewer's own page and a read-only list otherwise; the weibo row always opens
	 * ShareActivity, tagged with this activity's name.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// 资质的更多
		case R.id.person_homepage_more_zizhi:
			if(uid.equals(mMyUid)){
				Intent i = new Intent(PersonalHomePageActivity.this,ZiZhiListActivity.class);
				i.putExtra("uid", uid);
				startActivity(i);
			}else{
				Intent i = new Intent(PersonalHomePageActivity.this,ZiZhiOtherListActivity.class);
				i.putExtra("uid", uid);
				startActivity(i);
			}
			break;
		// 微评的更多
		case R.id.person_homepage_more_weibo:
			Intent i = new Intent(PersonalHomePageActivity.this,ShareActivity.class);
			i.putExtra("uid", uid);
			i.putExtra("activity_type", "PersonalHomePageActivity");
			startActivity(i);
			break;
		// 微店服务的更多
		case R.id.person_homepage_more_service:
			// uid.equals(mMyUid)是自己的页面，要请求自己的服务
			if(uid.equals(mMyUid)){
				Intent intent = new Intent(PersonalHomePageActivity.this, MyServiceActivity.class);
				intent.putExtra("uid", uid);
				startActivity(intent);
			}else{
				Intent intent = new Intent(PersonalHomePageActivity.this, OtherServiceActivity.class);
				intent.putExtra("uid", uid);
				startActivity(intent);
			}
			break;
		// 微店案例的更多
		case R.id.person_homepage_more_case:
			if(uid.equals(mMyUid)){
				Intent intent = new Intent(PersonalHomePageActivity.this, MyCaseActivity.class);
				intent.putExtra("uid", uid);
				startActivity(intent);
			}else{
				Intent intent = new Intent(PersonalHomePageActivity.this, OtherCaseActivity.class);
				intent.putExtra("uid", uid);
				startActivity(intent);
			}
			break;

		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** 使用SSO授权必须添加如下代码 */
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		} 
		/**图片选择**/
		if(resultCode==Activity.RESULT_OK){
					if(requestCode==1001){//打开相册
						String[] pojo = {MediaStore.Images.Media.DATA};
						Uri uri =  data.getData();
			            // loadInBackground is called directly, so the query runs on the calling
			            // thread; only the first row's DATA column is read, which for a single
			            // picked image is its file path.
			            CursorLoader cursorLoader = new CursorLoader(PersonalHomePageActivity.this,uri, pojo, null, null, null);
			            Cursor cursor =cursorLoader.loadInBackground();
			            cursor.moveToFirst();
			            String path = cursor.getString(cursor.getColumnIndex(pojo[0]));
			            cursor.close();
			            req_Filedata=path;
						// An empty or null path skips both the preview and the upload, with no
						// message.
						if(path!=null&&path.length()>0){
							ImageLoader imageLoader = ImageLoader.getInstance();
							imageLoader.displayImage("file://"+path, iv_zoom);
							User_doSaveBgMap_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, req_Filedata);
						}
					}else if(requestCode==1002){//拍照上传
						// A capture is accepted only if the temp file exists and holds more than
						// 10 bytes, so a file left empty by a cancelled or failed camera run is
						// rejected with a toast.
						if(currentfile!=null&&currentfile.exists()&&currentfile.length()>10){
							req_Filedata=currentfile.getAbsolutePath();
							User_doSaveBgMap_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, req_Filedata);
							ImageLoader imageLoader = ImageLoader.getInstance();
							imageLoader.displayImage("file://"+currentfile.getAbsolutePath(), iv_zoom);
						}else{
							Toast.makeText(PersonalHomePageActivity.this, "获取图片失败", Toast.LENGTH_SHORT).show();
						}
						
					}
		}
	}
	/**友盟第三方分享平台**/
	private void configPlatforms() {
		// 添加新浪SSO授权支持
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// QQ and QZone are added with one shared id and key pair, then both WeChat handlers.
		addQQQZonePlatform();
		addWXPlatform();
	}

	/**
	 * 
	 * desc:添加qq平台支持
	 * 
	 */
	private void addQQQZonePlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(PersonalHomePageActivity.this,appId, appKey);
		qqSsoHandler.addToSocialSDK();
		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				PersonalHomePageActivity.this, appId, appKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	private void addWXPlatform() {
		// 微信开放平台的appid和appsecret
		String appId = "YOUR_WX_APP_ID";
		String appSecret = "YOUR_WX_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(PersonalHomePageActivity.this,appId, appSecret);
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(
				PersonalHomePageActivity.this, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}
	
	/**
	 * 
	 * @MethodName : Store_collect_Request
	 * @Description : 添加收藏
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param source_id
	 * @param source_app
	 * @param source_table_name
	 */
	private void Store_collect_Request(String oauth_token, String oauth_token_secret, String source_id, String source_app,
			String source_table_name) {
		// Form body: tokens, the profile uid as source_id, source_app, table name and app version.
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("source_id", source_id);
		params.addBodyParameter("source_app", source_app);
		params.addBodyParameter("source_table_name", source_table_name);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		// The endpoint is the shared base URL resource followed by the collect path resource.
		http.send(HttpMethod.POST, this.getResources().getString(R.string.http_url_head)
				+ this.getResources().getString(R.string.Store_collect), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The body is passed through UnicodeToUTFUtil.decodeUnicode before fastjson parses
				// it, and is parsed again in each branch.
				String string = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
				// status "1" confirms isCollect and shows the server msg; status "0" shows the msg
				// and leaves isCollect as the click set it; any other or absent status shows a
				// fixed failure toast.
				if ("1".equals(JSON.parseObject(string).getString("status"))) {
					isCollect = true;
					Toast.makeText(PersonalHomePageActivity.this, JSON.parseObject(string).getString("msg"), Toast.LENGTH_SHORT).show();

				} else if ("0".equals(JSON.parseObject(string).getString("status"))) {
					Toast.makeText(PersonalHomePageActivity.this, JSON.parseObject(string).getString("msg"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PersonalHomePageActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network or HTTP error only shows xUtils' message; the flag and icon keep the
				// clicked state.
				Toast.makeText(PersonalHomePageActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 
	 * @MethodName : Store_delCollect_Request
	 * @Description : 删除收藏
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param source_id
	 * @param source_table_name
	 */
	private void Store_delCollect_Request(String oauth_token, String oauth_token_secret, String source_id,
			String source_table_name) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("source_id", source_id);
		params.addBodyParameter("source_table_name", source_table_name);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, this.getResources().getString(R.string.http_url_head)
				+ this.getResources().getString(R.string.Store_delCollect), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String string = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
				// On status "1" a what=1 message whose bundle carries "uid" goes to the handler
				// registered through setRefreshCollectShopHandler, if any, so that screen can drop
				// this entry.
				if ("1".equals(JSON.parseObject(string).getString("status"))) {
					isCollect = false;
					// A new Message is built on each success, because a Message cannot be sent
					// twice.
					Message msg = new Message();
					msg.what = 1;
					Bundle bundle = new Bundle();
					bundle.putString("uid", uid);
					msg.setData(bundle);
					if (mHandler != null) {
						mHandler.sendMessage(msg);
					}
					Toast.makeText(PersonalHomePageActivity.this, JSON.parseObject(string).getString("msg"), Toast.LENGTH_SHORT).show();

				} else if ("0".equals(JSON.parseObject(string).getString("status"))) {
					Toast.makeText(PersonalHomePageActivity.this, JSON.parseObject(string).getString("msg"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PersonalHomePageActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(PersonalHomePageActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 
	 * @MethodName : User_follow_create_Request
	 * @Description : 添加关注
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param user_id
	 * @param format
	 */
	private void User_follow_create_Request(String oauth_token, String oauth_token_secret, String user_id, String format) {
		// Body carries the profile uid as user_id and the format passed in, which the follow click
		// sets to "json".
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("format", format);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, this.getResources().getString(R.string.http_url_head)
				+ this.getResources().getString(R.string.User_follow_create), params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String string = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
				// status is checked first, and both "1" and "0" show the server msg. The
				// "following" field is read only when status is neither, so {"following":"1"} with
				// no status shows the success toast, and a body matching no branch shows nothing.
				if ("1".equals(JSON.parseObject(string).getString("status"))) {
					Toast.makeText(PersonalHomePageActivity.this, JSON.parseObject(string).getString("msg"), Toast.LENGTH_SHORT).show();
				} else if ("0".equals(JSON.parseObject(string).getString("status"))) {
					Toast.makeText(PersonalHomePageActivity.this, JSON.parseObject(string).getString("msg"), Toast.LENGTH_SHORT).show();
				} else if ("1".equals(JSON.parseObject(string).getString("following"))) {
					Toast.makeText(PersonalHomePageActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
				} else if ("0".equals(JSON.parseObject(string).getString("following"))) {
					Toast.makeText(PersonalHomePageActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(PersonalHomePageActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	
	/**
	 * 
	 * @MethodName : User_follow_destroy_Request
	 * @Description : 取消关注
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param user_id
	 * @param format
	 */
	private void User_follow_destroy_Request(String oauth_token, String oauth_token_secret, String user_id, String format) {
		// Same body and response handling as User_follow_create_Request, only the endpoint
		// resource differs.
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("format", format);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, this.getResources().getString(R.string.http_url_head)
				+ this.getResources().getString(R.string.User_follow_destroy), params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String string = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
				// The branch order matches the follow request, so a missing status falls through
				// to the "following" checks.
				if ("1".equals(JSON.parseObject(string).getString("status"))) {
					Toast.makeText(PersonalHomePageActivity.this, JSON.parseObject(string).getString("msg"), Toast.LENGTH_SHORT).show();
				} else if ("0".equals(JSON.parseObject(string).getString("status"))) {
					Toast.makeText(PersonalHomePageActivity.this, JSON.parseObject(string).getString("msg"), Toast.LENGTH_SHORT).show();
				} else if ("1".equals(JSON.parseObject(string).getString("following"))) {
					Toast.makeText(PersonalHomePageActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
				} else if ("0".equals(JSON.parseObject(string).getString("following"))) {
					Toast.makeText(PersonalHomePageActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(PersonalHomePageActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 用来统计Activity页面的使用时长以及具体的使用流程。
	 */
	@Override
	protected void onResume() {
	    super.onResume();
	    // Paired with MobclickAgent.onPause below so the analytics SDK can time each visit to this
	    // page.
	    MobclickAgent.onResume(this);
	}
	/**
	 * 用来统计Activity页面的使用时长以及具体的使用流程。
	 */
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	
	/**
	 * These fields are set by the detail success callback and read later by the share panel, the
	 * chat button and the scroll listener; until that callback runs they are null.
	 */
	private String personface;
	String person_has_store;
	String personuname;
	String person_company;
	private String person_occupation;
	String sharurl;
	/**
	 * Loads the whole profile in one request; onCreate calls it once, and the result fills every
	 * section of the page.
	 */
	private void MicroShop_storeDetail_Request(String oauth_token, String oauth_token_secret, String user_id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, this.getResources().getString(R.string.http_url_head)
				+ this.getResources().getString(R.string.MicroShop_storeDetail), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// The progress bar is shown in onStart, which xUtils calls when the request
				// starts.
				my_progressbar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The head, content and scroll view are made visible before parsing, so they show
				// even if parsing later fails.
				my_progressbar.setVisibility(View.GONE);
				personal_homepage_head_view_layout.setVisibility(View.VISIBLE);
				personal_home_content.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.VISIBLE);
				
				String string = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
				// Any exception while mapping the response is printed and stops at that point;
				// fields and views already set keep their values and the rest of the page stays in
				// its layout state.
				try {
					PersonalHomepagePagerVO pagerVO = JSON.parseObject(string, PersonalHomepagePagerVO.class);
					share_image_url=pagerVO.getFace();
					personface=pagerVO.getFace();
					sharurl=pagerVO.getShare_url();
					personuname=pagerVO.getUname();
					person_has_store=pagerVO.getHas_store();
					person_company=pagerVO.getCompany();
					person_occupation = pagerVO.getOccupation_name();
					// Each successful call appends another large avatar URL; the preview opens at
					// position 0.
					images.add(pagerVO.getAvatar_big());
					// Memory-cached, with rounded corners of radius 120 px for the avatar.
					DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
							.displayer(new RoundedBitmapDisplayer(120))   
														.build();
					ImageLoader.getInstance().displayImage(pagerVO.getFace(), personal_homepage_head_image,options);
					ImageLoader.getInstance().displayImage(pagerVO.getStore_image(), iv_zoom);
					personal_homepage_name.setText(pagerVO.getUname());
					personal_homepage_rank.setText(pagerVO.getOccupation_name());
					personal_homepage_attention.setText("关注 " + pagerVO.getFollowing_count());
					personal_homepage_fans.setText("粉丝 " + pagerVO.getFollower_count());
					personal_homepage_company.setText(pagerVO.getLocation());
					
					// The collect icon set here is the one used over the background image,
					// matching the unscrolled state at load time.
					if("1".equals(pagerVO.getIs_collect())){
						isCollect = true;
						iv_personal_homepage_right_top_collect.setImageResource(R.drawable.person_homepage_collection_btn);
					}else{
						isCollect = false;
						iv_personal_homepage_right_top_collect.setImageResource(R.drawable.person_homepage_collection_un_btn);
					}
					//判断是否被关注
					if("1".equals(pagerVO.getFollow_state().getFollowing())){
						isFollowing = true;
						iv_personal_homepage_pager_bottom_left.setImageResource(R.drawable.personal_homepage_pager_bottom_left_logo);
						tv_personal_homepage_pager_bottom_left.setText("取消关注");
					}else{
						isFollowing = false;
						iv_personal_homepage_pager_bottom_left.setImageResource(R.drawable.personal_homepage_pager_bottom_left_logo_un);
						tv_personal_homepage_pager_bottom_left.setText("关注");
					}
					// Only "1" shows the male icon; any other value, including null, shows the
					// female icon.
					if("1".equals(pagerVO.getSex())){
						person_homepage_sex.setImageResource(R.drawable.person_homepage_sex_boy);
					}else{
						person_homepage_sex.setImageResource(R.drawable.person_homepage_sex_girl);
					}
					personal_homepage_age.setText(pagerVO.getAge());
					ImageLoader.getInstance().displayImage(pagerVO.getOccupation_icon(), person_homepage_work_type);
					personal_homepage_pager_intro_content.setText(pagerVO.getIntro());
					personal_homepage_pager_company.setText("公司名称：" + person_company);
					personal_homepage_pager_service_range.setText("服务范围：" + pagerVO.getService_area().getTitle());
					// Lists are appended to, not replaced, and each section with no items has its
					// "more" row and divider hidden; tags have no "more" row, so an empty tag list
					// just leaves the grid empty.
					if (pagerVO.getUser_tags() != null && pagerVO.getUser_tags().size() > 0) {
						personalHomepageTagVOList.addAll(pagerVO.getUser_tags());
						personalHomepageTagsAdapter.notifyDataSetChanged();
					}
					if (pagerVO.getService() != null && pagerVO.getService().size() > 0) {
						personalHomepagePagerServiceVOList.addAll(pagerVO.getService());
						personalHomepageServicesAdapter.notifyDataSetChanged();
					} else {
						person_homepage_more_service.setVisibility(View.GONE);
						view_service_person_homepage.setVisibility(View.GONE);
					}
					if (pagerVO.getWorks() != null && pagerVO.getWorks().size() > 0) {
						personalHomepagePagerCaseVOList.addAll(pagerVO.getWorks());
						personalHomepageCasesAdapter.notifyDataSetChanged();
					} else {
						person_homepage_more_case.setVisibility(View.GONE);
						view_person_homepage_case.setVisibility(View.GONE);
					}
					if (pagerVO.getShare() != null && pagerVO.getShare().size() > 0) {
						personalHomepageShareTabVOs.addAll(pagerVO.getShare());
						personalHomepageShareTabAdapter.notifyDataSetChanged();
					} else {
						person_homepage_more_weibo.setVisibility(View.GONE);
						view_person_homepage_weibo.setVisibility(View.GONE);
					}
					//资质
					if (pagerVO.getAptitude() != null && pagerVO.getAptitude().size()>0) {
						if(pagerVO.getAptitude().size() == 1){
							rela_person_homepage_zizhi_second.setVisibility(View.GONE);
							person_homepage_zizhi_first.setText(pagerVO.getAptitude().get(0).getIntro());
						}else if(pagerVO.getAptitude().size() == 2){
							person_homepage_zizhi_first.setText(pagerVO.getAptitude().get(0).getIntro());
							person_homepage_zizhi_second.setText(pagerVO.getAptitude().get(1).getIntro());
						}
					} else {
						person_homepage_more_zizhi.setVisibility(View.GONE);
						rela_person_homepage_zizhi_second.setVisibility(View.GONE);
						real_person_homepage_zizhi_first.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the whole page is replaced by the no-data layout, including the
				// bottom bar, so follow and chat are unreachable.
				my_progressbar.setVisibility(View.GONE);
				rl_personal_homepage_bottom.setVisibility(View.GONE);
				linear_no_data.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				try {
					Toast.makeText(PersonalHomePageActivity.this, "网络错误！请连接网络！", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				}
			}
		});
	}
	
	/**
	 * Uploads a new background image for the logged-in user; it sends no profile uid and no
	 * version parameter.
	 */
	private void User_doSaveBgMap_Request(String oauth_token, String oauth_token_secret, String Filedata) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		// The stored path goes through ImageUtil.getImagePath, and the file at the returned path
		// is sent as the multipart field "Filedata".
		params.addBodyParameter("Filedata", new File(ImageUtil.getImagePath(Filedata)));
		HttpUtils http = new HttpUtils();
		http.send(
				HttpMethod.POST,
				PersonalHomePageActivity.this.getResources().getString(R.string.http_url_head)
						+ PersonalHomePageActivity.this.getResources().getString(R.string.User_doSaveBgMap), params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// The non-cancelable dialog blocks further input until one of the two
						// callbacks below dismisses it.
						progress_dialog.show();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progress_dialog.dismiss();
						try {
							// Unlike the other requests, the raw body is parsed into BackVO
							// without Unicode decoding, and only its msg is shown; parse errors
							// are ignored after the dialog is closed.
							BackVO backVO = JSON.parseObject(responseInfo.result,
									BackVO.class);
							Toast.makeText(PersonalHomePageActivity.this, backVO.getMsg(), Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						// The dialog is dismissed first so a failure never leaves the screen
						// blocked; the preview set in onActivityResult stays in place.
						progress_dialog.dismiss();
						try {
							Toast.makeText(PersonalHomePageActivity.this, msg, Toast.LENGTH_SHORT).show();
						} catch (Exception e2) {
						}
					}

				});
	}

}
