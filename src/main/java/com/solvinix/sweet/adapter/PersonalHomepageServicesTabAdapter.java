/*
 * Binds a list of service records to rows of personal_home_page_service_tab_item, showing an
 * image, a title, a favourites count and a price for each. getCount, getItem and getView all read
 * the list handed to the constructor, and addAll extends that same list and then tells the list
 * view to redraw. A tap on a row passes that row's record to the listener's itemClick method, so
 * the listener has to be set before rows can be tapped.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.PersonalHomepagePagerServiceTabVO;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class PersonalHomepageServicesTabAdapter extends BaseAdapter{
	
	private List<PersonalHomepagePagerServiceTabVO> list;
	
	private Context context;
	
	private ViewHolder viewHolder = null;
	
	/**
	 * Set only through its setter; the click handler in getView calls it directly.
	 */
	private OnPersonalHomepageServicesTabListener onPersonalHomepagePagerServiceTabListener; 
	
	public void setOnPersonalHomepagePagerServiceTabListener(
			OnPersonalHomepageServicesTabListener onPersonalHomepagePagerServiceTabListener) {
		this.onPersonalHomepagePagerServiceTabListener = onPersonalHomepagePagerServiceTabListener;
	}
	/**
	 * 个人主页-服务列表适配器
	 * 参数：{list个人主页-服务项数据集合}{context上下文对象}
	 */
	public PersonalHomepageServicesTabAdapter(Context context,List<PersonalHomepagePagerServiceTabVO> list) {
		// The list is kept by reference rather than copied, so appends made through addAll and
		// changes made by the caller reach the same rows.
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PersonalHomepagePagerServiceTabVO getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final PersonalHomepagePagerServiceTabVO personalHomepagePagerServiceTabVO = list.get(position);
		
		// A new row is inflated only when the list view offers none to recycle. Its child views
		// are found once and kept in a holder attached as the row's tag, and a recycled row gets
		// that holder back from getTag.
		if (convertView == null) {
            convertView = View.inflate(context, R.layout.personal_home_page_service_tab_item, null);
            viewHolder = new ViewHolder();
            /**个人主页-服务标签项图片*/
            viewHolder.personal_homepage_pager_service_tab_image = (ImageView) convertView.findViewById(R.id.personal_homepage_pager_service_tab_image);
            /**个人主页-服务标签项标题*/
            viewHolder.personal_homepage_pager_service_tab_title = (TextView) convertView.findViewById(R.id.personal_homepage_pager_service_tab_title);
            /**个人主页-服务标签项收藏数*/
            viewHolder.personal_homepage_pager_service_tab_collect_count = (TextView) convertView.findViewById(R.id.personal_homepage_pager_service_tab_collect_count);
            /**个人主页-服务标签项价格*/
            viewHolder.personal_homepage_pager_service_tab_price = (TextView) convertView.findViewById(R.id.personal_homepage_pager_service_tab_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
		
		// The image, texts and click handler are set on every bind, so a recycled row shows only
		// the current service.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(viewHolder.personal_homepage_pager_service_tab_image, personalHomepagePagerServiceTabVO.getLogo());
		viewHolder.personal_homepage_pager_service_tab_title.setText(personalHomepagePagerServiceTabVO.getTitle());
		// The count is shown after the fixed label 收藏：, and the price after a ¥ sign, using string
		// concatenation of whatever the getters return.
		viewHolder.personal_homepage_pager_service_tab_collect_count.setText("收藏："+personalHomepagePagerServiceTabVO.getCollect_count());
		viewHolder.personal_homepage_pager_service_tab_price.setText("¥"+personalHomepagePagerServiceTabVO.getPrice());
		
		// The listener is replaced on each bind, so the service passed to itemClick is always the
		// one now at this position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onPersonalHomepagePagerServiceTabListener.itemClick(personalHomepagePagerServiceTabVO);
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		/**个人主页-服务标签项图片*/
        ImageView personal_homepage_pager_service_tab_image;
        /**个人主页-服务标签项标题*/
        TextView personal_homepage_pager_service_tab_title;
        /**个人主页-服务标签项收藏数*/
        TextView personal_homepage_pager_service_tab_collect_count;
        /**个人主页-服务标签项价格*/
        TextView personal_homepage_pager_service_tab_price;
   }
	
	/**
	 * 向list末尾追加数据并刷新列表
	 * 参数：{List个人主页-服务数据集合}
	 */
	public void addAll(List<PersonalHomepagePagerServiceTabVO> personalHomepagePagerServiceTabVOList){
		int startIndex = list.size();
		// Adding at index size() places the new services after the existing ones;
		// notifyDataSetChanged then makes the list view call getCount and getView again.
		list.addAll(startIndex, personalHomepagePagerServiceTabVOList);
		notifyDataSetChanged();
	}
	
	public interface OnPersonalHomepageServicesTabListener{
		/**
		 * The caller implements this to receive the service record of a tapped row.
		 */
		void itemClick(PersonalHomepagePagerServiceTabVO personalHomepagePagerServiceTabVO);
	}
}
