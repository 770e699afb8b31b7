/*
 * Binds task records into RecyclerView rows. Each row shows a rounded avatar, a name, a validity
 * date, a creation time, a title and an intro text that swaps between two TextViews when tapped.
 * The phone control is hidden when the first locally stored login record has the same uid as the
 * task; taps on it go to the listener registered through setOnRecyclerViewListener. The adapter
 * works on the caller's list directly. Its add, insert, remove, clear and addAll methods change
 * that list and then send the matching item-range notification, so only the changed rows are
 * redrawn.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.LoginResponseVO;
import com.solvinix.sweet.vo.TaskVO;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter {
	public interface OnRecyclerViewListener {
		void onItemClick(TaskVO taskVO);

		void phoneClick(TaskVO taskVO);
	}

	/**
	 * May stay null; phone taps are then ignored by the null check in the click handler.
	 */
	private OnRecyclerViewListener onRecyclerViewListener;

	public void setOnRecyclerViewListener(
			OnRecyclerViewListener onRecyclerViewListener) {
		this.onRecyclerViewListener = onRecyclerViewListener;
	}

	/**
	 * The caller's list, not a copy; changes the caller makes to it outside the methods below are
	 * not announced to the RecyclerView.
	 */
	private List<TaskVO> list;
	private Context context;

	public TaskAdapter(Context context, List<TaskVO> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Looks up each child view once per inflated row, so later binds only set data; position
	 * records the index last bound into this holder.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView task_list_item_iv;
		public TextView task_list_item_tv_name;
		public TextView task_list_item_tv_content;
		public TextView task_list_item_tv_expand_content;
		public TextView task_list_item_tv_usetime;
		public TextView task_list_item_starttime;
		public TextView task_list_item_title;
		public LinearLayout task_list_item_phone;
		public int position;

		public ViewHolder(View itemView) {
			super(itemView);
			task_list_item_iv = (ImageView) itemView
					.findViewById(R.id.task_list_item_iv);
			task_list_item_tv_name = (TextView) itemView
					.findViewById(R.id.task_list_item_tv_name);
			task_list_item_tv_content = (TextView) itemView
					.findViewById(R.id.task_list_item_tv_content);
			task_list_item_tv_expand_content = (TextView) itemView
					.findViewById(R.id.task_list_item_tv_expand_content);
			task_list_item_tv_usetime = (TextView) itemView
					.findViewById(R.id.task_list_item_tv_usetime);
			task_list_item_starttime = (TextView) itemView
					.findViewById(R.id.task_list_item_starttime);
			task_list_item_title = (TextView) itemView
					.findViewById(R.id.task_list_item_title);
			task_list_item_phone = (LinearLayout) itemView
					.findViewById(R.id.task_list_item_phone);

		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int position) {
		// Inflated against the parent so its layout params apply, with attachToRoot false because
		// the RecyclerView attaches the view itself; the int argument is the view type, which this
		// single-layout adapter does not read.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.task_list_item, viewGroup, false);

		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			final int position) {
		final ViewHolder holder = (ViewHolder) viewHolder;
		holder.position = position;
		final TaskVO taskVO = list.get(position);
		// Rebuilt on every bind: memory caching on and corners rounded with a 60-pixel radius.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).displayer(new RoundedBitmapDisplayer(60))
				.build();
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(taskVO.getFace(), holder.task_list_item_iv,
				options);
		holder.task_list_item_tv_name.setText(taskVO.getUname());
		// The end time arrives as a seconds string; SdfEndTime turns it into a yyyy-MM-dd date
		// after the label.
		holder.task_list_item_tv_usetime.setText("有效期:"
				+ SdfEndTime(taskVO.getEnd_time()));
		holder.task_list_item_starttime.setText(SdfStartTime(taskVO.getCtime()));
		holder.task_list_item_title.setText(taskVO.getTitle());
		holder.task_list_item_tv_content.setText(taskVO.getIntro());
		holder.task_list_item_tv_expand_content.setText(taskVO.getIntro());

		// Both views carry the same intro; a tap on either hides it and shows the other, so the
		// row toggles between the two presentations.
		holder.task_list_item_tv_content
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						holder.task_list_item_tv_content.setVisibility(View.GONE);
						holder.task_list_item_tv_expand_content
								.setVisibility(View.VISIBLE);
					}
				});
		holder.task_list_item_tv_expand_content
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						holder.task_list_item_tv_content
								.setVisibility(View.VISIBLE);
						holder.task_list_item_tv_expand_content
								.setVisibility(View.GONE);
					}
				});
		// The first LoginResponseVO row in the local database is taken as the current user; with
		// no such row the phone control stays visible.
		DbUtils db = DbUtils.create(context);
		try {

			LoginResponseVO loginResponseVO = db
					.findFirst(LoginResponseVO.class);
			if (loginResponseVO != null && loginResponseVO.getUid().equals(taskVO.getUid())) {
				// INVISIBLE rather than GONE keeps the control's space, so the row layout does not
				// shift between own and others' tasks.
				holder.task_list_item_phone.setVisibility(View.INVISIBLE);
			} else {
				holder.task_list_item_phone.setVisibility(View.VISIBLE);
			}
		} catch (DbException e) {
			// On a database error the visibility is not set in this bind and the row keeps
			// whatever state it had before.
			e.printStackTrace();
		}

		// The listener is read at click time, so one set after binding still receives taps.
		holder.task_list_item_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != onRecyclerViewListener)
					onRecyclerViewListener.phoneClick(taskVO);
			}
		});

	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public void add(TaskVO taskVO) {
		// Appending is an insert at the current size, e.g. size 4 inserts at index 4.
		insert(taskVO, list.size());
	}

	public void insert(TaskVO taskVO, int location) {
		// location must be between 0 and size inclusive, otherwise List.add throws
		// IndexOutOfBoundsException before any notification.
		list.add(location, taskVO);
		notifyItemInserted(location);
	}

	public void remove(int location) {
		list.remove(location);
		notifyItemRemoved(location);
	}

	public void clear() {
		// Captured before clearing, because the size is 0 afterwards; e.g. 5 rows give
		// notifyItemRangeRemoved(0, 5).
		int count = list.size();
		list.clear();
		notifyItemRangeRemoved(0, count);
	}

	public void addAll(List<TaskVO> list) {
		// The parameter shadows the field; e.g. 3 existing items plus 2 new ones give
		// notifyItemRangeInserted(3, 2).
		int positionStart = this.list.size();
		this.list.addAll(positionStart, list);
		notifyItemRangeInserted(positionStart, list.size());
	}

	/*
	 * 格式化结束时间
	 */

	private String SdfEndTime(String time) {
		// A new formatter per call, in the default time zone; Long.valueOf throws
		// NumberFormatException on null or non-numeric text.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Long longtime = Long.valueOf(time);
		// Seconds are multiplied by 1000 to get the milliseconds Date expects, e.g. 86400 becomes
		// 86400000, one day past the epoch.
		return sdf.format(new Date(longtime * 1000));
	}

	/*
	 * 格式化开始时间
	 */

	private String SdfStartTime(String time) {
		// Same seconds-to-milliseconds conversion as the end time, but shown as month-day with a
		// 24-hour hour:minute.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		Long longtime = Long.valueOf(time);
		return sdf.format(new Date(longtime * 1000));
	}
}
