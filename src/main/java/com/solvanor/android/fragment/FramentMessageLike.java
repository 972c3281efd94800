/*
 * Shows stored like messages in a vertical RecyclerView list. On view creation it reads the
 * records MessageDao keeps under key "5" as JSON strings, parses each with Gson into a MessageLike
 * and hands the list to the adapter, then calls updateStatus for the same key. The list is read
 * again whenever the fragment is shown after being hidden. Tapping a row opens
 * InformationDetailsActivity with that item's link and title.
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
import com.solvanor.android.adapter.InfoMessageLikeAdapter;
import com.solvanor.android.dao.message.MessageDao;
import com.solvanor.android.entity.MessageLike;
import com.solvanor.android.ui.healthinfor.InformationDetailsActivity;
import com.quararex.tools.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *用于显示点赞数据
 */
public class FramentMessageLike extends FragmentBase {
    /**
     * 用于显示点赞数据
     */
    private RecyclerView recyclerView;
    private InfoMessageLikeAdapter infoMessageLikeAdapter;
    private List<MessageLike> messageLikeList;
    /**
     * serializeNulls only affects writing JSON, and this class only uses the instance for parsing.
     */
    Gson gson = new GsonBuilder().serializeNulls().create();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycleview,container,false);
        initView(view);
        // Runs after initView, so the records have already been read before updateStatus is called
        // for the same key.
        MessageDao.getInstance(getActivity()).updateStatus("5");
        return view;
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        infoMessageLikeAdapter = new InfoMessageLikeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(infoMessageLikeAdapter);
        infoMessageLikeAdapter.setItemClick(new InfoMessageLikeAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                // Indexes the list field, which getData replaces on each reload and which is the
                // same list last passed to setData, so positions match the rows shown.
                MessageLike messageLike = messageLikeList.get(position);
                goToInfoDetails(messageLike.getInfoUrl(), messageLike.getTitle(), "", "");
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // getData must run before setData because messageLikeList is null until getData assigns
        // it.
        getData();
        infoMessageLikeAdapter.setData(messageLikeList);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            getData();
            infoMessageLikeAdapter.setData(messageLikeList);
        }
    }

    private void getData() {
        // A fresh list each call, so a reload replaces the rows rather than appending; when the
        // DAO returns null the list stays empty and no rows are shown.
        messageLikeList = new ArrayList<MessageLike>();
        List<String> stringList = MessageDao.getInstance(getActivity()).getData("5");
        if (stringList!=null){
            messageLikeList.addAll(strToObject(stringList));
        }
    }

    private List<MessageLike> strToObject(List<String> list){
        List<MessageLike> lists = new ArrayList<MessageLike>();
        for (String str : list){
            // Each string is parsed on its own; a malformed string makes fromJson throw and stops
            // the whole conversion.
            MessageLike message =  gson.fromJson(str, MessageLike.class);
            lists.add(message);
        }
        return lists;
    }

    /**
     * Packs the four values under fixed keys and starts InformationDetailsActivity with them; the
     * row click passes empty strings for summary and image URL.
     */
    public void goToInfoDetails(String url, String title, String summary, String inforImgUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("inforImgUrl", inforImgUrl);
        ActivityUtils.switchActivity(getActivity(), InformationDetailsActivity.class,bundle);
    }
}
