/*
 * Lists PersonalHomepagePagerServiceTabVO items in a RecyclerView using rows inflated from
 * collect_service_recycler_item. Each row shows a logo, a title, a labelled collect count and a
 * yuan-prefixed price. The adapter works on the caller's list in place, and each mutator updates
 * the list before making its notify call so the RecyclerView's view of the data matches
 * list.size(). A click on a row's root view passes that row's item to the optional listener.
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
import com.solvinix.sweet.vo.PersonalHomepagePagerServiceTabVO;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class CollectServiceAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list is shared with the caller, so direct edits made outside this adapter need a
     * separate notify call.
     */
    private List<PersonalHomepagePagerServiceTabVO> list;
    /**
     * This field is checked for null at click time, not at bind time, so setting or replacing the
     * listener later also affects rows already on screen.
     */
    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public CollectServiceAdapter(Context context, List<PersonalHomepagePagerServiceTabVO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collect_service_recycler_item, viewGroup, false);
        return new CandyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CandyViewHolder holder = (CandyViewHolder) viewHolder;
        // This index is only refreshed on rebind and goes stale after an insert or remove that
        // does not rebind this holder.
        holder.position = i;

        final PersonalHomepagePagerServiceTabVO personalHomepagePagerServiceTabVO = list.get(i);

        BitmapUtils bu = new BitmapUtils(context);
        bu.display(holder.collect_service_item_image, personalHomepagePagerServiceTabVO.getLogo());
        holder.collect_service_item_title.setText(personalHomepagePagerServiceTabVO.getTitle());
        // The count gets a fixed text label prefix, and a null count would print as "null" after
        // the label.
        holder.collect_service_item_collect_count.setText("收藏：" + personalHomepagePagerServiceTabVO.getCollect_count());
        holder.collect_service_item_price.setText("¥" + personalHomepagePagerServiceTabVO.getPrice());
        // Rebinding a recycled holder replaces its listener, so the click always carries the item
        // bound most recently.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onRecyclerViewListener) {
                    onRecyclerViewListener.onItemClick(personalHomepagePagerServiceTabVO);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void add(PersonalHomepagePagerServiceTabVO data) {
        insert(data, list.size());
    }

    public void insert(PersonalHomepagePagerServiceTabVO data, int position) {

        // Valid positions run from 0 to size inclusive, and anything else throws
        // IndexOutOfBoundsException before any notification is sent.
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        // The old size must be captured first, since clear() drops it to 0 and the removal range
        // would then be empty.
        int size = list.size();
        list.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void addAll(List<PersonalHomepagePagerServiceTabVO> datas) {
        // The items are appended after the current last index. For example, 5 existing items plus
        // 3 new ones means notifyItemRangeInserted(5, 3).
        int startIndex = list.size();
        list.addAll(startIndex, datas);
        notifyItemRangeInserted(startIndex, datas.size());
    }

    public interface OnRecyclerViewListener {
        void onItemClick(PersonalHomepagePagerServiceTabVO personalHomepagePagerServiceTabVO);
    }

    class CandyViewHolder extends RecyclerView.ViewHolder {
        public TextView collect_service_item_title;
        public TextView collect_service_item_collect_count;
        public TextView collect_service_item_price;
        public ImageView collect_service_item_image;
        public View rootView;
        public int position;

        public CandyViewHolder(View view) {
            super(view);
            collect_service_item_image = (ImageView) view.findViewById(R.id.collect_service_item_image);
            collect_service_item_title = (TextView) view.findViewById(R.id.collect_service_item_title);
            collect_service_item_collect_count = (TextView) view.findViewById(R.id.collect_service_item_collect_count);
            collect_service_item_price = (TextView) view.findViewById(R.id.collect_service_item_price);
            rootView = view.findViewById(R.id.collect_service_recycler_view_item);
        }
    }
}
