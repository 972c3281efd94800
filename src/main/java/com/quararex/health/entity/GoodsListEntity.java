/*
 * Holds one service listing as mutable fields with paired getters and setters, and nests a
 * ServiceProjectBean for the service project it belongs to. Neither class computes or validates
 * anything: setters store values as given and getters return them unchanged, so no call order is
 * required. Both classes implement Serializable, and the nested class is static, so serializing a
 * ServiceProjectBean does not pull in an outer GoodsListEntity. Serializing a GoodsListEntity
 * writes its serviceProject and every non-null Object field along with it.
 */
package com.quararex.health.entity;

import java.io.Serializable;

/**
 * 服务列表对象
 */

public class GoodsListEntity implements Serializable{

    private int buycount; //购买数量
    /**
     * Object-typed fields such as this one, extraMap, fileId, lastModifyTime and uploadAttachments
     * accept any value. Java serialization throws NotSerializableException if any of them holds a
     * non-null value whose class is not Serializable.
     */
    private Object createTime; //创建时间
    private Object extraMap;
    private Object fileId;
    private String goodsCover; //服务图片
    private String goodsDetail; //服务详情
    private int goodsId; //服务id
    private String goodsIntro; //服务简介
    private String goodsName; //服务名称
    /**
     * A double stores binary floating point, so decimal prices are approximate: 0.1 + 0.2
     * evaluates to 0.30000000000000004. Sums or equality checks built from this value carry that
     * rounding error.
     */
    private double goodsPrice; //服务单价
    private String goodsState; // 上下架状态
    private String goodsTypeDesc; //服务类型描述
    private int goodsTypeId; //服务类型 id
    /**
     * Stored as a String rather than a boolean, so no value is rejected and callers decide which
     * strings count as set.
     */
    private String isBoutique; //是否精品

    private Object lastModifyTime; //最后修改时间
    /**
     * page and pagesize are plain ints defaulting to 0. Nothing here checks that they are positive
     * or relates them to each other.
     */
    private int page;
    private int pagesize;
    private int relaId;
    private String remark;
    private String goodsStateDesc; //服务 状态 描述
    /**
     * The setter stores the reference it is given, not a copy, so later changes made through that
     * same bean are visible here too.
     */
    private ServiceProjectBean serviceProject; //所属服务项目对象
    private int unifiedDistrictId;
    private Object uploadAttachments;
    private int workerId;

    /**
     * goodsStateDesc is stored independently of goodsState; setting one never updates the other,
     * so the two can disagree.
     */
    public String getGoodsStateDesc() {
        return goodsStateDesc;
    }

    public void setGoodsStateDesc(String goodsStateDesc) {
        this.goodsStateDesc = goodsStateDesc;
    }

    public int getBuycount() {
        return buycount;
    }

    public void setBuycount(int buycount) {
        this.buycount = buycount;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getExtraMap() {
        return extraMap;
    }

    /**
     * goodsTypeDesc is likewise independent of goodsTypeId, and either can be set without the
     * other.
     */
    public String getGoodsTypeDesc() {
        return goodsTypeDesc;
    }

    public void setGoodsTypeDesc(String goodsTypeDesc) {
        this.goodsTypeDesc = goodsTypeDesc;
    }

    public void setExtraMap(Object extraMap) {
        this.extraMap = extraMap;
    }

    public Object getFileId() {
        return fileId;
    }

    public void setFileId(Object fileId) {
        this.fileId = fileId;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsIntro() {
        return goodsIntro;
    }

    public void setGoodsIntro(String goodsIntro) {
        this.goodsIntro = goodsIntro;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsState() {
        return goodsState;
    }

    public void setGoodsState(String goodsState) {
        this.goodsState = goodsState;
    }

    public int getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(int goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public String getIsBoutique() {
        return isBoutique;
    }

    public void setIsBoutique(String isBoutique) {
        this.isBoutique = isBoutique;
    }

    public Object getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Object lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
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

    public int getRelaId() {
        return relaId;
    }

    public void setRelaId(int relaId) {
        this.relaId = relaId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ServiceProjectBean getServiceProject() {
        return serviceProject;
    }

    public void setServiceProject(ServiceProjectBean serviceProject) {
        this.serviceProject = serviceProject;
    }

    public int getUnifiedDistrictId() {
        return unifiedDistrictId;
    }

    public void setUnifiedDistrictId(int unifiedDistrictId) {
        this.unifiedDistrictId = unifiedDistrictId;
    }

    public Object getUploadAttachments() {
        return uploadAttachments;
    }

    public void setUploadAttachments(Object uploadAttachments) {
        this.uploadAttachments = uploadAttachments;
    }

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public String getGoodsCover() {
        return goodsCover;
    }

    public void setGoodsCover(String goodsCover) {
        this.goodsCover = goodsCover;
    }

    /**
     * Static, so an instance needs no enclosing GoodsListEntity and can be created or serialized
     * on its own. It must stay Serializable for a GoodsListEntity that holds one to serialize.
     */
    public static class ServiceProjectBean implements Serializable{

        private int chargeType; //收费类型
        /**
         * The only boolean field. It defaults to false and is read through isChecked rather than a
         * get-prefixed method.
         */
        private boolean checked;
        private Object createTime;
        private Object extraMap;
        private Object lastModifyTime;
        /**
         * Like the other Object fields in this bean, orderIndex takes any value. It must be null
         * or serializable for the enclosing serialization to succeed.
         */
        private Object orderIndex;
        private int page;
        private int pagesize;
        /**
         * An int, so an unset count reads 0. OrderDetails keeps its serviceCount as a String
         * instead, so moving a value between them needs Integer.parseInt, which throws
         * NumberFormatException on non-numeric text.
         */
        private int serviceCount;
        private String serviceIntroduce; //服务项目简介
        private String serviceName;         //服务项目名称
        private int serviceProjectId; //服务项目id
        private int serviceType; //服务类型id
        private String serviceWay; //服务方式

        public int getChargeType() {
            return chargeType;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getExtraMap() {
            return extraMap;
        }

        public void setExtraMap(Object extraMap) {
            this.extraMap = extraMap;
        }

        public Object getLastModifyTime() {
            return lastModifyTime;
        }

        public void setLastModifyTime(Object lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }

        public Object getOrderIndex() {
            return orderIndex;
        }

        public void setOrderIndex(Object orderIndex) {
            this.orderIndex = orderIndex;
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

        public int getServiceCount() {
            return serviceCount;
        }

        public void setServiceCount(int serviceCount) {
            this.serviceCount = serviceCount;
        }

        public String getServiceIntroduce() {
            return serviceIntroduce;
        }

        public void setServiceIntroduce(String serviceIntroduce) {
            this.serviceIntroduce = serviceIntroduce;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public int getServiceProjectId() {
            return serviceProjectId;
        }

        public void setServiceProjectId(int serviceProjectId) {
            this.serviceProjectId = serviceProjectId;
        }

        public int getServiceType() {
            return serviceType;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        public String getServiceWay() {
            return serviceWay;
        }

        public void setServiceWay(String serviceWay) {
            this.serviceWay = serviceWay;
        }
    }

}
