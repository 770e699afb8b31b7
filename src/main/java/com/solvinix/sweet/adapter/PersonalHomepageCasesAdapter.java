/*
 * A ListView adapter for a personal homepage's case entries. getView inflates a row or reuses a
 * recycled one through a tagged ViewHolder, then fills in image, name, date, title, address and
 * price. Tapping a row starts CaseDetailsActivity with the case's works id under the "app_row_id"
 * extra.
 */
package com.solvinix.sweet.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.activity.CaseDetailsActivity;
import com.solvinix.sweet.vo.PersonalHomepagePagerCaseVO;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 个人主页-案例
 */
public class PersonalHomepageCasesAdapter extends BaseAdapter{
	private Context context;
	/**
	 * A single field reused by every getView call; it only holds the holder of the row being built
	 * in that call.
	 */
	private ViewHolder viewHolder=null;
	private List<PersonalHomepagePagerCaseVO> list;

	public PersonalHomepageCasesAdapter(Context context,List<PersonalHomepagePagerCaseVO> list){
		this.list=list;
		this.context=context;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public PersonalHomepagePagerCaseVO getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The row id is simply its index.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PersonalHomepagePagerCaseVO personalHomepagePagerCaseVO = list.get(position);

		// A fresh row is inflated and its holder stored as the view's tag; a recycled row gets its
		// holder back from that tag, saving the lookups.
		if(convertView==null){
			convertView=View.inflate(context, R.layout.personal_home_page_cases_item, null);
			viewHolder=new ViewHolder();

			viewHolder.personal_home_page_case_item_bg=(ImageView) convertView.findViewById(R.id.personal_home_page_case_item_bg);
			viewHolder.personal_home_page_case_item_name=(TextView) convertView.findViewById(R.id.personal_home_page_case_item_name);
			viewHolder.personal_home_page_case_item_time=(TextView) convertView.findViewById(R.id.personal_home_page_case_item_time);
			viewHolder.personal_home_page_case_item_title=(TextView) convertView.findViewById(R.id.personal_home_page_case_item_title);
			viewHolder.personal_home_page_case_item_address=(TextView) convertView.findViewById(R.id.personal_home_page_case_item_address);
			viewHolder.personal_home_page_case_item_price=(TextView) convertView.findViewById(R.id.personal_home_page_case_item_price);

			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(viewHolder.personal_home_page_case_item_bg,personalHomepagePagerCaseVO.getLogo());
		viewHolder.personal_home_page_case_item_name.setText(personalHomepagePagerCaseVO.getUname());
		viewHolder.personal_home_page_case_item_time.setText(SdfTime(personalHomepagePagerCaseVO.getActive_time()));
		viewHolder.personal_home_page_case_item_title.setText(personalHomepagePagerCaseVO.getTitle());
		viewHolder.personal_home_page_case_item_address.setText(personalHomepagePagerCaseVO.getAddress());
		// Price is shown as the raw string with a yen sign in front; no number formatting is
		// applied.
		viewHolder.personal_home_page_case_item_price.setText("¥"+personalHomepagePagerCaseVO.getPrice());

		// The listener is replaced on every call, so a recycled row opens the case it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,CaseDetailsActivity.class);
				intent.putExtra("app_row_id", personalHomepagePagerCaseVO.getWorks_id());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	class ViewHolder {
		ImageView personal_home_page_case_item_bg;
		TextView personal_home_page_case_item_name;
		TextView personal_home_page_case_item_time;
		TextView personal_home_page_case_item_title;
		TextView personal_home_page_case_item_address;
		TextView personal_home_page_case_item_price;
	}

	/**
	 * Reads time as Unix seconds, converts it to milliseconds and formats it as year-month-day in
	 * the default time zone; "172800" → 172,800,000 ms → "1970-01-03" in UTC. Non-numeric or null
	 * input throws NumberFormatException.
	 */
	private String SdfTime(String time){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Long longtime = Long.valueOf(time);
		String date = sdf.format(new Date(longtime*1000L));
		return date;
	}
}
