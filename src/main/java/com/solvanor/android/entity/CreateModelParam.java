/*
 * Collects the identity inputs gathered across several steps in one object: system code and name,
 * member name, ID number, area, uploaded picture paths, a live-picture list, a cropped Bitmap and
 * a nested member info bean. getInstance lazily creates one static instance, so every caller using
 * it reads and writes the same fields for as long as the class stays loaded. MbrUserInfoBean holds
 * extra member details, and SysCodeNameListBean holds one selectable system entry.
 */
package com.solvanor.android.entity;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

public class CreateModelParam {
    private String facePic;//人脸上传图片
    private String tablePic;//格子上传图片
    /**
     * Static holder for the shared object; getInstance sets it once, and nothing here clears it.
     */
    private static CreateModelParam instance;
    private String   sysCode;// 绑定系统编号用名称显示编号传
    private List<SysCodeNameListBean>  sysCodeList;


    /**
     * alivePics is a raw List, so element types are not checked at compile time and readers must
     * cast.
     */
    private List alivePics;
    // 系统名称 sysname
    private String sysName;

    // 认证者姓名 mbrname
    private String mbrName;

    // 身份证号 idcard
    private String idcard;

    //地区id areaid
    private String areaId;

    public static CreateModelParam getInstance(){
        // The first call creates the object, and later calls return that same one. Objects made
        // with new CreateModelParam() skip this step and start with a null mbrUserInfo.
        if(instance==null){
            instance =new CreateModelParam();
            // Seeding an empty MbrUserInfoBean lets users of the shared instance write through
            // getMbrUserInfo() without a null check, unless null is later passed to
            // setMbrUserInfo.
            instance.setMbrUserInfo(new MbrUserInfoBean());
        }
        return instance;
    }



    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public List<SysCodeNameListBean> getSysCodeList() {
        return sysCodeList;
    }

    public void setSysCodeList(List<SysCodeNameListBean> sysCodeList) {
        this.sysCodeList = sysCodeList;
    }


    public List getAlivePics() {
        return alivePics;
    }

    public void setAlivePics(List alivePics) {
        this.alivePics = alivePics;
    }


    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getMbrName() {
        return mbrName;
    }

    public void setMbrName(String mbrName) {
        this.mbrName = mbrName;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }



    /**
     * Returns the stored bean itself, so changes made through it land in this object.
     */
    public MbrUserInfoBean getMbrUserInfo() {
        return mbrUserInfo;
    }

    public String getFacePic() {
        return facePic;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public String getTablePic() {
        return tablePic;
    }

    public void setTablePic(String tablePic) {
        this.tablePic = tablePic;
    }

    public void setMbrUserInfo(MbrUserInfoBean mbrUserInfo) {
        this.mbrUserInfo = mbrUserInfo;
    }

    private MbrUserInfoBean mbrUserInfo;



    private String idCardBackPic;//身份证背面
    private String idCardPrePic;//身份证正面
    private String handIdCardPic;//手持身份证

    private String modelPic;//生成的模型图片


    public String getIdCardBackPic() {
        return idCardBackPic;
    }

    public void setIdCardBackPic(String idCardBackPic) {
        this.idCardBackPic = idCardBackPic;
    }

    public String getIdCardPrePic() {
        return idCardPrePic;
    }

    public void setIdCardPrePic(String idCardPrePic) {
        this.idCardPrePic = idCardPrePic;
    }

    public String getHandIdCardPic() {
        return handIdCardPic;
    }

    public void setHandIdCardPic(String handIdCardPic) {
        this.handIdCardPic = handIdCardPic;
    }

    public String getModelPic() {
        return modelPic;
    }

    public void setModelPic(String modelPic) {
        this.modelPic = modelPic;
    }

    /**
     * The Bitmap is held by reference; on the shared instance it stays reachable until
     * setClipBitmap replaces it.
     */
    private Bitmap clipBitmap;
    public Bitmap getClipBitmap() {
        return clipBitmap;
    }
    public void setClipBitmap(Bitmap bitmap) {
        clipBitmap = bitmap;
    }

    /**
     * Nested static class, so it holds no link to an outer object and can be created on its own.
     */
    public static  class MbrUserInfoBean   {

        private String sex;//性别
        private String retireTime;//退休时间 xxxx-xx-xx
        private String mob;//手机号码
        private String hkPlace;
        private String livePlace;//居住地

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getRetireTime() {
            return retireTime;
        }

        public void setRetireTime(String retireTime) {
            this.retireTime = retireTime;
        }

        public String getMob() {
            return mob;
        }

        public void setMob(String mob) {
            this.mob = mob;
        }

        public String getHkPlace() {
            return hkPlace;
        }

        public void setHkPlace(String hkPlace) {
            this.hkPlace = hkPlace;
        }

        public String getLivePlace() {
            return livePlace;
        }

        public void setLivePlace(String livePlace) {
            this.livePlace = livePlace;
        }
    }


    /**
     * Implements Serializable, unlike the outer class and MbrUserInfoBean; its page and pagesize
     * ints read 0 when unset.
     */
    public static class SysCodeNameListBean implements Serializable {

        private int page;
        private int pagesize;
        private String sysCode;
        private String  sysName;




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

        public String getSysCode() {
            return sysCode;
        }

        public void setSysCode(String sysCode) {
            this.sysCode = sysCode;
        }

        public String getSysName() {
            return sysName;
        }

        public void setSysName(String sysName) {
            this.sysName = sysName;
        }
    }


}
