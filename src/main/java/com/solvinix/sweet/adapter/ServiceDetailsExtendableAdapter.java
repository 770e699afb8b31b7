/*
 * Adapter for an expandable list of service details, where each group holds a title, an icon and a
 * list of scope items. Group and child counts and items are read straight from the nested lists
 * given to the constructor. Each group row shows an up or down arrow to match its expanded state.
 * Each child row shows optional text and an optional image; tapping the image opens
 * ViewPagerPreviewImageActivity with just that image. Both row kinds inflate a new layout on every
 * call.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.activity.ViewPagerPreviewImageActivity;
import com.solvinix.sweet.vo.ServiceDetailsGroupVO;
import com.solvinix.sweet.vo.ServiceDetailsScopeVO;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceDetailsExtendableAdapter extends BaseExpandableListAdapter {

	public ServiceDetailsExtendableAdapter(
			Context context,
			List<ServiceDetailsGroupVO> groupVOList) {
		super();
		this.context = context;
		this.groupVOList = groupVOList;
	}

	private Context context;
	private List<ServiceDetailsGroupVO> groupVOList;

	@Override
	public int getGroupCount() {
		return groupVOList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the size of that group's inner list.
		return groupVOList.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupVOList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupVOList.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final ServiceDetailsGroupVO serviceDetailsGroupVO = (ServiceDetailsGroupVO) getGroup(groupPosition);
		// Inflated without a parent, so the layout's root params are not applied from the list.
		RelativeLayout groupLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.service_details_extendable_list_view_item, null);
		ImageView image = (ImageView) groupLayout.findViewById(R.id.service_details_expandable_list_view_item_image);
		TextView title = (TextView) groupLayout.findViewById(R.id.service_details_expandable_list_view_item_title);
		ImageView arrow = (ImageView) groupLayout.findViewById(R.id.service_details_expandable_list_view_arrow);
		title.setText(serviceDetailsGroupVO.getKey());
		// A new BitmapUtils is made on each call and loads the group's image into the icon.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(image, serviceDetailsGroupVO.getImage());
		// The list calls this again when a group opens or closes, so the arrow follows the current
		// state.
		if(isExpanded){
			arrow.setBackgroundResource(R.drawable.service_details_arrow_up);
		}else{
			arrow.setBackgroundResource(R.drawable.service_details_arrow_down);
		}
		return groupLayout;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Holds at most one entry, the child's image, and is final so the click listener can read
		// it.
		final ArrayList<String> imags = new ArrayList<String>();
		ServiceDetailsScopeVO serviceDetailsScopeVO = (ServiceDetailsScopeVO) getChild(groupPosition, childPosition);
		LinearLayout childLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.service_details_extendable_list_view_item_sub, null);
		TextView content = (TextView)childLayout.findViewById(R.id.service_details_item_content);
		ImageView image = (ImageView)childLayout.findViewById(R.id.service_details_item_image);
		// Text is hidden when the value is null or blank after trimming; otherwise it is shown
		// trimmed, e.g. "  abc " shows "abc".
		if(serviceDetailsScopeVO.getValue() == null || "".equals(serviceDetailsScopeVO.getValue().toString().trim())){
			content.setVisibility(View.GONE);
		}else{
			content.setVisibility(View.VISIBLE);
			content.setText(serviceDetailsScopeVO.getValue().toString().trim());
		}
		// Unlike the text, the image string is not trimmed, so only null or exactly empty hides
		// it.
		if(serviceDetailsScopeVO.getImage() == null || "".equals(serviceDetailsScopeVO.getImage())){
			image.setVisibility(View.GONE);
		}else{
			image.setVisibility(View.VISIBLE);
			BitmapUtils bitmapUtils = new BitmapUtils(context);
			bitmapUtils.display(image, serviceDetailsScopeVO.getImage());
			imags.clear();
			imags.add(serviceDetailsScopeVO.getImage());
		}
		// The listener is attached even when the image is hidden; in that case the list passed on
		// is empty.
		image.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(context, ViewPagerPreviewImageActivity.class);
				// Position 0, because the list never holds more than one image.
				in.putExtra("position", 0);
				in.putStringArrayListExtra("images", imags);
				context.startActivity(in);
			}
		});
		return childLayout;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
