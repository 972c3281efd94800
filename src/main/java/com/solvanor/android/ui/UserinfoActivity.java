/*
 * Shows and edits the signed-in user's profile: nickname, sex, age, region, hobby, head image and
 * bound accounts. Values move through the shared User singleton. setData copies them into fields
 * and labels, and getUserInfo refreshes the singleton from the server and then calls setData
 * again. commit sends the fields to the server and writes them back into User on success. Sex, age
 * and region edits call commit at once. The head image is uploaded on its own as a Base64 string
 * and is stored in User only when SaveHeadCallBack succeeds. Age is picked in a bottom popup
 * holding a NumberPicker.
 */
package com.solvanor.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.dialog.ChooseDialog;
import com.solvanor.android.dialog.PromptDialog;
import com.solvanor.android.dialog.SexDialog;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.authentication.UnDindActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.ui.setting.SetNicknameActivity;
import com.quararex.tools.Cache.BitmapCacheUtils;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.BitmapUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.NumberPicker;
import com.quararex.tools.view.RoundImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人信息页
 */
public class UserinfoActivity extends BaseActivity {
    /**
     * Message code that mHandler handles to show the decoded head bitmap; it is the only case in
     * the handler's switch.
     */
    private static final int HEAD = 1;
    private static final String TAG = UserinfoActivity.class.getSimpleName();

    private User user;
    /**
     * Age string that commit sends, filled from User in setData or from the picker by the done
     * button; because it is static, every instance of this activity shares it.
     */
    private static String currentAge;

    /**
     * 昵称，所在地区，爱好
     */
    private String nickName, location, hobby;

    //相册和相机选择的图片
    private Bitmap head;
    @ViewInject(R.id.tv_nickname)
    private TextView tv_nickname;
    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;
    @ViewInject(R.id.tv_age)
    private TextView tv_age;
    @ViewInject(R.id.tv_location)
    private TextView tv_location;
    @ViewInject(R.id.iv_head_image)
    private RoundImageView iv_head_image;
    @ViewInject(com.quararex.health.R.id.title)
    private CustomActionBar title;
    @ViewInject(R.id.tv_no_hobby)
    private TextView tvNoHobby;
    private Context context;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * the nickname, region and hobby results apart.
     */
    private static int NAME_REQUSETCODE = 100;
    private static int ADRESS_REQUSETCODE = 101;
    private static int HOBBY_REQUSETCODE = 102;
    private BitmapCacheUtils bitmapCacheUtils;
    private SaveHeadCallBack saveHeadCallBack;
    private String headStr, headString;
    /**
     * Start value of the picker and last fallback age when User holds none; it is parsed with
     * Integer.parseInt, so it must stay numeric text.
     */
    private String defaultAge = "55";//默认选择的年龄
    private Button pw_btn_last, pw_btn_done;
    private android.widget.ImageView ImageView;
    /**
     * Last value the picker reported, as text; it stays null until the wheel moves, and then the
     * done button falls back to the stored or default age.
     */
    private String currentValue;
    private NumberPicker numberPicker;
    private LinearLayout ll_popwindow;
    ViewGroup.LayoutParams layoutParams;
    private View view;
    // 用户性别
    private String sexType;
    /**
     * Sex code preselected in SexDialog; it is replaced from User each time the sex row is
     * clicked.
     */
    private String currentSex = "2";
    private Gson gson;
    private int type;
    /**
     * Created during field initialisation on the main thread, so the head image is set from that
     * thread's message queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HEAD:
                    iv_head_image.setImageBitmap(head);
                    break;
            }
        }
    };
    private PopupWindow pw;
    private List<SocUser> datas = new ArrayList<>();
    @ViewInject(R.id.tv_bind)
    private TextView tv_bind;
    /**
     * Bound account names joined with '/'; getBindData rebuilds it from empty on each call.
     */
    private String BindStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_userinfo);
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields and binds the @OnClick methods; every view used below
        // depends on this running first.
        ViewUtils.inject(UserinfoActivity.this);
        context = UserinfoActivity.this;
        type = getIntent().getIntExtra("type", 0);
        gson = new GsonBuilder().serializeNulls().create();
        saveHeadCallBack = new SaveHeadCallBack(UserinfoActivity.this, true, true);
        user = User.getInstance();
        ll_popwindow = findViewById(R.id.ll_popwindow);
        // The popup content is inflated once and reused for every age pick; setPWView must run
        // before setListener, because setListener uses the buttons and picker that setPWView looks
        // up.
        view = LayoutInflater.from(this).inflate(R.layout.pwpupwindow, null);
        layoutParams = ll_popwindow.getLayoutParams();
        setPWView();
        setListener();
        // Labels are first filled from the cached User data, then getUserInfo fills them again
        // when the server answers.
        updateHead();
        setData();
        getUserInfo();
        // type comes from the starting intent; 1 shows the completion prompt and renames the
        // title, and any other value, including the default 0, skips both.
        if (type==1){
            showDialog();
            title.setTitleText("个人资料");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bound accounts are reloaded on every resume, so changes made in UnDindActivity show on
        // return.
        getBindData();
        AllMethods.onResumeView(TAG, UserinfoActivity.this, false);
    }

    /**
     * 更新Head
     */
    private void updateHead() {
        // When getCurrentllh is empty nothing is decoded and the image view keeps what the layout
        // gave it.
        if (StringUtils.isEmpty(User.getInstance().getCurrentllh())) {
        } else {
            if (!TextUtils.isEmpty(User.getInstance().getHeadStr())) {
                // The cached head is Base64 text, decoded to bytes and then to a bitmap; if that
                // gives null, no message is sent and the view is left unchanged.
                head = BitmapUtils.getImageByStream(Base64.decode(User.getInstance().getHeadStr(), Base64.DEFAULT));
            }
            if (head != null) {
                mHandler.sendEmptyMessage(HEAD);
            }
        }
    }

    /**
     * 获取用户资料
     */
    private void getUserInfo() {
        HttpRequestUtils.getUserInfo(UserinfoActivity.this, new DefaultRequestCallBack(context, false, false) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                // Expects the reply under data.respData as a map of strings; the casts assume that
                // shape.
                Map<String, String> resultMap = (Map<String, String>) ((Map) getResultByKey("data")).get("respData");
                nickName = resultMap.get("nick");
                // These locals hide the fields of the same name; the fields are refreshed from
                // User by the setData call below.
                String currentAge = resultMap.get("age");
                String location = resultMap.get("position");
                String sexType = resultMap.get("sex");
                String hobby = resultMap.get("hobby");
                User.getInstance().setUserSex(sexType);
                User.getInstance().setUserLocation(location);
                User.getInstance().setUserAge(currentAge);
                User.getInstance().setUserHobby(hobby);
                User.getInstance().setUserNickname(nickName);
                setData();
            }

            @Override
            protected void responseFalse(String message) {
                super.responseFalse(message);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void commit() {
        // Sends all five profile fields together, so each edit also resends the other fields as
        // they were last loaded; on success they are copied into User so a later setData keeps
        // them.
        HttpRequestUtils.modifyUserInfo(UserinfoActivity.this, nickName, sexType, location, currentAge, hobby, new DefaultRequestCallBack(UserinfoActivity.this, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                showShortToast("用户信息保存成功");
                User.getInstance().setUserNickname(nickName);
                User.getInstance().setUserSex(sexType);
                User.getInstance().setUserLocation(location);
                User.getInstance().setUserHobby(hobby);
                User.getInstance().setUserAge(currentAge);
            }

            @Override
            protected void responseError() {
                super.responseError();
                showShortToast("用户信息保存失败");
            }
        });
    }

    /**
     * 修改头像
     *
     * @param view
     */
    @OnClick(R.id.ll_head_image)
    public void setHead(View view) {
        ChooseDialog mDialog = new ChooseDialog(UserinfoActivity.this);
        mDialog.popSelectDialog();
    }

    /**
     * 修改昵称
     *
     * @param view
     */
    @OnClick(R.id.ll_nickname)
    public void setNickname(View view) {
        Intent intent = new Intent(this, SetNicknameActivity.class);
        startActivityForResult(intent, NAME_REQUSETCODE);
    }

    /**
     * 修改性别
     */
    @OnClick(R.id.ll_sex)
    public void setSex(View view) {
        // The stored code preselects the dialog; a choice of "1" shows 男 and any other code shows
        // 女, and the choice is saved at once.
        currentSex = User.getInstance().getUserSex();
        SexDialog mDialog = new SexDialog(UserinfoActivity.this, currentSex, new SexDialog.Callback() {
            @Override
            public void setSex(String sex) {
                sexType = sex;
                if (sexType.equals("1")) {
                    tv_sex.setText("男");
                } else {
                    tv_sex.setText("女");
                }
                commit();
            }
        });
        mDialog.popSelectDialog();
    }

    /**
     * 修改年龄
     *
     * @param view
     */
    @OnClick(R.id.ll_age)
    public void setAge(View view) {
        // While the popup is open, a click only sets its content height to 200dp; otherwise the
        // popup opens at the bottom with the range 45 to 120.
        if (pw.isShowing()) {
            layoutParams.height = dp2px(200);
            ll_popwindow.setLayoutParams(layoutParams);
        } else {
            pw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            numberPicker.setVisibility(View.VISIBLE);
            numberPicker.setMaxValue(120);
            numberPicker.setMinValue(45);
            // A stored age wins over defaultAge; either is parsed as an integer, e.g. "60" puts
            // the wheel on 60.
            if (!StringUtils.isEmpty(User.getInstance().getUserAge())) {
                numberPicker.setValue(Integer.parseInt(User.getInstance().getUserAge()));
            } else {
                numberPicker.setValue(Integer.parseInt(defaultAge));
            }
        }
    }

    @OnClick(R.id.ll_user_hobby)
    public void setUserHobby(View view) {
        Intent intent = new Intent(this, UserHobbyActivity.class);
        startActivityForResult(intent, HOBBY_REQUSETCODE);
    }

    /**
     * 所在地区
     *
     * @param view
     */
    @OnClick(R.id.ll_location)
    public void setAddress(View view) {
        Intent intent = new Intent(this, LocationSettingActivity.class);
        startActivityForResult(intent, ADRESS_REQUSETCODE);
    }
    @OnClick(R.id.ll_bind_account)
    public void bind(View view) {
        switchActivity(UnDindActivity.class);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The region result is shown and committed right away; the nickname and hobby results
        // below only update the field and label, and reach the server with the next commit.
        if ((requestCode == ADRESS_REQUSETCODE) && (resultCode == RESULT_OK) && (data != null)) {
            location = data.getStringExtra("location");
            tv_location.setText(location);
            commit();
        }
        if ((requestCode == NAME_REQUSETCODE) && (resultCode == RESULT_OK) && (data != null)) {
            nickName = data.getStringExtra("nickname");
            tv_nickname.setText(nickName);
        }
        if ((requestCode == HOBBY_REQUSETCODE) && (resultCode == RESULT_OK) && (data != null)) {
            hobby = data.getStringExtra("hobby");
            tvNoHobby.setText(hobby);
        }
        // Request code 0 or a cancelled result skips the head handling; other codes reach the
        // switch, where only the two ChooseDialog codes act.
        if (requestCode == 0 || resultCode == RESULT_CANCELED) {
            // 表示没有拍照或相册就返回
        } else {
            switch (requestCode) {
                case ChooseDialog.HEAD_FROM_ALBUM:
                    // 图库图片
                    if (data != null) {
                        Uri uri = data.getData();
                        Bitmap bitmap = null;
                        try {
                            bitmap = BitmapUtils.getBitmapFormUri(UserinfoActivity.this, uri);
                            iv_head_image.setImageBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The picked bitmap is compressed and Base64-encoded before upload;
                        // headStr is kept in a field so SaveHeadCallBack can store it in User on
                        // success.
                        headStr = BitmapUtils.getBase64FromBitmap(BitmapUtils.compressImageHead(bitmap));
                        if (!StringUtils.isEmpty(headStr)) {
                            HttpRequestUtils.uploadHead(getApplicationContext(), headStr, saveHeadCallBack);
                        }
                        LogUtils.i("onActivityResult", "接收到图库图片");
                    }
                    break;
                case ChooseDialog.HEAD_FROM_CAMERA:
                    // 拍照图片
                    Bundle photo_extras = data.getExtras();
                    // The camera result is read as a Bitmap from the "data" extra and then takes
                    // the same compress, encode and upload path as the album case.
                    Bitmap bitmap2 = (Bitmap) photo_extras.get("data");
                    iv_head_image.setImageBitmap(bitmap2);
                    headStr = BitmapUtils.getBase64FromBitmap(BitmapUtils.compressImageHead(bitmap2));
                    if (!StringUtils.isEmpty(headStr)) {
                        HttpRequestUtils.uploadHead(getApplicationContext(), headStr, saveHeadCallBack);
                    }
                    LogUtils.i("onActivityResult", "接收到拍照图片");
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * dp转换为px
     *
     * @param dpValue
     * @return
     */
    private int dp2px(float dpValue) {
        // Rounds to the nearest pixel: 10dp at density 1.75 gives 17.5 + 0.5 = 18.0, cast to 18.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置弹窗的View
     */
    private void setPWView() {
        // MATCH_PARENT in both directions lets the blank area cover the screen, so a tap outside
        // the picker reaches blank_area and closes the popup.
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pw_btn_done = (Button) view.findViewById(R.id.done);
        pw_btn_last = (Button) view.findViewById(R.id.cancel);
        ImageView = (ImageView) view.findViewById(R.id.blank_area);
        numberPicker = (NumberPicker) view.findViewById(R.id.numberpicker);
        // With wrapping off, scrolling stops at the minimum and maximum instead of cycling from
        // 120 back to 45.
        numberPicker.setWrapSelectorWheel(false);
    }

        private void setListener() {
        pw_btn_done.setOnClickListener(new myClickListener());
        pw_btn_last.setOnClickListener(new myClickListener());
        ImageView.setOnClickListener(new myClickListener());

        // 滑轮监听器
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText) {
                // Reads the value from the picker itself rather than from newVal and keeps it as
                // text for the done button.
                currentValue = picker.getValue() + "";
            }
        });
    }

    /**
     * Copies every profile value from User into the fields and labels; empty values show the
     * un_entry text, and an empty region shows please_choosed. Calling it replaces any field edits
     * that were not yet saved into User.
     */
    public void setData() {
        nickName = User.getInstance().getUserNickname();
        if (!StringUtils.isEmpty(nickName)) {
            tv_nickname.setText(nickName);
        } else {
            tv_nickname.setText(R.string.un_entry);
        }
        sexType = User.getInstance().getUserSex();
        if (!StringUtils.isEmpty(sexType)) {
            if (sexType.equals("1")) {
                tv_sex.setText("男");
            } else {
                tv_sex.setText("女");
            }
        } else {
            tv_sex.setText(R.string.un_entry);
        }
        currentAge = User.getInstance().getUserAge();
        if (!StringUtils.isEmpty(currentAge)) {
            tv_age.setText(currentAge);
        } else {
            tv_age.setText(R.string.un_entry);
        }
        hobby = User.getInstance().getUserHobby();
        if (!StringUtils.isEmpty(hobby)) {
            tvNoHobby.setText(hobby);
        } else {
            tvNoHobby.setText(R.string.un_entry);
        }
        location = User.getInstance().getUserLocation();
        if (!StringUtils.isEmpty(location)) {
            tv_location.setText(location);
        } else {
            tv_location.setText(R.string.please_choosed);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bitmapCacheUtils != null) {
            bitmapCacheUtils.fluchCache();
        }
        AllMethods.onPauseView(TAG, UserinfoActivity.this, false);
    }

    @Override
    public void onDestroy() {
        // 销毁图片加载工具类
        iv_head_image.setImageBitmap(null);
        if (bitmapCacheUtils != null) {
            bitmapCacheUtils.cancelAllTasks();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the age popup first when it is open, instead of leaving the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && pw.isShowing()) {
            pw.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void showDialog() {
        // Shown only when started with type 1; its button calls goBackToMain, and the button text
        // is set after popSelectDialog.
        PromptDialog promptDialog = new PromptDialog(this, "个人资料已更新", "赶快查看我们为您准备的其他精彩内容", true, true);
        promptDialog.setBtnClick(new PromptDialog.BtnClick() {
            @Override
            public void onClick() {
                goBackToMain();
            }
        });
        promptDialog.popSelectDialog();
        promptDialog.setBtnText("去看看");
    }
    public void getBindData(){
        // The list and the text are reset before the request, so the response rebuilds the label
        // from scratch.
        datas.clear();
        BindStr="";
        HttpRequestUtils.getBindList(this, new DefaultRequestCallBack(this,true,true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Gson gson=new Gson();
                Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
                // respData is turned back into JSON with Gson and parsed again as a list of
                // SocUser.
                datas=gson.fromJson(gson.toJson(data.get("respData")),new TypeToken<List<SocUser>>(){}.getType());
                if (datas!=null&&datas.size()>0){
                    for (SocUser s:datas){
                        // Each name gets a trailing '/', e.g. accounts a and b give "a/b/".
                        BindStr+=s.getUserName()+"/";
                    }
                }
                BindStr=BindStr.trim();
                // With no bound accounts the label is cleared.
                if (!TextUtils.isEmpty(BindStr)){
                    // Drops the trailing '/', so "a/b/" shows as "a/b".
                    tv_bind.setText(BindStr.substring(0,BindStr.length()-1));
                } else {
                    tv_bind.setText("");
                }
            }
        });
    }
    private class myClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.done:
                    LogUtils.e(TAG, "设置的年龄是:" + currentValue);
                    // Age is chosen in this order: the wheel's last value, then the stored age,
                    // then defaultAge; the result is shown, committed, and the popup closed.
                    if (!StringUtils.isEmpty(currentValue)) {
                        currentAge = currentValue;
                    } else {
                        if (!StringUtils.isEmpty(User.getInstance().getUserAge())) {
                            currentAge = User.getInstance().getUserAge();
                        } else {
                            currentAge = defaultAge;
                        }
                    }
                    tv_age.setText(currentAge);
                    commit();
                    pw.dismiss();
                    break;
                case R.id.cancel:
                    pw.dismiss();
                    break;
                case R.id.blank_area:
                    pw.dismiss();
                    break;
            }
        }

    }

    /**
     * Upload callback shared by the album and camera cases; its constructor always passes true for
     * both flags, whatever arguments it is given.
     */
    private class SaveHeadCallBack extends DefaultRequestCallBack {
        public SaveHeadCallBack(Context context, boolean isShowLoadingDialog, boolean isShowToast) {
            super(context, true, true);
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            // Stores the uploaded Base64 string, so updateHead can decode the new head the next
            // time it runs.
            User.getInstance().setHeadStr(headStr);
        }
    }

}
