/*
 * Shows one case, chosen by the "works_id" extra. It posts that id, the OAuth token pair and the
 * app version to a works-detail endpoint, then fills the title, description, head image and
 * attachment list from the reply. onCreate injects the views, binds the adapter to caseVOList and
 * then sends the request. A successful reply also stores the team id, which the team button passes
 * to the member screen. Until such a reply arrives that id is an empty string.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.GrogshopForOfficeForCaseDetailsAdapter;
import com.solvinix.sweet.custom.ListViewForScrollView;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.GrogShopForOfficeForCaseDetailsSVO;
import com.solvinix.sweet.vo.GrogShopForOfficeForCaseDetailsVO;
import com.solvinix.sweet.vo.OfficeCaseVO;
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

public class GrogShopForOfficeForCaseDetailsActivity extends Activity {
	private final String mPageName = "GrogShopForOfficeForCaseDetailsActivity";

	@ViewInject(R.id.office_case_top_casename)
	TextView office_case_top_casename;// 案例名字
	@ViewInject(R.id.office_case_tv_content)
	TextView office_case_tv_content; // 案例Content
	@ViewInject(R.id.office_case_iv_head)
	ImageView office_case_iv_head;

	@ViewInject(R.id.scrl_office_case_conent)
	ScrollView scrl_office_case_conent;

	// 指定listview
	private GrogshopForOfficeForCaseDetailsAdapter caseDetailsAdapter;
	/**
	 * Backs the attachment list view. It is refilled in place, because the adapter was built with
	 * this exact list.
	 */
	private ArrayList<OfficeCaseVO> caseVOList;
	@ViewInject(R.id.office_list_case)
	ListViewForScrollView office_list_case;
	@ViewInject(R.id.cp_progressbar)
	CircularProgressBar cp_progressbar;

	private String req_works_id = "";
	/**
	 * Logo URLs for the preview. One is added per reply with status "1".
	 */
	private ArrayList images = new ArrayList();
	/**
	 * Set from the reply and read by the team click handler. A tap before the reply sends an empty
	 * team id.
	 */
	private String req_team_id = "";
	private String Version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grogshop_office_case_details);

		// xutils injecting
		ViewUtils.inject(this);

		// The id is used as given, with no check for empty before the request is sent.
		req_works_id = getIntent().getStringExtra("works_id");

		Version = SweetApplication.getVersionName(this);
		// 适配器 listview
		caseVOList = new ArrayList<OfficeCaseVO>();
		caseDetailsAdapter = new GrogshopForOfficeForCaseDetailsAdapter(this, caseVOList);
		office_list_case.setAdapter(caseDetailsAdapter);
		caseDetailsAdapter.setOnGrogshopForOfficeAdapterListener(new GrogshopForOfficeForCaseDetailsAdapter.OnGrogshopForOfficeAdapterListener() {

			@Override
			public void itemClick(OfficeCaseVO officeCaseVO) {

			}
		});

		Hotel_hotelWorksDetail_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, req_works_id);

	}

	/**
	 * 点击查看团队信息 ll_office_case_team
	 */
	@OnClick(R.id.ll_office_case_team)
	private void ll_office_case_team(View view) {
		// Sends whatever team id the last successful reply stored.
		Intent intent = new Intent(GrogShopForOfficeForCaseDetailsActivity.this, GrogShopTeamMemberActivity.class);
		intent.putExtra("team_id", req_team_id);
		startActivity(intent);

	}

	/**
	 * 大图查看
	 */
	@OnClick(R.id.office_case_iv_head)
	private void office_case_iv_head(View view) {

		// Position 0 opens the single logo image, or an empty list if the reply has not arrived.
		Intent it_show = new Intent(this, ViewPagerPreviewImageActivity.class);
		it_show.putExtra("position", 0);// 位置
		it_show.putStringArrayListExtra("images", images);
		startActivity(it_show);

	}

	/**
	 * Posts the token pair, works id and version as form fields to the URL built from the two
	 * string resources, and handles the reply in the callback below.
	 */
	private void Hotel_hotelWorksDetail_Request(String oauth_token, String oauth_token_secret, String works_id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("works_id", works_id);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.Hotel_hotelWorksDetail), params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						cp_progressbar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The content is revealed before parsing, so a parse error leaves it
						// showing with defaults, and the exception is only printed.
						scrl_office_case_conent.setVisibility(View.VISIBLE);
						cp_progressbar.setVisibility(View.GONE);
						String unicodeStr = responseInfo.result;
						String utfStr = UnicodeToUTFUtil.decodeUnicode(unicodeStr);
						try {
							GrogShopForOfficeForCaseDetailsSVO grogShopForOfficeForCaseDetailsSVO = JSON.parseObject(utfStr, GrogShopForOfficeForCaseDetailsSVO.class);
							// Only status "1" fills the views. Any other status leaves them
							// untouched.
							if ("1".equals(grogShopForOfficeForCaseDetailsSVO.getStatus())) {
								GrogShopForOfficeForCaseDetailsVO shopForOfficeForCaseDetailsVO = grogShopForOfficeForCaseDetailsSVO.getList();
								List<OfficeCaseVO> caseVOs = shopForOfficeForCaseDetailsVO.getAttach();

								req_team_id = shopForOfficeForCaseDetailsVO.getTeam_id();

								// Both null and empty intro text fall back to the 暂无描述
								// placeholder. Because the equals call is made on the literal, a
								// null intro does not throw before the null check.
								if (!"".equals(shopForOfficeForCaseDetailsVO.getInro()) && shopForOfficeForCaseDetailsVO.getInro() != null) {
									office_case_tv_content.setText(shopForOfficeForCaseDetailsVO.getInro());
								} else {
									office_case_tv_content.setText("暂无描述");
								}

								office_case_top_casename.setText(shopForOfficeForCaseDetailsVO.getTitle());
								images.add(shopForOfficeForCaseDetailsVO.getLogo_url());

								BitmapUtils bitmapUtils = new BitmapUtils(GrogShopForOfficeForCaseDetailsActivity.this);
								bitmapUtils.display(office_case_iv_head, shopForOfficeForCaseDetailsVO.getLogo_url());

								// A null attachment list leaves the current list as it is rather
								// than clearing it.
								if (caseVOs != null) {
									caseVOList.clear();
									caseVOList.addAll(caseVOs);
									caseDetailsAdapter.notifyDataSetChanged();
								}

							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {

						// On failure the spinner is hidden and the decoded error text is shown in
						// a long toast, while the content view stays hidden.
						cp_progressbar.setVisibility(View.GONE);
						String unicodeStr = msg;
						String utfStr = UnicodeToUTFUtil.decodeUnicode(unicodeStr);
						Toast.makeText(GrogShopForOfficeForCaseDetailsActivity.this, utfStr, Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * 点击返回
	 * 
	 * @param view
	 */
	@OnClick(R.id.ll_office_case_back)
	private void ll_office_case_back(View view) {
		this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These are paired with the calls in onPause to track this page and the session time.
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
