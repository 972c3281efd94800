/*
 * Shows the user's saved (collected) messages for one chat. onCreate reads the "chatId" extra,
 * binds the views, and then asks ApiClient for the list, handing it a MyRequestCallBack that holds
 * this activity. On success the callback turns each "data" entry's "msg" and "friend" maps into
 * CollectionMsgEntity objects and fills local file paths for voice, image and video messages. It
 * appends the results to collectionEntitys and calls refreshData, which shows either the list or
 * the empty view. The action bar's right text toggles the adapter's edit mode, and audio playback
 * is stopped on pause and on back press.
 */
package com.midatro.llwimclient.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.adapter.CollectionMsgAdapter;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.entity.collection.CollectionMsgEntity;
import com.midatro.llwimclient.android.util.AudioPlayerManager;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.view.CustomActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息收藏页面
 */
public class CollectionMsgActivity extends BaseActivity {
    static final String TAG = CollectionMsgActivity.class.getSimpleName();
    private Context context;
    /**
     * refreshData hands this same list object to the adapter, and fillData appends to it before
     * each refreshData call.
     */
    List<CollectionMsgEntity> collectionEntitys = new ArrayList<CollectionMsgEntity>();
    private ListView listView;
    private CollectionMsgAdapter collectionAdapter;
    private LinearLayout llNoMsg;
    private View downView;
    /**
     * Stays null when the activity was started without extras and is passed to the request as it
     * is.
     */
    private String chatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.chat_activity_msg_collection);
        context = this;
        // The order matters: chatId must be read before initData sends it, and the views must be
        // bound before the callback reaches refreshData, which uses title, llNoMsg and listView.
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            chatId = intent.getString("chatId");
        }
    }

    private void initView() {
        // title is not declared in this class, so it comes from BaseActivity. The Edit text stays
        // hidden until refreshData finds at least one message.
        title = (CustomActionBar) findViewById(IdRes.title);
        title.setRightTextDisplay(View.GONE);
        llNoMsg = (LinearLayout) findViewById(IdRes.ll_no_msg);
        listView = (ListView) findViewById(IdRes.lv_show_msg);
        downView = findViewById(IdRes.down_view);
    }

    private void initData() {
        // The two true flags are the showDialog and showToastMsg arguments of the
        // BaseRequestCallBack constructor.
        ApiClient.getCollectionMsgList(context, chatId, new MyRequestCallBack(this, context, true, true));
    }

    /**
     * Reaches the activity's gson, collectionEntitys and refreshData only through the activity
     * field.
     */
    static class MyRequestCallBack extends BaseRequestCallBack {
        final CollectionMsgActivity activity;

        protected MyRequestCallBack(final CollectionMsgActivity activity, final Context context, final boolean showDialog,
                final boolean showToastMsg) {
            super(context, showDialog, showToastMsg);
            this.activity = activity;
        }

        @Override
        protected void responseFalse(final String msg) {
            super.responseFalse(msg);
        }

        @Override
        protected void responseError() {
            super.responseError();
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            // Only the success path fills the list. responseFalse and responseError only defer to
            // the base class, so on failure refreshData is never called.
            fillData();
        }

        private void fillData() {
            Object dataObj = getResultByKey("data");
            if (dataObj != null) {
                // Serializing the untyped "data" value back to JSON and parsing it with a
                // TypeToken yields a list of maps, one per saved item, each read below by its
                // "msg" and "friend" keys.
                final List<Map<String, Object>> dataList = activity.gson.fromJson(activity.gson.toJson(dataObj),
                        new TypeToken<List<Map<String, Object>>>() {}.getType());
                if (dataList != null) {
                    for (Map<String, Object> map : dataList) {
                        CollectionMsgEntity entity = activity.gson.fromJson(activity.gson.toJson(map.get("msg")),
                                new TypeToken<CollectionMsgEntity>() {}.getType());
                        CollectionMsgEntity fEntity = activity.gson.fromJson(
                                activity.gson.toJson(map.get("friend")),
                                new TypeToken<CollectionMsgEntity>() {}.getType());
                        // When both parts parse, the friend's head icon, remark and nickname
                        // overwrite the message's own values. Without a friend part, the message
                        // keeps its own values.
                        if (fEntity != null && entity != null) {
                            entity.setHead_ico(fEntity.getHead_ico());
                            entity.setRemark(fEntity.getRemark());
                            entity.setNickname(fEntity.getNickname());
                        }
                        if (entity != null) {
                            // msgType is compared as a string: "3" voice, "2" image and "4" video,
                            // following the comments below. Any other type is still added, just
                            // without local paths.
                            if ("3".equals(entity.getMsgType())) {
                                // 跟新语音类型文件的存储路径
                                String voiceUrl = StringUtils.getFileName(entity.getAudio());
                                String audioLocUrl = AppConfig.getInstance().getAudioPath(entity.getFriendId(), voiceUrl);
                                entity.setAudioLocalUrl(audioLocUrl);
                                // downLoaded is true only if a file already exists at the computed
                                // local path.
                                entity.setDownLoaded(new File(audioLocUrl).exists());
                            } else if ("2".equals(entity.getMsgType())) {
                                // 更新图片类型的存储路径
                                String imgName = StringUtils.getFileName(entity.getImg());
                                String imgLocUrl = AppConfig.getInstance().getImagePath(entity.getFriendId(), imgName);
                                entity.setImgLocalUrl(imgLocUrl);
                            } else if ("4".equals(entity.getMsgType())) {
                                // 更新视频类型文件的存储路径
                                String vedioName = StringUtils.getFileName(entity.getVideo());
                                if (!StringUtils.isEmpty(vedioName)) {
                                    String vedioLocUrl = AppConfig.getInstance().getVideoPath(entity.getFriendId(), vedioName);
                                    entity.setVideoLocalUrl(vedioLocUrl);
                                }
                                // 更新图片类型视频缩略图的存储路径
                                String thumbName = StringUtils.getFileName(entity.getThumbnail());
                                if (!StringUtils.isEmpty(thumbName)) {
                                    // Drops the last four characters of the thumbnail file name
                                    // before building the image path, so "abc.jpg" becomes "abc".
                                    String thumbBase = thumbName.subSequence(0, thumbName.length() - 4).toString();
                                    String thumbLocPath = AppConfig.getInstance().getImagePath(entity.getFriendId(), thumbBase);
                                    entity.setThumbnailLocUrl(thumbLocPath);
                                }
                            }
                            // Entities that fail to parse (null) are skipped, so the list holds
                            // only non-null entries.
                            activity.collectionEntitys.add(entity);
                        }
                    }
                }
            } else {
                LogUtils2.log(TAG, "返回的data为null====>" + dataObj);
            }
            // Called even when "data" is null, so an empty result still shows the no-message view.
            activity.refreshData();
        }
    }

    /**
     * 填充界面UI
     */
    final void refreshData() {
        // 显示编辑按钮
        if (collectionEntitys != null && collectionEntitys.size() > 0) {
            // Only ever shown here. showNoMsgView is what hides it again.
            title.setRightTextDisplay(View.VISIBLE);
        }
        if (collectionEntitys != null && collectionEntitys.size() > 0) {
            llNoMsg.setVisibility(View.GONE);
        } else {
            llNoMsg.setVisibility(View.VISIBLE);
        }
        // The adapter is created on the first refresh, and later refreshes only notify it of
        // changes.
        if (collectionAdapter == null) {
            collectionAdapter = new CollectionMsgAdapter(context, collectionEntitys, listView);
            listView.setAdapter(collectionAdapter);
        } else {
            collectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void rightTextClick() {
        super.rightTextClick();
        if (collectionAdapter != null) {
            collectionAdapter.toggleEditMode();
            // Flips the label between "编辑" (edit) and "取消" (cancel) by comparing the current text,
            // after toggling the adapter's edit mode.
            if ("编辑".equals(title.getRightText())) {
                title.setRightText("取消");
            } else {
                title.setRightText("编辑");
            }
        }
    }

    public CustomActionBar getTitleView() {
        return title;
    }

    public View getDownView() {
        return downView;
    }

    /**
     * 显示没有收藏消息的界面
     */
    public void showNoMsgView() {
        // Resetting the label to "编辑" makes the next toggle start again from the non-edit state.
        title.setRightText("编辑");
        title.setRightTextDisplay(View.GONE);
        listView.setVisibility(View.GONE);
        llNoMsg.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback only when audio is playing and is not marked for background play.
        if (AudioPlayerManager.getInstance(this).isPlaying() && !AudioPlayerManager.getInstance(this).isBackgroundPlay()) {
            AudioPlayerManager.getInstance(this).stop();
        }
    }

    @Override
    public void onBackPressed() {
        // While audio plays, the first back press only stops playback, and a second press leaves
        // the page.
        if (AudioPlayerManager.getInstance(this).isPlaying()) {
            AudioPlayerManager.getInstance(this).stop();
        } else {
            super.onBackPressed();
        }
    }

}
