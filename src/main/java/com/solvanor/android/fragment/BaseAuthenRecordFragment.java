/*
 * Base fragment that shows a list of records, with an empty-state panel when there are none. It
 * loads only once its view exists and the page is visible, and subclasses start the request
 * through getDataFromServer. On success, the inner callback decodes the response's data entry into
 * HistoryEntity objects. It then builds one HistoryItem per entry and shows them through a
 * HistoryListAdapter.
 */
package com.solvanor.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.solvanor.android.adapter.HistoryListAdapter;
import com.solvanor.android.entity.HistoryEntity;
import com.solvanor.android.entity.HistoryItem;
import com.solvanor.android.entity.MultiHistoryItem;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.quararex.tools.view.CustomLoadView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAuthenRecordFragment extends FragmentBase{	
	private static final String TAG = BaseAuthenRecordFragment.class.getSimpleName();	
	
	private Context context ;
	
	private MyRequestCallBack requestCallBack;	
		
	protected ListView listView;
	
	protected LinearLayout llNorecord;
	
	protected List<MultiHistoryItem> authenRecordList = new ArrayList<MultiHistoryItem>();
	
	

	private List<HistoryEntity> history;
	
	private ArrayList<HistoryItem> historyItems;
	
	private boolean isPrepared = false;
	
	protected boolean isVisible = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
			
		context = getActivity();
		
		View view = inflater.inflate(R.layout.fragment_authen_new_record, container, false);
		
		initView(view);
		
		// Set before lazyLoad so that, if setUserVisibleHint already reported visibility before
		// the view existed, the load starts now instead of being lost.
		isPrepared = true;
		
		lazyLoad();
		
		return view;
	}


	
	private void initView(View view){
		llNorecord = (LinearLayout) view.findViewById(R.id.ll_no_recog);		
		listView = (ListView) view.findViewById(R.id.lv_authen_record);		
	}
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {	
		super.setUserVisibleHint(isVisibleToUser);
		
		context = getActivity();
				
		if(getUserVisibleHint())
		{			
			isVisible = true;
			// This can run before the view is built. In that case lazyLoad does nothing until
			// onCreateView sets isPrepared and calls it again.
			lazyLoad();
		}
		else
		{
			isVisible = false;
		}
	}
	
	
	protected abstract void getDataFromServer();	
	
	private class MyRequestCallBack extends DefaultRequestCallBack {

		protected MyRequestCallBack(Context context, boolean isShowDialog,
				boolean isShowToast, CustomLoadView loadView) 
		{
			super(context, isShowDialog, isShowToast, loadView);
		}

		@Override
		protected void responseTrue() 
		{
			super.responseTrue();
						
			Gson gson = new Gson();
							
			// Serialises the data value back to JSON and parses it with a TypeToken, so the
			// element type HistoryEntity survives generic erasure.
			history = gson.fromJson(gson.toJson(getResultByKey("data")), new TypeToken<List<HistoryEntity>>(){}.getType());
									
			
			if(history == null || history.size() == 0){											    
				llNorecord.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			else
			{
				historyItems = new ArrayList<HistoryItem>();
				
				for (HistoryEntity authenRecord : history) 
				{
					HistoryItem hh = new HistoryItem();
					
					historyItems.add(hh);
				}
				
				// history is non-empty here, so this check mainly guards against a list view that
				// was never inflated.
				if(listView != null && history.size() != 0)
				{
					llNorecord.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					
					listView.setAdapter(getAdapter(historyItems));
				}
				else
				{
					llNorecord.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
					
			}		
			
			onResponseSuccess();			
		}
					
		
	}
	
	private void onResponseSuccess() 
	{		
	}

	private void onResponseFailed() 
	{		
	
	}	
	
	
	/**
	 * Loads only when the view is built and the page is visible. Neither flag is reset after
	 * loading, so each time the page becomes visible again the request repeats.
	 */
	protected void lazyLoad() 
	{
		if(isPrepared && isVisible)
		{
			getDataFromServer();
		}
	}
	
	/**
	 * Builds a new adapter for every response instead of updating the existing one. It is
	 * protected so a subclass can supply a different adapter.
	 */
	protected HistoryListAdapter getAdapter(List<HistoryItem> historyItems)
	{
		HistoryListAdapter ca = new HistoryListAdapter(context);
		
		ca.setData(historyItems);
		
		return ca;
	}	
	
	
	protected abstract String getCAType();
	

}
