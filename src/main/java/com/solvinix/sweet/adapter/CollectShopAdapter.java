/*
 * Displays CollectShopVO entries in a RecyclerView using rows inflated from
 * collect_shop_recycler_item. Each row pairs a rounded profile picture and a store background with
 * the user's name, occupation, location, and labelled following and follower counts. Two image
 * libraries share the work: the singleton ImageLoader draws the rounded face, and Picasso fills
 * the background. The mutators change the caller's list in place and then make the matching notify
 * call, and a row click hands that row's item to the optional listener.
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
import com.solvinix.sweet.vo.CollectShopVO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CollectShopAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's list is stored by reference, so both sides see the same items, and edits made
     * outside the adapter need their own notification.
     */
    private List<CollectShopVO> list;
    /**
     * This field is read inside each click handler when the tap occurs, so it may be set or
     * changed after rows are bound.
     */
    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public CollectShopAdapter(Context context, List<CollectShopVO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collect_shop_recycler_item, viewGroup, false);
        return new CandyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CandyViewHolder holder = (CandyViewHolder) viewHolder;
        // This index records the last bind only and is not adjusted when items are inserted or
        // removed elsewhere.
        holder.position = i;

        final CollectShopVO collectShopVO = list.get(i);

        // The face image is cached in memory and drawn with a 120-pixel corner radius by
        // RoundedBitmapDisplayer.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).displayer(new RoundedBitmapDisplayer(120)).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(collectShopVO.getFace(), holder.collect_shop_item_image, options);

        holder.collect_shop_item_name.setText(collectShopVO.getUname());
        holder.collect_shop_item_rank.setText(collectShopVO.getOccupation_name());
        // The following and follower counts each get a fixed text label and a space in front, and
        // a null count shows as "null".
        holder.collect_shop_item_attention.setText("关注 " + collectShopVO.getFollowing_count());
        holder.collect_shop_item_fans.setText("粉丝 " + collectShopVO.getFollower_count());
        // The location value goes into the view held as collect_shop_item_company.
        holder.collect_shop_item_company.setText(collectShopVO.getLocation());

        collectShopVO.getStore_image();

        // Picasso loads the store image into the background view, with context passed to
        // Picasso.with.
        Picasso.with(context)
                .load(collectShopVO.getStore_image())
                .into(holder.collect_shop_item_bg);


        // Rebinding replaces this listener, so a recycled row never reports the item it showed
        // before.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onRecyclerViewListener) {
                    onRecyclerViewListener.onItemClick(collectShopVO);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void add(CollectShopVO data) {
        insert(data, list.size());
    }

    public void insert(CollectShopVO data, int position) {

        // A position below 0 or above the size throws IndexOutOfBoundsException, and no
        // notification is sent in that case.
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        // The size is captured before clear() resets it to 0, so the removal range spans all
        // previous rows.
        int size = list.size();
        list.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void addAll(List<CollectShopVO> datas) {
        // The new items are appended after the current end. For example, 6 existing items plus 2
        // new ones yields notifyItemRangeInserted(6, 2).
        int startIndex = list.size();
        list.addAll(startIndex, datas);
        notifyItemRangeInserted(startIndex, datas.size());
    }

    public interface OnRecyclerViewListener {
        void onItemClick(CollectShopVO collectShopVO);
    }

    class CandyViewHolder extends RecyclerView.ViewHolder {
        public TextView collect_shop_item_name;
        public TextView collect_shop_item_rank;
        public TextView collect_shop_item_attention;
        public TextView collect_shop_item_fans;
        public TextView collect_shop_item_company;
        public ImageView collect_shop_item_image;
        public ImageView collect_shop_item_bg;
        public View rootView;
        public int position;

        public CandyViewHolder(View view) {
            super(view);
            collect_shop_item_image = (ImageView) view.findViewById(R.id.collect_shop_item_image);
            collect_shop_item_company = (TextView) view.findViewById(R.id.collect_shop_item_company);
            collect_shop_item_attention = (TextView) view.findViewById(R.id.collect_shop_item_attention);
            collect_shop_item_fans = (TextView) view.findViewById(R.id.collect_shop_item_fans);
            collect_shop_item_name = (TextView) view.findViewById(R.id.collect_shop_item_name);
            collect_shop_item_rank = (TextView) view.findViewById(R.id.collect_shop_item_rank);
            collect_shop_item_bg = (ImageView) view.findViewById(R.id.collect_shop_item_bg);
            rootView = view.findViewById(R.id.collect_shop_recycler_view_item);
        }
    }
}
