/*
 * Lets an administrator edit an announcement passed in through the intent and send it to the
 * server. initData fills the form from that announcement, the camera or album sets a new photo
 * path on it, and confirm validates the form, compresses any photo and calls
 * CommunityApi.submitAnnoucement with httpCallback. The submitting flag blocks a second request
 * while one is running; validation failure, a null compression result and the callback's replies
 * all clear it. The camera file Uri is saved across recreation, so a photo taken before the
 * activity was destroyed still reaches the announcement.
 */
package com.quararex.community.ui.annoucement.admin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.community.AnimRes;
import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.ResString;
import com.quararex.community.util.BitmapUtils;
import com.quararex.community.util.DateUtils;
import com.quararex.community.log.Logger;
import com.quararex.community.util.NetworkUtil;
import com.quararex.community.util.ToastUtil;
import com.quararex.community.util.UserManager;
import com.quararex.community.entity.Annoucement;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.http.HttpCallback;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.view.CustomActionBar;
import com.quararex.community.view.CustomEditText;
import com.quararex.community.view.CustomLoadButton;
import com.quararex.community.view.SwitchButton;
import com.quararex.community.view.dialog.AsyncRequestTask;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * 管理员修改公告
 */
public class AnnManagementUpdateActivity extends BaseActivity{

    static final String TAG = AnnManagementUpdateActivity.class.getSimpleName();

    private CustomActionBar actionBar;
    private ImageView imageView;
    private CustomLoadButton confirmButton;
    private TextView draftsText;
    private RelativeLayout timeLayout;
    private CustomEditText titleEdit,contentEdit,nameEdit,phoneEdit;
    TextView timeText;
    TextView charNumberText;
    private SwitchButton topSwitch;
    Context context;
    LinearLayout popupLayout;
    PopupWindow popupWindow=null;
    /**
     * 1 when the top switch is on, else 0; set from the passed announcement and by the switch
     * listener, and copied into the submitted entity.
     */
    int isTop = 0;
    /**
     * Shared by every ImageLoader call here: clears the view before loading, applies EXIF
     * orientation, and caches in memory and on disk.
     */
    private  DisplayImageOptions imageOptions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.sns_activity_ann_magegement_addorupdate);


        imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).considerExifParams(true).cacheOnDisk(true).cacheInMemory(true).build();

        context = this;
        // initData must run first because it loads annoucement from the intent; the restore step
        // below then overwrites its photo path with the saved camera file.
        initData();

        // 恢复数据，这个如果是活动进行过程中的onCreate就不用管；如果是在活动已经被销毁，但是数据还需要进行处理，则需要进行进行恢复
        if (savedInstanceState != null && savedInstanceState.getString("ImageFilePath") != null){
            // The key matches the one written in onSaveInstanceState.
            imageUri = Uri.parse(savedInstanceState.getString("ImageFilePath"));
            Logger.log("123---savedInstanceState",imageUri.toString());
            if (imageUri != null && !imageUri.equals("")){
                ImageLoader.getInstance().displayImage(Uri.decode(imageUri.toString()), imageView, imageOptions);
                // Putting the decoded path on annoucement is what makes confirm compress and
                // upload this photo.
                annoucement.setPhotoURL(Uri.decode(imageUri.toString()));
            }
        }

    }
    /**
     * Announcement received through the intent. Besides prefilling the form, its photoURL holds
     * the image that confirm uploads. confirm and onActivityResult use it without a null check, so
     * the intent must carry it.
     */
    Annoucement annoucement;
    /**
     * Origin tag from the intent; the value "drafts" makes confirm submit a copy without the id.
     */
    String from;

    /** Keeps the camera image path so it can be restored when the activity is recreated */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageUri != null){
            outState.putString("ImageFilePath",imageUri.toString()+"");
        }
    }

    public void initData(){
        initViews();
        Intent intent  = getIntent();
        from = intent.getStringExtra("from");  // 这个是从哪个地方传递过来的
        annoucement = (Annoucement) intent.getSerializableExtra("annoucement");
        if (annoucement != null){
            titleEdit.setText(annoucement.getTitle());
            contentEdit.setText(annoucement.getContent());
            nameEdit.setText(annoucement.getCreateName());
            phoneEdit.setText(annoucement.getCreatePhone());
            timeText.setText(DateUtils.formatDate(annoucement.getExpiredTime(), "yyyy-MM-dd"));
            // year, month and day are the three dash-separated parts of the same formatted expiry
            // date, handed to the date picker task as its starting values; they stay empty strings
            // when no announcement was given.
            year=(DateUtils.formatDate(annoucement.getExpiredTime(), "yyyy-MM-dd")).split("-")[0];
            month=(DateUtils.formatDate(annoucement.getExpiredTime(), "yyyy-MM-dd")).split("-")[1];
            day=(DateUtils.formatDate(annoucement.getExpiredTime(), "yyyy-MM-dd")).split("-")[2];
            if (annoucement.getIsTop() == 1){
                topSwitch.setState(true);
                isTop = 1;
            }else {
                topSwitch.setState(false);
                isTop = 0;
            }
            if (annoucement.getPhotoURL() != null && !annoucement.getPhotoURL().equals("")){
               ImageLoader.getInstance().displayImage(annoucement.getPhotoURL(), imageView, imageOptions);
            }
        }
    }


    /**
     * Snapshot of the content taken in beforeTextChanged, so the count set in afterTextChanged is
     * based on the text as it was before the edit.
     */
    CharSequence text="";
    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            text=s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Remaining characters out of the 300 allowed by the content filter; for example, 120
            // characters captured before the edit shows 180.
            charNumberText.setText((300-text.length())+"");
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case IdRes.rel_time: // 时间
                    showDatePicker();
                    break;
                case IdRes.item_popupwindows_camera:// 拍照
                    openCamera();
                    break;
                case IdRes.item_popupwindows_Photo:// 从相册选择
                    // Album picks come back under request code 2; onActivityResult reads the
                    // chosen Uri from the result data after its switch.
                    Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(albumIntent, 2);
                    break;
                case IdRes.item_popupwindows_cancel:
                    // popupWindow is built in initViews, so it exists by the time any popup button
                    // can be tapped.
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    /** Submit items initialized Boolean value, to avoid repeated submission on the server */
    boolean submitting = false;

    /**
     * Handles the reply to submitAnnoucement. The reply is a JSON string whose errorMsg is toasted
     * in both outcomes and whose success flag decides whether the screen closes.
     */
    HttpCallback httpCallback = new HttpCallback(AnnManagementUpdateActivity.this,true,true) {
        @Override
        public void onSuccess(Object t) {
            super.onSuccess(t);

            if(t!=null){
                String msg = (String)t;
                try{
                    JSONObject data = new JSONObject(msg);
                    ToastUtil.show(context, data.getString("errorMsg"));
                    if (data.getBoolean("success")){
                        Intent intent = new Intent();
                        // RESULT_OK with an empty intent tells the caller the update went through
                        // before the activity finishes.
                        setResult(RESULT_OK, intent);
                        finish();
                        submitting = false;
                    }else {
                        submitting = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onFailure(int errorType, String msg) {
            super.onFailure(errorType, msg);
            submitting = false;
            ToastUtil.show(context, ResString.sns_menu_update_failed);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            submitting = false;
        }
    };

    /** Initialize Submit items */
    private void initViews() {
        titleEdit = (CustomEditText)findViewById(IdRes.et_anntitle);// 标题
        titleEdit.setTextFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        contentEdit = (CustomEditText)findViewById(IdRes.et_anncontent);// 内容
        contentEdit.addTextChangedListener(contentWatcher);
        contentEdit.setTextFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        nameEdit = (CustomEditText)findViewById(IdRes.et_annname);// 姓名
        nameEdit.setTextFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        phoneEdit = (CustomEditText)findViewById(IdRes.et_annPhone);// 手机
        // Eleven characters is also the exact length validateInput requires for the phone number.
        phoneEdit.setTextFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        charNumberText = (TextView)findViewById(IdRes.tv_charNumber);// 文章剩余字数
        draftsText = (TextView)findViewById(IdRes.tv_drafts);// 草稿箱
        timeLayout = (RelativeLayout)findViewById(IdRes.rel_time);
        imageView = (ImageView)findViewById(IdRes.iv_annAdd);
        timeText = (TextView)findViewById(IdRes.tv_time);
        timeLayout.setOnClickListener(clickListener);
        actionBar = (CustomActionBar)findViewById(IdRes.title);
        confirmButton = (CustomLoadButton)findViewById(IdRes.bt_confirm);
        topSwitch = (SwitchButton)findViewById(IdRes.sbtn_overhead);
        // Keeps isTop in step with the switch, so confirm always reads the switch's last state.
        topSwitch.setOnChangeListener(new SwitchButton.OnChangeListener() {
            @Override
            public void onChange(SwitchButton sb, boolean state) {
                if (state){
                    isTop = 1;
                }else {
                    isTop = 0;
                }
            }
        });
        initPopupWindow();
    }

    /** Popup window initialization. */
    private void initPopupWindow() {
        // Uses context, so onCreate must assign it before initData runs.
        popupWindow=new PopupWindow(context);
        LayoutInflater inflater= getLayoutInflater();
        View popupView = inflater.inflate(LayoutRes.sns_upload_popwindow, null);
        popupLayout = (LinearLayout)popupView.findViewById(IdRes.ll_popup);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches can dismiss the focusable popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popupView);
        // find sub items
        RelativeLayout parentLayout = (RelativeLayout) popupView
                .findViewById(IdRes.rl_parent);
        Button takePhoto = (Button) popupView
                .findViewById(IdRes.item_popupwindows_camera);
        Button photo = (Button) popupView
                .findViewById(IdRes.item_popupwindows_Photo);
        Button cancel = (Button) popupView
                .findViewById(IdRes.item_popupwindows_cancel);

        // All three buttons share clickListener, which dispatches on the view id.
        takePhoto.setOnClickListener(clickListener);
        photo.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
    }

    /** Submit updated content */
    public void confirm(View view){
        // A missing network returns before the flag is set, and while a request is running further
        // taps do nothing.
        if (!NetworkUtil.isNetworkAvailable(context)){
            ToastUtil.show(context, ResString.sns_internet_error);
            submitting = false;
            return;
        }else if (submitting){
            return;
        }
        submitting = true;
        // entity carries the existing id so the server can update that announcement; its status is
        // fixed at 1.
        Annoucement entity = new Annoucement();
        entity.setId(annoucement.getId());
        entity.setExpiredTime(DateUtils.parseDate(timeText.getText().toString(), "yyyy-MM-dd HH:mm:ss"));
        entity.setTitle(titleEdit.getText().toString());
        entity.setContent(contentEdit.getText().toString());
        entity.setIsTop(isTop);
        entity.setStatus(1);
        entity.setCreateName(nameEdit.getText().toString());
        entity.setCreatePhone(phoneEdit.getText().toString());

        // 从草稿箱进入时提交的公告（不带id）
        final Annoucement entityError = new Annoucement();
        entityError.setExpiredTime(DateUtils.parseDate(timeText.getText().toString(), "yyyy-MM-dd HH:mm:ss"));
        entityError.setTitle(titleEdit.getText().toString());
        entityError.setContent(contentEdit.getText().toString());
        entityError.setIsTop(isTop);
        entityError.setStatus(1);
        entityError.setCreateName(nameEdit.getText().toString());
        entityError.setCreatePhone(phoneEdit.getText().toString());
        // 输入检验
        if (!validateInput()){
            submitting = false;
            return;
        }
        // With a photo path on annoucement, the photo is compressed first and the request is sent
        // only from the compression callback; a null Uri ends the attempt and frees submitting.
        if (annoucement.getPhotoURL() != null && !annoucement.getPhotoURL().equals("")){
            Uri image = Uri.parse(annoucement.getPhotoURL());
            BitmapUtils.compressImage(image, this, new BitmapUtils.OnFinishCompressListener() {
                        @Override
                        public void onFinishListener(Uri uri) {
                            if (uri == null){
                                submitting = false;
                            }else {
                                entity.setPhotoURL(uri.toString());
                                entityError.setPhotoURL(uri.toString());
                                // Drafts send the copy without an id with 1 as the fourth
                                // argument; otherwise the entity with its id is sent with 2.
                                if (from != null && from.equals("drafts")){
                                    CommunityApi.submitAnnoucement(context, entityError, UserManager.getInstance().getUserId(), 1, httpCallback);
                                }else {
                                  CommunityApi.submitAnnoucement(context, entity, UserManager.getInstance().getUserId(), 2, httpCallback);
                                }
                            }
                        }
                    });
        }else {
            // Same choice as above when there is no photo to compress.
            if (from != null && from.equals("drafts")){
                CommunityApi.submitAnnoucement(context, entityError, UserManager.getInstance().getUserId(), 1, httpCallback);
            }else {
                CommunityApi.submitAnnoucement(context, entity, UserManager.getInstance().getUserId(), 2, httpCallback);
            }
        }

    }

    String year = "";
    String month = "";
    String day = "";
    /** Choose a time */
    boolean needLoad = true;
    final void showDatePicker() {
        if (needLoad) {
            needLoad = false;
            // The task starts from the year, month and day strings; its non-null result is written
            // into timeText, where validateInput and confirm read the expiry date.
            new AsyncRequestTask(AnnManagementUpdateActivity.this, false, new AsyncRequestTask.Callback() {
                @Override
                public void onSuccess(Object result) {
                    needLoad = true;
                    if (result != null) {
                        timeText.setText(result.toString());
                    }
                }

                @Override
                public void handleException(Exception e) {
                    needLoad = true;
                    ToastUtil.show(context, "服务器时间数据异常");
                }
            }, year, month, day).execute();
        }
    }


    /** Add Image */
    public void addAnnoucementImg(View view){
        // The popup appears only when getInputStatus() returns false; it slides in and is shown at
        // the bottom of the window that holds the confirm button.
        if (!getInputStatus()) {
            popupLayout.startAnimation(AnimationUtils.loadAnimation(
                    context, AnimRes.sns_activity_translate_in));
            popupWindow.showAtLocation(confirmButton, Gravity.BOTTOM, 0, 0);
        }
    }

    /** Calling the system camera; the photo is written to imageUri */
    Uri imageUri;
    public void openCamera()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The Images folder under external storage is created on first use.
        File folder = new File(Environment.getExternalStorageDirectory() + "/Images");
        if (!folder.exists()) //If the folder does not exist
        {
            folder.mkdirs(); //Create a folder
        }
        // The millisecond timestamp gives each capture its own file name. The Uri is kept in a
        // field because the camera writes to it and both onActivityResult and onSaveInstanceState
        // read it later.
        imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Images/cameraImg"+String.valueOf(System.currentTimeMillis())+".jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data",true);
        // Request code 3 routes the result to the camera branch of onActivityResult.
        startActivityForResult(intent, 3);
    }

    /** Photo after the callback */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only codes 2 and 3 get past the switch; any other code returns before the data Uri is
        // read.
        switch (requestCode) {
            case 2:
                // Album results need nothing inside the switch; the picked Uri is handled below.
                break;
            case 3:
                 if (resultCode == RESULT_OK) {
                     if (imageUri != null) {
                         Logger.log("系统返回的uri",imageUri.getPath());
                         try {
                             // On success the decoded camera path becomes the photo to upload. An
                             // IOException or a cancelled capture clears it, so confirm then
                             // submits without a photo.
                             BitmapUtils.loadImage(imageUri, imageView, this);
                             annoucement.setPhotoURL(Uri.decode(imageUri.toString()));
                         } catch (IOException e) {
                             e.printStackTrace();
                             annoucement.setPhotoURL("");   // 清空图片路径
                         }
                     }
                 }else {
                     annoucement.setPhotoURL("");   // 清空图片路径
                 }
                break;
            default:
                return;
        }
        // A data Uri, as the album returns, overrides any camera path: the image is loaded
        // synchronously into the view and its decoded string becomes the photo URL.
        if (data != null && data.getData() != null){
            Logger.log("系统返回的uri",Uri.decode(data.getData().toString()));
            imageView.setImageBitmap(ImageLoader.getInstance().loadImageSync(Uri.decode(data.getData().toString()), imageOptions));
            annoucement.setPhotoURL(Uri.decode(data.getData().toString()));
        }
    }


    /** Input content check */
    private boolean validateInput() {
        // Checks run in order and stop at the first failure with a toast: title, content, expiry
        // not before now, publisher name, then phone.
        if(titleEdit.getText().toString().equals("")){
            ToastUtil.show(context, "请输入公告标题");
        }else if(contentEdit.getText().toString().equals("")){
            ToastUtil.show(context, "请输入公告内容");
        }else {
            // Both times go through DateUtils.parseDate with the same pattern, and an expiry
            // earlier than the current time is rejected.
            Long selectTime = DateUtils.parseDate(timeText.getText().toString(), "yyyy-MM-dd HH:mm:ss");
            Long nowTime = DateUtils.parseDate(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
            if (selectTime < nowTime){
                ToastUtil.show(context, "选择日期无效");
            }else if (nameEdit.getText().toString().equals("")){
                ToastUtil.show(context, "请输入发布人");
            }else if (phoneEdit.getText().toString().length() > 0 && phoneEdit.getText().toString().substring(0, 1).equals("1") && phoneEdit.length() == 11){
                return true;
            }else {
                ToastUtil.show(context, "手机号输入有误");
            }

        }
        return  false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Title and hidden drafts entry are set on each resume, marking the shared layout as the
        // edit screen.
        actionBar.setTitleText("修改公告");
        draftsText.setVisibility(View.GONE);
    }

}
