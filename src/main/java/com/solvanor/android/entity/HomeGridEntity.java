/*
 * Describes one home grid cell: an icon resource id, a description, a button id and a display
 * type, each with a getter and setter.
 */
package com.solvanor.android.entity;

public class HomeGridEntity {
    //图标
    private int drawableId;
    //描述信息
    private String imgDesc;

    /**
     * drawableId, btnId and showType are ints, so any left unset read 0.
     */
    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getImgDesc() {
        return imgDesc;
    }

    public void setImgDesc(String imgDesc) {
        this.imgDesc = imgDesc;
    }

    public int getBtnId() {
        return btnId;
    }

    public void setBtnId(int btnId) {
        this.btnId = btnId;
    }

    //按钮id
    private int btnId;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    //显示类型
    private int showType;
}
