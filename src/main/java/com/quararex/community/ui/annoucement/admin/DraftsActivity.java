/*
 * Lists locally stored announcement drafts from DraftManager and opens one for editing. The list
 * is reloaded in onResume, so changes made in the update screen show on return, and an empty list
 * swaps in the empty-state layout. Deleting through the adapter callback removes the draft from
 * DraftManager and reloads the list at once.
 */
package com.quararex.community.ui.annoucement.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.adapter.AnnoucementAdapter;
import com.quararex.community.db.DraftManager;
import com.quararex.community.entity.Annoucement;
import com.quararex.community.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱列表
 */
public class DraftsActivity extends BaseActivity {

    private static final String TAG = DraftsActivity.class.getSimpleName();

    ListView listView;
    AnnoucementAdapter adapter;
    Context context;

    RelativeLayout emptyLayout;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and never
     * reassigned, so the adapter keeps seeing the same object.
     */
    List<Annoucement> annoucements;
    private AdapterListener adapterListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.sns_activity_drafts);

        context = this;

        initViews();
    }

    public void initViews(){
        listView = (ListView)findViewById(IdRes.lv_drafts);
        listView.setOnItemClickListener(itemClickListener);
        emptyLayout = (RelativeLayout)findViewById(IdRes.rel_nomsg);

        annoucements = new ArrayList<>();
        adapterListener = new AdapterListener() {
            @Override
            public void deleteDrafts(Annoucement annoucement) {
                // The draft is removed from storage first, then the list is rebuilt from what
                // DraftManager still holds.
                DraftManager.getInstance(context).delete(context, annoucement.getId());
                annoucements.clear();
                if (DraftManager.getInstance(context).getAll() != null){
                    annoucements.addAll(DraftManager.getInstance(context).getAll());
                }
                adapter.notifyDataSetChanged();
                // Only the empty case switches views here, because a delete can only shrink a list
                // that was already showing.
                if (annoucements.isEmpty()){
                    emptyLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        };
        adapter = new AnnoucementAdapter(context, annoucements, adapterListener, false);
        listView.setAdapter(adapter);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           Intent intent = new Intent(DraftsActivity.this, AnnManagementUpdateActivity.class);
           // The tag "drafts" makes the update screen submit the draft without its id.
           intent.putExtra("from", "drafts");
           intent.putExtra("annoucement", annoucements.get(position));
           startActivity(intent);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        annoucements.clear();
        // A null result from getAll leaves the list empty, which then shows the empty-state
        // layout.
        if (DraftManager.getInstance(context).getAll() != null){
            annoucements.addAll(DraftManager.getInstance(context).getAll());
        }
        adapter.notifyDataSetChanged();
        if (annoucements.size() > 0){ // 数据有有效
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }else {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
