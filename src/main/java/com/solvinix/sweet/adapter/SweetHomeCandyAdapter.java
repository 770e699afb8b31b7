/*
 * Binds a list of timeline entries to RecyclerView rows. Each row shows a cover image, a rounded
 * avatar, the author name, content text, comment and like counts and a type label.
 * onCreateViewHolder inflates one row layout, and CandyViewHolder looks up its child views once.
 * onBindViewHolder fills those views from the entry at the given index and wires four click
 * targets to the shared OnRecyclerViewListener. The adapter keeps the list it was given; add,
 * insert, remove, clear and addAll change that list first and then send the matching fine-grained
 * notification, so only the affected rows update.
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

public class SweetHomeCandyAdapter extends RecyclerView.Adapter {
	private Context context;
	private List<PublicTimeLineResponseVO> list;
    /**
     * Null until setOnRecyclerViewListener is called; every click handler checks it first, so taps
     * before then do nothing.
     */
    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Callbacks for the row body, the author area, the comment icon and the like icon; each
     * receives the entry bound to the tapped row.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(PublicTimeLineResponseVO publicTimeLineResponseVO);
        void designerClick(PublicTimeLineResponseVO publicTimeLineResponseVO);
        void messageClick(PublicTimeLineResponseVO publicTimeLineResponseVO);
        void attentionClick(PublicTimeLineResponseVO publicTimeLineResponseVO);
    }

	/**
	 * The list is kept by reference, so the caller and the adapter share it; if the caller changes
	 * it without a notify call, the rows fall out of date.
	 */
	public SweetHomeCandyAdapter(Context context, List<PublicTimeLineResponseVO> list) {
		this.context = context;
		this.list = list;
	}

	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sweet_home_candy_recycler_item, viewGroup, false);
        CandyViewHolder holder = new CandyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    	CandyViewHolder holder = (CandyViewHolder) viewHolder;
    	holder.position = i;
    	// Declared final so the click listeners below capture this exact entry; because the
    	// listeners are set again on every bind, a recycled holder always reports the entry it
    	// currently shows.
    	final PublicTimeLineResponseVO publicTimeLineResponseVO = list.get(i);
    	BitmapUtils bitmapUtils = new BitmapUtils(context);
    	bitmapUtils.display(holder.sweet_home_sweet_item_bg, publicTimeLineResponseVO.getImage());
        holder.sweet_recycler_view_item_designer_name.setText(publicTimeLineResponseVO.getUname());
        //显示头像
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(60))
                .build();
        // Uses the shared Universal Image Loader instance, which must already have been
        // initialised; the options above cache the avatar on disk and draw it with 60-pixel
        // rounded corners.
        ImageLoader imageLoader  = ImageLoader.getInstance();
        imageLoader.displayImage(publicTimeLineResponseVO.getAvatar(),holder.sweet_recycler_view_item_designer_head, options);
        // Each branch sets the visibility of the comment icon and count explicitly because holders
        // are reused: a row first bound to a works entry and later to a share entry would
        // otherwise keep its comment views hidden. Any type other than works or service, including
        // null, falls through to the last branch.
        if("works".equals(publicTimeLineResponseVO.getType())){
            holder.sweet_recycler_view_item_price.setVisibility(View.GONE);
            holder.sweet_recycler_view_item_price.setText(publicTimeLineResponseVO.getPrice());
            holder.sweet_recycler_view_item_comments.setVisibility(View.GONE);
            holder.sweet_recycler_view_item_comments_count.setVisibility(View.GONE);
            holder.rela_fragment_candy_type_bg.setText("案例");
        }else if("service".equals(publicTimeLineResponseVO.getType())){
            holder.sweet_recycler_view_item_price.setVisibility(View.GONE);
            holder.sweet_recycler_view_item_price.setText(publicTimeLineResponseVO.getPrice());
            holder.sweet_recycler_view_item_comments.setVisibility(View.GONE);
            holder.sweet_recycler_view_item_comments_count.setVisibility(View.GONE);
            holder.rela_fragment_candy_type_bg.setText("服务");
        }else{
            holder.sweet_recycler_view_item_price.setVisibility(View.GONE);
            holder.sweet_recycler_view_item_comments.setVisibility(View.VISIBLE);
            holder.sweet_recycler_view_item_comments_count.setVisibility(View.VISIBLE);
            holder.rela_fragment_candy_type_bg.setText("分享");
        }
        holder.sweet_recycler_view_item_content.setText(publicTimeLineResponseVO.getContent());

        // Tapping the root child view reports onItemClick with the captured entry.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onItemClick(publicTimeLineResponseVO);
                }
            }
        });

        holder.rl_sweet_recycler_view_item_designer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.designerClick(publicTimeLineResponseVO);
                }
            }
        });
        holder.sweet_recycler_view_item_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.messageClick(publicTimeLineResponseVO);
                }
            }
        });
        // The comment and like counts are written on every bind whatever the type, so the comment
        // count view holds the latest text even while it is hidden.
        holder.sweet_recycler_view_item_comments_count.setText(publicTimeLineResponseVO.getComment_count());
        holder.sweet_recycler_view_item_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.attentionClick(publicTimeLineResponseVO);
                }
            }
        });
        holder.sweet_recycler_view_item_attention_count.setText(publicTimeLineResponseVO.getDigg_count());
    }

	@Override
    public int getItemCount() {
        return list.size();
    }
	
	/**
	 * Finds every child view once per inflated row so that binding does no lookups; position is
	 * overwritten on each bind.
	 */
	class CandyViewHolder extends RecyclerView.ViewHolder{
		public int position;
		public ImageView sweet_recycler_view_item_designer_head;
		public TextView sweet_recycler_view_item_designer_name;
		public TextView sweet_recycler_view_item_price;
		public TextView sweet_recycler_view_item_content;
		public View rootView;
		public ImageView sweet_home_sweet_item_bg;//风景图
        public RelativeLayout rl_sweet_recycler_view_item_designer;
        private ImageView sweet_recycler_view_item_attention;//赞
        private ImageView sweet_recycler_view_item_comments;

        private TextView sweet_recycler_view_item_comments_count;//评论条数
        private TextView sweet_recycler_view_item_attention_count;//赞条数

        private TextView rela_fragment_candy_type_bg;



		public CandyViewHolder(View itemView) {
			super(itemView);
			rl_sweet_recycler_view_item_designer = (RelativeLayout) itemView.findViewById(R.id.rl_sweet_recycler_view_item_designer);
			sweet_home_sweet_item_bg = (ImageView) itemView.findViewById(R.id.sweet_home_sweet_item_bg);
			sweet_recycler_view_item_designer_name = (TextView) itemView.findViewById(R.id.sweet_recycler_view_item_designer_name);
			sweet_recycler_view_item_designer_head = (ImageView) itemView.findViewById(R.id.sweet_recycler_view_item_designer_head);
			sweet_recycler_view_item_price = (TextView) itemView.findViewById(R.id.sweet_recycler_view_item_price);
			sweet_recycler_view_item_content = (TextView) itemView.findViewById(R.id.sweet_recycler_view_item_content);

            sweet_recycler_view_item_comments = (ImageView) itemView.findViewById(R.id.sweet_recycler_view_item_comments);
            sweet_recycler_view_item_comments_count = (TextView) itemView.findViewById(R.id.sweet_recycler_view_item_comments_count);
            sweet_recycler_view_item_attention = (ImageView) itemView.findViewById(R.id.sweet_recycler_view_item_attention);
            sweet_recycler_view_item_attention_count = (TextView) itemView.findViewById(R.id.sweet_recycler_view_item_attention_count);

            rela_fragment_candy_type_bg = (TextView) itemView.findViewById(R.id.rela_fragment_candy_type_bg);

			// rootView is a child found by id, not itemView itself, so onItemClick fires only for
			// taps inside that child.
			rootView = itemView.findViewById(R.id.sweet_home_sweet_recycler_view_item);
			 
		}
	}
	
	/**
	 * 添加一个元素
	 * @param data
	 */
	public void add(PublicTimeLineResponseVO data) {
        // Appends by inserting at the current size: with 4 entries, the new one lands at index 4
        // and row 4 is announced.
        insert(data, list.size());
    }

    /**
     * position must lie between 0 and the current size inclusive, or List.add throws before any
     * notification is sent.
     */
    public void insert(PublicTimeLineResponseVO data, int position) {
        list.add(position,data);
        notifyItemInserted(position);
    }
    /**
	 * 删除一个元素 
	 * @param position
	 */
	public void remove(int position) {
        // The list changes before the notify call so that RecyclerView sees the new count when it
        // rebinds; an out-of-range position throws before notifying.
        list.remove(position);
        notifyItemRemoved(position);
    }  
     
    public void clear() {  
        // The size is read before clearing because afterwards it would be 0 and the removed range
        // would be empty; for example, 7 entries give notifyItemRangeRemoved(0, 7).
        int size = list.size();  
        list.clear();  
       notifyItemRangeRemoved(0, size);
   } 
    
    public void addAll(List<PublicTimeLineResponseVO> lists){
		// New entries go after the existing ones: with 5 entries and 3 new, indexes 5 to 7 are
		// filled and notifyItemRangeInserted(5, 3) is sent; an empty batch announces a range of 0.
		int start = list.size();
		list.addAll(start, lists);
	    notifyItemRangeInserted(start,lists.size());
	}
}
