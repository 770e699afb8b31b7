/*
 * Shows and edits a user profile. onCreate builds the dialogs and pickers, then sends three
 * independent POSTs: one loads the profile, one loads the area tree for the address picker, and
 * one loads the occupation list for the work-type picker. Each field edit either opens a local
 * dialog whose confirm button posts a single-field update, or starts another screen whose result
 * returns through onActivityResult, keyed by request code. Avatar uploads write the returned face
 * URL into the stored LoginResponseVO row and into back_face, which is handed back to the caller
 * along with back_uname on exit. A Handler shared with the qualification screens keeps the shown
 * qualification count current.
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
import android.support.v4.content.CursorLoader;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.UserInfoTagsAdapter;
import com.solvinix.sweet.custom.GridViewForScrollView;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.dialogplus.DialogPlus;
import com.solvinix.sweet.custom.dialogplus.Holder;
import com.solvinix.sweet.custom.dialogplus.ViewHolder;
import com.solvinix.sweet.custom.dragchannelforuserinfo.bean.ChannelItem;
import com.solvinix.sweet.custom.numberpicker.NumberPicker;
import com.solvinix.sweet.custom.wheelview.PickerView;
import com.solvinix.sweet.custom.wqphoto.MediaChoseActivity;
import com.solvinix.sweet.util.ImageUtil;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.AreaFirstVO;
import com.solvinix.sweet.vo.AreaRespVO;
import com.solvinix.sweet.vo.AreaSecondVO;
import com.solvinix.sweet.vo.AreaThirdVO;
import com.solvinix.sweet.vo.BackVO;
import com.solvinix.sweet.vo.EditBackVO;
import com.solvinix.sweet.vo.IntelligentCategoryVO;
import com.solvinix.sweet.vo.IntelligentCategorysVO;
import com.solvinix.sweet.vo.LoginResponseVO;
import com.solvinix.sweet.vo.UploadFaceRespVO;
import com.solvinix.sweet.vo.UserInfoTagRespVO;
import com.solvinix.sweet.vo.UserInfoTagVO;
import com.solvinix.sweet.vo.UserUpdateRespVO;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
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
import com.pickerview.OptionsPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserInfoActivity extends Activity implements OnClickListener {
	/**
	 * Page name passed to MobclickAgent in onResume and onPause, so page start and end are
	 * reported under the same key.
	 */
	private final String mPageName = "UserInfoActivity";
	@ViewInject(R.id.user_info_cover)
	LinearLayout user_info_cover;
	@ViewInject(R.id.cp_progressbar)
	CircularProgressBar cp_progressbar;
	@ViewInject(R.id.tv_user_info_edit)
	TextView tv_user_info_edit;
	@ViewInject(R.id.rl_user_info_age)
	RelativeLayout rl_user_info_age;
	@ViewInject(R.id.rl_user_info_sex)
	RelativeLayout rl_user_info_sex;
	@ViewInject(R.id.user_info_company)
	TextView user_info_company;
	@ViewInject(R.id.rl_user_info_address)
	RelativeLayout rl_user_info_address;
	@ViewInject(R.id.user_info_work)
	TextView user_info_work;
	@ViewInject(R.id.user_info_zizhi)
	TextView user_info_zizhi;

	@ViewInject(R.id.user_info_intro)
	TextView user_info_intro;

	@ViewInject(R.id.user_info_tag_gv)
	GridViewForScrollView user_info_tag_gv;

	@ViewInject(R.id.user_info_nick)
	TextView user_info_nick;
	@ViewInject(R.id.user_info_number)
	TextView user_info_number;
	@ViewInject(R.id.user_info_phone)
	EditText user_info_phone;
	@ViewInject(R.id.user_info_address)
	TextView user_info_address;
	@ViewInject(R.id.user_info_service)
	TextView user_info_service;
	@ViewInject(R.id.user_info_age)
	TextView user_info_age;
	@ViewInject(R.id.user_info_sex)
	TextView user_info_sex;
	@ViewInject(R.id.user_info_scrollview)
	ScrollView user_info_scrollview;

	@ViewInject(R.id.linear_no_data)
	LinearLayout linear_no_data;

	@ViewInject(R.id.user_info_image)
	ImageView user_info_image;

	/**
	 * Tag rows shown in the grid. This list is mutated in place, and userInfoTagsAdapter, built
	 * from it, is then told to redraw.
	 */
	private List<UserInfoTagVO> list;
	private UserInfoTagsAdapter userInfoTagsAdapter;

	/**
	 * User id and name from the launching intent. uid is used for the profile request, for the
	 * local LoginResponseVO lookup, and is passed on to the name and qualification editors.
	 */
	private String uid;
	private String uname;

	private Holder progress_holder, age_holder, sex_holder, work_type_holder;

	/**
	 * The req_old_* values come from the profile load and seed the editor screens. req_city_* hold
	 * the last address picked, and req_Filedata holds the path of the last image chosen for
	 * upload.
	 */
	private String req_uname, req_birthday, req_intro, req_phone, req_user_tags, req_city_names, req_city_ids, req_Filedata, req_old_name, req_old_birthday, req_old_phone, req_old_user_tags,
			req_old_city_names, req_old_intro;
	private CircularProgressBar dialog_progressbar;

	/**
	 * Set from the profile response; company is what the company editor receives as its starting
	 * text.
	 */
	private String aptitude_count, company;
	private DialogPlus progress_dialog, age_dialog, dialog, sex_dialog, work_type_dialog;
	private LinearLayout progress_dialogLayout, age_dialogLayout;
	private TextView progress_user_info_dialog_cancel, age_user_info_dialog_left, age_user_info_dialog_right, pubilc_task_sex_dialog_left, pubilc_task_sex_dialog_right;
	private NumberPicker age_user_info_dialog_year, age_user_info_dialog_month, age_user_info_dialog_day;
	private PickerView work_type_pv;

	/**
	 * File the camera writes into for request 1002. It is chosen just before the capture intent
	 * starts and checked again when the result arrives.
	 */
	private File currentfile;

	/**
	 * Three parallel lists for the address picker, each entry stored as "title&id".
	 * options2Items.get(i) holds the second level under options1Items.get(i), and
	 * options3Items.get(i).get(j) holds the third level under that.
	 */
	private ArrayList<String> options1Items = new ArrayList<String>();
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
	private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
	private OptionsPopupWindow pwOptions;
	/**
	 * Name and face URL changed during this visit. Both start empty and are returned with
	 * RESULT_OK by both exit paths.
	 */
	private String back_uname = "";
	private String back_face = "";
	private String Version = "";
	/**
	 * Pending sex code and label. These defaults equal the first picker entry, so confirming
	 * without scrolling sends "1".
	 */
	private String reqSex = "1";
	private String mSex = "男";// 性别
	/**
	 * Pending occupation label and id. The picker's onSelect replaces them once the occupation
	 * list has loaded.
	 */
	private String mWorkType = "策划师";// 服务类型
	private String reqWorkType = "1";
	/**
	 * Shown qualification count. It is parsed from the profile response, then moved up or down by
	 * the handler's messages.
	 */
	private int zizhi_count = 0;
	private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uid = getIntent().getStringExtra("uid");
		uname = getIntent().getStringExtra("uname");
		setContentView(R.layout.activity_user_info);
		// Must run after setContentView so the @ViewInject fields resolve against this layout. It
		// also wires the @OnClick methods.
		ViewUtils.inject(this);
		// handler is a field initializer, so it already exists here. Both screens post to it when
		// qualifications change.
		ZiZhiListActivity.setRefreshHandler(handler);
		UserInfoEditZizhiActivity.setRefreshUserInfoHandler(handler);
		// Sent as "version" with every request this screen makes.
		Version = SweetApplication.getVersionName(this);
		list = new ArrayList<UserInfoTagVO>();

		userInfoTagsAdapter = new UserInfoTagsAdapter(this, list);
		user_info_tag_gv.setAdapter(userInfoTagsAdapter);

		progress_holder = new ViewHolder(R.layout.progress_user_info_dialog_content);

		// Not cancelable, so the cancel label below and onBackPressed are the ways it closes. It
		// is shown while User_update_profile_Request runs.
		progress_dialog = new DialogPlus.Builder(this).setContentHolder(progress_holder).setCancelable(false).setGravity(DialogPlus.Gravity.CENTER).create();

		progress_dialogLayout = (LinearLayout) progress_dialog.getHolderView();
		dialog_progressbar = (CircularProgressBar) progress_dialogLayout.findViewById(R.id.dialog_progressbar);
		progress_user_info_dialog_cancel = (TextView) progress_dialogLayout.findViewById(R.id.progress_user_info_dialog_cancel);
		progress_user_info_dialog_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				progress_dialog.dismiss();
			}
		});

		age_holder = new ViewHolder(R.layout.age_user_info_dialog_content);

		age_dialog = new DialogPlus.Builder(this).setContentHolder(age_holder).setCancelable(true).setGravity(DialogPlus.Gravity.CENTER).create();

		age_dialogLayout = (LinearLayout) age_dialog.getHolderView();
		age_user_info_dialog_left = (TextView) age_dialogLayout.findViewById(R.id.age_user_info_dialog_left);
		age_user_info_dialog_right = (TextView) age_dialogLayout.findViewById(R.id.age_user_info_dialog_right);

		age_user_info_dialog_year = (NumberPicker) age_dialogLayout.findViewById(R.id.age_user_info_dialog_year);
		age_user_info_dialog_month = (NumberPicker) age_dialogLayout.findViewById(R.id.age_user_info_dialog_month);
		age_user_info_dialog_day = (NumberPicker) age_dialogLayout.findViewById(R.id.age_user_info_dialog_day);

		// Today's year, month and day seed the birthday pickers, so the dialog opens on the
		// current date.
		Date date = new Date();
		SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy");
		SimpleDateFormat sdf_month = new SimpleDateFormat("MM");// 小写的mm表示的是分钟
		SimpleDateFormat sdf_day = new SimpleDateFormat("dd");

		String year_s = sdf_year.format(date);
		String month_s = sdf_month.format(date);
		String day_s = sdf_day.format(date);

		int init_year = Integer.parseInt(year_s);
		int init_month = Integer.parseInt(month_s);
		int init_day = Integer.parseInt(day_s);

		// 年
		age_user_info_dialog_year.setMaxValue(init_year);
		// Offers the last 101 years, from current year minus 100 up to the current year inclusive.
		age_user_info_dialog_year.setMinValue(init_year - 100);
		age_user_info_dialog_year.setValue(init_year);
		age_user_info_dialog_year.setFocusable(false);
		age_user_info_dialog_year.setFocusableInTouchMode(false);
		// 月
		age_user_info_dialog_month.setMaxValue(12);
		// Range 1 to 12. The confirm handler sends the value as picked.
		age_user_info_dialog_month.setMinValue(1);
		age_user_info_dialog_month.setValue(init_month);
		age_user_info_dialog_month.setFocusable(false);
		age_user_info_dialog_month.setFocusableInTouchMode(false);
		// 日
		age_user_info_dialog_day.setMaxValue(31);
		// Range 1 to 31 for every month. The value is not checked against the chosen month.
		age_user_info_dialog_day.setMinValue(1);
		age_user_info_dialog_day.setValue(init_day);
		age_user_info_dialog_day.setFocusable(false);
		age_user_info_dialog_day.setFocusableInTouchMode(false);

		age_user_info_dialog_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				age_dialog.dismiss();
			}
		});
		age_user_info_dialog_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// Built as year-month-day with no zero padding, so month 3 is written as "3". The
				// label and the server get the same string.
				String new_age = age_user_info_dialog_year.getValue() + "-" + age_user_info_dialog_month.getValue() + "-" + age_user_info_dialog_day.getValue();
				user_info_age.setText(new_age);
				age_dialog.dismiss();
				// Posts only the birthday field. The label was already changed above, whatever the
				// server replies.
				UserNew_update_profile_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, new_age);
			}
		});

		// Starts empty. Area_areaTree_profile_Request fills its three levels once the tree
		// arrives.
		pwOptions = new OptionsPopupWindow(this);
		try {

			pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3) {
					// The dimming cover shown by rl_user_info_address is hidden whichever way the
					// picker closes.
					user_info_cover.setVisibility(View.GONE);

					// each item is stored as "title&id"
					req_city_names = options1Items.get(options1).split("&")[0] + " " + options2Items.get(options1).get(option2).split("&")[0] + " "
							+ options3Items.get(options1).get(option2).get(options3).split("&")[0];
					// Names are joined with spaces and ids with commas. Picking entries "A&4",
					// "B&17" and "C&90" gives names "A B C" and ids "4,17,90".
					req_city_ids = options1Items.get(options1).split("&")[1] + "," + options2Items.get(options1).get(option2).split("&")[1] + "," + options3Items.get(options1).get(option2)
							.get(options3).split("&")[1];

					user_info_address.setText(req_city_names);

					// Posts the new location right after selection; there is no separate confirm
					// step.
					UserNew_update_profile_location_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, req_city_names, req_city_ids);

				}
			});

			pwOptions.setOnCancelListenr(new OptionsPopupWindow.OnCancelListener() {

				@Override
				public void onCancelClick() {

					user_info_cover.setVisibility(View.GONE);
				}
			});
		} catch (Exception e1) {

			e1.printStackTrace();
		}

		// Bottom sheet offering gallery, camera or cancel for the avatar. It is opened by
		// rl_user_info_head.
		Holder holder = new ViewHolder(R.layout.personhomepage_set_image);
		dialog = new DialogPlus.Builder(this).setContentHolder(holder).setCancelable(true).setGravity(DialogPlus.Gravity.BOTTOM).create();
		LinearLayout linearLayout = (LinearLayout) dialog.getHolderView();
		TextView image = (TextView) linearLayout.findViewById(R.id.image);
		TextView photo = (TextView) linearLayout.findViewById(R.id.photo);

		TextView cancle = (TextView) linearLayout.findViewById(R.id.cancle);
		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Gallery pick returns a content URI under request code 1001, which
				// onActivityResult turns into a file path.
				Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 1001);
			}
		});
		photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The camera writes the full image into currentfile via EXTRA_OUTPUT. The result
				// for 1002 carries no data, so the file itself is checked afterwards.
				currentfile = MediaChoseActivity.getTempFile();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentfile));
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(intent, 1002);
			}
		});
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		sex_holder = new ViewHolder(R.layout.public_task_sex_dialog);

		sex_dialog = new DialogPlus.Builder(this).setContentHolder(sex_holder).setCancelable(true).setGravity(DialogPlus.Gravity.CENTER).create();

		LinearLayout sex_dialogLayout = (LinearLayout) sex_dialog.getHolderView();
		pubilc_task_sex_dialog_left = (TextView) sex_dialogLayout.findViewById(R.id.pubilc_task_sex_dialog_left);
		pubilc_task_sex_dialog_left.setOnClickListener(this);
		pubilc_task_sex_dialog_right = (TextView) sex_dialogLayout.findViewById(R.id.pubilc_task_sex_dialog_right);
		pubilc_task_sex_dialog_right.setOnClickListener(this);

		PickerView pubilc_task_sex_pv = (PickerView) sex_dialogLayout.findViewById(R.id.pubilc_task_sex_pv);

		// Two fixed choices reuse IntelligentCategoryVO: id "1" for 男 and id "2" for 女. The ids
		// are what UserNew_update_profile_SRequest sends.
		List<IntelligentCategoryVO> sex_data = new ArrayList<IntelligentCategoryVO>();
		final IntelligentCategoryVO intelligentCategoryVO1 = new IntelligentCategoryVO();
		intelligentCategoryVO1.setOccupation_id("1");
		intelligentCategoryVO1.setTitle("男");
		sex_data.add(intelligentCategoryVO1);
		final IntelligentCategoryVO intelligentCategoryVO2 = new IntelligentCategoryVO();
		intelligentCategoryVO2.setOccupation_id("2");
		intelligentCategoryVO2.setTitle("女");
		sex_data.add(intelligentCategoryVO2);

		pubilc_task_sex_pv.setData(sex_data);
		// Scrolling only records the choice; nothing is sent until the dialog's right button runs
		// onClick.
		pubilc_task_sex_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(IntelligentCategoryVO text) {
				reqSex = text.getOccupation_id();
				mSex = text.getTitle();
			}
		});
		pubilc_task_sex_pv.setSelected(0);

		work_type_holder = new ViewHolder(R.layout.public_task_work_type_dialog);

		work_type_dialog = new DialogPlus.Builder(this).setContentHolder(work_type_holder).setCancelable(true).setGravity(DialogPlus.Gravity.CENTER).create();

		LinearLayout work_type_dialogLayout = (LinearLayout) work_type_dialog.getHolderView();
		// Kept as a field because its data arrive later, in Store_getOccupation_Request's
		// callback.
		work_type_pv = (PickerView) work_type_dialogLayout.findViewById(R.id.pubilc_task_user_number_dialog_pv);

		TextView pubilc_task_work_type_dialog_left = (TextView) work_type_dialogLayout.findViewById(R.id.pubilc_task_work_type_dialog_left);
		pubilc_task_work_type_dialog_left.setOnClickListener(this);
		TextView pubilc_task_work_type_dialog_right = (TextView) work_type_dialogLayout.findViewById(R.id.pubilc_task_work_type_dialog_right);
		pubilc_task_work_type_dialog_right.setOnClickListener(this);

		// The three requests are asynchronous and independent, so their callbacks may run in any
		// order after onCreate returns.
		User_show_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, uid, uname, "json");
		Area_areaTree_profile_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret);
		Store_getOccupation_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// The blocking progress dialog is closed first so the activity does not finish while it is
		// still attached.
		if (progress_dialog.isShowing()) {
			progress_dialog.dismiss();
		}
		// Same result as user_info_back_click: the caller receives back_uname and back_face on
		// both exit paths, empty when nothing changed.
		Intent intent = new Intent();
		intent.putExtra("back_uname", back_uname);
		intent.putExtra("back_face", back_face);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	/**
	 * Bound by ViewUtils.inject through the annotation; it opens the avatar source sheet built in
	 * onCreate.
	 */
	@OnClick(R.id.rl_user_info_head)
	private void rl_user_info_head(View view) {

		dialog.show();
	}

	/**
	 * Passes req_old_name, which stays null until the profile load succeeds. The new name comes
	 * back under request 1111.
	 */
	@OnClick(R.id.rl_user_info_nick)
	private void rl_user_info_nick(View view) {
		Intent intent = new Intent(UserInfoActivity.this, UserInfoEditNameActivity.class);
		intent.putExtra("uname", req_old_name);
		intent.putExtra("uid", this.uid);
		startActivityForResult(intent, 1111);
	}

	@OnClick(R.id.rl_user_info_age)
	private void rl_user_info_age(View view) {

		age_dialog.show();
	}

	@OnClick(R.id.rl_user_info_sex)
	private void rl_user_info_sex(View view) {

		sex_dialog.show();
	}

	@OnClick(R.id.rl_user_info_work)
	private void rl_user_info_work(View view) {

		work_type_dialog.show();
	}

	/**
	 * Opens the service range screen. Its result (1115) carries area_id and title, which are
	 * posted and shown.
	 */
	@OnClick(R.id.rl_user_info_service)
	private void rl_user_info_service(View view) {
		Intent intent = new Intent(UserInfoActivity.this, ServiceRangeActivity.class);
		startActivityForResult(intent, 1115);
	}

	/**
	 * Hands over company as loaded by the profile request; the edited value comes back under 1112.
	 */
	@OnClick(R.id.rl_user_info_company)
	private void rl_user_info_company(View view) {
		Intent intent = new Intent(UserInfoActivity.this, UserInfoEditCompanyActivity.class);
		intent.putExtra("company", company);
		startActivityForResult(intent, 1112);
	}

	/**
	 * Shows the cover behind the area picker. The picker's select and cancel listeners, or a tap
	 * on the cover, hide it.
	 */
	@OnClick(R.id.rl_user_info_address)
	private void rl_user_info_address(View view) {

		user_info_cover.setVisibility(View.VISIBLE);
		pwOptions.showAtLocation(user_info_address, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Passes req_old_intro, which onActivityResult updates for 1113 so the next edit starts from
	 * the latest text.
	 */
	@OnClick(R.id.rl_user_info_intro)
	private void rl_user_info_intro(View view) {
		Intent intent = new Intent(UserInfoActivity.this, UserInfoEditIntroActivity.class);
		intent.putExtra("intro", req_old_intro);
		startActivityForResult(intent, 1113);
	}

	/**
	 * Request 1114 has no branch in onActivityResult. Count changes come back through the handler
	 * registered in onCreate.
	 */
	@OnClick(R.id.rl_user_info_zizhi)
	private void rl_user_info_zizhi(View view) {
		Intent intent = new Intent(UserInfoActivity.this, ZiZhiListActivity.class);
		intent.putExtra("uid", this.uid);
		startActivityForResult(intent, 1114);
	}

	/**
	 * The tag screen returns a comma-separated string under 1116, which replaces the whole tag
	 * list.
	 */
	@OnClick(R.id.user_info_tag)
	private void user_info_tag(View view) {
		Intent intent = new Intent(UserInfoActivity.this, MyChannlActivity.class);
		startActivityForResult(intent, 1116);
	}

	@OnClick(R.id.user_info_back)
	public void user_info_back_click(View v) {
		Intent intent = new Intent();
		intent.putExtra("back_uname", back_uname);
		intent.putExtra("back_face", back_face);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Tapping the dimming cover hides it without closing or resetting the picker.
	 */
	@OnClick(R.id.user_info_cover)
	private void user_info_cover(View view) {
		user_info_cover.setVisibility(View.GONE);
	}

	/**
	 * Receives clicks only from the four dialog buttons registered with this activity in onCreate;
	 * other ids fall through.
	 */
	@Override
	public void onClick(View view) {
		int vId = view.getId();
		switch (vId) {
		case R.id.pubilc_task_sex_dialog_left:// 取消
			sex_dialog.dismiss();
			break;

		case R.id.pubilc_task_sex_dialog_right:// 确定
			// Sends reqSex as last recorded by the picker's listener, then shows mSex. The label
			// changes regardless of the reply.
			UserNew_update_profile_SRequest(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, reqSex);
			user_info_sex.setText(mSex);
			sex_dialog.dismiss();
			break;

		case R.id.pubilc_task_work_type_dialog_left:// 取消
			work_type_dialog.dismiss();
			break;

		case R.id.pubilc_task_work_type_dialog_right:// 确定
			// Sends the occupation id recorded by the work-type picker, or the initial "1" if
			// nothing was selected.
			UserNew_updateStoreInfo_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, reqWorkType);
			work_type_dialog.dismiss();
			user_info_work.setText(mWorkType);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code, so the labels keep their
		// previous values.
		if (resultCode == RESULT_OK) {

			if (requestCode == 1111) {
				// Only the display and back_uname change; req_old_name still holds the name from
				// the profile load.
				back_uname = data.getStringExtra("back_uname");
				user_info_nick.setText(back_uname);
			} else if (requestCode == 1001) {
				String[] proj = { MediaStore.Images.Media.DATA };
				Uri uri = data.getData();
				CursorLoader loader = new CursorLoader(UserInfoActivity.this, uri, proj, null, null, null);
				// loadInBackground is called directly here, so the MediaStore query runs
				// synchronously on this thread. The DATA column gives the file path.
				Cursor cursor = loader.loadInBackground();
				cursor.moveToFirst();
				String path = cursor.getString(cursor.getColumnIndex(proj[0]));
				cursor.close();
				req_Filedata = path;
				// req_Filedata is set even when the path is empty, but preview and upload only run
				// for a non-empty path.
				if (path != null && path.length() > 0) {
					DisplayImageOptions options;
					options = new DisplayImageOptions.Builder().cacheInMemory(true).displayer(new RoundedBitmapDisplayer(120)).build();
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.displayImage("file://" + path, user_info_image, options);
					UserNew_upload_face_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, req_Filedata);
				}
			} else if (requestCode == 1002) {
				// Requires the capture file to exist and be over 10 bytes; an empty or tiny file
				// shows the failure toast instead.
				if (currentfile != null && currentfile.exists() && currentfile.length() > 10) {
					req_Filedata = currentfile.getAbsolutePath();
					UserNew_upload_face_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, req_Filedata);
					DisplayImageOptions options;
					options = new DisplayImageOptions.Builder().cacheInMemory(true).displayer(new RoundedBitmapDisplayer(120)).build();
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.displayImage("file://" + currentfile.getAbsolutePath(), user_info_image, options);
				} else {
					Toast.makeText(UserInfoActivity.this, "获取图片失败", Toast.LENGTH_SHORT).show();
				}
			} else if (requestCode == 1115) {
				String area_id = data.getStringExtra("area_id");
				String title = data.getStringExtra("title");
				user_info_service.setText(title);
				UserNew_updateStoreInfo_servicerange_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, area_id);
			} else if (requestCode == 1112) {
				String back_company = data.getStringExtra("back_company");
				user_info_company.setText(back_company);
			} else if (requestCode == 1113) {
				String back_intro = data.getStringExtra("back_intro");
				user_info_intro.setText(back_intro);
				req_old_intro = back_intro;
			} else if (requestCode == 1116) {
				String back_tag = data.getStringExtra("back_tag");

				// Element 0 of the split is skipped and ids are the index plus one. For "x,y,z"
				// the grid gets "y" with id 2 and "z" with id 3.
				String[] tag_array = back_tag.split(",");
				list.clear();
				for (int i = 1; i < tag_array.length; i++) {
					UserInfoTagVO userInfoTagVO = new UserInfoTagVO();
					userInfoTagVO.setIsEdit(false);
					userInfoTagVO.setTag_id("" + (i + 1));
					userInfoTagVO.setValue(tag_array[i]);
					list.add(userInfoTagVO);
				}
				userInfoTagsAdapter.notifyDataSetChanged();
			}
		}
	}

	// what == 1: a qualification was deleted, what == 2: one was added
	private Handler handler = new Handler() {

		// The no-argument Handler binds to the looper of the thread that builds the activity, so
		// updates from the other screens run on the UI thread. Messages with other what values are
		// ignored.
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case 1: {
					zizhi_count = zizhi_count-1;
					// The label is rebuilt from zizhi_count, so it stays consistent with the count
					// parsed at load time plus every later change.
					user_info_zizhi.setText("已填写"+zizhi_count+"条");
				break;
			}
			case 2: {
				zizhi_count=zizhi_count+1;
				user_info_zizhi.setText("已填写"+zizhi_count+"条");
				break;
			}
			}
		}
	};

	/**
	 * Loads the profile once at startup and fills every label. It also sets the req_old_* values
	 * that the editor screens are given.
	 */
	private void User_show_Request(String oauth_token, String oauth_token_secret, String user_id, String uname, String format) {

		RequestParams params = new RequestParams();

		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("uname", uname);
		params.addBodyParameter("format", format);
		params.addBodyParameter("version", Version);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.User_show), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// The inline spinner covers the load; the scroll view stays hidden until a success
				// response arrives.
				cp_progressbar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				cp_progressbar.setVisibility(View.GONE);
				user_info_scrollview.setVisibility(View.VISIBLE);

				String unicodeContent = responseInfo.result;
				// The body is passed through UnicodeToUTFUtil.decodeUnicode before fastjson parses
				// it, as with every response in this screen.
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(unicodeContent);

				UserInfoTagRespVO userInfoTagRespVO = JSON.parseObject(utf8Content, UserInfoTagRespVO.class);

				if (userInfoTagRespVO != null) {

					if (userInfoTagRespVO.getUser_tags() != null && userInfoTagRespVO.getUser_tags().size() > 0) {// 用户标签显示

						for (int i = 0; i < userInfoTagRespVO.getUser_tags().size(); i++) {
							UserInfoTagVO userInfoTagVO = new UserInfoTagVO();
							userInfoTagVO.setIsEdit(false);
							userInfoTagVO.setTag_id(userInfoTagRespVO.getUser_tags().get(i).getTag_id());
							userInfoTagVO.setValue(userInfoTagRespVO.getUser_tags().get(i).getValue());
							// Tags are appended, not replaced; this request runs only from
							// onCreate, when list is still empty.
							list.add(userInfoTagVO);
						}

					}

					userInfoTagsAdapter.notifyDataSetChanged();

					req_old_name = userInfoTagRespVO.getUname();
					req_old_birthday = userInfoTagRespVO.getBirthday();
					req_old_phone = userInfoTagRespVO.getPhone();

					if (userInfoTagRespVO.getLocation() != null) {
						req_old_city_names = userInfoTagRespVO.getLocation();
					} else {
						req_old_city_names = "";
					}
					if (userInfoTagRespVO.getIntro() != null) {
						req_old_intro = userInfoTagRespVO.getIntro();
					} else {
						req_old_intro = "";
					}
					req_old_user_tags = "";
					// Joins every tag except the last, each followed by a comma: tags [x, y, z]
					// give "x,y,". With one tag the result is empty.
					if (list.size() == 1) {
						req_old_user_tags = "";
					} else {
						for (int i = 0; i < list.size() - 1; i++) {
							req_old_user_tags += list.get(i).getValue();
							req_old_user_tags += ",";
						}
					}

					DisplayImageOptions options;
					options = new DisplayImageOptions.Builder().cacheInMemory(true).displayer(new RoundedBitmapDisplayer(120)).build();
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.displayImage(userInfoTagRespVO.getAvatar_middle(), user_info_image, options);

					user_info_nick.setText(req_old_name);
					user_info_number.setText(userInfoTagRespVO.getUid());
					user_info_age.setText(userInfoTagRespVO.getBirthday());
					// Sex code "1" shows 男 and "2" shows 女; any other value is shown as received.
					user_info_sex.setText("1".equals(userInfoTagRespVO.getSex()) ? "男" : "2".equals(userInfoTagRespVO.getSex()) ? "女" : userInfoTagRespVO.getSex());

					try {
						String mobile = req_old_phone;
						// Keeps the first three and last digits from position 7 on, so
						// "13812345678" becomes "138****5678". A shorter or null number throws and
						// is shown unmasked.
						String maskNumber = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
						user_info_phone.setText(maskNumber);
					} catch (Exception e) {
						user_info_phone.setText(req_old_phone);
					}
					if (req_old_city_names != null) {
						user_info_address.setText(req_old_city_names);
					}

					if (req_old_intro != null) {
						user_info_intro.setText(req_old_intro);
					} else {
						user_info_intro.setText("");
					}

					// Reads the service_area and occupation objects (712) directly, so the
					// response is expected to include both.
					user_info_service.setText(userInfoTagRespVO.getService_area().getTitle());

					aptitude_count = userInfoTagRespVO.getAptitude_count();
					// Integer.parseInt needs aptitude_count to be a decimal string; the handler
					// later counts from this value.
					zizhi_count=Integer.parseInt(aptitude_count);
					company = userInfoTagRespVO.getCompany();

					user_info_company.setText(company);

					user_info_zizhi.setText("已填写" + aptitude_count + "条");
					user_info_work.setText(userInfoTagRespVO.getOccupation().getTitle());

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				cp_progressbar.setVisibility(View.GONE);

				UnicodeToUTFUtil.decodeUnicode(msg);
				linear_no_data.setVisibility(View.VISIBLE);
				Toast.makeText(UserInfoActivity.this, "网络错误！请连接网络！", Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * Builds a multi-field profile update. Each of uname, birthday, location and intro is sent
	 * only when it is not the empty string, while user_tags, format and version are always sent.
	 */
	private void User_update_profile_Request(String oauth_token, String oauth_token_secret, String uname, String old_name, String birthday, String phone, String user_tags, String city_names,
			String city_ids, String intro, String Filedata, String format) {
		RequestParams params = new RequestParams();

		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);

		if (!"".equals(uname)) {
			params.addBodyParameter("uname", uname);
			// old_name travels only with a new uname, so the server receives both together.
			params.addBodyParameter("old_name", old_name);
		}
		if (!"".equals(birthday)) {
			params.addBodyParameter("birthday", birthday);

		}
		params.addBodyParameter("user_tags", user_tags);
		if (!"".equals(city_names) && !"".equals(city_ids)) {
			params.addBodyParameter("city_names", city_names);
			params.addBodyParameter("city_ids", city_ids);

		}
		if (!"".equals(intro)) {
			params.addBodyParameter("intro", intro);

		}
		// The attachment depends on the req_Filedata field being non-blank, while the file itself
		// is built from the Filedata argument. A path lookup failure sends an empty Filedata
		// instead.
		if (req_Filedata != null && !"".equals(req_Filedata.trim())) {
			try {
				params.addBodyParameter("Filedata", new File(ImageUtil.getImagePath(Filedata)));
			} catch (Exception e) {
				params.addBodyParameter("Filedata", "");
				e.printStackTrace();
			}
		}

		params.addBodyParameter("format", format);
		params.addBodyParameter("version", Version);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.User_update_profile), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// Shows the non-cancelable progress dialog; both onSuccess and onFailure dismiss
				// it.
				progress_dialog.show();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				progress_dialog.dismiss();
				String unicodeContent = responseInfo.result;
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(unicodeContent);
				Log.e("xxxxxxxxxxxxx", utf8Content);

				UserUpdateRespVO userUpdateRespVO = null;
				try {
					userUpdateRespVO = JSON.parseObject(utf8Content, UserUpdateRespVO.class);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				if (userUpdateRespVO != null) {
					// Status "1" marks success. Only then is the local LoginResponseVO row for uid
					// updated.
					if ("1".equals(userUpdateRespVO.getStatus())) {
						DbUtils db = DbUtils.create(UserInfoActivity.this);
						LoginResponseVO loginResponseVO = null;
						try {
							loginResponseVO = db.findFirst(Selector.from(LoginResponseVO.class).where("uid", "=", uid));
						} catch (DbException e2) {
							e2.printStackTrace();
						}
						if (loginResponseVO != null) {

							// The stored uname and back_uname change only when a non-empty uname
							// was sent with this request.
							if (!"".equals(uname)) {
								loginResponseVO.setUname(uname);
								back_uname = uname;
							}
						}
						try {
							if (loginResponseVO != null) {
								// Updates only the uname column, so other columns of the stored
								// row are left as they were.
								db.update(loginResponseVO, "uname");
							}
						} catch (DbException e2) {
							e2.printStackTrace();
						}
						// The face URL is read from info.face when present, then written to the
						// face column and back_face.
						String face = null;
						if (userUpdateRespVO.getInfo() != null) {
							if (userUpdateRespVO.getInfo().getFace() != null) {
								face = userUpdateRespVO.getInfo().getFace();
							}
						}
						if (loginResponseVO != null) {
							if (face != null && !"".equals(face)) {

								loginResponseVO.setFace(face);
								back_face = face;
							}
						}
						try {
							if (loginResponseVO != null) {
								db.update(loginResponseVO, "face");
							}
						} catch (DbException e2) {
							e2.printStackTrace();
						}
						List<LoginResponseVO> loginResponseVOs = null;
						try {
							loginResponseVOs = db.findAll(LoginResponseVO.class);
						} catch (DbException e2) {
							e2.printStackTrace();
						}
						// Logs every stored row after the update.
						Log.e("xxxxxxxxxxxxxx1", loginResponseVOs.toString());

					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				progress_dialog.dismiss();
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(msg);
				Toast.makeText(UserInfoActivity.this, utf8Content, Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * Fetches the three-level area tree and flattens it into options1Items, options2Items and
	 * options3Items as "title&id" strings.
	 */
	private void Area_areaTree_profile_Request(String oauth_token, String oauth_token_secret) {
		RequestParams params = new RequestParams();

		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("version", Version);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.Area_areaTree_profile), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				String unicodeContent = responseInfo.result;
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(unicodeContent);
				AreaRespVO areaRespVO = JSON.parseObject(utf8Content, AreaRespVO.class);
				if (areaRespVO != null) {

					try {
						for (int i = 0; i < areaRespVO.getList().size(); i++) {

							ArrayList<String> options2ItemsZero = new ArrayList<String>();
							ArrayList<ArrayList<String>> options3ItemsZero = new ArrayList<ArrayList<String>>();
							// Builds the second and third levels for province i before adding the
							// province, so all three lists gain their entry for i together and
							// stay index-aligned.
							for (int j = 0; j < areaRespVO.getList().get(i).getChild().size(); j++) {

								options2ItemsZero.add(areaRespVO.getList().get(i).getChild().get(j).getTitle() + "&" + areaRespVO.getList().get(i).getChild().get(j).getId());

								ArrayList<String> zero2 = new ArrayList<String>();

								for (int k = 0; k < areaRespVO.getList().get(i).getChild().get(j).getChild().size(); k++) {

									zero2.add(areaRespVO.getList().get(i).getChild().get(j).getChild().get(k).getTitle() + "&" + areaRespVO.getList().get(i).getChild().get(j).getChild().get(k).getId());
								}
								options3ItemsZero.add(zero2);
							}
							options1Items.add(areaRespVO.getList().get(i).getTitle() + "&" + areaRespVO.getList().get(i).getId());
							options2Items.add(options2ItemsZero);
							options3Items.add(options3ItemsZero);
						}
					} catch (Exception e) {
					}

					try {
						// Applied even if the lists are empty or partial; any exception from the
						// picker is only printed.
						pwOptions.setPicker(options1Items, options2Items, options3Items, true);
						pwOptions.setSelectOptions(3, 0, 0);
						pwOptions.setSelectOptions(0);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(msg);
				Toast.makeText(UserInfoActivity.this, utf8Content, Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * Uploads an image to the User_upload_face endpoint, then stores the returned middle-size URL
	 * as the face of the local row for uid. A path lookup failure sends an empty Filedata.
	 */
	private void WeiboStatuses_upload_Request(String oauth_token, String oauth_token_secret, String Filedata, String format) {
		RequestParams params = new RequestParams();

		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);

		try {
			params.addBodyParameter("Filedata", new File(ImageUtil.getImagePath(Filedata)));
		} catch (Exception e) {
			params.addBodyParameter("Filedata", "");
			e.printStackTrace();
		}

		params.addBodyParameter("format", format);
		params.addBodyParameter("version", Version);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.User_upload_face), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				String unicodeContent = responseInfo.result;
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(unicodeContent);
				Log.e("xxxxxxxxxxxxxxx", utf8Content);
				UploadFaceRespVO uploadFaceRespVO = null;
				try {
					uploadFaceRespVO = JSON.parseObject(utf8Content, UploadFaceRespVO.class);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				if (uploadFaceRespVO != null) {
					// Only status "1" with a non-empty data.middle changes the stored face and
					// back_face.
					if ("1".equals(uploadFaceRespVO.getStatus())) {

						String face = null;
						if (uploadFaceRespVO.getData() != null) {
							if (uploadFaceRespVO.getData().getMiddle() != null) {
								face = uploadFaceRespVO.getData().getMiddle();
							}
						}
						DbUtils db = DbUtils.create(UserInfoActivity.this);
						LoginResponseVO loginResponseVO = null;
						try {
							loginResponseVO = db.findFirst(Selector.from(LoginResponseVO.class).where("uid", "=", uid));
						} catch (DbException e1) {
							e1.printStackTrace();
						}
						if (loginResponseVO != null) {
							if (face != null && !"".equals(face)) {

								loginResponseVO.setFace(face);
								back_face = face;
							}
						}
						try {
							if (loginResponseVO != null) {
								db.update(loginResponseVO, "face");
							}
						} catch (DbException e1) {
							e1.printStackTrace();
						}
						List<LoginResponseVO> loginResponseVOs = null;
						try {
							loginResponseVOs = db.findAll(LoginResponseVO.class);
						} catch (DbException e1) {
							e1.printStackTrace();
						}
						Log.e("xxxxxxxxxxxxxx2", loginResponseVOs.toString());

					}
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(msg);
				Toast.makeText(UserInfoActivity.this, utf8Content, Toast.LENGTH_LONG).show();
			}

		});
	}

	/**
	 * Uploads the chosen avatar file and, on status "1", saves the returned middle-size URL as the
	 * stored face and in back_face.
	 */
	private void UserNew_upload_face_Request(String oauth_token, String oauth_token_secret, String Filedata) {
		RequestParams params = new RequestParams();

		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);

		// ImageUtil.getImagePath is called without a guard here, so any exception it throws leaves
		// this method before the request is sent.
		params.addBodyParameter("Filedata", new File(ImageUtil.getImagePath(Filedata)));

		params.addBodyParameter("version", Version);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.UserNew_upload_face), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				String unicodeContent = responseInfo.result;
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(unicodeContent);
				UploadFaceRespVO uploadFaceRespVO = null;
				try {
					uploadFaceRespVO = JSON.parseObject(utf8Content, UploadFaceRespVO.class);
				} catch (Exception e1) {
					e1.printStackTrace();
					// A reply that fastjson cannot parse shows this toast; uploadFaceRespVO then
					// stays null and nothing else happens.
					Toast.makeText(UserInfoActivity.this, "修改失败", Toast.LENGTH_LONG).show();
				}

				if (uploadFaceRespVO != null) {
					if ("1".equals(uploadFaceRespVO.getStatus())) {

						String face = null;
						if (uploadFaceRespVO.getData() != null) {
							if (uploadFaceRespVO.getData().getMiddle() != null) {
								face = uploadFaceRespVO.getData().getMiddle();
							}
						}
						DbUtils db = DbUtils.create(UserInfoActivity.this);
						LoginResponseVO loginResponseVO = null;
						try {
							loginResponseVO = db.findFirst(Selector.from(LoginResponseVO.class).where("uid", "=", uid));
							// The lookup and face update share one try block, so a DbException
							// from either skips the rest and only prints the trace.
							if (loginResponseVO != null) {
								if (face != null && !"".equals(face)) {

									loginResponseVO.setFace(face);
									back_face = face;
								}
								db.update(loginResponseVO, "face");
							}

						} catch (DbException e1) {
							e1.printStackTrace();
						}

						// Shown for any status "1" reply, even when no stored row was found or the
						// face URL was empty.
						Toast.makeText(UserInfoActivity.this, "修改成功", Toast.LENGTH_LONG).show();
					}
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(msg);
				// Any transport failure shows this fixed message; the decoded server text is not
				// displayed.
				Toast.makeText(UserInfoActivity.this, "图片路径不存在！", Toast.LENGTH_LONG).show();
			}

		});
	}

	/**
	 * Posts only city_names and city_ids to UserNew_update_profile. On success it toasts the info
	 * field; a failed parse or a null result is printed only.
	 */
	private void UserNew_update_profile_location_Request(String oauth_token, String oauth_token_secret, String city_names, String city_ids) {
		RequestParams params = new RequestParams();

		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);

		params.addBodyParameter("city_names", city_names);
		params.addBodyParameter("city_ids", city_ids);

		params.addBodyParameter("version", Version);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.UserNew_update_profile), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				String unicodeContent = responseInfo.result;
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(unicodeContent);

				try {
					EditBackVO editBackVO = JSON.parseObject(utf8Content, EditBackVO.class);
					Toast.makeText(UserInfoActivity.this, editBackVO.getInfo(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Transport failures are silent; the label already shows the new address.
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(msg);
			}

		});
	}

	/**
	 * Posts the service area id to UserNew_updateStoreInfo and toasts the reply's msg; any parse
	 * error is only printed.
	 */
	private void UserNew_updateStoreInfo_servicerange_Request(String oauth_token, String oauth_token_secret, String area_id) {
		RequestParams params = new RequestParams();

		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);

		params.addBodyParameter("area_id", area_id);

		params.addBodyParameter("version", Version);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.UserNew_updateStoreInfo), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				String unicodeContent = responseInfo.result;
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(unicodeContent);

				try {
					BackVO editBackVO = JSON.parseObject(utf8Content, BackVO.class);
					Toast.makeText(UserInfoActivity.this, editBackVO.getMsg(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(msg);
			}

		});
	}

	/**
	 * Posts occupation_id to the same UserNew_updateStoreInfo endpoint as the service range, with
	 * only this one field besides the auth values.
	 */
	private void UserNew_updateStoreInfo_Request(String oauth_token, String oauth_token_secret, String occupation_id) {
		RequestParams params = new RequestParams();

		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);

		params.addBodyParameter("occupation_id", occupation_id);

		params.addBodyParameter("version", Version);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.UserNew_updateStoreInfo), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				String unicodeContent = responseInfo.result;
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(unicodeContent);

				try {
					BackVO editBackVO = JSON.parseObject(utf8Content, BackVO.class);
					Toast.makeText(UserInfoActivity.this, editBackVO.getMsg(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(msg);
			}

		});
	}

	/**
	 * Posts only the birthday string built by the age dialog, formatted year-month-day without
	 * padding.
	 */
	private void UserNew_update_profile_Request(String oauth_token, String oauth_token_secret, String birthday) {
		RequestParams params = new RequestParams();

		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("birthday", birthday);
		params.addBodyParameter("version", Version);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.UserNew_update_profile), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				String unicodeContent = responseInfo.result;
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(unicodeContent);

				try {
					EditBackVO editBackVO = JSON.parseObject(utf8Content, EditBackVO.class);
					Toast.makeText(UserInfoActivity.this, editBackVO.getInfo(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(msg);
			}

		});
	}

	/**
	 * Posts the sex code "1" or "2" to UserNew_update_profile and toasts the reply's info text.
	 */
	private void UserNew_update_profile_SRequest(String oauth_token, String oauth_token_secret, String sex) {
		RequestParams params = new RequestParams();

		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("sex", sex);
		params.addBodyParameter("version", Version);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.UserNew_update_profile), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				String unicodeContent = responseInfo.result;
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(unicodeContent);

				try {
					EditBackVO editBackVO = JSON.parseObject(utf8Content, EditBackVO.class);
					Toast.makeText(UserInfoActivity.this, editBackVO.getInfo(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				String utf8Content = UnicodeToUTFUtil.decodeUnicode(msg);
			}

		});
	}

	/**
	 * Loads the occupation list into the work-type picker. Until it succeeds the picker is empty
	 * and confirming sends the default reqWorkType.
	 */
	private void Store_getOccupation_Request(String oauth_token, String oauth_token_secret) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("version", Version);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.Store_getOccupation), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String s = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);

						try {
							IntelligentCategorysVO intelligentCategorysVO = JSON.parseObject(s, IntelligentCategorysVO.class);
							List<IntelligentCategoryVO> intelligentCategoryVOList = intelligentCategorysVO.getList();
							// An empty list leaves the picker untouched; a null list or parse
							// failure throws into the empty catch, with the same effect.
							if (intelligentCategoryVOList.size() > 0) {
								work_type_pv.setData(intelligentCategoryVOList);

								work_type_pv.setOnSelectListener(new PickerView.onSelectListener() {
									@Override
									public void onSelect(IntelligentCategoryVO text) {
										mWorkType = text.getTitle();
										reqWorkType = text.getOccupation_id();
									}
								});
								// Selects the first occupation, matching the picker's shown item;
								// mWorkType and reqWorkType track later scrolls through the
								// listener.
								work_type_pv.setSelected(0);

							}
						} catch (Exception e) {

						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
					}
				});
	}

}
