/*
 * Counts face images added against a maximum and holds an action count. Only the counter changes,
 * through addBitmap.
 */
package com.solvanor.android.entity;

/**
 * 帧
 */
public class Frame {

    //最大照片个数
    private int maxFaceCount = 15;
    //当前照片个数
    private int currentFaceCount = 0;
    //当前动作个数
    private int aliveCount =1;

    /**
     * The only constructor replaces the field default of 15, so the limit starts from the caller's
     * value.
     */
    public Frame(int maxFaceCount) {
        this.maxFaceCount = maxFaceCount;
    }


    public int getAliveCount() {
        return aliveCount;
    }

    public void setAliveCount(int aliveCount) {
        this.aliveCount = aliveCount;
    }

    public int getMaxFaceCount() {
        return maxFaceCount;
    }

    public void setMaxFaceCount(int maxFaceCount) {
        this.maxFaceCount = maxFaceCount;
    }

    public int getCurrentFaceCount() {
        return currentFaceCount;
    }

    /**
     * 添加脸型文件，只计数
     */
    public void addBitmap(String bitmap) {
            // The argument is neither stored nor checked, and the count is not capped, so
            // comparing it with getMaxFaceCount is left to the caller.
            ++currentFaceCount;

    }
}
