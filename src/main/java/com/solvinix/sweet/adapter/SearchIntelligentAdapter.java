/*
 * Shows a list of people found by search in a RecyclerView. Each row shows a rounded avatar,
 * occupation, company, follower count and name, plus either an add or a cancel follow button,
 * chosen by the item's follow state. Every click goes to the one OnRecyclerViewListener set on the
 * adapter, which also gets both button layouts so it can swap them itself. addAll appends a
 * further page to the shared list and animates only the new rows. Two private helpers POST follow
 * and unfollow requests with xUtils and show the server's message as a toast.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.SearchIntelligentVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class SearchIntelligentAdapter extends
		RecyclerView.Adapter {
	/**
	 * Stored by reference, so addAll grows the caller's own list as well.
	 */
	private List<SearchIntelligentVO> list;
	/**
	 * Stays null until setOnRecyclerViewListener is called; until then, every click handler does
	 * nothing because each checks for null.
	 */
	private OnRecyclerViewListener onRecyclerViewListener;
	private Context context;

	public interface OnRecyclerViewListener {
		void onItemClick(SearchIntelligentVO vo);
		/**
		 * Both follow buttons call this with the same arguments, so the handler has to work out
		 * from the item's follow state whether to follow or unfollow.
		 */
		void onAttention(SearchIntelligentVO vo,RelativeLayout add_attention_select,RelativeLayout cancel_attention_select);
		
	}
	public SearchIntelligentAdapter(List<SearchIntelligentVO> list,Context context) {
		this.list = list;
		this.context = context;
	}

	// 实例化界面
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Passing parent with attachToRoot false gives the row the parent's layout params and
		// leaves attaching to RecyclerView.
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.searchintelligent_list_item, parent, false);
		MyViewHolder myViewHolder = new MyViewHolder(view);
		return myViewHolder;
	}

	// 数据的绑定显示
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		// The cast holds because onCreateViewHolder only ever returns MyViewHolder.
		final MyViewHolder myholder = (MyViewHolder) holder;
		// Captured as final by the click listeners below; they are set again on every bind, so a
		// recycled row always acts on its current item.
		final SearchIntelligentVO searchIntelligentVO = list.get(position);
		// Options are rebuilt on each bind: images are cached in memory and drawn with corners
		// rounded by a radius of 60.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).displayer(new RoundedBitmapDisplayer(60))
				.build();
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(searchIntelligentVO.getFace(),
				myholder.searchintelligent_item_iv, options);
		myholder.searcintelligent_item_tv_type.setText(searchIntelligentVO.getOccupation_name());
		myholder.searchintelligent_item_tv_address.setText(searchIntelligentVO.getCompany());
		// The count is appended after a fixed label, e.g. a follower count of 12 shows as "粉丝：12".
		myholder.searchintelligent_item_tv_fansnumber.setText("粉丝："+searchIntelligentVO.getFollower_count());
		myholder.searcintelligent_item_tv_name.setText(searchIntelligentVO.getUname());
		
		// A value of "1" shows only the cancel button and "0" shows only the add button; any other
		// value changes neither, so a recycled row keeps whatever its previous bind set.
		if (searchIntelligentVO.getFollow_state().getFollowing().equals("1")) {
			myholder.searchintelligent_item_rela_cancle_attention.setVisibility(View.VISIBLE);
			myholder.searchintelligent_item_rela_add_attention.setVisibility(View.GONE);
		}else if (searchIntelligentVO.getFollow_state().getFollowing().equals("0")) {
			myholder.searchintelligent_item_rela_cancle_attention.setVisibility(View.GONE);
			myholder.searchintelligent_item_rela_add_attention.setVisibility(View.VISIBLE);
		}
		
		myholder.searchintelligent_item_rela_add_attention
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (onRecyclerViewListener != null) {
							onRecyclerViewListener.onAttention(
									searchIntelligentVO,myholder.searchintelligent_item_rela_add_attention,myholder.searchintelligent_item_rela_cancle_attention);
						}
					}
				});
		myholder.searchintelligent_item_rela_cancle_attention
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (onRecyclerViewListener != null) {
							onRecyclerViewListener.onAttention(
									searchIntelligentVO,myholder.searchintelligent_item_rela_add_attention,myholder.searchintelligent_item_rela_cancle_attention);
						}
					}
				});
		// A tap anywhere on the row layout reports the item itself, not its position.
		myholder.searchintelligent_item_relativ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (onRecyclerViewListener != null) {
					onRecyclerViewListener.onItemClick(searchIntelligentVO);
				}
			}
		});
	}

	// 获取条目的数量
	public int getItemCount() {
		return list.size();
	}

	public void setOnRecyclerViewListener(
			OnRecyclerViewListener onRecyclerViewListener) {
		this.onRecyclerViewListener = onRecyclerViewListener;
	}

	// 分页数据，添加此条目到集合
	public void addAll(List<SearchIntelligentVO> datas) {
		// The old size is both the insert index and the first new position, e.g. 10 rows plus 5
		// new ones insert at 10 and notify positions 10 to 14.
		int lastIndex = this.list.size();
		this.list.addAll(lastIndex, datas);
		notifyItemRangeInserted(lastIndex, datas.size());
	}

	// ------------------------viewholder类---------------------------
	class MyViewHolder extends RecyclerView.ViewHolder {
		public ImageView searchintelligent_item_iv;
		public TextView searcintelligent_item_tv_type;
		public TextView searcintelligent_item_tv_name;
		public TextView searchintelligent_item_tv_address;
		public TextView searchintelligent_item_tv_fansnumber;
		public RelativeLayout searchintelligent_item_rela_cancle_attention,searchintelligent_item_rela_add_attention;
		public RelativeLayout searchintelligent_item_relativ;

		public MyViewHolder(View itemView) {
			super(itemView);
			searchintelligent_item_iv = (ImageView) itemView.findViewById(R.id.searchintelligent_item_iv);
			searcintelligent_item_tv_name = (TextView) itemView.findViewById(R.id.searcintelligent_item_tv_name);
			searcintelligent_item_tv_type = (TextView) itemView.findViewById(R.id.searcintelligent_item_tv_type);
			searchintelligent_item_tv_address = (TextView) itemView.findViewById(R.id.searchintelligent_item_tv_address);
			searchintelligent_item_tv_fansnumber = (TextView) itemView.findViewById(R.id.searchintelligent_item_tv_fansnumber);
			searchintelligent_item_rela_add_attention  = (RelativeLayout) itemView.findViewById(R.id.searchintelligent_item_rela_add_attention);
			searchintelligent_item_rela_cancle_attention  = (RelativeLayout) itemView.findViewById(R.id.searchintelligent_item_rela_cancle_attention);
			searchintelligent_item_relativ  = (RelativeLayout) itemView.findViewById(R.id.searchintelligent_item_relativ);
		}
	}

	// ------------------------viewholder类---------------------------
	
	
	// 用户关注
		private void User_follow_create_Request(final String oauth_token,final String oauth_token_secret, final String user_id,final String format) {
			// Sends the token pair, target user id and format as form body fields; the URL is the
			// base-address string resource followed by the follow path resource.
			RequestParams param = new RequestParams();// 请求参数
			param.addBodyParameter("oauth_token", oauth_token);
			param.addBodyParameter("oauth_token_secret", oauth_token_secret);
			param.addBodyParameter("user_id", user_id);
			param.addBodyParameter("format", format);
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, context.getResources().getString(R.string.http_url_head)
					+ context.getResources().getString(R.string.User_follow_create), param,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {

						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// Unicode escapes in the body are decoded before it is parsed as JSON.
							String str = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
							// A status of "1" or "0" shows the server's msg; any other status,
							// including a missing one, shows the fixed "关注失败" text.
							if ("1".equals(JSON.parseObject(str).getString("status"))) {
								Toast.makeText(context, JSON.parseObject(str)
										.getString("msg"), Toast.LENGTH_SHORT).show();
							} else if ("0".equals(JSON.parseObject(str).getString("status"))) {
								Toast.makeText(context, JSON.parseObject(str)
										.getString("msg"), Toast.LENGTH_SHORT).show();

							}
							else {
								Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// On a network or HTTP error the library's message is shown as is.
							Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						}
					});
		}
		
		// 用户取消关注
		private void User_follow_destroy_Request(final String oauth_token,final String oauth_token_secret, final String user_id,final String format) {
			RequestParams param = new RequestParams();// 请求参数
			param.addBodyParameter("oauth_token", oauth_token);
			param.addBodyParameter("oauth_token_secret", oauth_token_secret);
			param.addBodyParameter("user_id", user_id);
			param.addBodyParameter("format", format);
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, context.getResources().getString(R.string.http_url_head)
					+ context.getResources().getString(R.string.User_follow_destroy), param,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {

						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String str = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
							// Same status handling as the follow request: "1" or "0" shows the
							// server's msg.
							if ("1".equals(JSON.parseObject(str).getString("status"))) {
								Toast.makeText(context, JSON.parseObject(str)
										.getString("msg"), Toast.LENGTH_SHORT).show();
							} else if ("0".equals(JSON.parseObject(str).getString("status"))) {
								Toast.makeText(context, JSON.parseObject(str)
										.getString("msg"), Toast.LENGTH_SHORT).show();

							}
							else {
								Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						}
					});
		}
}
