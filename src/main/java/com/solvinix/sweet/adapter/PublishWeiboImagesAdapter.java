package com.solvinix.sweet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvinix.sweet.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 发布微博的图片网格。Each entry is a picture's file path; an entry that does not start with "/"
 * ("2130837832", the id of R.drawable.publish_weibo_add) is the add-picture tile. The context
 * must implement PublishWeiboImagesListener, which gets every tapped entry.
 */
public class PublishWeiboImagesAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;
	private ViewHolder viewHolder = null;
	private PublishWeiboImagesListener publishWeiboImagesListener;

	public interface PublishWeiboImagesListener {
		void clickItem(String imagePath);
	}

	public PublishWeiboImagesAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
		this.publishWeiboImagesListener = (PublishWeiboImagesListener) context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String path = list.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.publish_weibo_images_item, null);
			viewHolder = new ViewHolder();
			viewHolder.publish_weibo_images_item_iv = (ImageView) convertView.findViewById(R.id.publish_weibo_images_item_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (path.startsWith("/")) {
			ImageLoader.getInstance().displayImage("file://" + path, viewHolder.publish_weibo_images_item_iv);
		} else {
			// A recycled cell may still be loading a picture, which would cover the tile.
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.publish_weibo_images_item_iv);
			viewHolder.publish_weibo_images_item_iv.setImageResource(R.drawable.publish_weibo_add);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publishWeiboImagesListener.clickItem(path);
			}
		});
		return convertView;
	}

	/**
	 * 删除一张图片并刷新网格
	 */
	public void remove(int position) {
		list.remove(position);
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView publish_weibo_images_item_iv;
	}
}
