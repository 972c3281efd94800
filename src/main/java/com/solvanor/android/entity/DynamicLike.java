/*
 * Holds one like on a moments post: its createTime, the liker's head icon, the llh value and the
 * momentsId it belongs to, each behind a plain getter and setter.
 */
package com.solvanor.android.entity;

public class DynamicLike {
    private long createTime;
    private String headIcon;
    private String llh;
    private int momentsId;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getLlh() {
        return llh;
    }

    public void setLlh(String llh) {
        this.llh = llh;
    }

    public int getMomentsId() {
        return momentsId;
    }

    public void setMomentsId(int momentsId) {
        this.momentsId = momentsId;
    }
}
