/*
 * Holds userTags and otherTags in memory, each shown through an ArrayAdapter over that very list,
 * so every change is followed by notifyDataSetChanged on both. onCreate wires the grids and asks
 * the server for tags, and the reply replaces both lists. Taps and the add button then move
 * strings locally. Nothing is sent until the save button posts the user's tags, and only a reply
 * with status 1 returns RESULT_OK and closes the screen.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.EditBackVO;
import com.solvinix.sweet.vo.TagForOtherVO;
import com.solvinix.sweet.vo.TagSVO;
import com.solvinix.sweet.vo.UserInfoTagVO;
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

/**
 * The tags picker UserInfoActivity opens (request 1116). It shows the user's tags and the
 * recommended ones (UserNew_userTagsInfo); a tap moves a tag between the two, and a typed tag is
 * added to the user's. Saving sends them to UserNew_update_profile and hands them back as the
 * result extra back_tag, each tag after a comma (",a,b"), which UserInfoActivity reads from its
 * second piece on.
 */
public class MyChannlActivity extends Activity {
	private final String mPageName = "MyChannlActivity";
	@ViewInject(R.id.my_channl_user_grid)
	GridView my_channl_user_grid;
	@ViewInject(R.id.my_channl_other_grid)
	GridView my_channl_other_grid;
	@ViewInject(R.id.my_channl_input)
	EditText my_channl_input;
	@ViewInject(R.id.cp_progressbar)
	CircularProgressBar cp_progressbar;
	/**
	 * Read once in onCreate and sent as the version parameter of both requests.
	 */
	private String Version = "";
	/**
	 * A tag sits in at most one of the two lists. The loader drops recommendations the user
	 * already has, and every move removes the tag before adding it.
	 */
	private final ArrayList<String> userTags = new ArrayList<String>();
	private final ArrayList<String> otherTags = new ArrayList<String>();
	private ArrayAdapter<String> userAdapter, otherAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_channl);
		ViewUtils.inject(this);
		Version = SweetApplication.getVersionName(this);
		// The adapters wrap the field lists themselves, so the grids show list changes once they
		// are notified.
		userAdapter = new ArrayAdapter<String>(this, R.layout.channel_item, R.id.text_item, userTags);
		otherAdapter = new ArrayAdapter<String>(this, R.layout.channel_item, R.id.text_item, otherTags);
		my_channl_user_grid.setAdapter(userAdapter);
		my_channl_other_grid.setAdapter(otherAdapter);
		my_channl_user_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// remove(position) returns the tapped tag, which goes to the end of the other
				// list.
				otherTags.add(userTags.remove(position));
				userAdapter.notifyDataSetChanged();
				otherAdapter.notifyDataSetChanged();
			}
		});
		my_channl_other_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				userTags.add(otherTags.remove(position));
				userAdapter.notifyDataSetChanged();
				otherAdapter.notifyDataSetChanged();
			}
		});
		// Loaded once per onCreate, using the tokens kept in SweetApplication's static fields.
		UserNew_userTagsInfo_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret);
	}

	/** Adds the typed tag to the user's; a comma would split it, so it is left out. */
	@OnClick(R.id.my_channl_add)
	public void my_channl_add_click(View v) {
		// For example, " a,b " becomes "ab". An empty result, or a tag already chosen, changes
		// nothing, but the box is cleared in every case.
		String tag = my_channl_input.getText().toString().replace(",", "").trim();
		if (tag.length() > 0 && !userTags.contains(tag)) {
			// Does nothing when the tag was not among the recommendations.
			otherTags.remove(tag);
			userTags.add(tag);
			userAdapter.notifyDataSetChanged();
			otherAdapter.notifyDataSetChanged();
		}
		my_channl_input.setText("");
	}

	@OnClick(R.id.my_channl_sure)
	public void my_channl_sure_click(View v) {
		// Joined without a leading comma: [a, b] gives "a,b". No tags gives an empty string, which
		// is still sent.
		StringBuilder user_tags = new StringBuilder();
		for (String tag : userTags) {
			if (user_tags.length() > 0) {
				user_tags.append(",");
			}
			user_tags.append(tag);
		}
		UserNew_update_profile_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, user_tags.toString());
	}

	@OnClick(R.id.my_channl_back)
	public void my_channl_back_click(View v) {
		finish();
	}

	/**
	 * Loads the user's tags and the recommended ones. If the reply cannot be parsed, the screen
	 * shows 加载失败 and closes. On a network failure it stays open with empty grids.
	 */
	private void UserNew_userTagsInfo_Request(String oauth_token, String oauth_token_secret) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
				+ getResources().getString(R.string.UserNew_userTagsInfo), params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				cp_progressbar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				cp_progressbar.setVisibility(View.GONE);
				TagSVO tagSVO = null;
				try {
					// The body goes through decodeUnicode before fastjson parses it; any exception
					// leaves tagSVO null.
					tagSVO = JSON.parseObject(UnicodeToUTFUtil.decodeUnicode(responseInfo.result), TagSVO.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (tagSVO == null) {
					Toast.makeText(MyChannlActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				// Both lists are overwritten, not merged, so moves made before the reply arrives
				// do not survive it.
				userTags.clear();
				otherTags.clear();
				List<UserInfoTagVO> user = tagSVO.getUser_tags();
				if (user != null) {
					for (UserInfoTagVO tag : user) {
						userTags.add(tag.getValue());
					}
				}
				List<TagForOtherVO> recommend = tagSVO.getRecommend();
				if (recommend != null) {
					for (TagForOtherVO tag : recommend) {
						if (!userTags.contains(tag.getValue())) {
							otherTags.add(tag.getValue());
						}
					}
				}
				userAdapter.notifyDataSetChanged();
				otherAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				cp_progressbar.setVisibility(View.GONE);
				Toast.makeText(MyChannlActivity.this, "网络错误！请连接网络！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Saves the tags. On success, back_tag is built from userTags as they stand when the reply
	 * arrives.
	 */
	private void UserNew_update_profile_Request(String oauth_token, String oauth_token_secret, String user_tags) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("user_tags", user_tags);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
				+ getResources().getString(R.string.UserNew_update_profile), params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				cp_progressbar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				cp_progressbar.setVisibility(View.GONE);
				EditBackVO editBackVO = null;
				try {
					editBackVO = JSON.parseObject(UnicodeToUTFUtil.decodeUnicode(responseInfo.result), EditBackVO.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only status "1" counts as saved. Any other reply shows the server's info, or
				// 保存失败 when nothing parsed, and the screen stays open.
				if (editBackVO != null && "1".equals(editBackVO.getStatus())) {
					StringBuilder back_tag = new StringBuilder();
					for (String tag : userTags) {
						// Every tag gets a leading comma, unlike in the request body: [a, b] gives
						// ",a,b", and no tags gives "".
						back_tag.append(",").append(tag);
					}
					Intent intent = new Intent();
					intent.putExtra("back_tag", back_tag.toString());
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Toast.makeText(MyChannlActivity.this, editBackVO != null ? editBackVO.getInfo() : "保存失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				cp_progressbar.setVisibility(View.GONE);
				// Shows the HTTP library's failure text after the same unicode decoding that the
				// replies get.
				Toast.makeText(MyChannlActivity.this, UnicodeToUTFUtil.decodeUnicode(msg), Toast.LENGTH_SHORT).show();
			}
		});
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
