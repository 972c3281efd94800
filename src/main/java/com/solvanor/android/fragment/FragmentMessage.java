/*
 * Lists stored messages of one category in a vertical RecyclerView. The messages are read from
 * MessageDao as JSON strings and parsed with Gson into Message objects. onCreateView must set
 * things up in order: initView creates the RecyclerView, initData attaches the adapter and click
 * callback, and getData fills the adapter or shows the empty placeholder. Tapping a row opens
 * InformationDetailsActivity with that message's URL and title.
 */
package com.solvanor.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarazo.R;
import com.solvanor.android.adapter.AuthenticationMessageAdapter;
import com.solvanor.android.dao.message.MessageDao;
import com.solvanor.android.entity.Message;
import com.solvanor.android.ui.healthinfor.InformationDetailsActivity;
import com.quararex.tools.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentMessage extends FragmentBase {
    private static final String TAG = FragmentMessage.class.getSimpleName();
    private RecyclerView sRecyclerView;
    private RelativeLayout noMessageRl;
    private LinearLayoutManager layoutManager;
    private AuthenticationMessageAdapter messageAdapter;
    /**
     * Parsed messages in adapter order. The click callback indexes into this list by adapter
     * position.
     */
    List<Message> messageList;
    Gson gson = new GsonBuilder().serializeNulls().create();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        initView(view);
        initData();
        getData();
        return view;
    }

    private void initView(View view) {
        sRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        noMessageRl = (RelativeLayout) view.findViewById(R.id.rl_nomessage);
        layoutManager = new LinearLayoutManager(getActivity()
                , LinearLayoutManager.VERTICAL, false);
        sRecyclerView.setLayoutManager(layoutManager);
        sRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

    }

    private void getData() {
        messageList = new ArrayList<>();
        // "1" is the category key passed to the DAO for this list.
        List<String> message = MessageDao.getInstance(getActivity()).getData("1");
        messageList = strToObject(message);
        // With no messages, only the placeholder is shown and the adapter keeps whatever data it
        // had.
        if (messageList == null || messageList.size() == 0) {
            noMessageRl.setVisibility(View.VISIBLE);
        } else {
            messageAdapter.setData(messageList);
            noMessageRl.setVisibility(View.GONE);
        }
    }

    /**
     * Parses each JSON string into one Message, keeping the input order.
     */
    private List<Message> strToObject(List<String> message) {
        List<Message> messageList = new ArrayList<>();
        for (String item : message) {
            Message tt = gson.fromJson(item, Message.class);
            messageList.add(tt);
        }
        return messageList;
    }

    private void initData() {
        messageAdapter = new AuthenticationMessageAdapter();
        // The position from the adapter is used directly as an index into messageList, which holds
        // only because the same list was handed to the adapter.
        messageAdapter.setCallBack(new AuthenticationMessageAdapter.ClickBack() {
            @Override
            public void onClick(int position) {
                Message message = messageList.get(position);
                goToInfoDetails(message.getInfoUrl(), message.getTitle(), "", "");

            }
        });
        sRecyclerView.setAdapter(messageAdapter);
    }

    /**
     * Opens the details screen with the four values under the keys "url", "title", "summary" and
     * "inforImgUrl". Callers here pass empty strings for summary and image URL.
     */
    public void goToInfoDetails(String url, String title, String summary, String
            imgUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("inforImgUrl", imgUrl);
        ActivityUtils.switchActivity(getActivity(), InformationDetailsActivity.class, bundle);
    }


}
