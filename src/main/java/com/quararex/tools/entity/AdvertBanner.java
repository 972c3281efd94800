/*
 * Holds one advertisement banner as plain mutable strings: image path, position id, title, jump
 * target and body text.
 */
package com.quararex.tools.entity;

public class AdvertBanner {
    /**
     * 广告图片
     */
    private String imgPath;
    private String adPosId;
    /**
     * 广告标题
     */
    private String adTitle;
    /**
     * 跳转页面
     */
    private String jumpUrl;
    /**
     * 广告内容
     */
    private String adDetails;
    /**
     * Only the image path and jump URL are set here. Position id, title and details stay null
     * until their setters run, so readers must handle null for them.
     */
    public AdvertBanner(String imgPath, String jumpUrl) {
        super();
        this.imgPath = imgPath;
        this.jumpUrl = jumpUrl;
    }

    public String getImgPath() {
        return imgPath;
    }
    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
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
    public String getJumpUrl() {
        return jumpUrl;
    }
    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
    public String getAdDetails() {
        return adDetails;
    }
    public void setAdDetails(String adDetails) {
        this.adDetails = adDetails;
    }
}
