/*
 * A RecyclerView adapter for the user's task cards. Each row shows avatar, name, validity date,
 * creation time, title and an intro that expands or collapses on tap. It also shows open, close or
 * stopped icons picked from the task status, and a swipe-revealed delete button. Taps are
 * forwarded to OnRecyclerViewListener with the TaskVO, and for toggles also the two icon views so
 * the listener can swap them. The list-editing methods change the shared list and send matching
 * notify calls.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.custom.swipe.SwipeLayout;
import com.solvinix.sweet.vo.TaskVO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的任务卡
 */
@SuppressWarnings("unchecked")
public class MyTaskAdapter extends RecyclerView.Adapter {
	/**
	 * Caller's list, kept by reference and changed in place by add, insert, remove, clear and
	 * addAll.
	 */
	private List<TaskVO> list;
	private Context context;
	private OnRecyclerViewListener onRecyclerViewListener;

	public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
		this.onRecyclerViewListener = onRecyclerViewListener;
	}

	/**
	 * taskClick receives both toggle icons so the handler can switch which one is visible after
	 * acting on the task.
	 */
	public interface OnRecyclerViewListener {
		void onItemClick(TaskVO taskVO);
		void onItemDelete(TaskVO taskVO,int position);
		void taskClick(TaskVO taskVO, ImageView mTaskClose, ImageView mTaskOpen);
	}

	public MyTaskAdapter(Context context,List<TaskVO> list){
		this.context=context;
		this.list=list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_my_task_list_item, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(convertView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// Final because the anonymous listeners below read the holder's views and position.
		final ViewHolder holder = (ViewHolder) viewHolder;
		holder.position = i;
		final TaskVO taskVO = list.get(i);
		// Avatar shown with memory caching and 60 px rounded corners.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
			    .displayer(new RoundedBitmapDisplayer(60))
				.build();
		ImageLoader imageLoader=ImageLoader.getInstance();
		imageLoader.displayImage(taskVO.getFace(), holder.my_task_list_item_iv_head, options);
		holder.my_task_list_item_tv_name.setText(taskVO.getUname());
		// End time is shown as a date with a validity prefix, and creation time as month-day
		// hour:minute; both fields must be numeric second counts (see the formatters below).
		holder.my_task_list_item_tv_stop_time.setText("有效期:"+SdfEndTime(taskVO.getEnd_time()));
		holder.my_task_list_item_tv_start_time.setText(SdfStartTime(taskVO.getCtime()));

		holder.my_task_list_item_title.setText(taskVO.getTitle());
		holder.my_task_list_item_tv_content.setText(taskVO.getIntro());
		holder.my_task_list_item_tv_expand_content.setText(taskVO.getIntro());
		// Every bind resets the row to collapsed, so an expanded state left on a recycled holder
		// does not carry over to another task.
		holder.my_task_list_item_tv_content.setVisibility(View.VISIBLE);
		holder.my_task_list_item_tv_expand_content.setVisibility(View.GONE);
		holder.my_task_list_item_iv_dir.setImageResource(R.drawable.activity_grogshop_details_more_down);

		// The short and expanded text views swap visibility on tap, and the arrow icon flips to
		// match.
		holder.my_task_list_item_tv_content.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				holder.my_task_list_item_tv_content.setVisibility(View.GONE);
				holder.my_task_list_item_tv_expand_content.setVisibility(View.VISIBLE);
				holder.my_task_list_item_iv_dir.setImageResource(R.drawable.activity_grogshop_deatils_more_up);
			}
		});
		holder.my_task_list_item_tv_expand_content.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				holder.my_task_list_item_tv_content.setVisibility(View.VISIBLE);
				holder.my_task_list_item_tv_expand_content.setVisibility(View.GONE);
				holder.my_task_list_item_iv_dir.setImageResource(R.drawable.activity_grogshop_details_more_down);
			}
		});

		// Status codes: "3" shows only the stopped marker, "1" shows only the open icon, "2" shows
		// only the close icon.
		String status = taskVO.getStatus();
		if ("3".equals(status)){
			holder.my_task_list_item_show_stop.setVisibility(View.VISIBLE);
			holder.my_task_list_item_close.setVisibility(View.GONE);
			holder.my_task_list_item_open.setVisibility(View.GONE);
		}else if ("1".equals(status)){
			holder.my_task_list_item_close.setVisibility(View.GONE);
			holder.my_task_list_item_open.setVisibility(View.VISIBLE);
			holder.my_task_list_item_show_stop.setVisibility(View.GONE);
		}else if ("2".equals(status)){
			holder.my_task_list_item_show_stop.setVisibility(View.GONE);
			holder.my_task_list_item_close.setVisibility(View.VISIBLE);
			holder.my_task_list_item_open.setVisibility(View.GONE);
		}

		// The open and close icons call the same taskClick; the listener decides what the toggle
		// means.
		holder.my_task_list_item_open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onRecyclerViewListener!=null){
					onRecyclerViewListener.taskClick(taskVO,holder.my_task_list_item_close,holder.my_task_list_item_open);
				}
			}
		});

		holder.my_task_list_item_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onRecyclerViewListener!=null){
					onRecyclerViewListener.taskClick(taskVO,holder.my_task_list_item_close,holder.my_task_list_item_open);
				}
			}
		});

		// LayDown mode keeps the hidden delete view still while the surface slides over it.
		holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
		// Found inside the swipe layout; passes holder.position, the index from the last bind, so
		// the handler can remove that row.
		holder.swipeLayout.findViewById(R.id.my_Task_list_item_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRecyclerViewListener.onItemDelete(taskVO,holder.position);
			}
		});
	}
	@Override
	public int getItemCount() {
		return list.size();
	}

	public void add(TaskVO taskVO) {
		// Appends by inserting at index size.
		insert(taskVO, list.size());
	}

	public void insert(TaskVO taskVO, int position) {
		// position must be within 0..size, or List.add throws IndexOutOfBoundsException.
		list.add(position, taskVO);
		notifyItemInserted(position);
	}

	public void remove(int position) {
		// Rows after position move up one; their holders keep their old position until they are
		// bound again.
		list.remove(position);
		notifyItemRemoved(position);
	}

	public void clear() {
		// The size is read before clearing so the removed range covers every old row.
		int size = list.size();
		list.clear();
		notifyItemRangeRemoved(0, size);
	}
	public void addAll(List<TaskVO> taskVOs) {
		// With 3 existing and 2 added, notifyItemRangeInserted(3, 2) is sent.
		int startIndex = list.size();
		list.addAll(startIndex, taskVOs);
		notifyItemRangeInserted(startIndex, taskVOs.size());
	}

	/**
	 * Caches every child view of a task row; position is set in onBindViewHolder.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView my_task_list_item_iv_head;
		public ImageView my_task_list_item_show_stop;
		public ImageView my_task_list_item_iv_dir;
		public ImageView my_task_list_item_open;
		public ImageView my_task_list_item_close;
		public TextView my_task_list_item_tv_name;
		public TextView my_task_list_item_tv_stop_time;
		public TextView my_task_list_item_tv_start_time;
		public TextView my_task_list_item_title;
		public TextView my_task_list_item_tv_content;
		public TextView my_task_list_item_tv_expand_content;
		public int position;
		public SwipeLayout swipeLayout;

		public ViewHolder(View itemView) {
			super(itemView);
			my_task_list_item_iv_head = (ImageView) itemView
					.findViewById(R.id.my_task_list_item_iv_head);
			my_task_list_item_show_stop = (ImageView) itemView
					.findViewById(R.id.my_task_list_item_show_stop);
			my_task_list_item_iv_dir = (ImageView) itemView
					.findViewById(R.id.my_task_list_item_iv_dir);
			my_task_list_item_open = (ImageView) itemView
					.findViewById(R.id.my_task_list_item_open);
			my_task_list_item_close = (ImageView) itemView
					.findViewById(R.id.my_task_list_item_close);
			my_task_list_item_tv_name = (TextView) itemView
					.findViewById(R.id.my_task_list_item_tv_name);
			my_task_list_item_tv_stop_time = (TextView) itemView
					.findViewById(R.id.my_task_list_item_tv_stop_time);
			my_task_list_item_tv_start_time = (TextView) itemView
					.findViewById(R.id.my_task_list_item_tv_start_time);
			my_task_list_item_title = (TextView) itemView
					.findViewById(R.id.my_task_list_item_title);
			my_task_list_item_tv_content = (TextView) itemView
					.findViewById(R.id.my_task_list_item_tv_content);
			my_task_list_item_tv_expand_content = (TextView) itemView
					.findViewById(R.id.my_task_list_item_tv_expand_content);
			swipeLayout=(SwipeLayout)itemView.findViewById(R.id.swipelayout);
		}
	}

	/**
	 * Treats time as Unix seconds in decimal, multiplies by 1000 to get milliseconds and formats
	 * it in the default time zone. A null or non-numeric value makes Long.valueOf throw
	 * NumberFormatException. Example: "86400" → 86,400,000 ms → "1970-01-02" in UTC.
	 */
	private String SdfEndTime(String time){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Long longtime = Long.valueOf(time);
		String date = sdf.format(new Date(longtime*1000L));
		return date;
	}

	/**
	 * Same parsing as SdfEndTime, but without the year; "90000" → 90,000,000 ms → "01-02 01:00" in
	 * UTC.
	 */
	private String SdfStartTime(String time){
		SimpleDateFormat sdf=new SimpleDateFormat("MM-dd HH:mm");
		Long longtime = Long.valueOf(time);
		String date = sdf.format(new Date(longtime*1000L));
		return date;
	}

}
