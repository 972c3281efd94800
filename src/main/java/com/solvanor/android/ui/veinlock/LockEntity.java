/*
 * Holds lock session values in one process-wide instance. getInstance creates it on the first call
 * and returns the same object afterwards, so values set on one screen are seen on the others.
 * LockHomeActivity writes the device id and online flag, and LockDetailsActivity writes the
 * password that LockAuthorizationActicity displays.
 */
package com.solvanor.android.ui.veinlock;

/**
 * 保存用户ID、deviceID、APIKEY
 */

public class LockEntity {

    private static LockEntity instance;
    // 开锁密码
    private String lockPwd;

    private String deviceId;

    private String APIKey;

    private String userId;
    // 设备是否online
    private boolean isOnLine;

    /**
     * 获取锁信息实例
     */
    public static LockEntity getInstance() {
        if (null == instance) {
            instance = new LockEntity();
        }
        return instance;
    }

    public String getAPIKey() {
        return APIKey;
    }

    public void setAPIKey(String APIKey) {
        this.APIKey = APIKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLockPwd() {
        return lockPwd;
    }

    public void setLockPwd(String lockPwd) {
        this.lockPwd = lockPwd;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public void setOnLine(boolean onLine) {
        isOnLine = onLine;
    }
}
