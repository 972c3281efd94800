/*
 * Lists stored comment messages from MessageDao in a vertical RecyclerView, parsing each stored
 * JSON string with Gson into a MessageComment. The list is loaded when the view is created and
 * loaded again each time the fragment is shown after being hidden. Tapping a row opens
 * InformationDetailsActivity with that comment's URL and title. Unlike FragmentMessage, there is
 * no empty-state view.
 */
package com.solvanor.android.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarazo.R;
import com.solvanor.android.adapter.InfoMessageAdapter;
import com.solvanor.android.dao.message.MessageDao;
import com.solvanor.android.entity.MessageComment;
import com.solvanor.android.ui.healthinfor.InformationDetailsActivity;
import com.quararex.tools.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class FramentMessageComment extends FragmentBase {
    private InfoMessageAdapter infoMessageAdapter;
    private RecyclerView recyclerView;
    /**
     * Rebuilt as a new list by each getData call. The click handler reads the latest one, matching
     * what was last given to the adapter.
     */
    private List<MessageComment> messageList;
    Gson gson = new GsonBuilder().serializeNulls().create();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycleview, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        infoMessageAdapter = new InfoMessageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(infoMessageAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The position from the adapter is used as an index into messageList, so the adapter must
        // always hold the same list that was last loaded.
        infoMessageAdapter.setItemClick(new InfoMessageAdapter.ItemClick() {
            @Override
            public void onClick(int postion) {
                MessageComment message = messageList.get(postion);
                goToInfoDetails(message.getInfoUrl(), message.getTitle(), "", "");
            }
        });
        // getData must run before setData so the adapter receives the freshly loaded list.
        getData();
        infoMessageAdapter.setData(messageList);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged(false) fires when a fragment transaction shows this fragment again, so
        // the list is reloaded from storage each time it reappears.
        if (!hidden) {
            getData();
            infoMessageAdapter.setData(messageList);
        }
    }

    private void getData() {
        messageList = new ArrayList<>();
        // "6" is the category key passed to the DAO. A null result leaves messageList empty, and
        // the adapter then shows no rows.
        List<String> message = MessageDao.getInstance(getActivity()).getData("6");
        if (message != null) {
            messageList.addAll(strToObject(message));
        }
    }

    /**
     * Parses each JSON string into one MessageComment, in input order.
     */
    private List<MessageComment> strToObject(List<String> message) {
        List<MessageComment> messageList = new ArrayList<>();
        for (String item : message) {
            MessageComment tt = gson.fromJson(item, MessageComment.class);
            messageList.add(tt);
        }
        return messageList;
    }

    /**
     * Passes url, title, summary and image URL to the details screen under "url", "title",
     * "summary" and "inforImgUrl". The click handler supplies empty strings for the last two.
     */
    public void goToInfoDetails(String url, String title, String summary, String imgUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("inforImgUrl", imgUrl);
        ActivityUtils.switchActivity(getActivity(), InformationDetailsActivity.class, bundle);

    }
}
