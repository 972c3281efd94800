/*
 * Drives one file upload over a SimpleSocket by reacting to server replies, each a command code
 * plus a JSON body with a boolean status. After login the callback either asks for a new upload
 * slot or resumes a pending file. The file-info reply creates the FileEntity and starts sending, a
 * failed upload result triggers a resume request, and the resume reply moves the send position
 * before sending again. The file field carries the pending upload between replies and is cleared
 * only on success, when the socket is closed.
 */
package com.quararex.tools.socket;

import com.quararex.tools.utils.CommonUtils;
import com.quararex.tools.utils.LogUtils;

import org.json.JSONObject;

/** 
 * @Description: socket文件上传的回调，处理登录、文件信息、上传结果和断点续传的返回指令
 */
public abstract class SocketCallback {


    private SimpleSocket socket;
    private String filePath;
    private int type;
    private int uploadType;

    /**
     * Null until a 5001 reply assigns a uuid; a non-null value at login means an upload is still
     * unfinished.
     */
    private SimpleSocket.FileEntity file;

    public SocketCallback(SimpleSocket socket, String filePath, int type, int uploadType) {
        this.socket = socket;
        this.filePath = filePath;
        this.type = type;
        this.uploadType = uploadType;
    }

    public void loginSuccess() {

    }

    public abstract void uploadFileSuccess();

    public abstract void resultFalse();

    public void onGetInfo(SimpleSocket.SocketResult msg) throws Exception {

        JSONObject result = new JSONObject(msg.getResult());
        // A body without status throws a JSONException out of this method, and unknown command
        // codes are ignored.
        boolean status = result.getBoolean("status");
        switch (msg.getCommand()) {
            case 1001:// 登录
                if (status) {
                    if (file == null) {
                        socket.sendInfo((short) 5001, 0, null);
                    } else {
                        // 已有未完成的文件，发送续传请求：类型 + uuid
                        byte[] type = new byte[1];
                        // The resume payload is one type byte followed by the uuid bytes; the cast
                        // keeps only the low 8 bits, so a type of 300 would be sent as 44.
                        type[0] = (byte) file.getType();
                        byte[] uuid = file.getUuid().getBytes();
                        byte[] data = CommonUtils.add(type, uuid);
                        socket.sendInfo((short) 5005, 0, data);
                    }
                    socket.setBufferSize(result.getInt("bufferSize"));// 设置buffer大小
                    loginSuccess();
                } else {
                    resultFalse();
                }
                break;
            case 5001:// 文件信息
                if (status) {
                    file = new SimpleSocket.FileEntity(filePath, result.getString("uuid"), type, 0);
                    socket.sendFile(file, uploadType);
                } else {
                    resultFalse();
                }
                break;

            case 5002:// 上传结果
                if (!status) {
                    byte[] type = new byte[1];
                    type[0] = (byte) file.getType();
                    byte[] uuid = file.getUuid().getBytes();
                    byte[] resumeData = CommonUtils.add(type, uuid);
                    socket.sendInfo((short) 5005, 0, resumeData);
                    LogUtils.e("socket上传失败", status);
                } else {
                    LogUtils.e("socket上传成功", status);
                    file = null;
                    socket.close();
                    uploadFileSuccess();
                }
                break;

            case 5005:// 断点续传
                if (status) {
                    socket.setBufferSize(result.getInt("bufferSize"));// 设置buffer大小
                    file.setIndex(result.getInt("fileSize"));// 设置断点续传的已上传字节数
                    socket.sendFile(file, uploadType);
                } else {
                    resultFalse();
                }
                break;
        }
    }

}
