/*
 * Lists the chat groups held by EMGroupManager, filters them as the user types, and opens a group
 * chat on tap. onCreate copies the manager's groups into grouplist once and chooses between the
 * list and the empty-state view according to whether any groups exist. It then hands grouplist to
 * the adapter, whose filter receives each text change. updateGroup fetches one group from the
 * server on a background thread and writes it into the local group store.
 */
package com.velrora.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrora.adapter.MyGroupChatAdapter;
import com.solvinix.sweet.R;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyGroupChatActivity extends Activity{	
	@ViewInject(R.id.my_groupchat_list)
	ListView mListview;
	@ViewInject(R.id.linear_no_data)
	LinearLayout linear_no_data;
	@ViewInject(R.id.query)
	EditText mQuery;
	/**
	 * Filled once in onCreate from the manager's local groups. It is not reloaded on resume.
	 */
	protected List<EMGroup> grouplist;
	private MyGroupChatAdapter adapter;
	private final String mPageName = "MyGroupChatActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_groupchat);
		ViewUtils.inject(this);
		grouplist = new ArrayList<EMGroup>();
		List<EMGroup> allGroupsS = EMGroupManager.getInstance().getAllGroups();
		// A null or empty result shows the empty-state view and hides the list. Otherwise the
		// reverse is ensured.
		if(allGroupsS != null && allGroupsS.size()>0){
			if(linear_no_data.getVisibility() == View.VISIBLE){
				linear_no_data.setVisibility(View.GONE);
			}
			if(mListview.getVisibility() == View.GONE){
				mListview.setVisibility(View.VISIBLE);
			}
		}else{
			linear_no_data.setVisibility(View.VISIBLE);
			mListview.setVisibility(View.GONE);
		}
		// The null check in the loop condition leaves grouplist empty when the manager returns
		// null.
		for(int i=0; allGroupsS != null && i<allGroupsS.size();i++){
			grouplist.add(allGroupsS.get(i));
		}	
		adapter = new MyGroupChatAdapter(this, R.layout.activity_my_item, grouplist);
		mListview.setAdapter(adapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
                 // The tapped group is read from the adapter rather than from grouplist.
                 EMGroup group = (EMGroup)adapter.getItem(position);
                 String groupId = group.getGroupId();
                 //进入聊天页面
                 Intent intent = new Intent(MyGroupChatActivity.this, ChatActivity.class);
                 intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);//多人聊天传 2
                 intent.putExtra("groupId", groupId);
                 startActivity(intent);
                 // The screen closes after the chat opens, so going back from the chat does not
                 // return here.
                 MyGroupChatActivity.this.finish();
			}
		});  
		
		mQuery.addTextChangedListener(new TextWatcher() {  
		            @Override  
		            public void onTextChanged(CharSequence s, int start, int before, int count) {  
		                // Every change is passed to the adapter's filter, including deletions that
		                // leave the box empty.
		                adapter.getFilter().filter(s);  
		            }  
		            @Override  
		            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
		            }  
		            @Override  
		            public void afterTextChanged(Editable s) {  
		            }  
		}); 
	}
	/**
	 * 
	 * my_groupchat_linear_top_back:返回上一页. <br/>
	 * @param view
	 */
	@OnClick(R.id.my_groupchat_linear_top_back)
	private void my_groupchat_linear_top_back(View view){
		finish();
	}
	/**
	 * 
	 * updateGroup:(启动一个线程读群). <br/>
	 */
	protected void updateGroup(final String groupId) {
        // The server fetch runs off the main thread. Any exception is swallowed, so the local
        // group is written only when the fetch succeeds.
        new Thread(new Runnable() {
			public void run() {
				try {
				    EMGroup returnGroup = EMGroupManager.getInstance().getGroupFromServer(groupId);
                    //更新本地
                    EMGroupManager.getInstance().createOrUpdateLocalGroup(returnGroup);
				} catch (Exception e) {
				}
			}	
		}).start();
	}
	public void onResume() {
		super.onResume();
		// Starts page tracking for the analytics agent under mPageName, paired with onPageEnd in
		// onPause.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
}
