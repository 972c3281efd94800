/*
 * Builds and sends the app's POST requests to a health service backend, with one static method per
 * server operation. Each method takes a header map from RequestHeadUtil.getHeadMap and adds an
 * fnId string naming the operation and the current Token from User.getInstance(). It then fills a
 * body map with the call's fields and passes both maps through RequestEntityUtil.getEntity to
 * LLWHttpUtils.healthSend, along with the caller's RequestCallBack. The only shared state is the
 * static isEncrypt flag, which every call forwards. Some methods share an fnId and differ only in
 * their body fields.
 */
package com.quararex.health.https;

import android.content.Context;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quararex.httputils.LLWHttpUtils;
import com.quararex.tools.utils.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Every method here is static and returns void. A result reaches the caller only through the
 * RequestCallBack<String> it passes in, which is handed unchanged to LLWHttpUtils.healthSend.
 * Nothing is cached between calls: the token and user ids are read from User.getInstance() each
 * time a method runs.
 */
public class HttpRequestUtils {

    /**
     * Every healthSend call in this class receives this flag as its second argument. It is
     * private, starts false, and no method here assigns it, so every request built in this class
     * goes out with false. Changing it would change all of them at once.
     */
    private static boolean isEncrypt = false;

    /**
     * 实名认证请求
     *
     * @param context
     * @param idf_id
     * @param callBack
     */
    public static void checkAuthentication(Context context, String idf_id, RequestCallBack<String> callBack) {
        // The base header map comes from getHeadMap, and fnId and Token are then added with put.
        // Map.put replaces an existing entry with the same key, so these two values override
        // anything getHeadMap supplied under those names. In the shown code, fnId is the only
        // header value that differs from one method to the next.
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        headerMap.put("fnId", "identify.mbr.appeal");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, String> textMap = new HashMap<>();
        // Unlike most methods here, this one identifies the user with getSocUserIdNotNull rather
        // than getCqhlUserId under llwUserId. The idf_id argument is put into the body as given,
        // with no check for null or empty; HashMap accepts a null value.
        textMap.put("userSsiId", User.getInstance().getSocUserIdNotNull());
        textMap.put("idfId", idf_id);
        // This body map is typed Map<String, String>, as are the maps in getLogo, getUserHead,
        // getInfoRecommend and getDymanic, so only String values can go into it. Methods that send
        // ints or arrays use Map<String, Object> instead.
        textMap.put("llh", User.getInstance().getCurrentllh());
        // getEntity combines the header and body maps into one entity, which is sent with
        // HttpMethod.POST. Every method in this class ends with this same call, so a change to the
        // send path applies to every operation.
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 获取logo
     *
     * @param context
     * @param callBack
     */
    public static void getLogo(Context context, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // This method and getUserHead send the same body, just the current llh, and differ only in
        // their fnId strings.
        headerMap.put("fnId", "org.info.logocount");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, String> textMap = new HashMap<>();
        textMap.put("llh", User.getInstance().getCurrentllh());
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 获取用户头像
     *
     * @param context
     * @param callBack
     */
    public static void getUserHead(Context context, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // The body has the same single llh field as getLogo. Only the fnId value tells the two
        // requests apart.
        headerMap.put("fnId", "org.worker.info.avatarcount");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, String> textMap = new HashMap<>();
        textMap.put("llh", User.getInstance().getCurrentllh());
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 获取精品推荐
     *
     * @param context
     * @param callBack
     */
    public static void getInfoRecommend(Context context, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // The header setup is the same as in the other methods. Only the fnId, goods.boutique.get,
        // is specific to this call.
        headerMap.put("fnId", "goods.boutique.get");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, String> textMap = new HashMap<>();
        // Paging is fixed and sent as strings: page "1" and pagesize "6". Every call therefore
        // makes the same page-1, size-6 request. getFinishOrder, by contrast, takes its page from
        // the caller and boxes page and pagesize as Integer.
        textMap.put("page", "1");
        textMap.put("pagesize", "6");
        // The area code is read from the User singleton when this runs, not passed in, so the
        // request reflects whatever area is stored at that moment. getEvaluteGoods instead takes
        // the area code as an argument.
        textMap.put("areaCode", User.getInstance().getAreaCode());
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 获取动态参数
     *
     * @param context
     * @param callBack
     */
    public static void getDymanic(Context context, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // The body carries only the current llh, in a String-typed map like those in getLogo and
        // getUserHead.
        headerMap.put("fnId", "order.title.show");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, String> textMap = new HashMap<>();
        textMap.put("llh", User.getInstance().getCurrentllh());
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }


    /**
     * 获取健康服务订单列表
     *
     * @param context
     * @param callBack
     */
    public static void getHealthServiceOrderList(Context context, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // Three methods share the goods.list.get fnId: this one, getHealthAccompanyOrderList and
        // getHealthProtectionOrderList. They send identical headers, paging, areaCode and llh, and
        // differ only in the single goodsType entry, which is nurse here.
        headerMap.put("fnId", "goods.list.get");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        // This body map must be Map<String, Object> because goodsType holds a String[] rather than
        // a String. The String-typed maps used earlier in the class could not store it.
        Map<String, Object> textMap = new HashMap<>();
        // page and pagesize are fixed strings, so every call requests page 1 with a page size of
        // 10. This method offers no way to ask for a later page.
        textMap.put("page", "1");
        textMap.put("pagesize", "10");
        textMap.put("areaCode", User.getInstance().getAreaCode());
        // goodsType is sent as a one-element array, not a plain string. orderState in
        // getNoFinishOrder uses the same array form with six entries.
        String[] data = new String[]{"nurse"};
        textMap.put("goodsType", data);
        textMap.put("llh", User.getInstance().getCurrentllh());
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 获取健康陪护订单列表
     *
     * @param context
     * @param callBack
     */
    public static void getHealthAccompanyOrderList(Context context, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // The headers and body match getHealthServiceOrderList field for field, except that
        // goodsType holds chaperonage.
        headerMap.put("fnId", "goods.list.get");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("page", "1");
        textMap.put("pagesize", "10");
        textMap.put("areaCode", User.getInstance().getAreaCode());
        String[] data = new String[]{"chaperonage"};
        textMap.put("goodsType", data);
        textMap.put("llh", User.getInstance().getCurrentllh());
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 获取健康保障订单列表
     *
     * @param context
     * @param callBack
     */
    public static void getHealthProtectionOrderList(Context context, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // This is the third goods.list.get variant. Its only difference from the other two is the
        // goodsType entry, healthProtection.
        headerMap.put("fnId", "goods.list.get");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("page", "1");
        textMap.put("pagesize", "10");
        textMap.put("areaCode", User.getInstance().getAreaCode());
        String[] data = new String[]{"healthProtection"};
        textMap.put("goodsType", data);
        textMap.put("llh", User.getInstance().getCurrentllh());
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 设置默认地址
     *
     * @param context
     * @param addressId
     * @param callBack
     */
    public static void setDefaultAddress(Context context, int addressId, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // addressId arrives as an int and is boxed to Integer when put into the Object map. Unlike
        // the fixed page strings in the goods list calls, it is therefore stored as a number.
        headerMap.put("fnId", "address.setdefault");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        // The owner is identified by getCqhlUserId under the key llwUserId. The other address
        // calls and the service-object calls use the same pairing, except deleteAddress and
        // deleteServiceObject, which send no user id.
        textMap.put("llwUserId", User.getInstance().getCqhlUserId());
        textMap.put("addressId", addressId);
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 获取默认地址
     *
     * @param context
     * @param callBack
     */
    public static void getDefaultAddress(Context context, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // This method sends address.query. getDefaultSelectAddress at the end of the class sends
        // address.getdefault with exactly the same one-field body, so only the fnId separates the
        // two requests.
        headerMap.put("fnId", "address.query");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("llwUserId", User.getInstance().getCqhlUserId());
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }


    /**
     * 添加地址
     *
     * @param context
     * @param userName
     * @param phone
     * @param districtId 区域id
     * @param detailAddress
     * @param callBack
     */
    public static void addAddress(Context context, String userName, String phone, int districtId, String detailAddress, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        headerMap.put("fnId", "address.insert");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        // userName, phone and detailAddress are put into the body as given. Nothing here checks
        // their format, length or nullness. districtId is an int, so the caller must already hold
        // the numeric district id.
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("llwUserId", User.getInstance().getCqhlUserId());
        textMap.put("userName", userName);
        textMap.put("phone", phone);
        textMap.put("districtId", districtId);
        textMap.put("detailAddress", detailAddress);
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 更新地址
     *
     * @param context
     * @param addressId
     * @param userName
     * @param phone
     * @param districtId
     * @param detailAddress
     * @param callBack
     */
    public static void updateAddress(Context context, int addressId, String userName, String phone, int districtId, String detailAddress, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // The body has the same fields as addAddress plus addressId. Every field is put on each
        // call, so a caller that changes only one field must still pass the others with the values
        // it wants sent.
        headerMap.put("fnId", "address.update");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("llwUserId", User.getInstance().getCqhlUserId());
        textMap.put("addressId", addressId);
        textMap.put("userName", userName);
        textMap.put("phone", phone);
        textMap.put("districtId", districtId);
        textMap.put("detailAddress", detailAddress);
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 删除地址
     *
     * @param context
     * @param addressId
     * @param callBack
     */
    public static void deleteAddress(Context context, int addressId, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // The body holds only addressId. No user id is added, unlike setDefaultAddress, so the
        // only user-linked value in this request is the Token header.
        headerMap.put("fnId", "address.delete");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("addressId", addressId);

        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 获取省市地址
     *
     * @param context
     * @param callBack
     */
    public static void getCity(Context context, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // The body map stays empty, so the request is defined entirely by the unified.info fnId
        // and the headers. The empty map still goes through getEntity so that this call uses the
        // same send path as every other method.
        headerMap.put("fnId", "unified.info");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 用户信息添加
     *
     * @param context
     * @param userName             用户姓名
     * @param identityNo           身份证号
     * @param socialSecurityNumber 社保卡
     * @param sex                  性别
     * @param hometownDistrictId   家乡区域id
     * @param standardCulture      标准学历
     * @param maritalStatus        婚姻状况
     * @param censusRegister       户籍所在地
     * @param liveDistrictId       居住地区域id
     * @param liveDetailAddress 居住地详细地址
     * @param phone  手机
     * @param postcode  邮编
     * @param callBack
     */
    public static void insertUserInfo(Context context, String userName, String identityNo, String socialSecurityNumber, String sex, int hometownDistrictId, String standardCulture, String maritalStatus, String censusRegister, int liveDistrictId, String liveDetailAddress, String phone, String postcode, RequestCallBack<String> callBack) {
        // The request has thirteen body fields. Twelve come straight from the parameters, and llh
        // comes from the current user. Unlike the address and contact writes, the user is named
        // here by llh rather than by llwUserId.
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        headerMap.put("fnId", "user.insert");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("llh", User.getInstance().getCurrentllh());
        textMap.put("userName", userName);
        textMap.put("identityNo", identityNo);
        textMap.put("socialSecurityNumber", socialSecurityNumber);
        textMap.put("sex", sex);
        // hometownDistrictId and liveDistrictId are ints and are stored as Integer. All the other
        // parameters are Strings and are forwarded unchecked, including identityNo and
        // socialSecurityNumber.
        textMap.put("hometownDistrictId", hometownDistrictId);
        textMap.put("standardCulture", standardCulture);
        textMap.put("maritalStatus", maritalStatus);
        textMap.put("censusRegister", censusRegister);
        textMap.put("liveDistrictId", liveDistrictId);
        textMap.put("liveDetailAddress", liveDetailAddress);
        textMap.put("phone", phone);
        textMap.put("postcode", postcode);
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 通讯录信息查询
     *
     * @param context
     * @param callBack
     */
    public static void queryContact(Context context, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // The body sends only the owner's llwUserId, read from getCqhlUserId.
        headerMap.put("fnId", "contact.query");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("llwUserId", User.getInstance().getCqhlUserId());
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 获取用户评估信息接口
     *
     * @param context
     * @param callBack
     */
    public static void getEvaluateInfo(Context context, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // The value getCqhlUserId returns goes under the key userId here, as in getCqhlUserInfo.
        // Most other methods put the same value under llwUserId, so the body key differs even
        // though the value is identical.
        headerMap.put("fnId", "user.evaluate.info");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("userId", User.getInstance().getCqhlUserId());
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 通讯录添加
     *
     * @param context
     * @param contactName    联系人姓名
     * @param contactRelation 联系人关系
     * @param contactAddress 联系人地址
     * @param contactPhone   联系人电话
     * @param callBack
     */
    public static void addContact(Context context, String contactName, String contactRelation, String contactAddress, String contactPhone, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // contactType is fixed at 2 and contactPostcode at 200001 on every call, both as Integer
        // values. The caller supplies only name, relation, address and phone, so neither fixed
        // field can be changed through this method.
        headerMap.put("fnId", "contact.insert");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("llwUserId", User.getInstance().getCqhlUserId());
        textMap.put("contactType", 2);
        textMap.put("contactName", contactName);
        textMap.put("contactRelation", contactRelation);
        textMap.put("contactAddress", contactAddress);
        textMap.put("contactPhone", contactPhone);
        textMap.put("contactPostcode", 200001);
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 获取订单详情
     *
     * @param context
     * @param goodsId
     * @param callBack
     */
    public static void getOrderDetail(Context context, int goodsId, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // The goodsId argument goes into the body under the key orderId. No goodsId key is sent,
        // so the request carries whatever value the caller passed, labelled as orderId.
        headerMap.put("fnId", "order.info.detail");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("orderId", goodsId);
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 提交订单
     *
     * @param context
     * @param evaluateType
     * @param serviceObjectId
     * @param goodsId
     * @param appointmentServiceTime
     * @param orderAddressId
     * @param remark
     * @param callBack
     */
    public static void orderCommit(Context context, String evaluateType, int serviceObjectId, int goodsId, String appointmentServiceTime, int orderAddressId, String remark, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // orderEvaluateCommit shares the order.info.add fnId. In the body, orderType is
        // service_order here and evaluate_order there, and only this method sends serviceObjectId.
        headerMap.put("fnId", "order.info.add");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("orderType", "service_order");
        textMap.put("evaluateType", "");
        textMap.put("llwUserId", User.getInstance().getCqhlUserId());
        // goodsId, orderAddressId and serviceObjectId are ints boxed to Integer.
        // appointmentServiceTime and remark are Strings passed through unchanged, so any time
        // formatting has to happen before this call.
        textMap.put("goodsId", goodsId);
        textMap.put("llh", User.getInstance().getCurrentllh());
        textMap.put("appointmentServiceTime", appointmentServiceTime);
        textMap.put("orderAddressId", orderAddressId);
        textMap.put("serviceObjectId", serviceObjectId);
        textMap.put("remark", remark);
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 提交评估订单
     *
     * @param context
     * @param evaluateType
     * @param goodsId
     * @param appointmentServiceTime
     * @param orderAddressId
     * @param remark
     * @param callBack
     */
    public static void orderEvaluateCommit(Context context, String evaluateType, int goodsId, String appointmentServiceTime, int orderAddressId, String remark, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        headerMap.put("fnId", "order.info.add");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        // The fixed orderType evaluate_order marks this as the evaluation variant of
        // order.info.add. The evaluateType argument is sent as given, and the body has no
        // serviceObjectId field.
        textMap.put("orderType", "evaluate_order");
        textMap.put("evaluateType", evaluateType);
        textMap.put("llwUserId", User.getInstance().getCqhlUserId());
        textMap.put("goodsId", goodsId);
        textMap.put("llh", User.getInstance().getCurrentllh());
        textMap.put("appointmentServiceTime", appointmentServiceTime);
        textMap.put("orderAddressId", orderAddressId);
        textMap.put("remark", remark);
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 获取已完成订单列表
     *
     * @param context
     * @param page
     * @param callBack
     */
    public static void getFinishOrder(Context context, int page, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // order.info.list is shared with getNoFinishOrder. Both methods send the same llwUserId
        // and paging fields and differ only in the orderState array: one state here, six there.
        headerMap.put("fnId", "order.info.list");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("llwUserId", User.getInstance().getCqhlUserId());
        String[] data = new String[]{"finished"};
        textMap.put("orderState", data);
        // page is the caller's value and pagesize is fixed at 10, both boxed to Integer. There is
        // no range check, so a page of 0 or a negative number is sent as is.
        textMap.put("page", page);
        textMap.put("pagesize", 10);
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));

    }

    /**
     * 获取未完成订单列表
     *
     * @param context
     * @param page
     * @param callBack
     */
    public static void getNoFinishOrder(Context context, int page, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        headerMap.put("fnId", "order.info.list");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("llwUserId", User.getInstance().getCqhlUserId());
        // All six states go into a single array in one request. To add a state to the unfinished
        // list, add it to this array; getFinishOrder keeps its own separate one-entry array.
        String[] data = new String[]{"ordered", "not_send_order", "send_order", "order_receiving", "in_service", "wait_settlement"};
        textMap.put("orderState", data);
        textMap.put("page", page);
        textMap.put("pagesize", 10);
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 添加评论接口
     *
     * @param context
     * @param orderId
     * @param orgId
     * @param workerId
     * @param goodsId
     * @param commentContent
     * @param commentStar
     * @param callBack
     */
    public static void addAssess(Context context, int orderId, int orgId, int workerId, int goodsId, String commentContent, String commentStar, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // The four ids are ints boxed to Integer. commentStar is a String, not a number, and is
        // forwarded as given, so any conversion of the rating happens in the caller.
        headerMap.put("fnId", "order.comment.add");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("llwUserId", User.getInstance().getCqhlUserId());
        textMap.put("orderId", orderId);
        textMap.put("orgId", orgId);
        textMap.put("workerId", workerId);
        textMap.put("goodsId", goodsId);
        textMap.put("commentContent", commentContent);
        textMap.put("commentStar", commentStar);
        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 评估订单类型获取
     *
     * @param context
     * @param callBack
     */
    public static void getEvaluationType(Context context, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // The body map is left empty, as in getCity. The request is identified only by the
        // order.evaluate.type fnId and the headers.
        headerMap.put("fnId", "order.evaluate.type");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();

        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 获取城市id
     *
     * @param context
     * @param location
     * @param callBack
     */
    public static void getLocationId(Context context, String location, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // The location argument is forwarded unchanged as the only body field. The Token header is
        // the only user-linked value sent.
        headerMap.put("fnId", "unified.areaCode.get");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("location", location);

        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }


    /**
     * 订单支付
     *
     * @param context
     * @param orderId
     * @param callBack
     */
    public static void orderPay(Context context, long orderId, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // payChannel is fixed to wechat on every call, so the caller cannot choose a channel here.
        // orderId is a long in this method, whereas getOrderDetail and addAssess take an int, so
        // here it is boxed to Long.
        headerMap.put("fnId", "order.pay.unified");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("payChannel", "wechat");
        textMap.put("orderId", orderId);

        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }


    /**
     * 获取测评项
     *
     * @param context
     * @param areaCode 地区编码
     * @param callBack
     */
    public static void getEvaluteGoods(Context context, String areaCode, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // The area code comes from the parameter, not from User.getInstance().getAreaCode() as in
        // the goods list calls. The caller can therefore ask about any area, not just the stored
        // one.
        headerMap.put("fnId", "goods.evaluate.get");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("areaCode", areaCode);

        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }


    /**
     * Looks up user data keyed by the current llh, using fnId user.query.byllh. getCqhlUserInfo
     * below makes the same kind of request but keys it by the getCqhlUserId value instead.
     */
    public static void getUserInfo(Context context, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        headerMap.put("fnId", "user.query.byllh");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("llh", User.getInstance().getCurrentllh());

        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * Sends getCqhlUserId under the key userId, not llwUserId, matching getEvaluateInfo rather
     * than the address and service-object calls.
     */
    public static void getCqhlUserInfo(Context context, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        headerMap.put("fnId", "user.query");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("userId", User.getInstance().getCqhlUserId());

        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * Sends only the owner's llwUserId under fnId evaluateOrder.state.get. As with every method
     * here, the response arrives as a String through callBack.
     */
    public static void getEvaluateStatus(Context context, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        headerMap.put("fnId", "evaluateOrder.state.get");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("llwUserId", User.getInstance().getCqhlUserId());

        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 获取服务对象
     *
     * @param context
     * @param callBack
     */
    public static void getServiceObject(Context context, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // The body sends only the owner's llwUserId. The serviceobject fnIds in the methods below
        // follow the same header setup.
        headerMap.put("fnId", "serviceobject.query");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("llwUserId", User.getInstance().getCqhlUserId());

        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }


    /**
     * 删除服务对象
     *
     * @param context
     * @param serviceObjectId
     * @param callBack
     */
    public static void deleteServiceObject(Context context, int serviceObjectId, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // The body holds only serviceObjectId and no user id, like deleteAddress. The Token header
        // is the only user-linked value in the request.
        headerMap.put("fnId", "serviceobject.delete");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("serviceObjectId", serviceObjectId);

        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 设置默认服务对象
     *
     * @param context
     * @param serviceObjectId
     * @param callBack
     */
    public static void setDefaultServiceObject(Context context, int serviceObjectId, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // Unlike deleteServiceObject, this body also names the owner through llwUserId, matching
        // the way setDefaultAddress builds its request.
        headerMap.put("fnId", "serviceobject.setdefault");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("serviceObjectId", serviceObjectId);
        textMap.put("llwUserId", User.getInstance().getCqhlUserId());

        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 添加服务对象
     *
     * @param context
     * @param serviceObject
     * @param identityCard
     * @param districtId
     * @param detailAddress
     * @param callBack
     */
    public static void addServiceObject(Context context, String serviceObject, String identityCard, int districtId, String detailAddress, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // The body has the same fields as updateServiceObject, minus serviceObjectId. districtId
        // is an int and is boxed to Integer; the String fields are forwarded unchecked.
        headerMap.put("fnId", "serviceobject.insert");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("llwUserId", User.getInstance().getCqhlUserId());
        textMap.put("serviceObject", serviceObject);
        textMap.put("identityCard", identityCard);
        textMap.put("districtId", districtId);
        textMap.put("detailAddress", detailAddress);

        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 更新服务对象信息
     *
     * @param context
     * @param serviceObject
     * @param identityCard
     * @param districtId
     * @param detailAddress
     * @param serviceObjectId
     * @param callBack
     */
    public static void updateServiceObject(Context context, String serviceObject, String identityCard, int districtId, String detailAddress, int serviceObjectId, RequestCallBack<String> callBack) {
        // serviceObjectId is the sixth argument, after the data fields, whereas updateAddress
        // takes addressId second. districtId and serviceObjectId are both int, so a call with the
        // two swapped still compiles and sends the values under the wrong keys.
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        headerMap.put("fnId", "serviceobject.update");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("llwUserId", User.getInstance().getCqhlUserId());
        textMap.put("serviceObject", serviceObject);
        textMap.put("identityCard", identityCard);
        textMap.put("districtId", districtId);
        textMap.put("detailAddress", detailAddress);
        textMap.put("serviceObjectId", serviceObjectId);

        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 获取默认服务对象信息
     *
     * @param context
     * @param callBack
     */
    public static void getDefaultServiceProject(Context context, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // Sends serviceobject.getdefault with the owner's llwUserId. It mirrors
        // getDefaultSelectAddress, which does the same for addresses.
        headerMap.put("fnId", "serviceobject.getdefault");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("llwUserId", User.getInstance().getCqhlUserId());

        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }

    /**
     * 获取默认选中地址
     *
     * @param context
     * @param callBack
     */
    public static void getDefaultSelectAddress(Context context, RequestCallBack<String> callBack) {
        Map<String, String> headerMap = RequestHeadUtil.getHeadMap(context);
        // This method sends address.getdefault, while getDefaultAddress sends address.query. Both
        // send the same single llwUserId field, so the fnId is the only thing that tells the two
        // requests apart.
        headerMap.put("fnId", "address.getdefault");
        headerMap.put("Token", User.getInstance().getCurrentToken());
        Map<String, Object> textMap = new HashMap<>();
        textMap.put("llwUserId", User.getInstance().getCqhlUserId());

        LLWHttpUtils.healthSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(headerMap, textMap));
    }
}
