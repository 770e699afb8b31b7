/*
 * Binds a list of case records to rows of personal_home_page_case_tab_item, showing for each a
 * logo, user name, formatted active date, title, address and a yuan-prefixed price. The list view
 * calls getCount and getView, and both read the same list that addAll later appends to before it
 * calls notifyDataSetChanged. Row taps go to the listener given to
 * setOnPersonalHomepageCasesTabListener, which must be set before any row is tapped because the
 * click handler calls it directly.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.vo.PersonalHomepagePagerCaseTabVO;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PersonalHomepageCasesTabAdapter extends BaseAdapter{
	
	private List<PersonalHomepagePagerCaseTabVO> list;
	
	private Context context;
	
	/**
	 * Holds the holder of the row bound by the most recent getView call; each call reassigns it
	 * before use, so nothing carries over from one row to the next.
	 */
	private ViewHolder viewHolder = null;
	
	private OnPersonalHomepageCasesTabListener onPersonalHomepageCasesTabListener;
	
	public void setOnPersonalHomepageCasesTabListener(
			OnPersonalHomepageCasesTabListener onPersonalHomepageCasesTabListener) {
		this.onPersonalHomepageCasesTabListener = onPersonalHomepageCasesTabListener;
	}
	/**
	 * 个人主页-案例列表适配器
	 * 
	 * 参数：list{个人主页-案例数据集合};context{上下文对象}
	 * 
	 */
	public PersonalHomepageCasesTabAdapter(Context context,
			List<PersonalHomepagePagerCaseTabVO> list) {
		// The list is stored by reference, so addAll and any later change by the caller act on the
		// list the rows are read from.
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PersonalHomepagePagerCaseTabVO getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it names a row slot rather than a particular case
		// record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final PersonalHomepagePagerCaseTabVO personalHomepagePagerCaseTabVO = list.get(position);
		
		// A null convertView means there is no recycled row, so the layout is inflated, its child
		// views are looked up once, and the holder is stored as the view's tag so that later
		// rebinds of this row skip findViewById.
		if (convertView == null) {
            convertView = View.inflate(context, R.layout.personal_home_page_case_tab_item, null);
            viewHolder = new ViewHolder();
            /**个人主页-案例标签项背景图片*/
            viewHolder.personal_home_page_case_tab_item_bg = (ImageView) convertView.findViewById(R.id.personal_home_page_case_tab_item_bg);
            /**个人主页-案例标签项名称文本*/
            viewHolder.personal_home_page_case_tab_item_name = (TextView) convertView.findViewById(R.id.personal_home_page_case_tab_item_name);
            /**个人主页-案例标签项时间文本*/
            viewHolder.personal_home_page_case_tab_item_time = (TextView) convertView.findViewById(R.id.personal_home_page_case_tab_item_time);
            /**个人主页-案例标签项标题文本*/
            viewHolder.personal_home_page_case_tab_item_title = (TextView) convertView.findViewById(R.id.personal_home_page_case_tab_item_title);
            /**个人主页-案例标签项地址文本*/
            viewHolder.personal_home_page_case_tab_item_address = (TextView) convertView.findViewById(R.id.personal_home_page_case_tab_item_address);
            /**个人主页-案例标签项价格文本*/
            viewHolder.personal_home_page_case_tab_item_price = (TextView) convertView.findViewById(R.id.personal_home_page_case_tab_item_price);
            
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
		
		// Every field below is set on each call, whether the row is new or recycled, so a reused
		// row never shows the previous item's data.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(viewHolder.personal_home_page_case_tab_item_bg, personalHomepagePagerCaseTabVO.getLogo());
		viewHolder.personal_home_page_case_tab_item_name.setText(personalHomepagePagerCaseTabVO.getUname());
		// The active time arrives as a string of seconds since the epoch and is shown as
		// yyyy-MM-dd.
		viewHolder.personal_home_page_case_tab_item_time.setText(SdfTime(personalHomepagePagerCaseTabVO.getActive_time()));
		viewHolder.personal_home_page_case_tab_item_title.setText(personalHomepagePagerCaseTabVO.getTitle());
		viewHolder.personal_home_page_case_tab_item_address.setText(personalHomepagePagerCaseTabVO.getAddress());
		viewHolder.personal_home_page_case_tab_item_price.setText("¥"+personalHomepagePagerCaseTabVO.getPrice());
		
		// A new listener is attached on each bind, so a click on a recycled row reports the item
		// now at this position, which the final local variable captures.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onPersonalHomepageCasesTabListener.onItemClick(personalHomepagePagerCaseTabVO);
			}
		});

		return convertView;
	}

	class ViewHolder {
		/**个人主页-案例标签项背景图片*/
	    ImageView personal_home_page_case_tab_item_bg;
	    /**个人主页-案例标签项名称文本*/
	    TextView personal_home_page_case_tab_item_name;
	    /**个人主页-案例标签项时间文本*/
	    TextView personal_home_page_case_tab_item_time;
	    /**个人主页-案例标签项标题文本*/
	    TextView personal_home_page_case_tab_item_title;
	    /**个人主页-案例标签项地址文本*/
	    TextView personal_home_page_case_tab_item_address;
	    /**个人主页-案例标签项价格文本*/
	    TextView personal_home_page_case_tab_item_price;
 }
	
	/**
	 * 向list末尾追加数据并刷新列表
	 * @param personalHomepagePagerCaseTabVOList
	 */
	public void addAll(List<PersonalHomepagePagerCaseTabVO> personalHomepagePagerCaseTabVOList){
		int startIndex = list.size();
		// Inserting at the current size appends; with 10 items, the new ones take positions 10
		// onwards.
		list.addAll(startIndex, personalHomepagePagerCaseTabVOList);
		notifyDataSetChanged();
	}
	/** 秒级时间戳转 yyyy-MM-dd */
	private String SdfTime(String time){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
		// The time string must hold a decimal number, and Long.valueOf throws
		// NumberFormatException for anything else, including null.
		Long longtime = Long.valueOf(time);
		// Seconds are scaled to the milliseconds Date expects, so "1500" becomes 1500000 ms. The
		// date is formatted in the default time zone, so the day shown can depend on the device's
		// zone.
		return sdf.format(new Date(longtime*1000));
	}
	public interface OnPersonalHomepageCasesTabListener{
		void onItemClick(PersonalHomepagePagerCaseTabVO personalHomepagePagerCaseTabVO);
	}
}
