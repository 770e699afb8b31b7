/*
 * Loads one team's details for the team_id passed in the starting intent and lists its members. On
 * create it builds the adapter over memberList, then posts the token pair, team id and app
 * version. When the status is "1", the callback sets the team name heading, reorders the members
 * so a copy of the lead planner comes first, and refills memberList in place before notifying the
 * adapter. Tapping a member opens that user's personal home page by uid; a failed request shows
 * the decoded error message as a toast.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.TeamMemberAdapter;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.GrogShopTeamSVO;
import com.solvinix.sweet.vo.TeamForMember;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Class description : 乐店查看团队成员
 */
public class GrogShopTeamMemberActivity extends Activity {

	private static final String mPageName = "GrogShopTeamMemberActivity";

	@ViewInject(R.id.grogshop_teammber_top_tv_teamname)
	TextView grogshop_teammber_top_tv_teamname;
	@ViewInject(R.id.grogshop_teammber_list)
	ListView grogshop_teammber_list;

	private List<TeamForMember> memberList;
	private TeamMemberAdapter teamMemberAdapter;

	private String req_team_id = ""; // 团队id
	// 版本号
	private String Version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grogshop_teammember);

		// Null if the caller put no "team_id" extra; the value is posted as is.
		req_team_id = getIntent().getStringExtra("team_id");

		Version = SweetApplication.getSweetApplication().getVersionName(this);// 获取版本号

		ViewUtils.inject(this);

		memberList = new ArrayList<TeamForMember>();
		teamMemberAdapter = new TeamMemberAdapter(this, memberList);
		grogshop_teammber_list.setAdapter(teamMemberAdapter);
		teamMemberAdapter.setOnTeamMemberAdapterListener(new TeamMemberAdapter.OnTeamMemberAdapterListener() {
			@Override
			public void itemClick(TeamForMember teamForMember) {
				Intent intent = new Intent(GrogShopTeamMemberActivity.this, PersonalHomePageActivity.class);
				intent.putExtra("uid", teamForMember.getUid());
				startActivity(intent);
			}
		});

		// 乐店团队信息请求
		Hotel_teamDetail_Request(SweetApplication.oauth_token,
				SweetApplication.oauth_token_secret, req_team_id);

	}

	/**
	 * 乐店团队详情请求
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param team_id
     */
	private void Hotel_teamDetail_Request(String oauth_token,
										  String oauth_token_secret, String team_id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("team_id", team_id);
		params.addBodyParameter("version", Version);// 版本号

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				getResources().getString(R.string.http_url_head)
						+ getResources().getString(R.string.Hotel_teamDetail),
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String utfString = UnicodeToUTFUtil
								.decodeUnicode(responseInfo.result);
						try {
							GrogShopTeamSVO grogShopTeamSVO = JSON.parseObject(utfString, GrogShopTeamSVO.class);
							// Only a status of "1" updates the screen; any other status leaves the
							// heading and list as they were.
							if ("1".equals(grogShopTeamSVO.getStatus())) {
								grogshop_teammber_top_tv_teamname
										.setText(grogShopTeamSVO.getList()
												.getTeam_name());

								List<TeamForMember> persionList = grogShopTeamSVO
										.getList().getPersionList();

								// 重新为团队成员列表排序，把总策划拿到最前面
								if (null != persionList) {
									// The first member whose persion is "1" is copied with
									// occupation name 总策划, the copy is appended, the original is
									// set to "0" and the loop stops. That person therefore appears
									// twice: once as the copy marked "1" and once with "0" and
									// their own occupation. Any later member marked "1" keeps that
									// value.
									for (int i = 0; i < persionList.size(); i++) {
										if ("1".equals(persionList.get(i).getPersion())) {
											TeamForMember teamForMember = new TeamForMember();
											teamForMember.setOccupation_name("总策划");
											teamForMember.setFace(persionList.get(i).getFace());
											teamForMember.setOccupation_id(persionList.get(i).getOccupation_id());
											teamForMember.setPersion(persionList.get(i).getPersion());
											teamForMember.setUid(persionList.get(i).getUid());
											teamForMember.setUname(persionList.get(i).getUname());
											persionList.add(teamForMember);
											persionList.get(i).setPersion("0");
											break;
										}
									}

									// Orders by persion as integers, descending (rhs minus lhs),
									// then by occupation_name ascending within equal values.
									// Example: [A "0", B "1", C "0"] becomes [A "0", B "0", C "0",
									// B' "1"] after the copy, then sorts to B' first followed by
									// A, B and C by occupation name.
									Collections.sort(persionList,
											new Comparator<TeamForMember>() {
												@Override
												public int compare(
														TeamForMember lhs,
														TeamForMember rhs) {

													// Equal persion strings are compared by
													// occupation_name; different ones are parsed as
													// integers, so a null or non-numeric value throws,
													// the catch prints the trace, and memberList stays
													// unchanged.
													if (lhs.getPersion().equals(
															rhs.getPersion())) {
														return lhs.getOccupation_name()
																.compareTo(
																		rhs.getOccupation_name());
													} else {
														return Integer.parseInt(rhs
																.getPersion())
																- Integer
																.parseInt(lhs
																		.getPersion());
													}

												}
											});

									// memberList is the list handed to the adapter, so it is
									// cleared and refilled, not replaced, before notifying.
									memberList.clear();
									memberList.addAll(persionList);
									teamMemberAdapter.notifyDataSetChanged();

								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The failure message passes through the same Unicode decoder as response
						// bodies before it is shown.
						String utfString = UnicodeToUTFUtil.decodeUnicode(msg);
						Toast.makeText(GrogShopTeamMemberActivity.this,
								utfString, Toast.LENGTH_LONG).show();
					}
				});

	}

	@OnClick(R.id.ll_grogshop_teammember_back)
	private void ll_grogshop_teammember_back(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

}
