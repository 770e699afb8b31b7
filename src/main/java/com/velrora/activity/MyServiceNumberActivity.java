/*
 * Shows the signed-in user's service accounts in a list and opens a chat with the account tapped.
 * onCreate binds the injected views and puts an adapter over the shared serviceNumbers list. It
 * then sends one POST with the OAuth token pair and the app version. The response callback
 * replaces that list's contents, refreshes the adapter and shows the no-data panel when no rows
 * came back. The click handler and the adapter both index the same list, so changes to it must be
 * followed by notifyDataSetChanged.
 */
package com.velrora.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velrora.bean.ServiceNumberSVO;
import com.velrora.bean.ServiceNumberVO;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The service accounts (服务号) of the contacts list, from Microshop_getservicenumber; a tap opens
 * the chat with that account.
 */
public class MyServiceNumberActivity extends Activity {
	/**
	 * Both onPageStart and onPageEnd use this same name, so each reported page start has a
	 * matching end.
	 */
	private final String mPageName = "MyServiceNumberActivity";
	@ViewInject(R.id.my_service_number_list)
	ListView my_service_number_list;
	@ViewInject(R.id.linear_no_data)
	LinearLayout linear_no_data;
	@ViewInject(R.id.cp_progressbar)
	CircularProgressBar cp_progressbar;
	/**
	 * Sent as the version parameter; it is filled in onCreate before the request is sent.
	 */
	private String Version = "";
	/**
	 * Rows for both the adapter and the item click; only onSuccess replaces its contents.
	 */
	private final List<ServiceNumberVO> serviceNumbers = new ArrayList<ServiceNumberVO>();
	private ServiceNumberAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_service_number);
		// Must follow setContentView so the @ViewInject fields can find their views, and must come
		// before the list is used below.
		ViewUtils.inject(this);
		Version = SweetApplication.getVersionName(this);
		adapter = new ServiceNumberAdapter();
		my_service_number_list.setAdapter(adapter);
		my_service_number_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Indexing serviceNumbers by position works because the adapter shows that same
				// list in the same order.
				ServiceNumberVO serviceNumber = serviceNumbers.get(position);
				Intent intent = new Intent(MyServiceNumberActivity.this, ChatActivity.class);
				// The chat id is the uid with the same "tangguo" prefix that contact usernames
				// carry, so uid 15 becomes tangguo15.
				intent.putExtra("userId", "tangguo" + serviceNumber.getUid());
				intent.putExtra("showusername", serviceNumber.getUname());
				intent.putExtra("taFace", serviceNumber.getFace());
				startActivity(intent);
			}
		});
		// Sent once per creation of the screen; the list stays empty until the response arrives.
		Microshop_getservicenumber_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret);
	}

	@OnClick(R.id.my_service_number_back)
	public void my_service_number_back_click(View v) {
		finish();
	}

	/**
	 * Posts the token, secret and version to a URL built from the shared host string plus the
	 * endpoint path, both taken from resources.
	 */
	private void Microshop_getservicenumber_Request(String oauth_token, String oauth_token_secret) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
				+ getResources().getString(R.string.Microshop_getservicenumber), params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				cp_progressbar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				cp_progressbar.setVisibility(View.GONE);
				ServiceNumberSVO data = null;
				try {
					// The body goes through decodeUnicode before parsing. A parse exception leaves
					// data null, which is then handled like an empty answer.
					data = JSON.parseObject(UnicodeToUTFUtil.decodeUnicode(responseInfo.result), ServiceNumberSVO.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Clearing before the status check means a failed or empty answer shows an empty
				// list rather than the previous rows.
				serviceNumbers.clear();
				// Rows are kept only when the status is the string "1" and a list is present. Any
				// other status, or a missing list, leaves no rows.
				if (data != null && "1".equals(data.getStatus()) && data.getList() != null) {
					serviceNumbers.addAll(data.getList());
				}
				adapter.notifyDataSetChanged();
				// For example, a status of "0" leaves the list empty, so the no-data panel shows.
				linear_no_data.setVisibility(serviceNumbers.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				cp_progressbar.setVisibility(View.GONE);
				// The spinner is hidden, but the list and the no-data panel keep whatever state
				// they had.
				Toast.makeText(MyServiceNumberActivity.this, "网络错误！请连接网络！", Toast.LENGTH_SHORT).show();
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

	private class ServiceNumberAdapter extends BaseAdapter {
		/**
		 * Built once and reused for every row. It shows the app icon when the face URL is empty or
		 * the load fails, caches in memory and rounds corners by 60 px.
		 */
		private final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(60)).build();

		@Override
		public int getCount() {
			return serviceNumbers.size();
		}

		@Override
		public ServiceNumberVO getItem(int position) {
			return serviceNumbers.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when one is given. Its name and image are set again below
			// for the new position.
			if (convertView == null) {
				convertView = View.inflate(MyServiceNumberActivity.this, R.layout.activity_my_service_number_item, null);
			}
			ServiceNumberVO serviceNumber = getItem(position);
			((TextView) convertView.findViewById(R.id.my_service_number_item_name)).setText(serviceNumber.getUname());
			ImageLoader.getInstance().displayImage(serviceNumber.getFace(),
					(ImageView) convertView.findViewById(R.id.my_service_number_item_head), options);
			return convertView;
		}
	}
}
