/*
 * Shows PersonalHomepagePagerCaseTabVO items in a RecyclerView, one row per list element.
 * onCreateViewHolder inflates collect_case_recycler_item and CandyViewHolder looks up its child
 * views once per row. onBindViewHolder then fills those views from the item at the given index.
 * add, insert, remove, clear and addAll change the caller's list first and then make the matching
 * notify call, so the RecyclerView's item count stays equal to list.size(). Row clicks reach the
 * listener set through setOnRecyclerViewListener.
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
import com.solvinix.sweet.vo.PersonalHomepagePagerCaseTabVO;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CollectCaseAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's list is stored by reference, not copied, so changes the caller makes to it
     * directly skip the notify calls below and need their own notification.
     */
    private List<PersonalHomepagePagerCaseTabVO> list;
    /**
     * This field may stay null. Each click handler reads it when the click happens, so a listener
     * set after rows are bound still receives their clicks.
     */
    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public CollectCaseAdapter(Context context, List<PersonalHomepagePagerCaseTabVO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collect_case_recycler_item, viewGroup, false);
        return new CandyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CandyViewHolder holder = (CandyViewHolder) viewHolder;
        // This holds the index at the last bind only. It is not updated when items are inserted or
        // removed without a rebind.
        holder.position = i;

        // The item is captured as final so the click handler reports this object itself rather
        // than looking up an index later.
        final PersonalHomepagePagerCaseTabVO caseTabVO = list.get(i);

        BitmapUtils bu = new BitmapUtils(context);
        bu.display(holder.collect_case_item_bg, caseTabVO.getLogo());
        holder.collect_case_item_name.setText(caseTabVO.getUname());
        holder.collect_case_item_time.setText(SdfTime(caseTabVO.getActive_time()));
        holder.collect_case_item_title.setText(caseTabVO.getTitle());
        holder.collect_case_item_address.setText(caseTabVO.getAddress());
        // String concatenation turns a null price into the text ¥null.
        holder.collect_case_item_price.setText("¥" + caseTabVO.getPrice());
        // Each bind installs a new listener over the previous one, so a recycled row reports only
        // its current item.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onRecyclerViewListener) {
                    onRecyclerViewListener.onItemClick(caseTabVO);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void add(PersonalHomepagePagerCaseTabVO data) {
        insert(data, list.size());
    }

    public void insert(PersonalHomepagePagerCaseTabVO data, int position) {

        // A position below 0 or above the size throws IndexOutOfBoundsException. The list must
        // change before the notify call so the RecyclerView sees the new count.
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        // The size is read before clearing because afterwards it is 0. An empty list yields
        // notifyItemRangeRemoved(0, 0).
        int size = list.size();
        list.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void addAll(List<PersonalHomepagePagerCaseTabVO> datas) {
        // With 3 items and 2 new ones, the new items land at indexes 3 and 4, and the notify call
        // reports start 3, count 2.
        int startIndex = list.size();
        list.addAll(startIndex, datas);
        notifyItemRangeInserted(startIndex, datas.size());
    }

    public interface OnRecyclerViewListener {
        void onItemClick(PersonalHomepagePagerCaseTabVO caseTabVO);
    }

    class CandyViewHolder extends RecyclerView.ViewHolder {
        public TextView collect_case_item_name;
        public TextView collect_case_item_time;
        public TextView collect_case_item_title;
        public TextView collect_case_item_address;
        public TextView collect_case_item_price;
        public ImageView collect_case_item_bg;
        public View rootView;
        public int position;

        public CandyViewHolder(View view) {
            super(view);
            collect_case_item_bg = (ImageView) view.findViewById(R.id.collect_case_item_bg);
            collect_case_item_price = (TextView) view.findViewById(R.id.collect_case_item_price);
            collect_case_item_name = (TextView) view.findViewById(R.id.collect_case_item_name);
            collect_case_item_time = (TextView) view.findViewById(R.id.collect_case_item_time);
            collect_case_item_title = (TextView) view.findViewById(R.id.collect_case_item_title);
            collect_case_item_address = (TextView) view.findViewById(R.id.collect_case_item_address);
            collect_case_item_time = (TextView) view.findViewById(R.id.collect_case_item_time);
            rootView = view.findViewById(R.id.collect_case_recycler_view_item);
        }
    }

    // Converts a Unix timestamp in seconds to a yyyy-MM-dd date string
    private String SdfTime(String time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // A null or non-numeric string makes Long.valueOf throw NumberFormatException, which
        // escapes through onBindViewHolder.
        Long longtime = Long.valueOf(time);
        // Seconds become milliseconds, so 86400 becomes 86400000 ms, one day after the epoch. The
        // date is formatted in the default time zone, so the day shown can differ between devices.
        return sdf.format(new Date(longtime*1000));
    }

}
