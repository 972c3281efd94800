/*
 * Hosts two tabs, a list fragment and a history fragment, which a TabPagerController switches by
 * tying the radio group to the pager layout. The add button is handled by AddClickListener, and
 * tab changes go to AuthTabListener.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solvanor.android.R;
import com.quararex.community.tab.TabChangeListener;
import com.quararex.community.tab.TabPagerController;
import com.quararex.community.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MultiAuthenticationActivity extends BaseActivity{
public int currentIndex=0;
public AuthListFragment listFragment;
public HistoryFragment historyFragment;
private RadioGroup tabGroup;
private RadioButton firstTab;
/**
 * Position 0 holds the list fragment and position 1 the history fragment.
 */
private List<Fragment> fragments;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_multi_authentication);
			initViews();
		}
		private void initViews(){
			tabGroup=(RadioGroup) findViewById(R.id.authentication_multi_tabGroup);
			firstTab=(RadioButton) findViewById(R.id.authentication_multi_tab1);
			// Checking the first tab before the controller is created makes the radio group start
			// on the list tab.
			firstTab.setChecked(true);
			listFragment=new AuthListFragment();
			historyFragment=new HistoryFragment();
			fragments=new ArrayList<Fragment>();
			fragments.add(listFragment);
			fragments.add(historyFragment);
			ImageView addButton=(ImageView) findViewById(R.id.authentication_multi_addButton);
			addButton.setOnClickListener(new AddClickListener(this));
			TabPagerController controller=new TabPagerController(getSupportFragmentManager(),fragments,R.id.authentication_multi_pagerLayout,tabGroup);
			controller.setOnTabChangeListener(tabListener);
		}
		/**
		 * Field initializers run when the activity is constructed, so this listener is already
		 * non-null when onCreate calls initViews.
		 */
		TabChangeListener tabListener=new AuthTabListener(this);

}
