/*
 * Gathers the fields of one order into a single mutable object, placing order, contact, goods,
 * worker and recipient details side by side. Each field has a getter and setter, and no logic
 * connects them. Values such as goodsPrice, goodsTypeDesc or goodsCover repeat fields that also
 * exist in GoodsListEntity, but nothing here links the two classes, so whatever fills this object
 * must set each value itself. No field is validated, and the class does not implement
 * Serializable.
 */
package com.quararex.health.entity;

/**
 * 关于订单的Form表单对象
 */

public class OrderDetails {

    /**
     * A primitive long, so an unset appointment time reads 0 rather than null, and nothing marks
     * it as missing.
     */
    private long appointmentServiceTime; //希望上门时间
    private String contactName; //联系人
    private String contactPhone; //联系人电话
    private String goodsCover; //服务封面
    private String goodsDetail; //服务详情
    private int goodsId;    //服务id
    private String goodsIntro; //服务简介
    /**
     * goodsPrice and settlementMoney are independent doubles: neither is computed from the other
     * or from serviceCount. A settlement of 2 × 50.0 = 100.0 holds only if a caller stores 100.0.
     * Binary floating point also makes decimal sums inexact; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double goodsPrice; //服务单价
    private String goodsTypeDesc; // 服务类型 描述
    private int llwUserId; //  服务接收人
    private int orderId; //订单id
    private String orgName; //机构名称
    private String orderRemark;//订单备注
    private double settlementMoney;//结算金额
    /**
     * orderState holds descriptive text rather than a code. The setter replaces it outright with
     * no transition rules, and no other setter changes it.
     */
    private String orderState; //订单状态描述
    /**
     * page and pagesize default to 0 and are not range-checked.
     */
    private int page;
    private int pagesize;
    /**
     * Kept as a String, unlike the int serviceCount in GoodsListEntity.ServiceProjectBean. Using
     * it as a number needs Integer.parseInt, which throws NumberFormatException on empty or
     * non-numeric text.
     */
    private String serviceCount; //服务数量
    private String serviceObjectAddress; //需求地址
    /**
     * Stored as a String, which keeps leading zeros and letter characters intact; no format or
     * length check is applied.
     */
    private String serviceObjectIdentityCard; //身份证号
    private String serviceObjectName; //需求人姓名
    /**
     * An int id defaulting to 0. It is stored separately from workerName and workerPhoto, and
     * setting it does not fill those in.
     */
    private int workerId; //服务者 id
    private String workerKindDesc; //服务者 类型描述
    private String workerName; //服务者名称
    private String workerPhoto; // 服务者图像
    private String workerTypeDesc; // 服务者 机构类型
    private String chargeTypeDesc; //收费类型描述


    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(String serviceCount) {
        this.serviceCount = serviceCount;
    }

    public String getChargeTypeDesc() {
        return chargeTypeDesc;
    }

    public void setChargeTypeDesc(String chargeTypeDesc) {
        this.chargeTypeDesc = chargeTypeDesc;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public double getSettlementMoney() {
        return settlementMoney;
    }

    public void setSettlementMoney(double settlementMoney) {
        this.settlementMoney = settlementMoney;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public long getAppointmentServiceTime() {
        return appointmentServiceTime;
    }

    public void setAppointmentServiceTime(long appointmentServiceTime) {
        this.appointmentServiceTime = appointmentServiceTime;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getGoodsCover() {
        return goodsCover;
    }

    public void setGoodsCover(String goodsCover) {
        this.goodsCover = goodsCover;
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

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsTypeDesc() {
        return goodsTypeDesc;
    }

    public void setGoodsTypeDesc(String goodsTypeDesc) {
        this.goodsTypeDesc = goodsTypeDesc;
    }

    public int getLlwUserId() {
        return llwUserId;
    }

    public void setLlwUserId(int llwUserId) {
        this.llwUserId = llwUserId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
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

    public String getServiceObjectAddress() {
        return serviceObjectAddress;
    }

    public void setServiceObjectAddress(String serviceObjectAddress) {
        this.serviceObjectAddress = serviceObjectAddress;
    }

    public String getServiceObjectIdentityCard() {
        return serviceObjectIdentityCard;
    }

    public void setServiceObjectIdentityCard(String serviceObjectIdentityCard) {
        this.serviceObjectIdentityCard = serviceObjectIdentityCard;
    }

    public String getServiceObjectName() {
        return serviceObjectName;
    }

    public void setServiceObjectName(String serviceObjectName) {
        this.serviceObjectName = serviceObjectName;
    }

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public String getWorkerKindDesc() {
        return workerKindDesc;
    }

    public void setWorkerKindDesc(String workerKindDesc) {
        this.workerKindDesc = workerKindDesc;
    }

    public String getWorkerPhoto() {
        return workerPhoto;
    }

    public void setWorkerPhoto(String workerPhoto) {
        this.workerPhoto = workerPhoto;
    }

    public String getWorkerTypeDesc() {
        return workerTypeDesc;
    }

    public void setWorkerTypeDesc(String workerTypeDesc) {
        this.workerTypeDesc = workerTypeDesc;
    }
}
