/*
 * Shows PublicTimeLineResponseVO timeline entries in a RecyclerView, each row carrying a
 * background image, the poster's rounded avatar and name, the content text, and comment and like
 * counters. Which views appear depends on the entry's type: "works" and "service" rows show a
 * price and hide the comment views, and every other type does the reverse. Four click targets per
 * row forward the row's item to matching callbacks on OnRecyclerViewListener: the row itself, the
 * designer area, the comment icon and the attention icon. As in the other list adapters, the
 * mutators edit the caller's list in place and then make the matching notify call.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.PublicTimeLineResponseVO;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class CollectShareAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list is the caller's own instance, so outside edits to it are not announced to the
     * RecyclerView.
     */
    private List<PublicTimeLineResponseVO> list;
    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public CollectShareAdapter(Context context, List<PublicTimeLineResponseVO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collect_share_recycler_item, viewGroup, false);
        return new CandyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CandyViewHolder holder = (CandyViewHolder) viewHolder;
        // This index is set at bind time only and is not refreshed when neighbouring items move.
        holder.position = i;

        final PublicTimeLineResponseVO publicTimeLineResponseVO = list.get(i);

        BitmapUtils bu = new BitmapUtils(context);
        // The background image is loaded through BitmapUtils, while the avatar below goes through
        // the shared ImageLoader singleton.
        bu.display(holder.collect_share_item_bg, publicTimeLineResponseVO.getImage());

        holder.collect_share_recycler_view_item_designer_name.setText(publicTimeLineResponseVO.getUname());

        // The avatar is cached in memory and drawn with RoundedBitmapDisplayer, whose argument is
        // a corner radius in pixels, here 60.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).displayer(new RoundedBitmapDisplayer(60)).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(publicTimeLineResponseVO.getAvatar(), holder.collect_share_recycler_view_item_designer_head, options);

        // Both branches set the visibility of all three views. A recycled holder that last showed
        // a "works" row must get its comment views back when it is reused for another type.
        if ("works".equals(publicTimeLineResponseVO.getType()) || "service".equals(publicTimeLineResponseVO.getType())) {
            holder.collect_share_recycler_view_item_price.setVisibility(View.VISIBLE);
            holder.collect_share_recycler_view_item_price.setText(publicTimeLineResponseVO.getPrice());
            holder.collect_share_recycler_view_item_comments.setVisibility(View.GONE);
            holder.collect_share_recycler_view_item_comments_count.setVisibility(View.GONE);
        } else {
            holder.collect_share_recycler_view_item_price.setVisibility(View.GONE);
            holder.collect_share_recycler_view_item_comments.setVisibility(View.VISIBLE);
            holder.collect_share_recycler_view_item_comments_count.setVisibility(View.VISIBLE);
        }

        // The content is set for every type, outside the branch above.
        holder.collect_share_recycler_view_item_content.setText(publicTimeLineResponseVO.getContent());
        // A new listener is installed on each bind, so the click reports the item bound last, not
        // whatever now sits at that index.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onRecyclerViewListener) {
                    onRecyclerViewListener.onItemClick(publicTimeLineResponseVO);
                }
            }
        });
        // A tap on the designer area calls designerClick instead of onItemClick. Each handler
        // reads the listener field when clicked, so a listener set later still applies.
        holder.rl_collect_share_recycler_view_item_designer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onRecyclerViewListener) {
                    onRecyclerViewListener.designerClick(publicTimeLineResponseVO);
                }
            }
        });

        // This listener is attached even when the icon is hidden by the branch above. A hidden
        // view receives no taps, so messageClick fires only for rows that are neither "works" nor
        // "service".
        holder.collect_share_recycler_view_item_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onRecyclerViewListener) {
                    onRecyclerViewListener.messageClick(publicTimeLineResponseVO);
                }
            }
        });

        // The comment count text is set for every row, including rows where this view is hidden.
        holder.collect_share_recycler_view_item_comments_count.setText(publicTimeLineResponseVO.getComment_count());

        // The attention icon is set up for every type, with no dependence on the type branch.
        holder.collect_share_recycler_view_item_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onRecyclerViewListener) {
                    onRecyclerViewListener.attentionClick(publicTimeLineResponseVO);
                }
            }
        });

        // The like count comes from getDigg_count and is set on every bind.
        holder.collect_share_recycler_view_item_attention_count.setText(publicTimeLineResponseVO.getDigg_count());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void add(PublicTimeLineResponseVO data) {
        insert(data, list.size());
    }

    public void insert(PublicTimeLineResponseVO data, int position) {

        // A position outside 0 to size throws IndexOutOfBoundsException before notifyItemInserted
        // runs.
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        // The size is taken before clearing, so the removal range covers every old row. For an
        // empty list it is (0, 0).
        int size = list.size();
        list.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void addAll(List<PublicTimeLineResponseVO> datas) {
        // New items are appended at the old end. For example, 4 items plus 2 gives
        // notifyItemRangeInserted(4, 2).
        int startIndex = list.size();
        list.addAll(startIndex, datas);
        notifyItemRangeInserted(startIndex, datas.size());
    }

    /**
     * The child views are looked up once when a row is created and reused across binds.
     */
    class CandyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_collect_share_recycler_view_item_designer;
        public TextView collect_share_recycler_view_item_designer_name;
        public ImageView collect_share_recycler_view_item_designer_head;
        public TextView collect_share_recycler_view_item_price;
        public TextView collect_share_recycler_view_item_content;
        private ImageView collect_share_recycler_view_item_comments;
        private TextView collect_share_recycler_view_item_comments_count;
        private ImageView collect_share_recycler_view_item_attention;
        private TextView collect_share_recycler_view_item_attention_count;
        private ImageView collect_share_recycler_view_item_share;
        public ImageView collect_share_item_bg;
        public View rootView;
        public int position;

        public CandyViewHolder(View view) {
            super(view);
            rl_collect_share_recycler_view_item_designer = (RelativeLayout) view.findViewById(R.id.rl_collect_share_recycler_view_item_designer);
            collect_share_item_bg = (ImageView) view.findViewById(R.id.collect_share_item_bg);
            collect_share_recycler_view_item_designer_name = (TextView) view.findViewById(R.id.collect_share_recycler_view_item_designer_name);
            collect_share_recycler_view_item_designer_head = (ImageView) view.findViewById(R.id.collect_share_recycler_view_item_designer_head);
            collect_share_recycler_view_item_price = (TextView) view.findViewById(R.id.collect_share_recycler_view_item_price);
            collect_share_recycler_view_item_content = (TextView) view.findViewById(R.id.collect_share_recycler_view_item_content);
            collect_share_recycler_view_item_comments = (ImageView) view.findViewById(R.id.collect_share_recycler_view_item_comments);
            collect_share_recycler_view_item_comments_count = (TextView) view.findViewById(R.id.collect_share_recycler_view_item_comments_count);
            collect_share_recycler_view_item_attention = (ImageView) view.findViewById(R.id.collect_share_recycler_view_item_attention);
            collect_share_recycler_view_item_attention_count = (TextView) view.findViewById(R.id.collect_share_recycler_view_item_attention_count);
            collect_share_recycler_view_item_share = (ImageView) view.findViewById(R.id.collect_share_recycler_view_item_share);
            rootView = view.findViewById(R.id.collect_share_recycler_view_item);
        }
    }

    /**
     * The host must implement all four callbacks, and each one receives the item of the row that
     * was tapped.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(PublicTimeLineResponseVO publicTimeLineResponseVO);

        void designerClick(PublicTimeLineResponseVO publicTimeLineResponseVO);

        void messageClick(PublicTimeLineResponseVO publicTimeLineResponseVO);

        void attentionClick(PublicTimeLineResponseVO publicTimeLineResponseVO);
    }
}
