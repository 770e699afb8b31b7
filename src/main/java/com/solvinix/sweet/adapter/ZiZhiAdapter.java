/*
 * Shows ZiZhiVO entries in a RecyclerView whose rows are swipe layouts that reveal delete and edit
 * buttons. The adapter keeps the list reference passed to its constructor, so add, insert, remove,
 * clear and addAll change that same list and then send the matching RecyclerView notice so rows
 * update in place. Binding fills the intro text, tints the row by position and wires both buttons
 * to the listener given to setOnRecyclerViewListener, which must be set before either button is
 * tapped.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.custom.swipe.SwipeLayout;
import com.solvinix.sweet.vo.ZiZhiVO;

import java.util.List;

public class ZiZhiAdapter extends RecyclerView.Adapter {

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Read only when a button is tapped, not when rows are bound, so it can be set after the
     * adapter is attached.
     */
    private OnRecyclerViewListener onRecyclerViewListener;

    public interface OnRecyclerViewListener {
        void onItemClick(ZiZhiVO ziZhiVO);
        void onItemDelete(ZiZhiVO ziZhiVO,int pos);
    }
    private Context context;
    private List<ZiZhiVO> list;
    public ZiZhiAdapter(Context context,List<ZiZhiVO> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_zizhi_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder)holder;
        // Kept on the holder so the delete handler can report the index this row was bound at.
        viewHolder.position = position;
        final ZiZhiVO ziZhiVO = list.get(position);
        viewHolder.zizhi_list_item_tv_content.setText(ziZhiVO.getIntro());

        // Colours cycle every three rows and, since position is never negative, one branch always
        // matches: position 4 gives 4%3=1 and the first colour, position 3 gives 0 and the third.
        if(position%3==1){
            viewHolder.zizhi_list_item_bg.setBackgroundColor(context.getResources().getColor(R.color.zizhicolor_first));
        }else if(position%3==2){
            viewHolder.zizhi_list_item_bg.setBackgroundColor(context.getResources().getColor(R.color.zizhicolor_second));
        }else if(position%3==0){
            viewHolder.zizhi_list_item_bg.setBackgroundColor(context.getResources().getColor(R.color.zizhicolor_third));
        }

        // Show mode and both click handlers are set again on each bind, replacing those left by
        // whatever item this recycled holder showed before.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        viewHolder.swipeLayout.findViewById(R.id.zizhi_list_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerViewListener.onItemDelete(ziZhiVO,viewHolder.position);
            }
        });
        viewHolder.swipeLayout.findViewById(R.id.zizhi_list_item_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerViewListener.onItemClick(ziZhiVO);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so binding only reads these fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public int position;
        public RelativeLayout zizhi_list_item_bg;
        public TextView zizhi_list_item_tv_content;
        public RelativeLayout zizhi_list_item;
        public SwipeLayout swipeLayout;  // 滑动布局


        public ViewHolder(View itemView) {
            super(itemView);

            zizhi_list_item_bg = (RelativeLayout) itemView.findViewById(R.id.zizhi_list_item_bg);
            zizhi_list_item_tv_content = (TextView)itemView.findViewById(R.id.zizhi_list_item_tv_content);
            zizhi_list_item = (RelativeLayout) itemView.findViewById(R.id.zizhi_list_item);
            swipeLayout = (SwipeLayout)itemView.findViewById(R.id.swipelayout);
        }
    }

    public void add(ZiZhiVO zizhi) {
        insert(zizhi, list.size());
    }

    /**
     * pos must lie from 0 to the current size inclusive; add passes the size to append at the end.
     */
    public void insert(ZiZhiVO zizhi, int pos) {
        list.add(pos, zizhi);
        notifyItemInserted(pos);
    }

    public void remove(int pos) {
        list.remove(pos);
        notifyItemRemoved(pos);
    }

    public void clear() {
        // Size is read before clearing, because afterwards it is zero and the removal notice would
        // cover no rows.
        int size = list.size();
        list.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void addAll(List<ZiZhiVO> zizhi) {
        // Appends at the end and sends a single range notice: with 3 rows and 2 new items it
        // announces positions 3 and 4.
        int curSize = list.size();
        list.addAll(curSize, zizhi);
        notifyItemRangeInserted(curSize, zizhi.size());
    }
}
