/*
 * Displays ZiZhiVO intro texts in a RecyclerView, with each row's background colour cycling
 * through three colours by position and no buttons on the rows. The list passed to the constructor
 * is kept, not copied, and add, insert, remove, clear and addAll change it directly, each followed
 * by the matching RecyclerView change notice so rows animate instead of reloading.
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
import com.solvinix.sweet.vo.ZiZhiVO;

import java.util.List;

public class ZiZhiOtherAdapter extends RecyclerView.Adapter {

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    private OnRecyclerViewListener onRecyclerViewListener;

    public interface OnRecyclerViewListener {
        void onItemClick(ZiZhiVO ziZhiVO);
        void onItemDelete(ZiZhiVO ziZhiVO,int pos);
    }
    private Context context;
    private List<ZiZhiVO> list;
    public ZiZhiOtherAdapter(Context context,List<ZiZhiVO> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_zizhi_other_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.position = position;
        final ZiZhiVO ziZhiVO = list.get(position);
        viewHolder.zizhi_list_item_tv_content.setText(ziZhiVO.getIntro());

        // Same three-colour cycle as the swipeable list: position 5 gives 5%3=2 and the second
        // colour, position 6 gives 0 and the third.
        if(position%3==1){
            viewHolder.zizhi_list_item_bg.setBackgroundColor(context.getResources().getColor(R.color.zizhicolor_first));
        }else if(position%3==2){
            viewHolder.zizhi_list_item_bg.setBackgroundColor(context.getResources().getColor(R.color.zizhicolor_second));
        }else if(position%3==0){
            viewHolder.zizhi_list_item_bg.setBackgroundColor(context.getResources().getColor(R.color.zizhicolor_third));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's child views found once when the row is inflated; binding reads only these
     * fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public int position;
        public RelativeLayout zizhi_list_item_bg;
        public TextView zizhi_list_item_tv_content;
        public RelativeLayout zizhi_list_item;

        public ViewHolder(View itemView) {
            super(itemView);

            zizhi_list_item_bg = (RelativeLayout) itemView.findViewById(R.id.zizhi_list_item_bg);
            zizhi_list_item_tv_content = (TextView)itemView.findViewById(R.id.zizhi_list_item_tv_content);
            zizhi_list_item = (RelativeLayout) itemView.findViewById(R.id.zizhi_list_item);
        }
    }

    public void add(ZiZhiVO zizhi) {
        insert(zizhi, list.size());
    }

    /**
     * pos must lie from 0 to the current size inclusive; add passes the size so the item goes
     * last.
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
        // Captured first, because after list.clear() the size is zero and the notice would remove
        // nothing.
        int size = list.size();
        list.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void addAll(List<ZiZhiVO> zizhi) {
        // Inserting at curSize appends, and the range notice starts there: 4 rows plus 3 new items
        // announces positions 4 to 6.
        int curSize = list.size();
        list.addAll(curSize, zizhi);
        notifyItemRangeInserted(curSize, zizhi.size());
    }

}
