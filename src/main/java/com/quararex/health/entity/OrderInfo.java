/*
 * Holds one order's data in fields, each with a getter and a setter and no logic between them, so
 * a read returns the last value set, or the Java default (0, false or null) if none was set. The
 * order carries its goods as a nested GoodsInfoBean object. Both classes implement Serializable,
 * so an OrderInfo can be written with Java serialization only if each non-null Object-typed field
 * holds a serializable value at that moment; otherwise writing throws NotSerializableException.
 */
package com.quararex.health.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding, removing or retyping a field changes it, and OrderInfo bytes written before such a
 * change can no longer be read back.
 */
public class OrderInfo implements Serializable {

    /**
     * Times come in three types here: appointmentServiceTime and createTime are primitive longs
     * that default to 0, orderStartTime and orderEndTime are Strings, and startTime, endTime and
     * lastModifyTime are untyped Objects; a long left at 0 cannot be told apart from one
     * explicitly set to 0.
     */
    private long appointmentServiceTime;
    private long createTime;
    /**
     * Fields typed Object get no type check: any value can be stored, and a reader must test and
     * cast before use, where a wrong cast throws ClassCastException.
     */
    private Object endTime;
    private Object extraMap;
    /**
     * goodsId is stored apart from goodsInfo, whose own goodsId is a separate field; nothing here
     * keeps the two equal, so setting one leaves the other as it was.
     */
    private int goodsId;
    /**
     * Defaults to null until setGoodsInfo is called, so callers that chain getGoodsInfo().getX()
     * must check for null first.
     */
    private GoodsInfoBean goodsInfo;
    private String key;
    private Object lastModifyTime;
    private String llh;
    private Object llwUser;
    private int llwUserId;
    private int orderAddressId;
    private Object orderComment;
    /**
     * As a primitive boolean it reads false both when set to false and when never set; its
     * is-prefixed getter and its setter come after workerId's accessors.
     */
    private boolean orderCommentState;
    private String orderEndTime;
    private int orderId;
    private Object orderSettlement;
    private String orderStartTime;
    private String orderState;
    private String orderType;
    private int orgId;
    private Object orgInfo;
    private Object orgWorker;
    /**
     * page and pagesize are plain ints with no range check, so 0 or negative values are stored and
     * returned as given.
     */
    private int page;
    private int pagesize;
    private String remark;
    private Object serviceProject;
    /**
     * serviceProject and servoceProject are two distinct fields with their own accessors; setting
     * one never changes the other.
     */
    private Object servoceProject;
    private Object startTime;
    private Object workOrder;
    private int workerId;

    public long getAppointmentServiceTime() {
        return appointmentServiceTime;
    }

    public void setAppointmentServiceTime(long appointmentServiceTime) {
        this.appointmentServiceTime = appointmentServiceTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public Object getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(Object extraMap) {
        this.extraMap = extraMap;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    /**
     * Stores the given reference without copying, so later changes made through the caller's
     * GoodsInfoBean show up in this order; passing null removes the goods, and getGoodsInfo then
     * returns null.
     */
    public void setGoodsInfo(GoodsInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Object lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getLlh() {
        return llh;
    }

    public void setLlh(String llh) {
        this.llh = llh;
    }

    public Object getLlwUser() {
        return llwUser;
    }

    public void setLlwUser(Object llwUser) {
        this.llwUser = llwUser;
    }

    public int getLlwUserId() {
        return llwUserId;
    }

    public void setLlwUserId(int llwUserId) {
        this.llwUserId = llwUserId;
    }

    public int getOrderAddressId() {
        return orderAddressId;
    }

    public void setOrderAddressId(int orderAddressId) {
        this.orderAddressId = orderAddressId;
    }

    public Object getOrderComment() {
        return orderComment;
    }

    public void setOrderComment(Object orderComment) {
        this.orderComment = orderComment;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public Object getOrderSettlement() {
        return orderSettlement;
    }

    public void setOrderSettlement(Object orderSettlement) {
        this.orderSettlement = orderSettlement;
    }

    public String getOrderStartTime() {
        return orderStartTime;
    }

    public void setOrderStartTime(String orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public Object getOrgInfo() {
        return orgInfo;
    }

    public void setOrgInfo(Object orgInfo) {
        this.orgInfo = orgInfo;
    }

    public Object getOrgWorker() {
        return orgWorker;
    }

    public void setOrgWorker(Object orgWorker) {
        this.orgWorker = orgWorker;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Object getServiceProject() {
        return serviceProject;
    }

    public void setServiceProject(Object serviceProject) {
        this.serviceProject = serviceProject;
    }

    public Object getServoceProject() {
        return servoceProject;
    }

    public void setServoceProject(Object servoceProject) {
        this.servoceProject = servoceProject;
    }

    public Object getStartTime() {
        return startTime;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public Object getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(Object workOrder) {
        this.workOrder = workOrder;
    }

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public boolean isOrderCommentState() {
        return orderCommentState;
    }

    public void setOrderCommentState(boolean orderCommentState) {
        this.orderCommentState = orderCommentState;
    }

    /**
     * Static nested, so an instance exists and serializes without any enclosing OrderInfo; it
     * implements Serializable itself, which is needed when an OrderInfo with a non-null goodsInfo
     * is serialized. Like the outer class it declares no serialVersionUID.
     */
    public static class GoodsInfoBean implements Serializable{

        private int buycount;
        /**
         * Unlike OrderInfo.createTime, which is a long, this createTime is an untyped Object, so
         * values cannot be copied between the two without a cast or conversion.
         */
        private Object createTime;
        private Object extraMap;
        private Object fileId;
        private String goodsCover;
        private String goodsDetail;
        private int goodsId;
        private String goodsIntro;
        private String goodsName;
        /**
         * Held as a binary double, so decimal prices are stored approximately; for example 0.1 +
         * 0.2 computed in double gives 0.30000000000000004, which matters for sums or equality
         * checks on prices.
         */
        private double goodsPrice;
        /**
         * goodsState and goodsStateDesc, like goodsTypeId and goodsTypeDesc, are independent
         * fields; setting one never updates its partner.
         */
        private String goodsState;
        private String goodsStateDesc;
        private String goodsTypeDesc;
        private int goodsTypeId;
        /**
         * A String rather than a boolean, so any text or null is accepted; its getter keeps the
         * name getIsBoutique.
         */
        private String isBoutique;
        private Object lastModifyTime;
        private int page;
        private int pagesize;
        private int relaId;
        private String remark;
        private Object serviceProject;
        private int unifiedDistrictId;
        private Object uploadAttachments;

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

        /**
         * No check is made, so negative, NaN or infinite values are stored unchanged.
         */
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

        public Object getServiceProject() {
            return serviceProject;
        }

        public void setServiceProject(Object serviceProject) {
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

        public String getGoodsCover() {
            return goodsCover;
        }

        public void setGoodsCover(String goodsCover) {
            this.goodsCover = goodsCover;
        }

        public String getGoodsTypeDesc() {
            return goodsTypeDesc;
        }

        public void setGoodsTypeDesc(String goodsTypeDesc) {
            this.goodsTypeDesc = goodsTypeDesc;
        }

        public String getGoodsStateDesc() {
            return goodsStateDesc;
        }

        public void setGoodsStateDesc(String goodsStateDesc) {
            this.goodsStateDesc = goodsStateDesc;
        }
    }
}
