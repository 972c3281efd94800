/*
 * Uploads a video that has already been split into byte-array packets, one packet at a time, each
 * sent Base64-encoded through HttpRequestUtils.uploadVideo with its 1-based packet number and the
 * total packet count. uploadVideo or reUploadVideo sends the first packet; the shared
 * requestCallBack then drives the chain, and each success advances uploadPackCount and sends the
 * next packet, so packets go strictly in order. A failed packet is resent once before the owner is
 * told. On a connection error or a final failure the current packet number is saved in preferences
 * as a resume point, and it is reset to 0 once every packet has succeeded.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.util.Base64;

import com.drarazo.R;
import com.solvanor.android.dialog.MyVideoUploadProgressDialog;
import com.solvanor.android.entity.Authentication;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;

import java.util.List;

/**
 * description:视频分包上传
 */

public class VideoUploadUtils {


    /**
     * Progress dialog given to uploadVideo or reUploadVideo; it is told the packet count and
     * supplies the progress step per packet.
     */
    private MyVideoUploadProgressDialog dialog;

    private static final String TAG = VideoUploadUtils.class.getSimpleName();

    private Context context;


    /**
     * Packets in send order: packet number n is element n - 1.
     */
    private List<byte[]> videoList;

    private String videoNum;


    private MyUploadVideoCallBack callBack;


    /**
     * 1-based number of the packet being sent; after the last packet succeeds it becomes size() +
     * 1.
     */
    private int uploadPackCount = 1; //上传的包数
    /**
     * Progress shown is this step times the number of packets already done.
     */
    private int averagePro;//每次上传的进度。


    private int failedCount = 0;//定义失败的次数;


    /**
     * With the "<=" test below, a packet is resent once and so tried at most twice before
     * onAllUploadFailed.
     */
    private final static int FAILED_COUNT = 1; //定义失败重新上传的;次数

    /**
     * Checked only just before a send, so a request already out still completes and only the next
     * send is skipped.
     */
    private boolean isContinue = true;

    /**
     * "0" marks a fresh upload and "1" a resumed one; it goes with every packet.
     */
    private String videoUpTag = "";


    public VideoUploadUtils(Context context, List<byte[]> videoList, String videoNum, MyUploadVideoCallBack callBack) {
        this.context = context;
        this.videoList = videoList;
        this.callBack = callBack;
        this.videoNum = videoNum;

    }


    public void uploadVideo(MyVideoUploadProgressDialog dialog) {
        this.dialog = dialog;
        dialog.setPackNum(videoList.size());
        averagePro = dialog.getAveragePro();
        videoUpTag = "0";
        // On a new instance uploadPackCount is 1, so this sends array index 0 as packet 1.
        requestServer(uploadPackCount - 1, uploadPackCount);
    }


    public void reUploadVideo(int pointIndex, MyVideoUploadProgressDialog dialog) {
        this.dialog = dialog;
        dialog.setPackNum(videoList.size());
        averagePro = dialog.getAveragePro();
        videoUpTag = "1";
        // pointIndex is a 1-based packet number such as the one saveCurrentIndex stores; 0 keeps
        // the current count. Example: a saved 3 resends packets 3..n, starting at array index 2.
        if (pointIndex != 0) {
            uploadPackCount = pointIndex; //从上一次断点重新上传；
        }
        requestServer(uploadPackCount - 1, uploadPackCount);
    }


    //设置是否继续上传
    public void isContinueUpload(boolean state) {
        isContinue = state;
    }


    /**
     * 上传视频的包到服务器
     *
     * @param index    byte数组的下标
     * @param packInde 服务器取值的下标。如上传第一包packIndex:1 byte的下标为0
     */
    private void requestServer(int index, int packInde) {
        // When false nothing is sent and no callback fires, so the chain ends here without telling
        // the owner.
        if (isContinue) {
            LogUtils.e(TAG, "上传====>videoNum:" + videoNum + "上传的包是-packIndex:" + packInde);
            String imeiCode = Authentication.getInstance().getIdfId(context);
            // Arguments: packet data, "1", video number, this packet's byte length, packet number,
            // total packets, tag and device id.
            HttpRequestUtils.uploadVideo(context, Base64.encodeToString(videoList.get(index), Base64.DEFAULT),
                    "1", "" + videoNum, "" + videoList.get(index).length, "" + packInde, "" + videoList.size(), videoUpTag, imeiCode, requestCallBack);

        } else {
            LogUtils.e(TAG, "停止上传====>videoNum:" + videoNum + "packIndex:" + packInde);
        }
    }


    /**
     * One callback serves every packet; each response is applied to whatever uploadPackCount is
     * current.
     */
    DefaultRequestCallBack requestCallBack = new DefaultRequestCallBack(context, false, false) {
        @Override
        protected void responseTrue() {
            super.responseTrue();
            onVideoUploadSuccess();
        }

        @Override
        protected void responseFalse(String errorCode) {
            // Error code "303" goes straight to onCompleaseFalse with no retry and no saved index;
            // any other code counts as a failure and may be retried.
            if (!com.quararex.tools.utils.StringUtils.isEmpty(errorCode) && "303".equals(errorCode)) {
                VideoUploadUtils.this.callBack.onCompleaseFalse();
            } else {
                onVideoUploadFailed();
            }
        }

        @Override
        protected void responseError() {
            super.responseError();
            // Saved before notifying, so the owner can already read the resume point inside
            // connectError.
            saveCurrentIndex();
            VideoUploadUtils.this.callBack.connectError();
        }
    };


    /**
     * 记录当前上传到的断点
     */
    public void saveCurrentIndex() {
        // The key joins two User values, so each user has a separate resume point.
        String keyId = User.getInstance().getLlh() + User.getInstance().getCurrentSocUser().getUserSsiId();
        // Stores the packet that has not yet succeeded, so a resume resends it.
        PreferencesUtils.putInt("videoSetting", context, keyId + "videoIndexKey", uploadPackCount);
    }


    private void resetProgress() {
        String keyId = User.getInstance().getLlh() + User.getInstance().getCurrentSocUser().getUserSsiId();
        PreferencesUtils.putInt("videoSetting", context, keyId + "videoIndexKey", 0);
        PreferencesUtils.putInt("videoSetting", context, keyId + "videoLevelKey", 0);
    }


    /**
     * 视频上传成功的回调,累加下标位置，如果上传未完成，则继续上传,全部上传完成则回调；
     */
    public void onVideoUploadSuccess() {
        failedCount = 0;
        // A single-packet video is finished on its first success.
        if (videoList.size() > 1) {

            uploadPackCount++;

            // Example with 3 packets: after packet 2 succeeds the count is 3, progress is set to 2
            // × averagePro and packet 3 is sent; after packet 3 the count is 4 and the upload
            // completes.
            if (uploadPackCount <= videoList.size()) {
                dialog.setTrueLevel(averagePro * (uploadPackCount - 1)); //已上传的包数乘以每包的进度
                requestServer(uploadPackCount - 1, uploadPackCount);
            } else {
                callBack.onAllUploadSuccess();
                resetProgress();
            }
        } else {
            callBack.onAllUploadSuccess();
            resetProgress();
        }
    }


    /**
     * 上传失败的回调
     * 视频继续上传，否则提示上传失败
     */

    public void onVideoUploadFailed() {
        failedCount++;
        // First failure (count 1) resends the same packet; the second gives up.
        if (failedCount <= FAILED_COUNT) {
            requestServer(uploadPackCount - 1, uploadPackCount);
        } else {
            saveCurrentIndex();
            ToastUtil.showShortToast(context, R.string.internet_timeout);
            callBack.onAllUploadFailed();
        }
    }


    /**
     * Owner notifications: onAllUploadSuccess after the last packet, onAllUploadFailed when the
     * retry is used up, connectError on a connection error, onCompleaseFalse on code "303".
     */
    public interface MyUploadVideoCallBack {
        void onAllUploadSuccess();//所有数据包上传成功的回调

        void onAllUploadFailed();//数据包上传失败的回调

        void connectError();

        void onCompleaseFalse();

        void onRequestFailed(String resError);


    }


}
