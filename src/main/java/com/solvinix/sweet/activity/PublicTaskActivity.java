/*
 * Builds a form for publishing a task: a free-text description plus a headcount, a sex
 * requirement, a work type and a closing date, each chosen in its own centered DialogPlus.
 * onCreate builds all four dialogs and asks the server for the work-type list, which fills the
 * work-type picker when it arrives. Each picker writes into a pending field as it moves. The
 * dialog's right button copies that value into the visible label and into the req* field sent to
 * the server, while the left button only closes the dialog. Publishing posts the req* values, the
 * description and the closing date; on success it hands the new task to the static handler and
 * closes the screen.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.custom.dialogplus.DialogPlus;
import com.solvinix.sweet.custom.dialogplus.Holder;
import com.solvinix.sweet.custom.dialogplus.ViewHolder;
import com.solvinix.sweet.custom.numberpicker.NumberPicker;
import com.solvinix.sweet.custom.wheelview.PickerView;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.IntelligentCategoryVO;
import com.solvinix.sweet.vo.IntelligentCategorysVO;
import com.solvinix.sweet.vo.PublicTaskVO;
import com.solvinix.sweet.vo.TaskVO;
import com.solvinix.sweet.vo.WheelViewShowVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublicTaskActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.public_task_et_content)
	EditText public_task_et_content;
	@ViewInject(R.id.public_task_tv_number)
	TextView public_task_tv_number;
	@ViewInject(R.id.public_task_tv_time_stop)
	TextView public_task_tv_time_stop;
	@ViewInject(R.id.public_task_tv_sex)
	TextView public_task_tv_sex;
	@ViewInject(R.id.public_task_tv_work_type)
	TextView public_task_tv_work_type;

	/**
	 * Filled only from the server's work-type list in Store_getOccupation_Request; until that
	 * succeeds the picker has no data.
	 */
	private PickerView work_type_pv;
	private List<WheelViewShowVO> work_type_data;

	private TextView stop_time_dialog_left;
	private NumberPicker stop_time_dialog_month;
	private NumberPicker stop_time_dialog_day;
	private TextView stop_time_dialog_right;
	private NumberPicker stop_time_dialog_year;
	private Holder stop_time_holder;
	private DialogPlus stop_time_dialog;
	private TextView pubilc_task_sex_dialog_left;
	private DialogPlus sex_dialog;
	private TextView pubilc_task_sex_dialog_right;
	private Holder sex_holder;
	private DialogPlus user_number_dialog;
	private Holder user_number_holder;
	private Holder work_type_holder;
	private DialogPlus work_type_dialog;

	/**
	 * Sent as end_time. It stays empty until a date passes the checks in onClick, so publishing
	 * before confirming a date sends it empty.
	 */
	private String mStopTime = ""; 
	/**
	 * mNumber, mSex and mWorkType with their *Id fields hold the pickers' current choice.
	 * reqnumber, reqSex and reqWorkType hold what was last confirmed and is sent on publish. The
	 * number and sex defaults match the first entry of each local list.
	 */
	private String mNumber = "1 名";
	private String reqnumber = "1"; // 1-5，0表示若干
	private String mSex = "男";
	private String reqSex = "1"; // 1男2女0男女不限
	private String mWorkType = "策划师";
	private String reqWorkType = "1";
	private String mNumberId = "1";
	private String mSexId = "1";
	private String mWorkTypeId = "1";
	
	private DialogPlus progress_dialog;
	/**
	 * Static and set through setRefreshTask, so it is shared by every instance; whichever screen
	 * registered it receives the published task as a what=1 message.
	 */
	public static Handler mHandler;
	private String Version;
	/**
	 * Read from the "activity" intent extra; only the values MyTaskActivity or
	 * MyIntelligentActivity make the success path message mHandler.
	 */
	private String activity = "";
	/**
	 * starttime and stoptime bound the allowed closing date in milliseconds: the creation instant,
	 * and that instant plus 30 days.
	 */
	private long starttime;
	private Long stoptime;
	public static void setRefreshTask(Handler mhandler){
		mHandler=mhandler;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_public_task);

		activity = this.getIntent().getStringExtra("activity");
		
		// Read before the work-type request because that request sends it as the version
		// parameter.
		Version = SweetApplication.getSweetApplication().getVersionName(this);
		// Started before the views are injected and the pickers are built; its success callback
		// uses work_type_pv, which is assigned further down in this method.
		Store_getOccupation_Request(SweetApplication.oauth_token,
				SweetApplication.oauth_token_secret);
		// Binds the @ViewInject label fields and the @OnClick methods; those fields are null until
		// this runs.
		ViewUtils.inject(this);
		
		stop_time_holder = new ViewHolder(R.layout.public_task_stop_time_dialog);
		stop_time_dialog = new DialogPlus.Builder(this).setContentHolder(
				stop_time_holder).setCancelable(true)
				.setGravity(DialogPlus.Gravity.CENTER)
				.create();
		LinearLayout stop_time_dialogLayout = (LinearLayout) stop_time_dialog
				.getHolderView();
		stop_time_dialog_left = (TextView) stop_time_dialogLayout
				.findViewById(R.id.pubilc_task_stop_time_dialog_left);
		stop_time_dialog_left.setOnClickListener(this);
		stop_time_dialog_right = (TextView) stop_time_dialogLayout
				.findViewById(R.id.pubilc_task_stop_time_dialog_right);
		stop_time_dialog_right.setOnClickListener(this);
		stop_time_dialog_year = (NumberPicker) stop_time_dialogLayout.findViewById(R.id.pubilc_task_stop_time_dialog_year);
		stop_time_dialog_month = (NumberPicker) stop_time_dialogLayout.findViewById(R.id.pubilc_task_stop_time_dialog_month);
		stop_time_dialog_day = (NumberPicker) stop_time_dialogLayout.findViewById(R.id.pubilc_task_stop_time_dialog_day);
		
		// Today's year, month and day are taken as integers to seed the three date pickers.
		Date nowdate = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy");
	    SimpleDateFormat fmt2 = new SimpleDateFormat("MM");
	    SimpleDateFormat fmt3 = new SimpleDateFormat("dd");
		String starttimenow = fmt.format(nowdate); //获得当前年
		String starttimemonth = fmt2.format(nowdate); //获得当前月
		String starttimeday = fmt3.format(nowdate); //获得当前日
		int pstarttimenow = Integer.parseInt(starttimenow);
		int pstarttimemonth = Integer.parseInt(starttimemonth);	
		int pstarttimeday = Integer.parseInt(starttimeday);
		starttime = nowdate.getTime(); //获得当前毫秒时间
		
		// 86400000 ms is one day, and 30 days is 2,592,000,000 ms, beyond int range, so the L
		// suffix keeps the product in long.
		stoptime = nowdate.getTime()+86400000L*30;//停止时间为当前时间30天后    //获得30天后的毫秒时间
		long endtime = nowdate.getTime()+86400000L*30;//30天后 
        // Within 30 days of year end this gives the next year, so the year picker can then reach
        // the following year.
        String endtimenow = fmt.format(endtime); //获得30天后的年
        int sendtimenow = Integer.parseInt(endtimenow);
        
		// The year picker runs from 2000 to the year 30 days from now, and the day picker below
		// offers 1–31.
		stop_time_dialog_year.setMaxValue(sendtimenow);
		stop_time_dialog_year.setMinValue(2000);
		stop_time_dialog_year.setValue(pstarttimenow);
		
		stop_time_dialog_month.setMaxValue(12);
		stop_time_dialog_month.setMinValue(1);
		stop_time_dialog_month.setValue(pstarttimemonth);
		
		stop_time_dialog_day.setMaxValue(31);
		stop_time_dialog_day.setMinValue(1);
		stop_time_dialog_day.setValue(pstarttimeday);
		
		stop_time_dialog_year.setFocusable(false);
		stop_time_dialog_year.setFocusableInTouchMode(false);
		stop_time_dialog_month.setFocusable(false);
		stop_time_dialog_month.setFocusableInTouchMode(false);
		stop_time_dialog_day.setFocusable(false);
		stop_time_dialog_day.setFocusableInTouchMode(false);
		user_number_holder = new ViewHolder(R.layout.public_task_usernumber_dialog);
		user_number_dialog = new DialogPlus.Builder(this).setContentHolder(
				user_number_holder).setCancelable(true)
				.setGravity(DialogPlus.Gravity.CENTER)
				.create();
		LinearLayout user_number_dialogLayout = (LinearLayout) user_number_dialog
				.getHolderView();
		TextView pubilc_task_user_number_dialog_left = (TextView) user_number_dialogLayout
				.findViewById(R.id.pubilc_task_user_number_dialog_left);
		pubilc_task_user_number_dialog_left.setOnClickListener(this);
		TextView pubilc_task_user_number_dialog_right = (TextView) user_number_dialogLayout
				.findViewById(R.id.pubilc_task_user_number_dialog_right);
		pubilc_task_user_number_dialog_right.setOnClickListener(this);
		PickerView pubilc_task_usernumber_pv = (PickerView) user_number_dialogLayout
				.findViewById(R.id.pubilc_task_usernumber_pv);
		// Five fixed entries, 1 名 to 5 名 with ids 1–5, then 若干 with id 0.
		List<IntelligentCategoryVO> usernum_data = new ArrayList<IntelligentCategoryVO>();
		for (int i = 1; i <= 5; i++) {
			IntelligentCategoryVO intelligentCategoryVO = new IntelligentCategoryVO();
			intelligentCategoryVO.setTitle(i + " 名");
			intelligentCategoryVO.setOccupation_id(i + "");
			usernum_data.add(intelligentCategoryVO);
		}
		IntelligentCategoryVO IntelligentCategoryVO1 = new IntelligentCategoryVO();
		IntelligentCategoryVO1.setTitle("若干");
		IntelligentCategoryVO1.setOccupation_id("0");
		usernum_data.add(IntelligentCategoryVO1);
		pubilc_task_usernumber_pv.setData(usernum_data);
		pubilc_task_usernumber_pv
				.setOnSelectListener(new PickerView.onSelectListener() {

					@Override
					public void onSelect(IntelligentCategoryVO text) {
						// The picked values are held here and copied to the label and the request
						// only when the right button confirms them.
						mNumber = text.getTitle();
						mNumberId = text.getOccupation_id();
					}
				});
		// Starts on the first entry, which matches the defaults of mNumber and mNumberId.
		pubilc_task_usernumber_pv.setSelected(0);
		sex_holder = new ViewHolder(R.layout.public_task_sex_dialog);
		sex_dialog = new DialogPlus.Builder(this).setContentHolder(
				sex_holder).setCancelable(true)
				.setGravity(DialogPlus.Gravity.CENTER)
				.create();
		LinearLayout sex_dialogLayout = (LinearLayout) sex_dialog.getHolderView();
		pubilc_task_sex_dialog_left = (TextView) sex_dialogLayout
				.findViewById(R.id.pubilc_task_sex_dialog_left);
		pubilc_task_sex_dialog_left.setOnClickListener(this);
		pubilc_task_sex_dialog_right = (TextView) sex_dialogLayout
				.findViewById(R.id.pubilc_task_sex_dialog_right);
		pubilc_task_sex_dialog_right.setOnClickListener(this);
		PickerView pubilc_task_sex_pv = (PickerView) sex_dialogLayout
				.findViewById(R.id.pubilc_task_sex_pv);
		// The ids 1, 2 and 0 are what reqSex carries to the server.
		List<IntelligentCategoryVO> sex_data = new ArrayList<IntelligentCategoryVO>();
		IntelligentCategoryVO IntelligentCategoryVO3 = new IntelligentCategoryVO();
		IntelligentCategoryVO3.setOccupation_id("1");
		IntelligentCategoryVO3.setTitle("男");
		sex_data.add(IntelligentCategoryVO3);
		IntelligentCategoryVO IntelligentCategoryVO4 = new IntelligentCategoryVO();
		IntelligentCategoryVO4.setOccupation_id("2");
		IntelligentCategoryVO4.setTitle("女");
		sex_data.add(IntelligentCategoryVO4);
		IntelligentCategoryVO IntelligentCategoryVO5 = new IntelligentCategoryVO();
		IntelligentCategoryVO5.setOccupation_id("0");
		IntelligentCategoryVO5.setTitle("男女不限");
		sex_data.add(IntelligentCategoryVO5);
		pubilc_task_sex_pv.setData(sex_data);
		pubilc_task_sex_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(IntelligentCategoryVO text) {
				mSex = text.getTitle();
				mSexId = text.getOccupation_id();
			}
		});
		pubilc_task_sex_pv.setSelected(0);
		work_type_holder = new ViewHolder(R.layout.public_task_work_type_dialog);
		work_type_dialog = new DialogPlus.Builder(this).setContentHolder(
				work_type_holder).setCancelable(true)
				.setGravity(DialogPlus.Gravity.CENTER)
				.create();
		LinearLayout work_type_dialogLayout = (LinearLayout) work_type_dialog
				.getHolderView();
		work_type_pv = (PickerView) work_type_dialogLayout
				.findViewById(R.id.pubilc_task_user_number_dialog_pv);
		TextView pubilc_task_work_type_dialog_left = (TextView) work_type_dialogLayout
				.findViewById(R.id.pubilc_task_work_type_dialog_left);
		pubilc_task_work_type_dialog_left.setOnClickListener(this);
		TextView pubilc_task_work_type_dialog_right = (TextView) work_type_dialogLayout
				.findViewById(R.id.pubilc_task_work_type_dialog_right);
		pubilc_task_work_type_dialog_right.setOnClickListener(this);

		// Not cancelable, so it stays up until the release request's onSuccess or onFailure
		// dismisses it.
		Holder progress_holder = new ViewHolder(R.layout.public_weibo_upload_dialog);
		progress_dialog = new DialogPlus.Builder(this).setContentHolder(
				progress_holder).setCancelable(false)
				.setGravity(DialogPlus.Gravity.CENTER)
				.create();
	}

	// 停止时间选择
	@OnClick(R.id.rela_public_task_time_stop)
	private void rela_public_task_time_stop(View v) {
		// Each row only opens its dialog; nothing is committed until that dialog's right button is
		// pressed.
		stop_time_dialog.show();
	}
	// 工种选择
	@OnClick(R.id.rela_public_task_work_type)
	private void rela_public_task_work_type(View v) {
		work_type_dialog.show();
	}

	// 男女选择
	@OnClick(R.id.rela_public_task_tv_sex)
	private void rela_public_task_tv_sex(View v) {
		sex_dialog.show();
	}

	// 人数选择
	@OnClick(R.id.rela_public_task_tv_number)
	private void rela_public_task_tv_number(View v) {
		user_number_dialog.show();
	}

	// 返回
	@OnClick(R.id.ll_public_task_back)
	private void ll_public_task_back(View v) {
		this.finish();
	}

	// 发布
	@OnClick(R.id.ll_public_task_public)
	private void ll_public_task_public(View v) {
		// Only the description is checked; the other values are whatever was last confirmed, or
		// their defaults.
		String content = public_task_et_content.getText().toString().trim();
		if (content.isEmpty()) {
			Toast.makeText(PublicTaskActivity.this, "请描述任务！",
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			Mission_releaseTask_Request(SweetApplication.oauth_token,
					SweetApplication.oauth_token_secret, reqWorkType, reqnumber,
					reqSex, content, mStopTime);
		}
	}

	@Override
	public void onClick(View arg0) {
		// Left buttons close their dialog without committing. The picker and its pending field
		// keep the uncommitted choice, so a later confirm without moving commits it.
		int id = arg0.getId();
		switch (id) {
		case R.id.pubilc_task_stop_time_dialog_left:
			stop_time_dialog.dismiss();
			break;
		case R.id.pubilc_task_stop_time_dialog_right:
			try{
			//比较时间star
		    String stopTime=stop_time_dialog_year.getValue()+"-"+stop_time_dialog_month.getValue()+"-"+stop_time_dialog_day.getValue();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd" );
			// Strict parsing turns an impossible combination, such as day 31 in a 30-day month,
			// into a ParseException. That exception is handled below with the same toast as a
			// too-early date.
			sdf.setLenient(false);
			long mstopTime= sdf.parse(stopTime).getTime() ; //获取选择的日期毫秒时间
				// The parsed value is midnight of the chosen day. A day more than 30 days out
				// fails here, while the day exactly 30 days ahead passes because its midnight
				// falls before now plus 30 days.
				if(mstopTime>stoptime){
					Toast.makeText(PublicTaskActivity.this, "亲，您选择的时间超时！", Toast.LENGTH_SHORT).show();
					// Breaking here leaves the switch with the dialog still open, so another date
					// can be picked.
					break;
				}
				// Today's midnight lies before the creation instant, so today is rejected and
				// tomorrow is the earliest date accepted.
				if(mstopTime<=starttime){
					Toast.makeText(PublicTaskActivity.this, "亲，您再看看时间！", Toast.LENGTH_SHORT).show();
					break;
				}
		    //比较时间end
			mStopTime = stop_time_dialog_year.getValue() + "-" + stop_time_dialog_month.getValue() + "-" + stop_time_dialog_day.getValue();
			public_task_tv_time_stop
					.setText(stop_time_dialog_year.getValue() + "年" + stop_time_dialog_month
							.getValue() + "月" + stop_time_dialog_day.getValue() + "日");
			stop_time_dialog.dismiss();
			}catch(ParseException e){
				Toast.makeText(PublicTaskActivity.this, "亲，您再看看时间！", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			break;
		case R.id.pubilc_task_work_type_dialog_left:
			work_type_dialog.dismiss();
			break;
		// The label and reqWorkType are copied only on confirm.
		case R.id.pubilc_task_work_type_dialog_right:
			work_type_dialog.dismiss();
			public_task_tv_work_type.setText(mWorkType);
			reqWorkType = mWorkTypeId;
			break;
		case R.id.pubilc_task_sex_dialog_left:
			sex_dialog.dismiss();
			break;
		case R.id.pubilc_task_sex_dialog_right:
			public_task_tv_sex.setText(mSex);
			// reqSex gets 1, 2 or 0 from the confirmed picker entry's id.
			reqSex = mSexId;
			sex_dialog.dismiss();
			break;
		case R.id.pubilc_task_user_number_dialog_left:
			user_number_dialog.dismiss();
			break;
		case R.id.pubilc_task_user_number_dialog_right:
			user_number_dialog.dismiss();
			public_task_tv_number.setText(mNumber);
			reqnumber = mNumberId;
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * [任务]发布任务
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param occupation_id 工种id
	 * @param number 人数0-5，0表示若干
	 * @param sex 性别:1男2女0男女不限
	 * @param intro 任务描述
	 * @param end_time 截至时间
	 */
	private void Mission_releaseTask_Request(String oauth_token, String oauth_token_secret, String occupation_id, String number, String sex, String intro, String end_time) {
		// All values go as POST body parameters together with the app version. The URL is the
		// http_url_head string resource followed by the Mission_releaseTask one.
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("occupation_id", occupation_id);
		params.addBodyParameter("number", number);
		params.addBodyParameter("sex", sex);
		params.addBodyParameter("intro", intro);
		params.addBodyParameter("end_time", end_time);
		params.addBodyParameter("version", Version);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(
						HttpRequest.HttpMethod.POST,
						this.getResources().getString(R.string.http_url_head)
								+ this.getResources().getString(R.string.Mission_releaseTask),
						params, new RequestCallBack<String>() {
							@Override
							public void onStart() {
								progress_dialog.show();
							}
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								progress_dialog.dismiss();
								String unicode = responseInfo.result;
								// The raw body goes through decodeUnicode before being parsed as
								// JSON into PublicTaskVO.
								String utfString = UnicodeToUTFUtil.decodeUnicode(unicode);
								 try{
									PublicTaskVO publicTaskVO = JSON
												.parseObject(utfString,PublicTaskVO.class);
										if (publicTaskVO != null) {
											String status =publicTaskVO.getStatus();
											// Only status "1" with a non-null msg counts as
											// success. Any other status or a null result just
											// closes the progress dialog and leaves the screen
											// open with no toast.
											if("1".equals(status)){
												TaskVO taskVO = publicTaskVO.getMsg();
												if(taskVO!=null){
													// The what=1 message carries the new task's fields
													// from the response. Its sex and occupation_id come
													// from this request's arguments rather than from the
													// response.
													Message msg = new Message();
													msg.what=1;
													Bundle data = new Bundle();
													data.putString("Mission_id", taskVO.getMission_id());
													data.putString("Intro", taskVO.getIntro());
													data.putString("End_time", taskVO.getEnd_time());
													data.putString("Uid", taskVO.getUid());
													data.putString("Status", taskVO.getStatus());
													data.putString("Ctime", taskVO.getCtime());	
													data.putString("Title", taskVO.getTitle());
													data.putString("Uname", taskVO.getUname());
													data.putString("Face", taskVO.getFace());
													data.putString("sex", sex);
													data.putString("occupation_id", occupation_id);
													msg.setData(data);											
													// Both known callers receive the same message. Any
													// other value of activity, including a missing
													// extra, skips the handler but still shows success
													// and finishes.
													if("MyTaskActivity".equals(activity)){
														mHandler.sendMessage(msg);
													} else if("MyIntelligentActivity".equals(activity)){
														mHandler.sendMessage(msg);
													} 
													Toast.makeText(PublicTaskActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
													finish();												
												}
											}								
										}
									} catch (Exception e) {
										// Any exception while parsing the response or building and
										// sending the message lands here; the failure toast shows
										// and the screen stays open for another attempt.
										Toast.makeText(PublicTaskActivity.this, "发布失败",		Toast.LENGTH_SHORT).show();
									}
								
							}
							@Override
							public void onFailure(HttpException error, String msg) {
								// A network failure closes the progress dialog, so the user can
								// edit and publish again.
								progress_dialog.dismiss();
								Toast.makeText(PublicTaskActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
							}
						});
	}

	/**[任务]获取工种
	 * @param oauth_Token
	 * @param Oauth_Token_Secret
	 */
	private void Store_getOccupation_Request(String oauth_Token,
			String Oauth_Token_Secret) {
		// Uses the same parameter layout and URL prefix as the release request, with the
		// Store_getOccupation path.
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_Token);
		params.addBodyParameter("oauth_token_secret", Oauth_Token_Secret);
		params.addBodyParameter("version", Version);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				this.getResources().getString(R.string.http_url_head)
						+ this.getResources().getString(
								R.string.Store_getOccupation), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String unicode = responseInfo.result;
						String info = UnicodeToUTFUtil
								.decodeUnicode(unicode);
						try {

							IntelligentCategorysVO intelligentCategorysVO = JSON
									.parseObject(info,
											IntelligentCategorysVO.class);
							// A null list, a parse error or a network failure leaves the picker
							// empty and reqWorkType at its default of 1. The null list or parse
							// error throws and is swallowed below, and onFailure does nothing.
							List<IntelligentCategoryVO> intelligentCategoryVOs = intelligentCategorysVO
									.getList();
							if (intelligentCategoryVOs.size() > 0) {
								work_type_pv.setData(intelligentCategoryVOs);
								work_type_pv
										.setOnSelectListener(new PickerView.onSelectListener() {

											@Override
											public void onSelect(
													IntelligentCategoryVO text) {
												mWorkType = text.getTitle();
												mWorkTypeId = text.getOccupation_id();
											}
										});
								// Starts on the first server type. mWorkType and mWorkTypeId keep
								// their defaults until the picker reports a selection.
								work_type_pv.setSelected(0);
							}

						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

}
