/*
 * Shows the details of one hall, chosen by the "hall_id" extra. It posts that id, the stored OAuth
 * token pair and the app version to a hall-detail endpoint, then fills the views from the parsed
 * reply. onCreate injects the views, binds the case adapter to a shared display list and only then
 * sends the request, so every callback finds the views and adapter ready. The reply's case list is
 * kept both as a full copy and as a two-item copy, and the expand control swaps between them.
 * Tapping a case opens its details by works_id, and tapping the head image opens a preview of the
 * logo URL.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.GrogshopForOfficeForCaseAdapter;
import com.solvinix.sweet.custom.ListViewForScrollView;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.expandabletextview.ExpandableTextViewForGrogshopDetails;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.GrogShopForHallForTagVO;
import com.solvinix.sweet.vo.GrogShopForOfficeForCaseVO;
import com.solvinix.sweet.vo.GrogShopForOfficeSVO;
import com.solvinix.sweet.vo.GrogShopForOfficeVO;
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

import java.util.ArrayList;
import java.util.List;

public class GrogShopForOfficeDetailsActivity extends Activity {
	private static final String mPageName = "GrogShopForOfficeDetailsActivity";

	@ViewInject(R.id.grogshop_office_tv_size)
	TextView grogshop_office_tv_size;// 大小
	@ViewInject(R.id.grogshop_office_tv_floor)
	TextView grogshop_office_tv_floor;// 楼层
	@ViewInject(R.id.grogshop_office_tv_case_num)
	TextView grogshop_office_tv_case_num;// 案例数量
	@ViewInject(R.id.gorgshop_office_details_top_tv_name)
	TextView gorgshop_office_details_top_tv_name;
	@ViewInject(R.id.grogshop_office_label_one)
	TextView grogshop_office_label_one;// 标签1
	@ViewInject(R.id.grogshop_office_label_two)
	TextView grogshop_office_label_two;// 标签2
	@ViewInject(R.id.grogshop_office_label_three)
	TextView grogshop_office_label_three;// 标签3
	@ViewInject(R.id.grogshop_office_tv_content)
	ExpandableTextViewForGrogshopDetails grogshop_office_tv_content;

	@ViewInject(R.id.scrl_grogshop_office_conent)
	ScrollView scrl_grogshop_office_conent;

	private GrogshopForOfficeForCaseAdapter caseAdapter;
	/**
	 * The list the adapter displays. It is refilled in place with clear and addAll, because the
	 * adapter was built with this exact list and notifyDataSetChanged only re-reads it.
	 */
	private List<GrogShopForOfficeForCaseVO> grogShopForOfficeForCaseVOs;
	/**
	 * The first two cases, shown while the list is collapsed. It is filled only when the reply has
	 * more than two cases.
	 */
	private List<GrogShopForOfficeForCaseVO> grogShopForOfficeForCaseVOsNo;
	/**
	 * Every case from the reply, shown while the list is expanded.
	 */
	private List<GrogShopForOfficeForCaseVO> grogShopForOfficeForCaseVOsYes;
	@ViewInject(R.id.grogshop_office_list_case)
	ListViewForScrollView grogshop_office_list_case;

	@ViewInject(R.id.rela_grogshop_office_case_expand_bottom)
	RelativeLayout rela_grogshop_office_case_expand_bottom;
	@ViewInject(R.id.grogshop_office_case_expand_tv_title)
	TextView grogshop_office_case_expand_tv_title;
	@ViewInject(R.id.grogshop_office_case_expand_iv)
	ImageView grogshop_office_case_expand_iv;
	/**
	 * False means the collapsed two-item list is showing. It starts false to match the collapsed
	 * list set after the reply.
	 */
	private boolean ismorecase = false;
	@ViewInject(R.id.grogshop_office_details_iv_head)
	ImageView grogshop_office_details_iv_head;

	@ViewInject(R.id.cp_progressbar)
	CircularProgressBar cp_progressbar;
	private String hall_id = "";
	/**
	 * Logo URLs handed to the image preview. Each successful reply adds one entry, so the list is
	 * empty until the reply arrives.
	 */
	private ArrayList images = new ArrayList();// 保存大图列表

	private String Version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grogshop_foroffice_details);

		hall_id = getIntent().getStringExtra("hall_id");
		// Only an exact empty string closes the screen here, before views are injected or any
		// request is sent.
		if ("".equals(hall_id)) {
			this.finish();
			return;
		}

		Version = SweetApplication.getVersionName(this);

		// xutils injecting
		ViewUtils.inject(GrogShopForOfficeDetailsActivity.this);

		grogShopForOfficeForCaseVOs = new ArrayList<GrogShopForOfficeForCaseVO>();
		grogShopForOfficeForCaseVOsNo = new ArrayList<GrogShopForOfficeForCaseVO>();
		grogShopForOfficeForCaseVOsYes = new ArrayList<GrogShopForOfficeForCaseVO>();
		caseAdapter = new GrogshopForOfficeForCaseAdapter(GrogShopForOfficeDetailsActivity.this, grogShopForOfficeForCaseVOs);
		grogshop_office_list_case.setAdapter(caseAdapter);
		caseAdapter.setOnGrogshopForOfficeAdapterListener(new GrogshopForOfficeForCaseAdapter.OnGrogshopForOfficeAdapterListener() {

			@Override
			public void itemClick(GrogShopForOfficeForCaseVO grogShopForOfficeForCaseVO) {

				Intent intent = new Intent(GrogShopForOfficeDetailsActivity.this, GrogShopForOfficeForCaseDetailsActivity.class);
				intent.putExtra("works_id", grogShopForOfficeForCaseVO.getWorks_id());
				startActivity(intent);

			}
		});

		// Sent last, after injection and adapter setup, because the callbacks write into those
		// views and lists.
		Hotel_hallDetail_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, hall_id);

	}

	/**
	 * 点击展开或收起案例
	 * 
	 * @param view
	 */
	@OnClick(R.id.rela_grogshop_office_case_expand_bottom)
	private void rela_grogshop_office_case_expand_bottom(View view) {
		// This control is visible only when the reply had more than two cases, so both lists are
		// filled by the time it is tapped. For example, with 5 cases the first tap shows all 5 and
		// sets the label to 收起, and the next tap goes back to the first 2 and 展开.
		if (!ismorecase) {
			grogShopForOfficeForCaseVOs.clear();
			grogShopForOfficeForCaseVOs.addAll(grogShopForOfficeForCaseVOsYes);
			caseAdapter.notifyDataSetChanged();
			grogshop_office_case_expand_tv_title.setText("收起");
			grogshop_office_case_expand_iv.setImageResource(R.drawable.activity_grogshop_deatils_more_up);
			ismorecase = true;
		} else {
			grogShopForOfficeForCaseVOs.clear();
			grogShopForOfficeForCaseVOs.addAll(grogShopForOfficeForCaseVOsNo);
			caseAdapter.notifyDataSetChanged();
			grogshop_office_case_expand_tv_title.setText("展开");
			grogshop_office_case_expand_iv.setImageResource(R.drawable.activity_grogshop_details_more_down);
			ismorecase = false;
		}

	}

	/**
	 * 点击图片进入放大模式
	 * 
	 * @param view
	 */
	@OnClick(R.id.grogshop_office_details_iv_head)
	private void grogshop_office_details_iv_head(View view) {

		// Position 0 opens the only image, the logo. If the reply has not arrived yet, the list
		// passed is still empty.
		Intent it_show = new Intent(this, ViewPagerPreviewImageActivity.class);
		it_show.putExtra("position", 0);// 位置
		it_show.putStringArrayListExtra("images", images);
		startActivity(it_show);

	}

	/**
	 * Posts the token pair, hall id and version as form fields to the URL built from the two
	 * string resources. The reply arrives through the callback below.
	 */
	private void Hotel_hallDetail_Request(String oauth_token, String oauth_token_secret, String hall_id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("hall_id", hall_id);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.Hotel_hallDetail), params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// The spinner stays visible until the reply either succeeds or fails.
						cp_progressbar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The content is shown and the spinner hidden before parsing starts. A
						// reply that fails to parse leaves the screen visible with its views
						// unfilled, and the exception is only printed.
						scrl_grogshop_office_conent.setVisibility(View.VISIBLE);
						cp_progressbar.setVisibility(View.GONE);
						String unicodeStr = responseInfo.result;
						// The raw reply is decoded first, so fastjson parses the decoded text.
						String utfStr = UnicodeToUTFUtil.decodeUnicode(unicodeStr);
						try {
							GrogShopForOfficeSVO grogShopForOfficeSVO = JSON.parseObject(utfStr, GrogShopForOfficeSVO.class);
							// Only status "1" fills the screen. Any other status keeps the shown
							// but empty layout.
							if ("1".equals(grogShopForOfficeSVO.getStatus())) {
								GrogShopForOfficeVO grogShopForOfficeVO = grogShopForOfficeSVO.getList();

								// For example, length 10, wide 8 and high 4 give "大小：10*8*4m³".
								grogshop_office_tv_size.setText("大小：" + grogShopForOfficeVO.getLength() + "*" + grogShopForOfficeVO.getWide() + "*" + grogShopForOfficeVO.getHigh() + "m³");
								grogshop_office_tv_floor.setText("楼层：" + grogShopForOfficeVO.getFloor() + "F");
								grogshop_office_tv_content.setText(grogShopForOfficeVO.getIntro());
								gorgshop_office_details_top_tv_name.setText(grogShopForOfficeVO.getHall_name());

								List<GrogShopForHallForTagVO> list = grogShopForOfficeVO.getTags();
								if (list != null) {
									// One to three tags fill that many labels in order and hide
									// the rest. A null tag list, zero tags or more than three tags
									// hide all three labels.
									if (1 == list.size()) {
										grogshop_office_label_one.setVisibility(View.VISIBLE);
										grogshop_office_label_two.setVisibility(View.GONE);
										grogshop_office_label_three.setVisibility(View.GONE);

										grogshop_office_label_one.setText(list.get(0).getName());
									} else if (2 == list.size()) {
										grogshop_office_label_one.setVisibility(View.VISIBLE);
										grogshop_office_label_two.setVisibility(View.VISIBLE);
										grogshop_office_label_three.setVisibility(View.GONE);

										grogshop_office_label_one.setText(list.get(0).getName());
										grogshop_office_label_two.setText(list.get(1).getName());
									} else if (3 == list.size()) {
										grogshop_office_label_one.setVisibility(View.VISIBLE);
										grogshop_office_label_two.setVisibility(View.VISIBLE);
										grogshop_office_label_three.setVisibility(View.VISIBLE);

										grogshop_office_label_one.setText(list.get(0).getName());
										grogshop_office_label_two.setText(list.get(1).getName());
										grogshop_office_label_three.setText(list.get(2).getName());
									} else {
										grogshop_office_label_one.setVisibility(View.GONE);
										grogshop_office_label_two.setVisibility(View.GONE);
										grogshop_office_label_three.setVisibility(View.GONE);
									}
								} else {
									grogshop_office_label_one.setVisibility(View.GONE);
									grogshop_office_label_two.setVisibility(View.GONE);
									grogshop_office_label_three.setVisibility(View.GONE);
								}

								// The same logo URL is both stored for the preview and loaded into
								// the head image.
								images.add(grogShopForOfficeVO.getLogo_url());
								BitmapUtils bitmapUtils = new BitmapUtils(GrogShopForOfficeDetailsActivity.this);
								bitmapUtils.display(grogshop_office_details_iv_head, grogShopForOfficeVO.getLogo_url());

								List<GrogShopForOfficeForCaseVO> caseVOs = grogShopForOfficeVO.getWorks_list();
								// A null works list counts as "0个案例".
								grogshop_office_tv_case_num.setText((caseVOs != null ? caseVOs.size() : 0) + "个案例");

								if (caseVOs != null) {
									// With two or fewer cases all of them show directly and the
									// expand control stays hidden. An empty list just shows
									// nothing.
									if (caseVOs.size() <= 2) {
										rela_grogshop_office_case_expand_bottom.setVisibility(View.GONE);
										grogShopForOfficeForCaseVOs.clear();
										grogShopForOfficeForCaseVOs.addAll(caseVOs);
										caseAdapter.notifyDataSetChanged();
									} else {
										rela_grogshop_office_case_expand_bottom.setVisibility(View.VISIBLE);
										grogShopForOfficeForCaseVOsYes.addAll(caseVOs);

										// 收起时只显示前两个案例
										for (int i = 0; i < 2; i++) {
											grogShopForOfficeForCaseVOsNo.add(caseVOs.get(i));
										}

										// The list starts collapsed, which matches ismorecase
										// being false.
										grogShopForOfficeForCaseVOs.clear();
										grogShopForOfficeForCaseVOs.addAll(grogShopForOfficeForCaseVOsNo);
										caseAdapter.notifyDataSetChanged();
									}
								}

							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {

						// On failure the spinner is hidden but the content view stays hidden, and
						// the decoded error message is shown in a long toast.
						cp_progressbar.setVisibility(View.GONE);
						String unicodeStr = msg;
						String utfStr = UnicodeToUTFUtil.decodeUnicode(unicodeStr);
						Toast.makeText(GrogShopForOfficeDetailsActivity.this, utfStr, Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * 点击返回
	 * 
	 * @param view
	 */
	@OnClick(R.id.ll_grogshopforoffice_back)
	private void ll_grogshopforoffice_back(View view) {
		this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These are paired with the onPageEnd and onPause calls in onPause to track this page and
		// the session time.
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}

}
