/*
 * Groups five banner lists in one object: first and second banners, a startup image list, top news
 * and dialog entries. No list is created here, so each stays null until its setter runs, and each
 * getter hands back the stored list itself rather than a copy.
 */
package com.solvanor.android.entity;

import com.quararex.tools.entity.AdvertBanner;

import java.util.List;

public class BannerAll {

    private List<BannerSecond> secondBanner;

    /**
     * Only this list uses AdvertBanner from the shared tools package; the other four use types
     * from this package.
     */
    public List<AdvertBanner> getFirstBanner() {
        return firstBanner;
    }

    public void setFirstBanner(List<AdvertBanner> firstBanner) {
        this.firstBanner = firstBanner;
    }

    private List<AdvertBanner> firstBanner;

    private List<BannerImg> initBannerList;

    public List<BannerImg> getInitBannerList() {
        return initBannerList;
    }

    public void setInitBannerList(List<BannerImg> initBannerList) {
        this.initBannerList = initBannerList;
    }

    public List<BannerSecond> getSecondBanner() {
        return secondBanner;
    }

    public void setSecondBanner(List<BannerSecond> secondBanner) {
        this.secondBanner = secondBanner;
    }

    private List<BannerTops> topNews;
    private List<BannerDialog> dialog;

    public List<BannerTops> getTopNews() {
        return topNews;
    }

    public void setTopNews(List<BannerTops> topNews) {
        this.topNews = topNews;
    }


    public List<BannerDialog> getDialog() {
        return dialog;
    }

    public void setDialog(List<BannerDialog> dialog) {
        this.dialog = dialog;
    }
}
