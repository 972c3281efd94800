/*
 * Holds one guide picture entry: details text, jump URL, image path and title as Strings, with a
 * getter and setter for each and no other logic.
 */
package com.solvanor.android.entity;

import java.io.Serializable;

public class GuidePictureEntity implements Serializable{

    /**
     * The fixed serialVersionUID keeps serialized copies readable across rebuilds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String adDetails;
    private String jumpUrl;
    private String imgPath;
    private String adTitle;

    public String getAdDetails() {
        return adDetails;
    }

    public void setAdDetails(String adDetails) {
        this.adDetails = adDetails;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }
}
