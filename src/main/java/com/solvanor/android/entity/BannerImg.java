/*
 * Carries one banner image record: ad text, an image path and a jump URL, the add time kept both
 * as a String and as a long, and page and pagesize ints. It has no logic, and every field is read
 * and written only through its getter and setter.
 */
package com.solvanor.android.entity;

public class BannerImg {
    private String adDetails;
    private String adPosId;
    private String adTitle;

    private String addTime;
    private long addTimeDate;
    private String imgPath;
    private String jumpUrl;

    /**
     * page and pagesize are primitives, so an unset value reads as 0, never null.
     */
    private int page;

    public String getAdDetails() {
        return adDetails;
    }

    public void setAdDetails(String adDetails) {
        this.adDetails = adDetails;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public long getAddTimeDate() {
        return addTimeDate;
    }

    public void setAddTimeDate(long addTimeDate) {
        this.addTimeDate = addTimeDate;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    private int pagesize;
}
