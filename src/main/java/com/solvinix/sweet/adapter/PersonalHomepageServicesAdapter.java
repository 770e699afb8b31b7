/*
 * List adapter for a personal homepage's services. Each PersonalHomepagePagerServiceVO is drawn as
 * an image, title, collection count and price, and a tap starts ServiceDetailsActivity for that
 * service. Rows are recycled through a ViewHolder kept in the convertView tag, so each getView
 * call rewrites every field.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.activity.ServiceDetailsActivity;
import com.solvinix.sweet.vo.PersonalHomepagePagerServiceVO;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 个人主页-服务：图片、标题、收藏数和价格。A tap opens the service's details page, as the cases list
 * beside it does for a case.
 */
public class PersonalHomepageServicesAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Scratch field shared by getView calls. It points at whichever row was bound last and means
	 * nothing between calls.
	 */
	private ViewHolder viewHolder = null;
	private List<PersonalHomepagePagerServiceVO> list;

	public PersonalHomepageServicesAdapter(Context context, List<PersonalHomepagePagerServiceVO> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PersonalHomepagePagerServiceVO getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PersonalHomepagePagerServiceVO personalHomepagePagerServiceVO = list.get(position);
		// A row is inflated only when no recycled view is offered. Its ViewHolder is stored as the
		// tag, so later reuse skips the findViewById lookups.
		if (convertView == null) {
			// Inflated with a null root, so the list gives the row default layout params instead
			// of the layout_ attributes on its root.
			convertView = View.inflate(context, R.layout.personal_home_page_services_item, null);
			viewHolder = new ViewHolder();
			viewHolder.personal_home_page_services_item_image = (ImageView) convertView.findViewById(R.id.personal_home_page_services_item_image);
			viewHolder.personal_home_page_services_item_title = (TextView) convertView.findViewById(R.id.personal_home_page_services_item_title);
			viewHolder.personal_home_page_services_item_collect_count = (TextView) convertView.findViewById(R.id.personal_home_page_services_item_collect_count);
			viewHolder.personal_home_page_services_item_price = (TextView) convertView.findViewById(R.id.personal_home_page_services_item_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(viewHolder.personal_home_page_services_item_image, personalHomepagePagerServiceVO.getLogo());
		viewHolder.personal_home_page_services_item_title.setText(personalHomepagePagerServiceVO.getTitle());
		// Example: collect count 12 and price 88 show "收藏：12" and "¥88". The values are joined as
		// returned, with no number formatting.
		viewHolder.personal_home_page_services_item_collect_count.setText("收藏：" + personalHomepagePagerServiceVO.getCollect_count());
		viewHolder.personal_home_page_services_item_price.setText("¥" + personalHomepagePagerServiceVO.getPrice());

		// ServiceDetailsActivity reads the service id from "app_row_id".
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The final local captured here is this bind's item, so a recycled row opens the
				// service it now shows.
				Intent intent = new Intent(context, ServiceDetailsActivity.class);
				intent.putExtra("app_row_id", personalHomepagePagerServiceVO.getService_id());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * One per inflated row, kept in that row's tag.
	 */
	class ViewHolder {
		ImageView personal_home_page_services_item_image;
		TextView personal_home_page_services_item_title;
		TextView personal_home_page_services_item_collect_count;
		TextView personal_home_page_services_item_price;
	}
}
