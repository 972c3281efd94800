/*
 * Shows one chat image in a zoomable view, with a long-press menu to forward, collect or save it.
 * newInstance stores the image entity as JSON in the arguments, and onCreate reads it back.
 * onActivityCreated then picks the source. A network URL, a collection item or an existing local
 * file is shown directly. Otherwise the original is downloaded through the conversation message
 * and shown from its local path, or from the remote URL if the download fails. A successful load
 * records localImagPath, which the save action copies later.
 */
package com.midatro.llwimclient.android.ui.chat.showpic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.easemob.chat.EMConversation;
import com.google.gson.Gson;
import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.config.UrlChecker;
import com.midatro.llwimclient.android.entity.ChatBrowseImageEntity;
import com.midatro.llwimclient.android.entity.chat.BaseChatEntity;
import com.midatro.llwimclient.android.entity.collection.CollectionMsgEntity;
import com.midatro.llwimclient.android.feature.collection.helper.CollectionHelper;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.net.download.ChatFileDownLoadListener;
import com.midatro.llwimclient.android.util.ChatEntityFactory;
import com.midatro.llwimclient.android.util.DensityUtil;
import com.midatro.llwimclient.android.util.FileUtil;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;
import com.midatro.llwimclient.android.util.UriUtil;
import com.midatro.llwimclient.android.ui.ChatRelayContactsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class ChatShowImageFragment extends Fragment {

    static final String TAG = ChatShowImageFragment.class.getSimpleName();
    /**
     * Rebuilt from the "url" argument in onCreate. When no argument is present a blank entity is
     * used, so the field is non-null after onCreate.
     */
    ChatBrowseImageEntity mImageBean;

    ImageView mImageView;

    /**
     * Static, so every instance reads the value set by the most recent newInstance call. When
     * true, onActivityCreated skips the file-existence check and the download.
     */
    private static boolean isCollection;
    ProgressBar progressBar;
    /**
     * Created in onCreateView around mImageView. Its update() is called after each load completes
     * or fails.
     */
    PhotoViewAttacher mAttacher;
    Context context;

    private Dialog longClickDialog;
    /**
     * Set only in onLoadingComplete, and stays null until a load completes. For a network URI it
     * is the disk-cache file, or null if the cache has no entry. Otherwise it is the path resolved
     * from the file URI.
     */
    String localImagPath;

    /**
     * A flag of 22 sets the shared isCollection to true, and any other value sets it false. The
     * entity travels as JSON under the "url" key.
     */
    public static ChatShowImageFragment newInstance(ChatBrowseImageEntity entity, int flag) {
        final ChatShowImageFragment f = new ChatShowImageFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString("url", gson.toJson(entity));
        f.setArguments(args);
        if (flag == 22) {
            isCollection = true;
        } else {
            isCollection = false;
        }
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "url" key holds the whole serialized entity, not just an address.
        String url = getArguments() != null ? getArguments().getString("url") : null;
        Gson gson = new Gson();
        mImageBean = url != null ? gson.fromJson(url, ChatBrowseImageEntity.class) : new ChatBrowseImageEntity();
        // This host activity is used for toasts, for starting activities, and for the
        // runOnUiThread calls in the download listener.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_chat_show_image, container, false);
        mImageView = (ImageView) view.findViewById(IdRes.image);
        progressBar = (ProgressBar) view.findViewById(IdRes.loading);

        mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A single tap anywhere on the photo closes the host activity.
                getActivity().finish();
            }
        });
        // Long presses go through onLongClickListener, which may open the action dialog.
        mAttacher.setOnLongClickListener(onLongClickListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With an empty image URL nothing is loaded and no progress bar is shown.
        if (!StringUtils.isEmpty(mImageBean.getImageUrl())) {

            String url = "";
            if (!UrlChecker.isNetUrl(mImageBean.getImageUrl())) {
                url = "file://" + mImageBean.getImageUrl();
            } else {
                url = mImageBean.getImageUrl();
            }
            if (isCollection) {
                showImage(url, DrawableRes.failure_image);
            } else {
                // The existence check uses the raw path, not the prefixed URL. A network URL is
                // not an existing local file, so this non-collection path starts a download even
                // when the URL is remote.
                File file = new File(mImageBean.getImageUrl());
                if (file.exists()) {
                    showImage(url, DrawableRes.failure_image);
                } else {
                    // Shown before the download starts and hidden by showImage's listener once a
                    // load finishes or fails.
                    progressBar.setVisibility(View.VISIBLE);
                    LogUtils2.log("浏览图片", "");

                    EMConversation conversation = GroupManager
                            .getInstance().getConversation(mImageBean.getChatId());
                    // If the conversation cannot be found, no download starts and the progress bar
                    // stays visible.
                    if (conversation != null) {
                        BaseChatEntity chatEntity = ChatEntityFactory.create(
                                conversation.getMessage(mImageBean.getMessageId()));
                        GroupManager.withDownLoadListener(new MyChatFileDownLoadListener())
                                .downloadFile(chatEntity, null);
                    }
                }
            }
        }
    }

    /**
     * Loads the URL into mImageView with memory and disk caching, EXIF orientation, RGB_565
     * bitmaps and a 300 ms fade-in. failResource is shown when loading fails.
     */
    final void showImage(String url, final int failResource) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(failResource)
                .cacheInMemory(true).resetViewBeforeLoading(false)
                .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        ImageLoader.getInstance().displayImage(url, mImageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                String message = null;
                mImageView.setImageResource(failResource);
                mAttacher.update();
                // Chooses the toast text by failure type. IO, decoding, network-denied,
                // out-of-memory and unknown failures each get their own message.
                switch (failReason.getType()) {
                    case IO_ERROR:
                        message = "下载错误";
                        break;
                    case DECODING_ERROR:
                        message = "图片无法显示";
                        break;
                    case NETWORK_DENIED:
                        message = "网络有问题，无法下载";
                        break;
                    case OUT_OF_MEMORY:
                        message = "图片太大无法显示";
                        break;
                    case UNKNOWN:
                        message = "未知的错误";
                        break;
                }

                ToastUtils.showShort(context, message);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                // Records where the displayed image lives on disk so the save action can copy it.
                // A network URI maps to the disk-cache file, and a file URI is resolved through
                // UriUtil.
                if (UrlChecker.isNetUrl(uri)) {
                    File cached = ImageLoader.getInstance().getDiskCache().get(uri);
                    localImagPath = cached != null ? cached.getAbsolutePath() : null;
                } else {
                    localImagPath = UriUtil.getPath(context, Uri.parse(uri));
                }

                progressBar.setVisibility(View.GONE);
                mAttacher.update();
            }
        });

    }

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            LogUtils2.log(TAG, "=================长按图片=================>");
            // Casts the host to ChatShowImageActivity, so this fragment must be hosted there. The
            // dialog opens only when the host's flag is 11. Returning false leaves the event
            // unconsumed.
            if (((ChatShowImageActivity) getActivity()).getFlag() == 11) {
                showLongClickDialog(getActivity());
            }
            return false;
        }
    };


    /**
     * Receives download results for the original image. Both result callbacks post to the UI
     * thread through runOnUiThread before calling showImage.
     */
    class MyChatFileDownLoadListener implements ChatFileDownLoadListener {

        @Override
        public void downLoadSuccess(final BaseChatEntity entity, CollectionMsgEntity collectionMsgEntity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String url = "file://" + entity.getLocalUrl();
                    showImage(url, DrawableRes.failure_image);
                }
            });
        }

        @Override
        public void downLoadProgress(int progress, String flag, BaseChatEntity entity, CollectionMsgEntity collectionMsgEntity) {
            LogUtils2.log(TAG, "=====================浏览图片原图下载中。。。====================>" + progress);
        }

        @Override
        public void downLoadError(int errorCode, String error, final BaseChatEntity entity, CollectionMsgEntity collectionMsgEntity) {
            // On failure the image falls back to the message's remote URL, so it can still be
            // shown from the network.
            LogUtils2.log(TAG, "=====================浏览图片原图下载失败====================>error:" + errorCode);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String url = entity.getRemoteUrl();
                    showImage(url, DrawableRes.failure_image);
                }
            });
        }
    }


    /**
     * 长按弹出窗体
     */
    final void showLongClickDialog(Context context) {
        // The dialog is built on the first long press only. Later calls reuse the same instance,
        // its view and its listeners.
        if (longClickDialog == null) {
            View view = LayoutInflater.from(context)
                    .inflate(LayoutRes.view_chat_pic_longclick_dialog, null);
            RelativeLayout relay = (RelativeLayout) view
                    .findViewById(IdRes.rl_relay);
            RelativeLayout collection = (RelativeLayout) view
                    .findViewById(IdRes.rl_collection);
            RelativeLayout save = (RelativeLayout) view
                    .findViewById(IdRes.rl_save);
            RelativeLayout cancel = (RelativeLayout) view
                    .findViewById(IdRes.rl_cancel);
            MyClickListener listener = new MyClickListener();
            relay.setOnClickListener(listener);
            collection.setOnClickListener(listener);
            save.setOnClickListener(listener);
            cancel.setOnClickListener(listener);

            longClickDialog = new AlertDialog.Builder(context).create();
            // show() is called before the window attributes are read and before setContentView.
            // The content view is then set with width-and-gravity params taken from the
            // already-shown window.
            longClickDialog.show();

            Window dialogWindow = longClickDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Spans the full screen width and sits at the bottom of the screen.
            lp.width = DensityUtil.getScreenWidth(context);
            dialogWindow.setGravity(Gravity.BOTTOM);

            // Detaches the inflated view from any parent before it is attached to the dialog.
            ViewGroup _view = (ViewGroup) view.getParent();
            if (_view != null) {
                _view.removeView(view);
            }
            longClickDialog.setContentView(view, lp);

        } else {
            // When the dialog is already showing, it is dismissed and shown again rather than left
            // as is.
            if (!longClickDialog.isShowing()) {
                longClickDialog.show();
            } else {
                longClickDialog.dismiss();
                longClickDialog.show();
            }
        }
    }

    /**
     * 消失dialog
     */
    final void dismissDialog() {
        // Safe to call when the dialog was never built or is already hidden.
        if (longClickDialog != null && longClickDialog.isShowing()) {
            longClickDialog.dismiss();
        }
    }

    public class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Rebuilt on every click from the chat and message ids. It is null if the conversation
            // is not found, and is passed on unchanged in that case.
            BaseChatEntity chatEntity = getChatEntity();
            if(id == IdRes.rl_relay){//转发
                ToastUtils.showShort(context, "点击转发");
                Intent intent = new Intent(context, ChatRelayContactsActivity.class);
                Bundle bundle = new Bundle();
                // The forward screen receives the entity as a Serializable extra under
                // "relayMessageKey".
                bundle.putSerializable("relayMessageKey", chatEntity);
                intent.putExtras(bundle);
                context.startActivity(intent);
                dismissDialog();
            } else if(id == IdRes.rl_collection){//收藏
                dismissDialog();
                CollectionHelper.collect(context, chatEntity);
            }  else if(id == IdRes.rl_save){//保存
                dismissDialog();
                // Copies the file recorded by the last completed load, which is null if no load
                // has completed.
                saveFileToLocal(localImagPath);
            } else if(id == IdRes.rl_cancel){//取消
                dismissDialog();
            }
        }

        private void saveFileToLocal(String path) {
            //保存图片到指定的文件夹
            FileUtil.createDir(AppConfig.SAVE_IMAGE_DIR);
            // Names the copy after the current time in milliseconds, for example SAVE_IMAGE_DIR +
            // "/123456.jpg". The directory is created first.
            String newFile = AppConfig.SAVE_IMAGE_DIR + "/" + System.currentTimeMillis()
                    + ".jpg";
            // A long toast with the new path is shown when the copy succeeds, and a short failure
            // toast otherwise.
            if (FileUtil.copyFile(path, newFile)) {
                ToastUtils.showLong(context, "文件已保存到" + newFile);
            } else {
                ToastUtils.showShort(context, "保存失败");
            }
        }

        //获取当前的实体
        private BaseChatEntity getChatEntity() {
            BaseChatEntity entity = null;
            String chatId = mImageBean.getChatId();
            String msgId = mImageBean.getMessageId();
            // Looks up the conversation fresh on each call rather than caching it, so a missing
            // conversation yields null.
            EMConversation conversation = GroupManager
                    .getInstance().getConversation(chatId);
            if (conversation != null) {
                entity = ChatEntityFactory
                        .create(conversation.getMessage(msgId));
            }
            return entity;
        }
    }
}
