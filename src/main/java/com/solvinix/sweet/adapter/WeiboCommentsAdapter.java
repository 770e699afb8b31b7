/*
 * Feeds a ListView with the comments on a weibo post. Each row shows the commenter's avatar, with
 * the launcher icon as a fallback, the name rendered from HTML, the time string as given and the
 * content passed through SmileUtils.getSmiledText. Rows are recycled through convertView with a
 * tag-stored holder. A row tap passes its comment to the click listener, which must be set before
 * any tap because the handler has no null check.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrora.utils.SmileUtils;
import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.WeiboCommentsResponseVO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class WeiboCommentsAdapter extends BaseAdapter {
    public interface OnWeiboCommentsAdapterClickListener {
        void onItemClick(WeiboCommentsResponseVO weiboCommentsResponseVO);
    }

    private List<WeiboCommentsResponseVO> list;
    /**
     * Shared across calls and reassigned at the start of each getView, so it holds only the row
     * being built.
     */
    private ViewHolder viewHolder = null;
    private Context context;
    private OnWeiboCommentsAdapterClickListener onWeiboCommentsAdapterClickListener;

    public void setOnWeiboCommentsAdapterClickListener(
            OnWeiboCommentsAdapterClickListener onWeiboCommentsAdapterClickListener) {
        this.onWeiboCommentsAdapterClickListener = onWeiboCommentsAdapterClickListener;
    }

    public WeiboCommentsAdapter(Context context, List<WeiboCommentsResponseVO> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public WeiboCommentsResponseVO getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when comments are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WeiboCommentsResponseVO weiboCommentsResponseVO = list.get(position);
        if (convertView == null) {
            // Inflated with no parent and looked up only when there is no recycled view.
            convertView = View.inflate(context, R.layout.weibo_comments_item, null);
            viewHolder = new ViewHolder();
            viewHolder.weibo_comment_head = (ImageView) convertView.findViewById(R.id.weibo_comment_head);
            viewHolder.weibo_comment_name = (TextView) convertView.findViewById(R.id.weibo_comment_name);
            viewHolder.weibo_comment_time = (TextView) convertView.findViewById(R.id.weibo_comment_time);
            viewHolder.weibo_comment_content = (TextView) convertView.findViewById(R.id.weibo_comment_content);

            convertView.setTag(viewHolder);
        } else {
            // 通过tag找到缓存的布局
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rebuilt on every call, with a 100-pixel corner radius where the other avatar lists use
        // 60.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
                .displayer(new RoundedBitmapDisplayer(100)).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(
                weiboCommentsResponseVO.getAvatar(),
                viewHolder.weibo_comment_head, options);
        // Html.fromHtml renders markup and entities in the name, so "&amp;" shows as "&" instead
        // of literally.
        viewHolder.weibo_comment_name.setText(Html.fromHtml(
                weiboCommentsResponseVO.getUname()));
        // The time string is shown unchanged, unlike the task list, which converts seconds into a
        // date.
        viewHolder.weibo_comment_time.setText(weiboCommentsResponseVO.getCtime());
        Spannable span = SmileUtils.getSmiledText(context, weiboCommentsResponseVO.getContent());
        // Set as a SPANNABLE buffer so the TextView keeps the spans of the returned Spannable.
        viewHolder.weibo_comment_content.setText(span, TextView.BufferType.SPANNABLE);
        // A new listener per bind captures this position's comment, so a recycled row reports its
        // current item.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onWeiboCommentsAdapterClickListener.onItemClick(weiboCommentsResponseVO);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView weibo_comment_name;
        ImageView weibo_comment_head;
        TextView weibo_comment_time;
        TextView weibo_comment_content;
    }

}
