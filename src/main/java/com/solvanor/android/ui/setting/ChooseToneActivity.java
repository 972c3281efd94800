/*
 * Lets the user pick a notification tone and saves the choice per account. The saved tone name is
 * read from the "settings" preferences, and a spinning wait dialog is shown. A background thread
 * then builds two parallel lists: the tones, with the system default moved to the front, and their
 * names, whose first entry is replaced by the fellow_system label. It also finds the row matching
 * the saved name. A handler message then attaches the adapter on the main thread and closes the
 * dialog. Tapping a row moves the check mark, updates index and plays that tone. Saving stores the
 * chosen name and a URI looked up by exact title.
 */
package com.solvanor.android.ui.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.ui.MsgRemindActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class ChooseToneActivity extends BaseActivity {
    private static final String TAG = ChooseToneActivity.class.getSimpleName();
    @ViewInject(R.id.lv_tonelist)
    private ListView lvToneList;
    private myAdapter adapter;
    private List<String> dataList;
    private String selectedTone;
    /**
     * Parallel to dataList: position i in both lists is the same tone, though the name at 0 is the
     * label text rather than a title.
     */
    private List<Ringtone> tones;
    /**
     * Position of the chosen row in dataList and tones; stays 0, the first row, when the saved
     * name matches no entry.
     */
    private int index = 0;
    private static final int FILL_DATA_SUCCESS = 0;
    private Ringtone lastClickTone = null;
    private Ringtone defaultTone;
    private MyOnItemClickListener clickListener;
    private ImageView ivToneCheck;
    private TextView tvCheckedName;
    private Ringtone playingTone;
    private String userAccount;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosetone);
        ViewUtils.inject(this);
        userAccount = User.getInstance().getLlh();
        // Read on the UI thread before the worker starts; the worker copies it into a local.
        defaultTone = CommonUtils.getDefaultRingtone(RingtoneManager.TYPE_NOTIFICATION, this);
        initView(ChooseToneActivity.this);
    }

    private void initView(Context context) {
        lvToneList.setDividerHeight(0);
        // 取得用户之前选择的铃声
        selectedTone = PreferencesUtils.getString("settings", context, userAccount + "selectedTone", "跟随系统");
        // 显示加载框
        showProgressDialog();
        // Runs off the UI thread; the wait dialog stays up until the handler receives
        // FILL_DATA_SUCCESS.
        fillData();
        clickListener = new MyOnItemClickListener();
        // 点击后播放铃声并选项
        lvToneList.setOnItemClickListener(clickListener);
    }

    /**
     * 显示加载框
     */
    private void showProgressDialog() {

        progressDialog = new Dialog(this, com.quararex.tools.R.style.dialog_waiting);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Window dialogWindow = progressDialog.getWindow();
        dialogWindow.setContentView(R.layout.view_wait_dialog);

        ImageView iv_waiting = (ImageView) dialogWindow.findViewById(R.id.iv_progress_small);
        iv_waiting.setVisibility(View.VISIBLE);
        LinearLayout ll_big = (LinearLayout) dialogWindow.findViewById(R.id.ll_big);
        ll_big.setVisibility(View.GONE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(iv_waiting, "rotation", 0f, 360f);// 旋转动画
        anim.setDuration(1000);
        anim.setRepeatCount(ObjectAnimator.INFINITE);// 设置动画重复次数
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

    /**
     * 加载铃声列表
     */
    private void fillData() {
        new Thread() {
            public void run() {
                Ringtone defTone = defaultTone;
                List<Ringtone> toneList = CommonUtils.getRingtoneList(RingtoneManager.TYPE_NOTIFICATION, ChooseToneActivity.this);
                if (defTone != null) {
                    // Skipped when there is no default tone, so row 0 is then simply the first
                    // listed tone, whose name is still replaced by the label.
                    toneList = moveDefaultToneToFirst(toneList, defTone, ChooseToneActivity.this);
                }
                List<String> names = getToneName(toneList, ChooseToneActivity.this);
                tones = toneList;
                dataList = names;
                if (dataList != null) {
                    getIndex();
                }
                // Posts to the handler, which was created on the main thread, so the adapter and
                // dialog are touched only there.
                handler.sendEmptyMessage(FILL_DATA_SUCCESS);
            }
        }.start();

    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case FILL_DATA_SUCCESS:
                    // Set to null in onDestroy; a message arriving after that does nothing.
                    if (lvToneList == null) {
                        break;
                    }
                    // The first message creates and attaches the adapter; any later one only
                    // refreshes it.
                    if (adapter == null) {
                        adapter = new myAdapter();
                        lvToneList.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    break;
            }
        }
    };
    /**
     * 把默认铃声放在首位
     */
    private List<Ringtone> moveDefaultToneToFirst(List<Ringtone> toneList, Ringtone defaultTone,
                                                  Context context) {
        String name = defaultTone.getTitle(context);
        Ringtone temp = null;
        for (Ringtone tempTone : toneList) {
            // Prefix match: the first listed tone whose title begins the default's title is taken,
            // so a default title with extra trailing text still finds its tone.
            if (name.startsWith(tempTone.getTitle(context))) {
                temp = tempTone;
                break;
            }
        }
        // A match is moved rather than copied, so the tone appears once. With no match the default
        // itself is prepended and the list grows by one.
        if (temp != null) {
            toneList.remove(temp);
            toneList.add(0, temp);
        } else {
            toneList.add(0, defaultTone);
        }
        return toneList;
    }

    private List<String> getToneName(List<Ringtone> toneList, Context context) {
        List<String> toneNames = new ArrayList<String>();
        for (Ringtone tone : toneList) {
            toneNames.add(tone.getTitle(context));
        }
        // Expects at least one tone; on an empty list remove(0) throws IndexOutOfBoundsException.
        toneNames.remove(0);// 去掉首位的默认铃声名

        toneNames.add(0, getResources().getString(R.string.fellow_system));// 在首位插入“跟随系统”的文本
        return toneNames;
    }

    /**
     * 获取当前用户所选铃声的位置
     */
    private void getIndex() {
        // First match wins, so with duplicate names the earliest row is chosen.
        for (int i = 0; i < dataList.size(); i++) {
            if (selectedTone.equals(dataList.get(i))) {
                index = i;
                break;
            }
        }
    }

    @Override
    protected void goBackClick() {

        switchActivity(MsgRemindActivity.class);
    }

    @OnClick(R.id.btn_save)
    public void saveInfo(View view) {// 当用户确定的时候，需要保存
        Log.i(TAG, "保存按钮");
        // 获取用户选择的铃声(dataList中保存的是铃声的名字)
        PreferencesUtils.putString("settings", ChooseToneActivity.this, userAccount + "selectedTone", dataList.get(index));
        Uri toneUri = getSelectToneUri();
        String uri = null;
        if (toneUri != null) {
            uri = toneUri.toString();
        }
        // Stored as null when no notification tone has exactly the chosen title.
        PreferencesUtils.putString("settings", ChooseToneActivity.this, userAccount + "selectedToneUri", uri);
        switchActivity(MsgRemindActivity.class);

    }

    /**
     * 获取手机中对应提示铃声的地址<br/>
     * 按名字在系统提示铃声中查找所选铃声，返回其地址
     */
    private Uri getSelectToneUri() {
        Uri uri = null;
        String toneName = dataList.get(index);
        RingtoneManager ringtone = new RingtoneManager(this);
        ringtone.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor c = ringtone.getCursor();
        int n = c.getCount();
        // Uses exact equality, unlike the prefix match used when ordering the list, and returns
        // the first tone whose title matches.
        for (int i = 0; i < n; i++) {
            String name = ringtone.getRingtone(i).getTitle(this);
            if (name.equals(toneName)) {
                uri = ringtone.getRingtoneUri(i);
                break;
            }
        }
        return uri;
    }

    private class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return dataList.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder;
            // A row that shows the check mark is never reused. getView only sets the mark for
            // position == index and never hides it, so a reused checked row would carry the mark
            // to another position.
            if (convertView == null || ((ViewHolder) convertView.getTag()).ivCheck.getVisibility() == View.VISIBLE) {
                view = View.inflate(ChooseToneActivity.this, R.layout.item_tonelist, null);
                holder = new ViewHolder();
                holder.tvToneName = (TextView) view.findViewById(R.id.tv_tone_name);
                // 选中标记
                holder.ivCheck = (ImageView) view.findViewById(R.id.iv_tone_check);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvToneName.setText(dataList.get(position));
            if (position == index) {
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.tvToneName.setTextColor(getResources().getColor(R.color.choosed_tone));
            }
            return view;
        }
    }

    private static class ViewHolder {
        TextView tvToneName;
        ImageView ivCheck;
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        // Stops the tone only if it is still sounding; one that has already finished is left
        // referenced until the fields below are cleared.
        if (playingTone != null) {
            if (playingTone.isPlaying()) {
                playingTone.stop();
                playingTone = null;
            }
        }
        lastClickTone = null;
        // Drops a pending load message so the handler does not run against cleared fields.
        handler.removeMessages(FILL_DATA_SUCCESS);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        lvToneList = null;
        adapter = null;
        dataList = null;
        tones = null;
        clickListener = null;
        defaultTone = null;
        super.onDestroy();
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ivToneCheck = (ImageView) view.findViewById(R.id.iv_tone_check);
            tvCheckedName = (TextView) view.findViewById(R.id.tv_tone_name);
            ViewHolder holderPrevious = (ViewHolder) view.getTag();
            // 上次被选择位置view
            View previousView = parent.getChildAt(index - parent.getFirstVisiblePosition());
            // Only a row without the mark changes the selection; tapping the chosen row again just
            // replays its tone.
            if (ivToneCheck.getVisibility() == View.GONE) {
                ivToneCheck.setVisibility(View.VISIBLE);
                tvCheckedName.setTextColor(getResources().getColor(R.color.choosed_tone));
                holderPrevious.tvToneName.setTextColor(getResources().getColor(R.color.choosed_tone));
                holderPrevious.ivCheck.setVisibility(View.VISIBLE);
                // 清除之前被选择的铃声选项
                if (previousView != null) {
                    ImageView ivPrevious = (ImageView) previousView.findViewById(R.id.iv_tone_check);
                    TextView tvPrevious = (TextView) previousView.findViewById(R.id.tv_tone_name);
                    ivPrevious.setVisibility(View.GONE);
                    tvPrevious.setTextColor(getResources().getColor(R.color.font_color_3));

                }
                // Updated last, so the lookup of the previous row above used the old index.
                index = position;
            }
            playingTone = tones.get(index);
            // 先停止上次点击的铃声
            if (lastClickTone != null) {
                lastClickTone.stop();
            }
            if (playingTone != null) {
                playingTone.play();
            }
            lastClickTone = playingTone;
        }
    }
}
