/*
 * Shows a user's personal home page for the case with no store. The user id comes from the
 * fragment arguments on attach, and onCreateView binds the views and an empty tag grid.
 * onViewCreated then sends one POST carrying the global OAuth token pair, that id and the app
 * version. The response callback decodes the body, parses it into PersonalHomepagePagerVO, and
 * fills the tag grid, the intro text and up to two share cards. The parsed object is kept in a
 * field that the card click listeners read later to open WeiboDetailsActivity, and Umeng page
 * timing is paired across onResume and onPause.
 */
package com.solvinix.sweet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.activity.WeiboDetailsActivity;
import com.solvinix.sweet.adapter.PersonalHomepageTagsAdapter;
import com.solvinix.sweet.custom.GridViewForScrollView;
import com.solvinix.sweet.custom.smoothprogressbar.SmoothProgressBar;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.PersonalHomepagePagerVO;
import com.solvinix.sweet.vo.PersonalHomepageTabVO;
import com.solvinix.sweet.vo.PublicTimeLineResponseVO;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PersonalHomePageNoShopFragment extends Fragment {
	/**
	 * Target user id, sent as the user_id body parameter. It is set in onAttach, which the
	 * framework calls before the view callbacks, so the request sees the value.
	 */
	private String uid;
	private Handler mHandler;

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The arguments Bundle must be supplied with a "uid" entry before the fragment is
		// attached, because getArguments() returns null when no arguments were set; a missing key
		// only gives a null uid.
		uid = getArguments().getString("uid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_personal_home_page_no_shop, container, false);

		// Read here rather than at field initialisation because getActivity() is available only
		// once attached. It must be in place before onViewCreated, which sends it as the version
		// parameter.
		Version = SweetApplication.getVersionName(getActivity());

		personal_home_page_tab1_progressbar = (SmoothProgressBar) rootView
				.findViewById(R.id.personal_home_page_tab1_progressbar);
		personal_homepage_pager_intro_content = (TextView) rootView
				.findViewById(R.id.personal_homepage_pager_intro_content);
		personal_homepage_pager_tags = (GridViewForScrollView) rootView
				.findViewById(R.id.personal_homepage_pager_tags);
		personal_home_page_noshop_layout = (LinearLayout) rootView
				.findViewById(R.id.personal_home_page_noshop_layout);

		item1_bg = (ImageView) rootView.findViewById(R.id.item1_bg);
		item1_designer_name = (TextView) rootView
				.findViewById(R.id.item1_designer_name);
		item1_designer_head = (ImageView) rootView
				.findViewById(R.id.item1_designer_head);
		item1_attention_count = (TextView) rootView
				.findViewById(R.id.item1_attention_count);
		item1_comments_count = (TextView) rootView
				.findViewById(R.id.item1_comments_count);
		item1_content = (TextView) rootView.findViewById(R.id.item1_content);

		item2_bg = (ImageView) rootView.findViewById(R.id.item_bg);
		item2_designer_name = (TextView) rootView
				.findViewById(R.id.item_designer_name);
		item2_designer_head = (ImageView) rootView
				.findViewById(R.id.item_designer_head);
		item2_attention_count = (TextView) rootView
				.findViewById(R.id.item_attention_count);
		item2_content = (TextView) rootView.findViewById(R.id.item_content);
		item2_comments = (TextView) rootView
				.findViewById(R.id.item_comments_count);
		// relat1 is the clickable container for share entry 0 and relativ2 for entry 1; their
		// visibility, and that of linear_no_data, is set by the response handler according to how
		// many shares arrive.
		relativ2 = (RelativeLayout) rootView.findViewById(R.id.relativ2);
		linear_no_data = (LinearLayout) rootView
				.findViewById(R.id.linear_no_data);
		relat1 = (RelativeLayout) rootView.findViewById(R.id.relat1);

		// The adapter keeps a reference to this list, so the response handler fills it with addAll
		// plus notifyDataSetChanged instead of replacing it. A new list per view creation means
		// tags from an earlier view are not appended again.
		personalHomepageTagVOList = new ArrayList<PersonalHomepageTabVO>();
		personalHomepageTagsAdapter = new PersonalHomepageTagsAdapter(
				getActivity(), personalHomepageTagVOList);
		personal_homepage_pager_tags.setAdapter(personalHomepageTagsAdapter);

		return rootView;
	}

	/**
	 * The same name is passed to MobclickAgent.onPageStart in onResume and to onPageEnd in
	 * onPause, so the two calls pair up as one page.
	 */
	private final String mPageName = "PersonalHomePageNoShopFragment";

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Runs after onCreateView has bound every view field that the callback writes to; the
		// token pair is read from the SweetApplication statics at this moment.
		MicroShop_storeDetail_Request(SweetApplication.oauth_token,
				SweetApplication.oauth_token_secret, uid);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}

	/**
	 * Empty until onCreateView reads the app version name into it.
	 */
	private String Version = "";

	private SmoothProgressBar personal_home_page_tab1_progressbar;
	private TextView personal_homepage_pager_intro_content;
	private PersonalHomepageTagsAdapter personalHomepageTagsAdapter;
	private GridViewForScrollView personal_homepage_pager_tags;
	private List<PersonalHomepageTabVO> personalHomepageTagVOList;
	private LinearLayout personal_home_page_noshop_layout;
	private ImageView item1_bg;
	private TextView item1_designer_name;
	private ImageView item1_designer_head;
	private TextView item1_attention_count;
	private TextView item1_comments_count;
	private TextView item1_content;

	private ImageView item2_bg;
	private TextView item2_designer_name;
	private ImageView item2_designer_head;
	private TextView item2_attention_count;
	private TextView item2_comments;
	private TextView item2_content;
	private RelativeLayout relativ2;
	private LinearLayout linear_no_data;
	private RelativeLayout relat1;
	/**
	 * Holds the last parsed response. It starts null and keeps its previous value if parsing
	 * throws, and the click listeners read this field at click time rather than a captured copy.
	 */
	private PersonalHomepagePagerVO personalHomepagePagerVO = null;

	/**
	 * Sends a form POST to the URL formed by joining the http_url_head and MicroShop_storeDetail
	 * string resources, and renders the answer inside the callback.
	 */
	private void MicroShop_storeDetail_Request(String oauth_token,
			String oauth_token_secret, String user_id) {
		RequestParams paramsShareToSina = new RequestParams();

		paramsShareToSina.addBodyParameter("oauth_token", oauth_token);
		paramsShareToSina.addBodyParameter("oauth_token_secret",
				oauth_token_secret);
		paramsShareToSina.addBodyParameter("user_id", user_id);
		paramsShareToSina.addBodyParameter("version", Version);

		HttpUtils http = new HttpUtils();
		http.send(
				HttpRequest.HttpMethod.POST,
				getResources().getString(R.string.http_url_head)
						+ getResources().getString(
								R.string.MicroShop_storeDetail),
				paramsShareToSina, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// Shown when the request starts; onSuccess and onFailure both hide it
						// again.
						personal_home_page_tab1_progressbar
								.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The response can arrive after the fragment is detached, when
						// getActivity() is null. The BitmapUtils calls and startActivity below
						// need the activity, so the handler stops here and leaves the progress bar
						// as it was.
						if (getActivity() == null) {
							return;
						}
						// The content layout is shown and the bar hidden before parsing. Even an
						// unparsable body therefore ends with an empty page rather than a spinner.
						personal_home_page_noshop_layout
								.setVisibility(View.VISIBLE);
						personal_home_page_tab1_progressbar
								.setVisibility(View.GONE);
						String unicode_str = responseInfo.result;
						unicode_str = UnicodeToUTFUtil
								.decodeUnicode(unicode_str);

						try {

							// fastjson maps the JSON fields onto PersonalHomepagePagerVO. Any
							// exception is only printed, leaving the field at its previous value,
							// which the null check below then tests.
							personalHomepagePagerVO = JSON.parseObject(
									unicode_str, PersonalHomepagePagerVO.class);

						} catch (Exception e) {
							e.printStackTrace();
						}
						// Everything below needs a parsed response. When parsing fails on the
						// first load, the page stays with only the visible, empty content layout,
						// and the card click listeners are never attached.
						if (personalHomepagePagerVO != null) {
							// 标签填充
							if (personalHomepagePagerVO.getUser_tags() != null
									&& personalHomepagePagerVO.getUser_tags()
											.size() > 0) {
								// Tags are appended only when the list is non-null and non-empty;
								// with no tags, the grid keeps the empty list it was created with.
								personalHomepageTagVOList
										.addAll(personalHomepagePagerVO
												.getUser_tags());
								personalHomepageTagsAdapter
										.notifyDataSetChanged();
							}
							// 简介
							if (personalHomepagePagerVO.getIntro() == null
									|| "".equals(personalHomepagePagerVO
											.getIntro().trim())) {
								// An intro that is null or only whitespace shows a fixed
								// placeholder. Otherwise the untrimmed intro is shown, so "  hi "
								// keeps its spaces.
								personal_homepage_pager_intro_content
										.setText("暂无简介");
							} else {
								personal_homepage_pager_intro_content
										.setText(personalHomepagePagerVO
												.getIntro());
							}
							// One of three branches runs for sizes 2, 1 and 0. A list of three or
							// more matches none of them, so both cards and the no-data view keep
							// the visibility the layout gave them. For example, size 1 shows only
							// relat1 and never touches relativ2. The size() > 0 part of each
							// condition is implied by the equality that follows it.
							if (personalHomepagePagerVO.getShare().size() > 0
									&& personalHomepagePagerVO.getShare()
											.size() == 2) {
								relat1.setVisibility(View.VISIBLE);
								relativ2.setVisibility(View.VISIBLE);
								// The card background is loaded by xUtils BitmapUtils from the
								// image URL. The avatar below uses Universal Image Loader's
								// singleton with in-memory caching and a RoundedBitmapDisplayer
								// with a corner radius of 60 pixels.
								BitmapUtils bitmapUtils = new BitmapUtils(
										getActivity());
								bitmapUtils
										.display(
												item1_bg,
												personalHomepagePagerVO
														.getShare().get(0)
														.getImage());

								DisplayImageOptions options = new DisplayImageOptions.Builder()
										.cacheInMemory(true)
										.displayer(
												new RoundedBitmapDisplayer(60))
										.build();
								ImageLoader imageLoader = ImageLoader
										.getInstance();
								imageLoader.displayImage(
										personalHomepagePagerVO.getShare()
												.get(0).getAvatar(),
										item1_designer_head, options);

								// The digg count goes to the attention view and the comment count
								// to the comments view; the same pairing is used for the second
								// card and in the one-entry branch.
								item1_attention_count.setText(personalHomepagePagerVO
										.getShare().get(0).getDigg_count());
								item1_comments_count.setText(personalHomepagePagerVO
										.getShare().get(0).getComment_count());

								item1_content.setText(personalHomepagePagerVO
										.getShare().get(0).getContent());
								item1_designer_name
										.setText(personalHomepagePagerVO
												.getShare().get(0).getUname());

								// Same steps as for the first card, reading share entry 1 into the
								// item2_* views.
								BitmapUtils bitmapUtils2 = new BitmapUtils(
										getActivity());
								bitmapUtils2
										.display(
												item2_bg,
												personalHomepagePagerVO
														.getShare().get(1)
														.getImage());

								DisplayImageOptions options2 = new DisplayImageOptions.Builder()
										.cacheInMemory(true)
										.displayer(
												new RoundedBitmapDisplayer(60))
										.build();
								ImageLoader imageLoader2 = ImageLoader
										.getInstance();
								imageLoader2.displayImage(
										personalHomepagePagerVO.getShare()
												.get(1).getAvatar(),
										item2_designer_head, options2);
								item2_comments
										.setText(personalHomepagePagerVO
												.getShare().get(1)
												.getComment_count());
								item2_attention_count
										.setText(personalHomepagePagerVO
												.getShare().get(1)
												.getDigg_count());
								item2_content.setText(personalHomepagePagerVO
										.getShare().get(1).getContent());
								item2_designer_name
										.setText(personalHomepagePagerVO
												.getShare().get(1).getUname());
							} else if (personalHomepagePagerVO.getShare()
									.size() > 0
									&& personalHomepagePagerVO.getShare()
											.size() == 1) {
								// Only the first card is filled and shown here; relativ2's
								// visibility is not changed in this branch.
								relat1.setVisibility(View.VISIBLE);
								BitmapUtils bitmapUtils = new BitmapUtils(
										getActivity());
								bitmapUtils
										.display(
												item1_bg,
												personalHomepagePagerVO
														.getShare().get(0)
														.getImage());
								DisplayImageOptions options = new DisplayImageOptions.Builder()
										.cacheInMemory(true)
										.displayer(
												new RoundedBitmapDisplayer(60))
										.build();
								ImageLoader imageLoader = ImageLoader
										.getInstance();
								imageLoader.displayImage(
										personalHomepagePagerVO.getShare()
												.get(0).getAvatar(),
										item1_designer_head, options);
								item1_comments_count
										.setText(personalHomepagePagerVO
												.getShare().get(0)
												.getComment_count());

								item1_attention_count
										.setText(personalHomepagePagerVO
												.getShare().get(0)
												.getDigg_count());
								item1_content.setText(personalHomepagePagerVO
										.getShare().get(0).getContent());
								item1_designer_name
										.setText(personalHomepagePagerVO
												.getShare().get(0).getUname());

							} else if (personalHomepagePagerVO.getShare()
									.size() == 0) {
								// With no shares, both cards are hidden and the no-data view is
								// shown instead.
								relat1.setVisibility(View.GONE);
								relativ2.setVisibility(View.GONE);
								linear_no_data.setVisibility(View.VISIBLE);
							}
							// Listeners are attached whatever the share count, and entry 0 is read
							// from the field only when the card is clicked. In the zero-entry
							// branch the card is GONE, so it cannot receive the click.
							relat1.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									// Builds a PublicTimeLineResponseVO field by field from share
									// entry 0, because the extra handed to WeiboDetailsActivity is
									// of that type rather than the share entry's type.
									PublicTimeLineResponseVO publicTimeLineResponseVO = new PublicTimeLineResponseVO();
									publicTimeLineResponseVO
											.setFeed_id(personalHomepagePagerVO
													.getShare().get(0)
													.getFeed_id());
									publicTimeLineResponseVO
											.setType(personalHomepagePagerVO
													.getShare().get(0)
													.getType());
									publicTimeLineResponseVO
											.setApp_row_id(personalHomepagePagerVO
													.getShare().get(0)
													.getApp_row_id());
									publicTimeLineResponseVO
											.setApp_row_table(personalHomepagePagerVO
													.getShare().get(0)
													.getApp_row_table());
									publicTimeLineResponseVO
											.setPublish_time(personalHomepagePagerVO
													.getShare().get(0)
													.getPublish_time());
									publicTimeLineResponseVO
											.setComment_count(personalHomepagePagerVO
													.getShare().get(0)
													.getComment_count());
									publicTimeLineResponseVO
											.setRepost_count(personalHomepagePagerVO
													.getShare().get(0)
													.getRepost_count());
									publicTimeLineResponseVO
											.setDigg_count(personalHomepagePagerVO
													.getShare().get(0)
													.getDigg_count());
									publicTimeLineResponseVO
											.setFeed_content(personalHomepagePagerVO
													.getShare().get(0)
													.getFeed_content());
									publicTimeLineResponseVO
											.setContent(personalHomepagePagerVO
													.getShare().get(0)
													.getContent());
									publicTimeLineResponseVO
											.setUid(personalHomepagePagerVO
													.getShare().get(0).getUid());
									publicTimeLineResponseVO
											.setAvatar(personalHomepagePagerVO
													.getShare().get(0)
													.getAvatar());
									publicTimeLineResponseVO
											.setHas_store(personalHomepagePagerVO
													.getShare().get(0)
													.getHas_store());
									publicTimeLineResponseVO
											.setPrice(personalHomepagePagerVO
													.getShare().get(0)
													.getPrice());
									publicTimeLineResponseVO
											.setImage(personalHomepagePagerVO
													.getShare().get(0)
													.getImage());
									publicTimeLineResponseVO
											.setIs_digg(personalHomepagePagerVO
													.getShare().get(0)
													.getIs_digg());
									Intent intent = new Intent(
											getActivity(),
											WeiboDetailsActivity.class);
									// putExtra with an object requires PublicTimeLineResponseVO to
									// be Serializable or Parcelable, and the
									// "publicTimeLineResponseVO" key must match what the receiving
									// activity reads.
									intent.putExtra("publicTimeLineResponseVO",
											publicTimeLineResponseVO);
									startActivity(intent);
								}
							});
							// Mirror of the first listener for share entry 1. Among the branches
							// above, only the two-entry one makes relativ2 visible.
							relativ2.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									// Same field-by-field copy as for the first card, taken from
									// share entry 1.
									PublicTimeLineResponseVO publicTimeLineResponseVO = new PublicTimeLineResponseVO();
									publicTimeLineResponseVO
											.setFeed_id(personalHomepagePagerVO
													.getShare().get(1)
													.getFeed_id());
									publicTimeLineResponseVO
											.setType(personalHomepagePagerVO
													.getShare().get(1)
													.getType());
									publicTimeLineResponseVO
											.setApp_row_id(personalHomepagePagerVO
													.getShare().get(1)
													.getApp_row_id());
									publicTimeLineResponseVO
											.setApp_row_table(personalHomepagePagerVO
													.getShare().get(1)
													.getApp_row_table());
									publicTimeLineResponseVO
											.setPublish_time(personalHomepagePagerVO
													.getShare().get(1)
													.getPublish_time());
									publicTimeLineResponseVO
											.setComment_count(personalHomepagePagerVO
													.getShare().get(1)
													.getComment_count());
									publicTimeLineResponseVO
											.setRepost_count(personalHomepagePagerVO
													.getShare().get(1)
													.getRepost_count());
									publicTimeLineResponseVO
											.setDigg_count(personalHomepagePagerVO
													.getShare().get(1)
													.getDigg_count());
									publicTimeLineResponseVO
											.setFeed_content(personalHomepagePagerVO
													.getShare().get(1)
													.getFeed_content());
									publicTimeLineResponseVO
											.setContent(personalHomepagePagerVO
													.getShare().get(1)
													.getContent());
									publicTimeLineResponseVO
											.setUid(personalHomepagePagerVO
													.getShare().get(1).getUid());
									publicTimeLineResponseVO
											.setAvatar(personalHomepagePagerVO
													.getShare().get(1)
													.getAvatar());
									publicTimeLineResponseVO
											.setHas_store(personalHomepagePagerVO
													.getShare().get(1)
													.getHas_store());
									publicTimeLineResponseVO
											.setPrice(personalHomepagePagerVO
													.getShare().get(1)
													.getPrice());
									publicTimeLineResponseVO
											.setImage(personalHomepagePagerVO
													.getShare().get(1)
													.getImage());
									publicTimeLineResponseVO
											.setIs_digg(personalHomepagePagerVO
													.getShare().get(1)
													.getIs_digg());
									Intent intent = new Intent(
											getActivity(),
											WeiboDetailsActivity.class);
									intent.putExtra("publicTimeLineResponseVO",
											publicTimeLineResponseVO);
									startActivity(intent);
								}
							});

						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the content layout is not made visible, so the page keeps
						// whatever visibility the layout defines and only the bar is hidden.
						personal_home_page_tab1_progressbar
								.setVisibility(View.GONE);
						// String.valueOf turns a null message into the text "null", since Log.e
						// does not accept a null message.
						Log.e("MicroShop_storeDetail", String.valueOf(msg));
					}
				});

	}
}
