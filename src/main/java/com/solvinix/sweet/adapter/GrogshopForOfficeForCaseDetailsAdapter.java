/*
 * Feeds a ListView of OfficeCaseVO images, each row showing getBig_url through BitmapUtils. A row
 * click reports its item to the listener set through setOnGrogshopForOfficeAdapterListener. A tap
 * on the image itself instead opens ViewPagerPreviewImageForObjectActivity, passing the tapped
 * position and the whole list. Because the image has its own click listener, it takes that tap, so
 * the row listener fires only for taps outside the image.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.activity.ViewPagerPreviewImageForObjectActivity;
import com.solvinix.sweet.vo.OfficeCaseVO;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例集锦详情的Adapter
 */
public class GrogshopForOfficeForCaseDetailsAdapter extends BaseAdapter {

	private ViewHolder viewHolder = null;
	/**
	 * This is typed as ArrayList because putParcelableArrayListExtra takes an ArrayList of
	 * Parcelable, so the whole list can be sent to the preview.
	 */
	private ArrayList<OfficeCaseVO> list;

	private Context context;

	public GrogshopForOfficeForCaseDetailsAdapter(Context context, ArrayList<OfficeCaseVO> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public OfficeCaseVO getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final OfficeCaseVO officeCaseVO = list.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.grogshop_office_case_details_list_item, null);
			viewHolder = new ViewHolder();
			// 图片
			viewHolder.case_details_list_item_iv = (ImageView) convertView.findViewById(R.id.case_details_list_item_iv);
			// The holder goes into the tag so reused views skip the lookup.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		// 加载图片
		bitmapUtils.display(viewHolder.case_details_list_item_iv, officeCaseVO.getBig_url());
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener must already be set when the row is tapped, since it is called
				// without a check.
				onGrogshopForOfficeAdapterListener.itemClick(officeCaseVO);
			}
		});
		
		// 点击图片打开大图预览
		viewHolder.case_details_list_item_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The preview gets the tapped index under "position" and every item under
				// "images", so it can start on the tapped image, e.g. position 2 of 5.
				Intent intent = new Intent(context, ViewPagerPreviewImageForObjectActivity.class);
				intent.putExtra("position", position);
				intent.putParcelableArrayListExtra("images", list);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	public void addAll(List<OfficeCaseVO> datas) {
        // Items appended here also reach the preview, because it receives this same list.
        int startIndex = list.size();
        list.addAll(startIndex, datas);
        notifyDataSetChanged();
    }
	
	/**
	 * Holds the single image view of a row.
	 */
	class ViewHolder {
		// 图片
		ImageView case_details_list_item_iv;
	}
	
	private OnGrogshopForOfficeAdapterListener onGrogshopForOfficeAdapterListener;
	
	public void setOnGrogshopForOfficeAdapterListener(OnGrogshopForOfficeAdapterListener onGrogshopForOfficeAdapterListener) {
		this.onGrogshopForOfficeAdapterListener = onGrogshopForOfficeAdapterListener;
	}
	
	public interface OnGrogshopForOfficeAdapterListener {
		public void itemClick(OfficeCaseVO officeCaseVO);
	}
	
}
