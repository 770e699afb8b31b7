/*
 * Loads the list of occupations from the server and lets the user pick one, handing the choice
 * back to the caller as the activity result. onCreate sends the request, then injects the views
 * and sets an adapter over the list field. The reply replaces that list's contents in place and
 * refreshes the adapter. Tapping a row returns its occupation_id and title with RESULT_OK and
 * closes the screen, while the back button closes it with no result.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.WorkTypeAdapter;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.IntelligentCategoryVO;
import com.solvinix.sweet.vo.IntelligentCategorysVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：
从事行业
 */
public class WorkTypeActivity extends Activity {
	/**
	 * Passed to the adapter; it is cleared and refilled rather than replaced, so the object handed
	 * to WorkTypeAdapter is the one that gets updated.
	 */
	private List<IntelligentCategoryVO> list = new ArrayList<IntelligentCategoryVO>();
	private WorkTypeAdapter adapter ;
	private String Version;
	@ViewInject(R.id.work_type_list)
	ListView work_type_list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_type);
		this.Version =  SweetApplication.getSweetApplication().getVersionName(this);
		// The request starts first, and its reply handler works on list and adapter, both of which
		// are assigned by the end of this method.
		Store_getOccupation_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret);
		ViewUtils.inject(this);
		adapter = new  WorkTypeAdapter(WorkTypeActivity.this,list);
		work_type_list.setAdapter(adapter);
		work_type_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions index the same list, so each tapped row gives its own category.
				IntelligentCategoryVO itemat = (IntelligentCategoryVO) adapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("occupation_id", itemat.getOccupation_id());
				intent.putExtra("title", itemat.getTitle());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
	}
	 //返回
	 @OnClick(R.id.ll_work_type_list_back)
	 private void ll_work_type_list_back(View v){
		 // Closing without setResult gives the caller RESULT_CANCELED.
		 finish();
	 }
	/**
	 * 商城 - 类目
	 * @param oauth_token
	 * @param oauth_token_secret
	 */
	private void Store_getOccupation_Request(String oauth_token,String oauth_token_secret) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		// Only the two token fields and the app version are sent, and the reply holds the whole
		// list.
		params.addBodyParameter("version", Version);
	
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				getResources().getString(R.string.http_url_head)+ getResources().getString(
						R.string.Store_getOccupation),
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String decodeUnicode = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
							
						try {
							IntelligentCategorysVO volist = JSON.parseObject(
									decodeUnicode, IntelligentCategorysVO.class);
							// If the reply lacks a list, or parsing fails, a message is shown and
							// the previous contents stay.
							List<IntelligentCategoryVO> listcc = volist.getList();
							// Clearing first means a later load replaces the rows rather than
							// adding to them.
							list.clear();
							list.addAll(listcc);
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(WorkTypeActivity.this, "失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}

				});
	}

}
