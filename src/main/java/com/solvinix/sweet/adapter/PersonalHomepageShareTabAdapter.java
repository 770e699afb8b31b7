/*
 * Binds timeline records to rows of personal_home_page_share_tab_item, each showing a background
 * image, a rounded avatar, a name, content text, counts and, depending on the record's type,
 * either a price or a comment icon with its count. The background is loaded with BitmapUtils and
 * the avatar with the shared Universal Image Loader instance. getView reads records from the list
 * given to the constructor, and addAll appends to that list and refreshes the view. Two kinds of
 * tap are reported: a tap on the row goes to itemClick and a tap on the avatar goes to
 * designerClick, and both use the listener set through setOnPersonalHomepageShareTabListener.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.PublicTimeLineResponseVO;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class PersonalHomepageShareTabAdapter extends BaseAdapter{

	private List<PublicTimeLineResponseVO> list;
	
	private Context context;
	
	private ViewHolder viewHolder = null;
	
	/**
	 * Package-private and set through its setter; both click handlers in getView call it directly,
	 * so it must be set before rows or avatars are tapped.
	 */
	OnPersonalHomepageShareTabListener onPersonalHomepageShareTabListener;
	
	public void setOnPersonalHomepageShareTabListener(
			OnPersonalHomepageShareTabListener onPersonalHomepageShareTabListener) {
		this.onPersonalHomepageShareTabListener = onPersonalHomepageShareTabListener;
	}
	/**
	 * 个人主页-分享列表适配器
	 * 
	 * 参数：{list-个人主页-分享项数据集合}{context-上下文对象}
	 */
	public PersonalHomepageShareTabAdapter(Context context,List<PublicTimeLineResponseVO> list) {
		// The caller's list is kept as is, so the adapter and the caller share one list.
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PublicTimeLineResponseVO getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PublicTimeLineResponseVO publicTimeLineResponseVO = list.get(position);
		
		// Only a row that is not recycled is inflated and has its child views looked up. The
		// holder is stored as the row's tag and fetched again with getTag when the list view
		// recycles the row.
		if (convertView == null) {
            convertView = View.inflate(context, R.layout.personal_home_page_share_tab_item, null);
            viewHolder = new ViewHolder();
            /**个人主页-分享标签项背景*/
            viewHolder.personal_home_page_share_tab_item_bg = (ImageView) convertView.findViewById(R.id.personal_home_page_share_tab_item_bg);
            /**个人主页-分享标签项设计者头像*/
            viewHolder.personal_home_page_share_tab_item_designer_head = (ImageView) convertView.findViewById(R.id.personal_home_page_share_tab_item_designer_head);
            /**个人主页-分享标签项设计者名称*/
            viewHolder.personal_home_page_share_tab_item_designer_name = (TextView) convertView.findViewById(R.id.personal_home_page_share_tab_item_designer_name);
            /**个人主页-分享标签项价格*/
            viewHolder.personal_home_page_share_tab_item_price = (TextView) convertView.findViewById(R.id.personal_home_page_share_tab_item_price);
            /**个人主页-分享标签项内容*/
            viewHolder.personal_home_page_share_tab_item_content = (TextView) convertView.findViewById(R.id.personal_home_page_share_tab_item_content);
            /**个人主页-分享标签项留言图标*/
            viewHolder.personal_home_page_share_tab_item_message = (ImageView) convertView.findViewById(R.id.personal_home_page_share_tab_item_message);
            /**个人主页-分享标签项关注图标*/
            viewHolder.personal_home_page_share_tab_item_attention = (ImageView) convertView.findViewById(R.id.personal_home_page_share_tab_item_attention);
            /**个人主页-分享标签项分享图标*/
            viewHolder.personal_home_page_share_tab_item_share = (ImageView) convertView.findViewById(R.id.personal_home_page_share_tab_item_share);
            /**个人主页-分享标签项关注计数*/
            viewHolder.personal_home_page_share_tab_item_attention_count = (TextView) convertView.findViewById(R.id.personal_home_page_share_tab_item_attention_count);
            /**个人主页-分享标签项留言*/
            viewHolder.personal_home_page_share_tab_item_comments_count = (TextView) convertView.findViewById(R.id.personal_home_page_share_tab_item_comments_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
		// The background is loaded from the record's image field, and the avatar from its avatar
		// field through a separate loader.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(viewHolder.personal_home_page_share_tab_item_bg, publicTimeLineResponseVO.getImage());
		// The avatar is cached in memory and drawn by RoundedBitmapDisplayer with a corner radius
		// of 60 pixels, which gives a round or rounded avatar depending on the size of the view.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.displayer(new RoundedBitmapDisplayer(60))
		.build();
		// ImageLoader is a process-wide singleton, and Universal Image Loader requires init with a
		// configuration before displayImage can be used.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(publicTimeLineResponseVO.getAvatar(), viewHolder.personal_home_page_share_tab_item_designer_head, options);
		viewHolder.personal_home_page_share_tab_item_designer_name.setText(publicTimeLineResponseVO.getUname());
		viewHolder.personal_home_page_share_tab_item_content.setText(publicTimeLineResponseVO.getContent());
		viewHolder.personal_home_page_share_tab_item_comments_count.setText(publicTimeLineResponseVO.getComment_count());
		viewHolder.personal_home_page_share_tab_item_attention_count.setText(publicTimeLineResponseVO.getDigg_count());
		// Records of type "works" or "service" show the price and hide the comment icon and count.
		// Any other type, including a null type, hides the price and shows both comment views.
		// Because both branches set all three visibilities, a recycled row never keeps the layout
		// of the previous record.
		if("works".equals(publicTimeLineResponseVO.getType())||"service".equals(publicTimeLineResponseVO.getType())){
			viewHolder.personal_home_page_share_tab_item_price.setVisibility(View.VISIBLE);
			// The price is shown exactly as the record gives it, with no currency sign added here.
			viewHolder.personal_home_page_share_tab_item_price.setText(publicTimeLineResponseVO.getPrice());
			viewHolder.personal_home_page_share_tab_item_message.setVisibility(View.GONE);
			viewHolder.personal_home_page_share_tab_item_comments_count.setVisibility(View.GONE);
		}else{
			// The price text is not cleared here because the view is hidden; it is set again
			// whenever a works or service record is bound.
			viewHolder.personal_home_page_share_tab_item_price.setVisibility(View.GONE);
			viewHolder.personal_home_page_share_tab_item_message.setVisibility(View.VISIBLE);
			viewHolder.personal_home_page_share_tab_item_comments_count.setVisibility(View.VISIBLE);
		}
		
		// The handler is replaced on each bind so that itemClick receives the record now at this
		// position, even on a recycled row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPersonalHomepageShareTabListener.itemClick(publicTimeLineResponseVO);
			}
		});
		// The avatar has its own click listener, so a tap on it is handled by the avatar and goes
		// to designerClick instead of the row's itemClick.
		viewHolder.personal_home_page_share_tab_item_designer_head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onPersonalHomepageShareTabListener.designerClick(publicTimeLineResponseVO);
			}
		});
		return convertView;
	}

	class ViewHolder {
		
		/**个人主页-分享标签项背景*/
        ImageView personal_home_page_share_tab_item_bg;
        /**个人主页-分享标签项设计者头像*/
        ImageView personal_home_page_share_tab_item_designer_head;
        /**个人主页-分享标签项设计者名称*/
        TextView personal_home_page_share_tab_item_designer_name;
        /**个人主页-分享标签项价格*/
        TextView personal_home_page_share_tab_item_price;
        /**个人主页-分享标签项内容*/
        TextView personal_home_page_share_tab_item_content;
        /**个人主页-分享标签项留言图标*/
        ImageView personal_home_page_share_tab_item_message;
        /**个人主页-分享标签项关注图标*/
        ImageView personal_home_page_share_tab_item_attention;
        /**个人主页-分享标签项分享图标*/
        ImageView personal_home_page_share_tab_item_share;
        /**个人主页-分享标签项关注计数*/
        TextView personal_home_page_share_tab_item_attention_count;
        /**个人主页-分享标签项留言*/
        TextView personal_home_page_share_tab_item_comments_count;
 }
	
	/**
	 * 向list末尾追加数据并刷新列表
	 * 参数：{List个人主页-分享数据集合}
	 */
	public void addAll(List<PublicTimeLineResponseVO> publicTimeLineResponseVOs){
		int startIndex = list.size();
		// Adding at the current size appends the new records after the existing ones, so loading
		// more keeps earlier rows in place. notifyDataSetChanged then makes the list view bind the
		// longer list.
		list.addAll(startIndex, publicTimeLineResponseVOs);
		notifyDataSetChanged();
	}
	
	/**
	 * The caller implements both methods: itemClick for a tap anywhere on a row, and designerClick
	 * for a tap on that row's avatar. Each receives the row's record.
	 */
	public interface OnPersonalHomepageShareTabListener{
		void itemClick(PublicTimeLineResponseVO publicTimeLineResponseVO);
		void designerClick(PublicTimeLineResponseVO publicTimeLineResponseVO);
	}
}
