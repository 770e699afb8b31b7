/*
 * Feeds a ListView with team members grouped by occupation. Each row shows a rounded avatar and a
 * name, plus a header carrying the occupation name on the row where a new occupation begins. Rows
 * are recycled through convertView, with a holder stored as the view's tag. Tapping a row passes
 * its member to the listener, which has to be set before any row is tapped because the click
 * handler calls it without a null check.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.TeamForMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class TeamMemberAdapter extends BaseAdapter {
	public interface OnTeamMemberAdapterListener {
		void itemClick(TeamForMember teamForMember);
	}

	private OnTeamMemberAdapterListener onTeamMemberAdapterListener;

	public void setOnTeamMemberAdapterListener(
			OnTeamMemberAdapterListener onTeamMemberAdapterListener) {
		this.onTeamMemberAdapterListener = onTeamMemberAdapterListener;
	}

	private List<TeamForMember> list;
	/**
	 * Reassigned with a newly built option set on every getView call.
	 */
	private DisplayImageOptions options = null;
	private LayoutInflater layoutInflater;

	public TeamMemberAdapter(Context context, List<TeamForMember> list) {
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TeamForMember getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TeamForMember member;
		ViewHolder holder = null;
		// Only a freshly inflated row does the findViewById lookups; recycled rows reuse the
		// holder from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater
					.inflate(R.layout.teammember_list_item, null);

			holder.team_member_list_item_iv_head = (ImageView) convertView
					.findViewById(R.id.team_member_list_item_iv_head);
			holder.team_member_list_item_tv_name = (TextView) convertView
					.findViewById(R.id.team_member_list_item_tv_name);
			holder.team_member_list_item_tv_top_head = (TextView) convertView
					.findViewById(R.id.team_member_list_item_tv_top_head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(60)).build();
		ImageLoader imageLoader = ImageLoader.getInstance();
		member = getItem(position);
		// Traced with occupations [A, A, B]: row 0 shows header "A", row 1 hides it because it
		// matches row 0, and row 2 shows header "B"; a null name on any later row hides the
		// header.
		String ouName = member.getOccupation_name();
		// A group header is shown only where the occupation changes
		if (position != 0 && (ouName == null
				|| ouName.equals(getItem(position - 1).getOccupation_name()))) {
			holder.team_member_list_item_tv_top_head.setVisibility(View.GONE);
		} else {
			// Position 0 always lands here; an empty occupation name hides the header instead of
			// showing a blank one.
			if ("".equals(ouName)) {
				holder.team_member_list_item_tv_top_head
						.setVisibility(View.GONE);
			} else {
				holder.team_member_list_item_tv_top_head
						.setVisibility(View.VISIBLE);
				holder.team_member_list_item_tv_top_head.setText(ouName);
			}

		}
		holder.team_member_list_item_tv_name.setText(member.getUname());
		imageLoader.displayImage(member.getFace(),
				holder.team_member_list_item_iv_head, options);

		// A new listener is attached on each bind and captures this position's member, so a
		// recycled row reports its current item.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onTeamMemberAdapterListener.itemClick(member);
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		TextView team_member_list_item_tv_name;
		ImageView team_member_list_item_iv_head;
		TextView team_member_list_item_tv_top_head;
	}
}
