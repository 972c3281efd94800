/*
 * Sends a titled link, or an image, to QQ and WeChat through their SDKs. Each constructor stores
 * title, summary and target URL, plus a thumbnail bitmap in one variant, and writes a JSON record
 * of the shared link into the User singleton. The share methods then build an SDK request from
 * those fields. shareToWechat and initShareData first register the app and check the WeChat
 * client, showing a toast and stopping if it is unavailable. Results come back through SDK
 * listeners; only shareToQQ(String) forwards success, to an optional QQSharecallBack.
 */
package com.quararex.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;

import com.google.gson.Gson;
import com.quararex.tools.R;
import com.quararex.tools.entity.ShareBean;
import com.quararex.tools.entity.ShareEntity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;

public class ShareUtils {
    private String shareType;
    private String shareTitle;
    private String shareContent;
    /**
     * Serves as the link target for QQ and WeChat pages, and as a local image path in
     * sharePictureToQQ.
     */
    public String shareUrl;
    private Context context;
    private IWXAPI api;
    private Gson gson = new Gson();
    /**
     * Set only by the five-argument constructor; when it is null, shareToWechat sends the page
     * without a thumbnail.
     */
    private Bitmap bitmap;
    /**
     * Reused across calls; shareToWechat and initShareData refill it from the fields each time
     * before reading it.
     */
    private ShareBean shareConfig = new ShareBean();
    /**
     * Edge length in pixels of the square thumbnail that wxshare scales to.
     */
    private static final int THUMB_SIZE = 150;
    private static final String TAG = ShareUtils.class.getSimpleName();
    private ShareEntity shareEntity;
    //qq分享回调
    private QQSharecallBack qqSharecallBack;

    /**
     * The callback fires only from shareToQQ(String), and only on completion; cancel and error are
     * just logged.
     */
    public void setQQshareBack(QQSharecallBack qqSharecallBack) {
        this.qqSharecallBack = qqSharecallBack;
    }

    /**
     * Each construction overwrites the share JSON held by User, so the last ShareUtils built
     * decides what is recorded, even if an older instance performs the share.
     */
    public ShareUtils(Context context, String shareType, String shareWay, String shareTitle, String shareContent, String shareUrl) {
        this.context = context;
        this.shareType = shareType;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
        //记录分享内容json
        shareEntity = new ShareEntity();
        shareEntity.setMediaType("url");
        shareEntity.setTitle(shareTitle);
        shareEntity.setUrl(shareUrl);
        User.getInstance().setShareContentJson(gson.toJson(shareEntity));
    }


	/**
	 * Same as the first constructor, except shareType stays null.
	 */
	public ShareUtils(Context context, String shareTitle, String shareContent,
			String shareUrl) {
		this.context = context;
		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		this.shareUrl = shareUrl;
		shareEntity = new ShareEntity();
		shareEntity.setMediaType("url");
		shareEntity.setTitle(shareTitle);
		shareEntity.setUrl(shareUrl);
		User.getInstance().setShareContentJson(gson.toJson(shareEntity));
	}

	/**
	 * The only constructor that sets bitmap, which shareToWechat turns into the message thumbnail.
	 */
	public ShareUtils(Context context, String shareTitle, String shareContent,
                      String shareUrl,Bitmap bitmap) {
        this.context = context;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
        this.bitmap = bitmap;
        shareEntity = new ShareEntity();
        shareEntity.setMediaType("url");
        shareEntity.setTitle(shareTitle);
        shareEntity.setUrl(shareUrl);
        User.getInstance().setShareContentJson(gson.toJson(shareEntity));
    }


    /**
     * context must be an Activity, or the cast throws ClassCastException before anything is sent;
     * imgUrl becomes the preview image, and a Tencent instance is created on every call.
     */
    public void shareToQQ(String imgUrl) {
        /** QQ */
        final Bundle bundle = new Bundle();
        bundle.putString("title", shareTitle);
        bundle.putString("imageUrl", imgUrl);
        bundle.putString("targetUrl", shareUrl);
        bundle.putString("summary", shareContent);
        final String appid = "YOUR_QQ_APP_ID";
        final Tencent mTencent = Tencent.createInstance(appid, context);
        mTencent.shareToQQ((Activity) context, bundle, new IUiListener() {
            @Override
            public void onError(UiError uiError) {
                LogUtils.e(TAG, "============++QQ分享取消++============>onError");
            }

            @Override
            public void onCancel() {
                LogUtils.e(TAG, "============++QQ分享取消++============>onCancel");
            }

            @Override
            public void onComplete(Object response) {
                //分享完成回调
                if (qqSharecallBack != null) {
                    qqSharecallBack.onSucess();
                }
            }
        });
    }

    /**
     * 使用默认图片分享到QQ
     */
    public void shareToQQ() {
        /** QQ */
        final Bundle bundle = new Bundle();
        bundle.putString("title", shareTitle);
        bundle.putString("imageUrl","http://e.hiphotos.baidu.com/image/pic/item/b21bb051f8198618327125a143ed2e738bd4e6e5.jpg");
        bundle.putString("targetUrl", shareUrl);
        bundle.putString("summary", shareContent);
        final String appid = "YOUR_QQ_APP_ID";
        final Tencent mTencent = Tencent.createInstance(appid, context);
        // onComplete is empty here, so qqSharecallBack is not notified by this variant; the
        // preview image is a fixed remote address.
        mTencent.shareToQQ((Activity) context, bundle, new IUiListener() {
            @Override
            public void onError(UiError uiError) {
                LogUtils.e(TAG, "============++QQ分享取消++============>onError");
            }

            @Override
            public void onCancel() {
                LogUtils.e(TAG, "============++QQ分享取消++============>onCancel");
            }

            @Override
            public void onComplete(Object response) {
            }
        });
    }

    /**
     * flag 0 sends to a chat and any other value to the timeline; a missing or unsupported client
     * only produces a toast.
     */
    public void shareToWechat(final int flag) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!isWXAppInstalled(context, api)) {
            ToastUtil.showShortToast(context, "微信客户端未安装，请确认");
        } else {
            shareConfig.setTitle(shareTitle);
            shareConfig.setTargeturl(shareUrl);
            shareConfig.setSummary(shareContent);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareConfig.getTargeturl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareConfig.getTitle();
            msg.description = shareConfig.getSummary();
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] b = baos.toByteArray();
                // This uses integer division on the JPEG size at quality 100. A 33,000-byte result
                // gives 32 and keeps the full bitmap as the thumbnail, while 33,792 bytes (33 KiB)
                // gives 33 and switches to an 80x80 centre-cropped thumbnail.
                if (b.length/1024>32) {
					// 设置缩略图
					Bitmap resultBitmap = ThumbnailUtils.extractThumbnail(
							bitmap, 80, 80);
					msg.setThumbImage(resultBitmap);
					// Only the thumbnail is recycled, so the bitmap field stays usable for a
					// second share from this instance.
					if (resultBitmap != bitmap) {
						resultBitmap.recycle();
					}
                }else {
                	msg.setThumbImage(bitmap);
				}
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A millisecond timestamp serves as the transaction id, so requests made in different
            // milliseconds get different ids.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;

            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    /**
     * Checks the client and fills shareConfig just as shareToWechat does, but builds and sends no
     * request.
     */
    public void initShareData() {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!isWXAppInstalled(context, api)) {
            ToastUtil.showShortToast(context, "微信客户端未安装，请确认");
        } else {
            shareConfig.setTitle(shareTitle);
            shareConfig.setTargeturl(shareUrl);
            shareConfig.setSummary(shareContent);
        }
    }

    /**
     * True only when the client is installed and also reports support for the SDK API, both asked
     * of the given api.
     */
    public static boolean isWXAppInstalled(Context context, IWXAPI api) {
        Boolean sIsWXAppInstalled = api.isWXAppInstalled() && api.isWXAppSupportAPI();
        return sIsWXAppInstalled;
    }

    /**
     * Here shareUrl is read as a local image path and shareTitle as the app name; context must be
     * an Activity, and every listener callback is empty.
     */
    public void sharePictureToQQ() {
        final Bundle params = new Bundle();
        params.putString("imageLocalUrl", shareUrl);
        params.putString("appName", shareTitle);
        params.putInt("req_type", 5);
        final String appid = "YOUR_QQ_APP_ID";
        final Tencent mTencent = Tencent.createInstance(appid, context);
        mTencent.shareToQQ((Activity) context, params, new IUiListener() {
            @Override
            public void onComplete(Object response){

            }
            @Override
            public void onError(UiError uiError){

            }
            @Override
            public void onCancel(){

            }
        });
    }

    public interface QQSharecallBack {
        void onSucess();
    }

	/**
	 * Shares the bundled t_load_success image to the timeline without checking the client. The
	 * square thumbnail is scaled before bmp.recycle(), since scaling needs the source pixels.
	 */
	private void wxshare(int flag) {
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.t_load_success);
		WXImageObject imgObj = new WXImageObject(bmp);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		// 设置缩略图
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE,
				true);
		bmp.recycle();
		msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);

	}

	/**
	 * A null type gives just the millisecond timestamp, while "img" gives img followed by those
	 * digits.
	 */
	private String buildTransaction(final String type) {
		// 以类型前缀加时间戳作为事务标识
		return type == null ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}
}
