/*
 * Shows the current user's picture in an ImageView, preferring local copies and asking the server
 * only when none is found. getCurrentUserImage sets the default header, then a Base64 header kept
 * in preferences, then the user's model picture file, requesting model pictures when that file is
 * missing; UserModelPictureCallBack writes each returned photo to its user's file and shows the
 * current user's. getCurrentUserDefaultImage sets the default, then User.getHeader, else downloads
 * the head through GetUserHeaderCallBack, which saves the returned image or falls back to the QQ
 * or WeChat avatar. Each later source replaces the picture set before it, and both methods need
 * the constructor that takes an ImageView.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvanor.android.entity.ModelPicture;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.quararex.tools.Cache.BitmapCacheUtils;
import com.quararex.tools.utils.BitmapUtils;
import com.quararex.tools.utils.FileUtils;
import com.quararex.tools.utils.GlobalVariable;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class getUserImage {


    private Context context;
    /**
     * Set only by the two-argument constructor; both load methods and both callbacks draw into it.
     */
    private ImageView imageView;


    private static final String TAG = getUserImage.class.getSimpleName();
    private GetUserHeaderCallBack getUserHeaderCallBack;
    private UserModelPictureCallBack userModelPictureCallBack;
    /**
     * User id read at the start of each load.
     */
    private String currentUserSsiId;

    /**
     * Created by the header callback only for the third-party avatar path.
     */
    private BitmapCacheUtils bitmapCacheUtils;

    public getUserImage(Context context) {
        this.context = context;
    }


    public getUserImage(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }


    /**
     * 获取缓存中的该用户的头像.
     */
    public void getCurrentUserImage() {
        // Both callbacks are made fresh on each call and bound to this context.
        getUserHeaderCallBack = new GetUserHeaderCallBack(context);
        userModelPictureCallBack = new UserModelPictureCallBack(context);


        currentUserSsiId = User.getInstance().getSocUserIdNotNull();
        // The default goes in first so the view has a picture while later sources load or fail.
        imageView.setImageBitmap(User.getInstance().getDefaultHeader(context));
        Bitmap head = null;
        String headstr = PreferencesUtils.getString("sp_user_info", context, "headbase64", "");
        if (!TextUtils.isEmpty(headstr))
            head = BitmapUtils.getImageByStream(Base64.decode(headstr, Base64.DEFAULT));
        // Only a non-null decoded header replaces the default.
        if (head != null) {
            imageView.setImageBitmap(head);
        }


        // Without a user id the model-picture step is skipped and the earlier picture stays.
        if (!com.quararex.tools.utils.StringUtils.isEmpty(currentUserSsiId)) {
            String modelPicPath = GlobalVariable.getInstance().getMd5ModelPicPath(context, User.getInstance().getSocUserIdNotNull());
            // A file on disk is shown now; otherwise the server is asked and
            // UserModelPictureCallBack shows the result later.
            if (new File(modelPicPath).exists()) {
                Bitmap headerBitmap = BitmapUtils.getimage(modelPicPath);
                if (headerBitmap != null) {
                    imageView.setImageBitmap(headerBitmap);
                }
            } else {
                GetUserModelPictures(currentUserSsiId);
            }
        }
    }


    /**
     * 获取用户头像，本地没有时从服务器下载.
     */
    public void getCurrentUserDefaultImage() {
        getUserHeaderCallBack = new GetUserHeaderCallBack(context);
        userModelPictureCallBack = new UserModelPictureCallBack(context);

        currentUserSsiId = User.getInstance().getSocUserIdNotNull();
        imageView.setImageBitmap(User.getInstance().getDefaultHeader(context));
        // A local header is shown directly; only when it is null is the head downloaded.
        Bitmap header = User.getInstance().getHeader(context);
        if (header != null) {
            imageView.setImageBitmap(header);
        } else {
            HttpRequestUtils.downloadHead(context, getUserHeaderCallBack);
        }

    }


    /**
     * 查询用户的模板照片
     */
    private void GetUserModelPictures(String UserSsiId) {
        HttpRequestUtils.getUserModelPic(context, UserSsiId, userModelPictureCallBack);
    }


    /**
     * 获取模板照片
     */
    private class UserModelPictureCallBack extends DefaultRequestCallBack {

        public UserModelPictureCallBack(Context context) {
            super(context);
        }

        @Override
        protected void responseDataObject(Object data) {
            User.getInstance().getCurrentSocUser();
            super.responseDataObject(data);
            Gson gson = new Gson();

            List<ModelPicture> userModelList = new ArrayList<>();
            // The parsed data is written back to JSON and read as a typed List of ModelPicture.
            userModelList = gson.fromJson(gson.toJson(data), new TypeToken<List<ModelPicture>>() {
            }.getType());
            // A null or empty list leaves the view as it is.
            if (userModelList != null && userModelList.size() != 0) {
                // 把照片存入本地
                for (int i = 0; i < userModelList.size(); i++) {
                    String photo = userModelList.get(i).getPhoto();
                    String userSsiId = userModelList.get(i).getUserSsiId();
                    // Each photo is saved under a path built from its own entry's userSsiId, so
                    // the list can carry several users; only the current user's file is shown.
                    if (!com.quararex.tools.utils.StringUtils.isEmpty(photo)) {
                        //userId是Md5加密后的路径
                        FileUtils.ByteToFile(android.util.Base64.decode(photo, android.util.Base64.DEFAULT), GlobalVariable.getInstance().getMd5ModelPicPath(mContext, userSsiId));
                    }
                    //展示用户模板照片
                    String modelPicPath = GlobalVariable.getInstance().getMd5ModelPicPath(getUserImage.this.context, User.getInstance().getSocUserIdNotNull());
                    // Checked on every pass of the loop, so the current user's file is re-read and
                    // shown once per entry after it exists.
                    if (new File(modelPicPath).exists()) {
                        Bitmap headerBitmap = BitmapUtils.getimage(modelPicPath);
                        imageView.setImageBitmap(headerBitmap);
                    }
                }
            }
        }


        @Override
        protected void responseFalse(String errorCode) {
            super.responseFalse(errorCode);
            // A failure is only logged; the view keeps what it already shows.
            Log.i(getUserImage.TAG, "获取模板照片ERROR==>ErrorCode=====>" + errorCode);
        }
    }


    /**
     * 获取用户头像
     */
    private class GetUserHeaderCallBack extends DefaultRequestCallBack {


        public GetUserHeaderCallBack(Context context) {
            super(context);
        }


        @Override
        protected void responseDataMap(Map<String, Object> data) {
            super.responseDataMap(data);
            // Base64 image string; when present it is saved to the user head path and read back
            // through User.getHeader, so the view shows the saved copy.
            String head_ico = (String) data.get("head_ico");

            if (!com.quararex.tools.utils.StringUtils.isEmpty(head_ico)) {
                FileUtils.ByteToFile(android.util.Base64.decode(head_ico, android.util.Base64.DEFAULT), GlobalVariable.getInstance().getMd5UserHeadPath(mContext));
                Bitmap header = User.getInstance().getHeader(getUserImage.this.context);
                if (header != null) {
                    imageView.setImageBitmap(header);
                }
            } else {
                String loginWay = User.getInstance().getLoginWay();
                // 第三方登录：12 为 QQ，13 为微信
                String keyLoginWay = null;
                // Login way "1" or empty ends here, keeping the default. Values other than "12"
                // and "13" leave keyLoginWay null, so the cache key ends in "null" and neither
                // download branch runs.
                if (!com.quararex.tools.utils.StringUtils.isEmpty(loginWay) && !loginWay.equals("1")) {
                    if (loginWay.equals("12")) {
                        keyLoginWay = "_qq";
                    } else if (loginWay.equals("13")) {
                        keyLoginWay = "_wechat";
                    }
                    bitmapCacheUtils = new BitmapCacheUtils(mContext, imageView);
                    // Lookup order: memory cache, then getBimBitmap, then getView with the
                    // provider's image URL, all under the key getLlh plus the login suffix.
                    Bitmap bitmapFromMemory = bitmapCacheUtils.getBitmapFromMemoryCache(User.getInstance().getLlh() + keyLoginWay);
                    if (bitmapFromMemory == null) {
                        Bitmap bimBitmap = bitmapCacheUtils.getBimBitmap(User.getInstance().getLlh() + keyLoginWay);
                        if (bimBitmap != null) {
                            imageView.setImageBitmap(bimBitmap);
                        } else {
                            if (!com.quararex.tools.utils.StringUtils.isEmpty(loginWay) && loginWay.equals("12")) {
                                bitmapCacheUtils.getView(User.getInstance().getThirdImageUrlQQ(), User.getInstance().getLlh() + keyLoginWay);
                            } else if (!com.quararex.tools.utils.StringUtils.isEmpty(loginWay) && loginWay.equals("13")) {
                                bitmapCacheUtils.getView(User.getInstance().getThirdImageUrlWechat(), User.getInstance().getLlh() + keyLoginWay);
                            }
                        }
                    } else {
                        imageView.setImageBitmap(bitmapFromMemory);
                    }
                }
            }
        }
    }
}
