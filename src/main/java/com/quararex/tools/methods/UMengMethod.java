/*
 * Maps screen tags and short event aliases to numeric analytics codes and forwards them to
 * MobclickAgent. onResumeView and onPauseView look a tag up in the same table and store the result
 * in the shared static viewNumber. They then bracket a page with onPageStart and onPageEnd, adding
 * the session-level onResume and onPause calls only when isFragment is false. stcsEvents turns an
 * alias into its code and sends one flat event whose attribute map comes from the arguments and
 * the current user's area. stcsStrucEvents instead sends a fixed multi-level path for a few
 * aliases, one call per level. Every member is static, so all callers share the one viewNumber
 * field.
 */
package com.quararex.tools.methods;

import android.content.Context;

import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.User;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * UMeng统计集成工具类
 */
public class UMengMethod {

    //标识
    private static String viewNumber;

    //------------------------------------页面埋点start------------------------------------
    //统计页面
    public static void onResumeView(String TAG, Context context, Boolean isFragment) {
        // Resolves the tag through an if-else chain using String.equals on TAG, so a null TAG
        // throws NullPointerException on this line. Matching is exact and case-sensitive, and the
        // chain stops at the first branch that matches. When no branch matches, viewNumber is not
        // reset and keeps the number left by the previous call of either method, or null if no
        // call has matched yet. Example: "ChatActivity" sets "20003".
        if (TAG.equals("LoginActivity")) {
            // Each branch only assigns the field; nothing is sent to the analytics library until
            // the whole chain has finished.
            viewNumber = "11001";
        } else if (TAG.equals("RegisterActivity")) {
            viewNumber = "11000";
        } else if (TAG.equals("LoginCommunityManagerActivity")) {
            viewNumber = "11002";
        } else if (TAG.equals("ForgetPasswordVerifyActivity")) {
            viewNumber = "11003";
        } else if (TAG.equals("ForgetPasswordSetActivity")) {
            viewNumber = "11004";
        } else if (TAG.equals("FragmentMain")) {
            viewNumber = "12000";
        } else if (TAG.equals("ActivationChooseLocationActivity")) {
            viewNumber = "13000";
        } else if (TAG.equals("AdvicePlaceActivity")) {
            viewNumber = "13001";
        } else if (TAG.equals("ActivationIdentityActivity")) {
            viewNumber = "13002";
        } else if (TAG.equals("ActivationNoModelActivity")) {
            viewNumber = "13003";
        } else if (TAG.equals("ActivationHaveModelActivity")) {
            viewNumber = "13004";
        } else if (TAG.equals("ActivationStartCaptureActivity")) {
            viewNumber = "13005";
        } else if (TAG.equals("AuthenticationActivity")) {
            viewNumber = "13006";
        } else if (TAG.equals("AreaNetErrorActivity")) {
            viewNumber = "13007";
        } else if (TAG.equals("AuthenticationHistoryDesActivity")) {
            viewNumber = "13008";
        } else if (TAG.equals("AuthenticationHistoryActivity")) {
            viewNumber = "13009";
        } else if (TAG.equals("AuthenticationMainActivity")) {
            viewNumber = "13010";
        } else if (TAG.equals("SocNoRecordActivity")) {
            viewNumber = "13011";
        } else if (TAG.equals("SocialSecurityVerifyActivity")) {
            viewNumber = "13012";
        } else if (TAG.equals("SocialSecurityInfoActivity")) {
            viewNumber = "13013";
        } else if (TAG.equals("AuthenChoosePersonActivity")) {
            viewNumber = "13014";
        } else if (TAG.equals("AuthenSpecialAreaMainActivity")) {
            viewNumber = "13015";
        } else if (TAG.equals("HealthInforActivity")) {
            viewNumber = "14000";
        } else if (TAG.equals("InformationDetailsActivity")) {
            viewNumber = "14001";
        } else if (TAG.equals("ChannelManagerActivity")) {
            viewNumber = "14002";
        } else if (TAG.equals("ThirdPartMallActivity")) {
            viewNumber = "15000";
        } else if (TAG.equals("FragmentMine")) {
            viewNumber = "16000";
        } else if (TAG.equals("UserinfoActivity")) {
            viewNumber = "16001";
        } else if (TAG.equals("SetNicknameActivity")) {
            viewNumber = "16002";
        } else if (TAG.equals("UserHobbyActivity")) {
            viewNumber = "16003";
        } else if (TAG.equals("LocationSettingActivity")) {
            viewNumber = "16004";
        } else if (TAG.equals("LocationSettingActivity")) {
            viewNumber = "16005";
        } else if (TAG.equals("FeedBackActicity")) {
            viewNumber = "16006";
        } else if (TAG.equals("HowToAuthenticetionActivity")) {
            viewNumber = "16007";
        } else if (TAG.equals("CollectionMainActivity")) {
            viewNumber = "16008";
        } else if (TAG.equals("SettingsActivity")) {
            viewNumber = "17000";
        } else if (TAG.equals("MsgRemindActivity")) {
            viewNumber = "17001";
        } else if (TAG.equals("AboutWeActivity")) {
            viewNumber = "17002";
        } else if (TAG.equals("ModifyMobileActivity")) {
            viewNumber = "17003";
        } else if (TAG.equals("ModifyMobileVerifyActivity")) {
            viewNumber = "17004";
        } else if (TAG.equals("BingPhoneActivity")) {
            viewNumber = "17005";
        } else if (TAG.equals("CheckPhoneActivity")) {
            viewNumber = "17006";
        } else if (TAG.equals("AccountSafetyActivty")) {
            viewNumber = "17007";
        } else if (TAG.equals("LoginRecordActivity")) {
            viewNumber = "17008";
        } else if (TAG.equals("DeviceManagementActivity")) {
            viewNumber = "17009";
        } else if (TAG.equals("ModifyPasswordNumberActivity")) {
            viewNumber = "17010";
        } else if (TAG.equals("ModifyPasswordActivity")) {
            viewNumber = "17011";
        } else if (TAG.equals("AccompanyMainActivity")) {
            viewNumber = "18000";
        } else if (TAG.equals("AccChooseCityActivity")) {
            viewNumber = "18001";
        } else if (TAG.equals("AccIdentityActivity")) {
            viewNumber = "18002";
        } else if (TAG.equals("AccChooseHospitalActivity")) {
            viewNumber = "18003";
        } else if (TAG.equals("AccPersonnelManagementActivity")) {
            viewNumber = "18004";
        } else if (TAG.equals("AccAddPersonActivity")) {
            viewNumber = "18005";
        } else if (TAG.equals("AccPayOrderActivity")) {
            viewNumber = "18006";
        } else if (TAG.equals("AccPayOrderActivity")) {
            viewNumber = "18007";
        } else if (TAG.equals("StartLocationActivity")) {
            viewNumber = "19000";
        } else if (TAG.equals("InvitationCodeActivity")) {
            viewNumber = "19001";
        } else if (TAG.equals("LocationActivity")) {
            viewNumber = "19002";
        } else if (TAG.equals("CommunityActivityActivity")) {
            viewNumber = "19003";
        } else if (TAG.equals("WebviewActivity")) {
            viewNumber = "19004";
        } else if (TAG.equals("AnnouncementListActivity")) {
            viewNumber = "19005";
        } else if (TAG.equals("CommunityActivityActivity")) {
            viewNumber = "19006";
        } else if (TAG.equals("ActivityIntroduceActivity")) {
            viewNumber = "19007";
        } else if (TAG.equals("RegisterActivity")) {
            viewNumber = "19008";
        } else if (TAG.equals("UploadImagesActivity")) {
            viewNumber = "19009";
        } else if (TAG.equals("MyCommunityActivity")) {
            viewNumber = "19010";
        } else if (TAG.equals("MyCommunityMemberActivity")) {
            viewNumber = "19011";
        } else if (TAG.equals("MySignUpActivitesActivity")) {
            viewNumber = "19012";
        } else if (TAG.equals("ActivityShowFragment")) {
            viewNumber = "19013";
        } else if (TAG.equals("ActivityShowFragmentBase")) {
            viewNumber = "19014";
        } else if (TAG.equals("ActivityShowFragment")) {
            viewNumber = "19015";
        } else if (TAG.equals("AnnManagementActivity")) {
            viewNumber = "19016";
        } else if (TAG.equals("DraftsActivity")) {
            viewNumber = "19017";
        } else if (TAG.equals("AnnManagementAddActivity")) {
            viewNumber = "19018";
        } else if (TAG.equals("AdmActivityMangerActivity")) {
            viewNumber = "19019";
        } else if (TAG.equals("AdmAddActivityActivity")) {
            viewNumber = "19020";
        } else if (TAG.equals("CheckUserActivity")) {
            viewNumber = "19021";
        } else if (TAG.equals("ChatMainFragment")) {
            viewNumber = "20000";
        } else if (TAG.equals("ConversationFrag")) {
            viewNumber = "20001";
        } else if (TAG.equals("ContactsListFrag")) {
            viewNumber = "20002";
        } else if (TAG.equals("ChatActivity")) {
            viewNumber = "20003";
        } else if (TAG.equals("ChatSettingsActivity")) {
            viewNumber = "20004";
        } else if (TAG.equals("GroupSettingActivity")) {
            viewNumber = "20005";
        } else if (TAG.equals("ChatUserInfoActivity")) {
            viewNumber = "20006";
        } else if (TAG.equals("ErCodeDetailActivity")) {
            viewNumber = "20007";
        } else if (TAG.equals("CollectionMainActivity")) {
            viewNumber = "20008";
        } else if (TAG.equals("ChatModifyUserMarkActivity")) {
            viewNumber = "20009";
        } else if (TAG.equals("GroupModifyNameActivity")) {
            viewNumber = "20010";
        } else if (TAG.equals("GroupIntroduceAvtivity")) {
            viewNumber = "20011";
        } else if (TAG.equals("StartChatActivity")) {
            viewNumber = "20012";
        } else if (TAG.equals("GroupChooseActivity")) {
            viewNumber = "20013";
        } else if (TAG.equals("AddFriendItemActivity")) {
            viewNumber = "20014";
        } else if (TAG.equals("CaptureActivity")) {
            viewNumber = "20015";
        } else if (TAG.equals("AddFriendNewActivity")) {
            // This table has no tag that sets 20016; the numbers go from 20015 straight to 20017.
            viewNumber = "20017";
        } else if (TAG.equals("ChatForFriendApplyAct")) {
            viewNumber = "20018";
        }
        // Starts the page under the resolved number. onPauseView must later end it under the same
        // number, which is why its table mirrors this one entry for entry. onPauseView recomputes
        // the number from its own tag rather than trusting the field, so a resume of another page
        // in between does not change what it ends.
        MobclickAgent.onPageStart(viewNumber);
        // isFragment is a boxed Boolean, so passing null throws NullPointerException here on
        // unboxing, after onPageStart has already run. With true only the page is recorded; with
        // false MobclickAgent.onResume is also called with the given context.
        if (!isFragment) {
            //activity中加入此方法，但是fragment中不需要调用
            MobclickAgent.onResume(context);
        }
    }

    //统计页面
    public static void onPauseView(String TAG, Context context, Boolean isFragment) {
        // Same tag-to-number table as onResumeView. An entry added or changed in one must be
        // copied to the other, or a page's end is reported under a different name than its start
        // and the two no longer pair up. The same null-TAG and unmatched-tag rules apply: an
        // unknown tag reuses whatever number the field already holds.
        if (TAG.equals("LoginActivity")) {
            viewNumber = "11001";
        } else if (TAG.equals("RegisterActivity")) {
            viewNumber = "11000";
        } else if (TAG.equals("LoginCommunityManagerActivity")) {
            viewNumber = "11002";
        } else if (TAG.equals("ForgetPasswordVerifyActivity")) {
            viewNumber = "11003";
        } else if (TAG.equals("ForgetPasswordSetActivity")) {
            viewNumber = "11004";
        } else if (TAG.equals("FragmentMain")) {
            viewNumber = "12000";
        } else if (TAG.equals("ActivationChooseLocationActivity")) {
            viewNumber = "13000";
        } else if (TAG.equals("AdvicePlaceActivity")) {
            viewNumber = "13001";
        } else if (TAG.equals("ActivationIdentityActivity")) {
            viewNumber = "13002";
        } else if (TAG.equals("ActivationNoModelActivity")) {
            viewNumber = "13003";
        } else if (TAG.equals("ActivationHaveModelActivity")) {
            viewNumber = "13004";
        } else if (TAG.equals("ActivationStartCaptureActivity")) {
            viewNumber = "13005";
        } else if (TAG.equals("AuthenticationActivity")) {
            viewNumber = "13006";
        } else if (TAG.equals("AreaNetErrorActivity")) {
            viewNumber = "13007";
        } else if (TAG.equals("AuthenticationHistoryDesActivity")) {
            viewNumber = "13008";
        } else if (TAG.equals("AuthenticationHistoryActivity")) {
            viewNumber = "13009";
        } else if (TAG.equals("AuthenticationMainActivity")) {
            viewNumber = "13010";
        } else if (TAG.equals("SocNoRecordActivity")) {
            viewNumber = "13011";
        } else if (TAG.equals("SocialSecurityVerifyActivity")) {
            viewNumber = "13012";
        } else if (TAG.equals("SocialSecurityInfoActivity")) {
            viewNumber = "13013";
        } else if (TAG.equals("AuthenChoosePersonActivity")) {
            viewNumber = "13014";
        } else if (TAG.equals("AuthenSpecialAreaMainActivity")) {
            viewNumber = "13015";
        } else if (TAG.equals("HealthInforActivity")) {
            viewNumber = "14000";
        } else if (TAG.equals("InformationDetailsActivity")) {
            viewNumber = "14001";
        } else if (TAG.equals("ChannelManagerActivity")) {
            viewNumber = "14002";
        } else if (TAG.equals("ThirdPartMallActivity")) {
            viewNumber = "15000";
        } else if (TAG.equals("FragmentMine")) {
            viewNumber = "16000";
        } else if (TAG.equals("UserinfoActivity")) {
            viewNumber = "16001";
        } else if (TAG.equals("SetNicknameActivity")) {
            viewNumber = "16002";
        } else if (TAG.equals("UserHobbyActivity")) {
            viewNumber = "16003";
        } else if (TAG.equals("LocationSettingActivity")) {
            viewNumber = "16004";
        } else if (TAG.equals("LocationSettingActivity")) {
            viewNumber = "16005";
        } else if (TAG.equals("FeedBackActicity")) {
            viewNumber = "16006";
        } else if (TAG.equals("HowToAuthenticetionActivity")) {
            viewNumber = "16007";
        } else if (TAG.equals("CollectionMainActivity")) {
            viewNumber = "16008";
        } else if (TAG.equals("SettingsActivity")) {
            viewNumber = "17000";
        } else if (TAG.equals("MsgRemindActivity")) {
            viewNumber = "17001";
        } else if (TAG.equals("AboutWeActivity")) {
            viewNumber = "17002";
        } else if (TAG.equals("ModifyMobileActivity")) {
            viewNumber = "17003";
        } else if (TAG.equals("ModifyMobileVerifyActivity")) {
            viewNumber = "17004";
        } else if (TAG.equals("BingPhoneActivity")) {
            viewNumber = "17005";
        } else if (TAG.equals("CheckPhoneActivity")) {
            viewNumber = "17006";
        } else if (TAG.equals("AccountSafetyActivty")) {
            viewNumber = "17007";
        } else if (TAG.equals("LoginRecordActivity")) {
            viewNumber = "17008";
        } else if (TAG.equals("DeviceManagementActivity")) {
            viewNumber = "17009";
        } else if (TAG.equals("ModifyPasswordNumberActivity")) {
            viewNumber = "17010";
        } else if (TAG.equals("ModifyPasswordActivity")) {
            viewNumber = "17011";
        } else if (TAG.equals("AccompanyMainActivity")) {
            viewNumber = "18000";
        } else if (TAG.equals("AccChooseCityActivity")) {
            viewNumber = "18001";
        } else if (TAG.equals("AccIdentityActivity")) {
            viewNumber = "18002";
        } else if (TAG.equals("AccChooseHospitalActivity")) {
            viewNumber = "18003";
        } else if (TAG.equals("AccPersonnelManagementActivity")) {
            viewNumber = "18004";
        } else if (TAG.equals("AccAddPersonActivity")) {
            viewNumber = "18005";
        } else if (TAG.equals("AccPayOrderActivity")) {
            viewNumber = "18006";
        } else if (TAG.equals("AccPayOrderActivity")) {
            viewNumber = "18007";
        } else if (TAG.equals("StartLocationActivity")) {
            viewNumber = "19000";
        } else if (TAG.equals("InvitationCodeActivity")) {
            viewNumber = "19001";
        } else if (TAG.equals("LocationActivity")) {
            viewNumber = "19002";
        } else if (TAG.equals("CommunityActivityActivity")) {
            viewNumber = "19003";
        } else if (TAG.equals("WebviewActivity")) {
            viewNumber = "19004";
        } else if (TAG.equals("AnnouncementListActivity")) {
            viewNumber = "19005";
        } else if (TAG.equals("CommunityActivityActivity")) {
            viewNumber = "19006";
        } else if (TAG.equals("ActivityIntroduceActivity")) {
            viewNumber = "19007";
        } else if (TAG.equals("RegisterActivity")) {
            viewNumber = "19008";
        } else if (TAG.equals("UploadImagesActivity")) {
            viewNumber = "19009";
        } else if (TAG.equals("MyCommunityActivity")) {
            viewNumber = "19010";
        } else if (TAG.equals("MyCommunityMemberActivity")) {
            viewNumber = "19011";
        } else if (TAG.equals("MySignUpActivitesActivity")) {
            viewNumber = "19012";
        } else if (TAG.equals("ActivityShowFragment")) {
            viewNumber = "19013";
        } else if (TAG.equals("ActivityShowFragmentBase")) {
            viewNumber = "19014";
        } else if (TAG.equals("ActivityShowFragment")) {
            viewNumber = "19015";
        } else if (TAG.equals("AnnManagementActivity")) {
            viewNumber = "19016";
        } else if (TAG.equals("DraftsActivity")) {
            viewNumber = "19017";
        } else if (TAG.equals("AnnManagementAddActivity")) {
            viewNumber = "19018";
        } else if (TAG.equals("AdmActivityMangerActivity")) {
            viewNumber = "19019";
        } else if (TAG.equals("AdmAddActivityActivity")) {
            viewNumber = "19020";
        } else if (TAG.equals("CheckUserActivity")) {
            viewNumber = "19021";
        } else if (TAG.equals("ChatMainFragment")) {
            viewNumber = "20000";
        } else if (TAG.equals("ConversationFrag")) {
            viewNumber = "20001";
        } else if (TAG.equals("ContactsListFrag")) {
            viewNumber = "20002";
        } else if (TAG.equals("ChatActivity")) {
            viewNumber = "20003";
        } else if (TAG.equals("ChatSettingsActivity")) {
            viewNumber = "20004";
        } else if (TAG.equals("GroupSettingActivity")) {
            viewNumber = "20005";
        } else if (TAG.equals("ChatUserInfoActivity")) {
            viewNumber = "20006";
        } else if (TAG.equals("ErCodeDetailActivity")) {
            viewNumber = "20007";
        } else if (TAG.equals("CollectionMainActivity")) {
            viewNumber = "20008";
        } else if (TAG.equals("ChatModifyUserMarkActivity")) {
            viewNumber = "20009";
        } else if (TAG.equals("GroupModifyNameActivity")) {
            viewNumber = "20010";
        } else if (TAG.equals("GroupIntroduceAvtivity")) {
            viewNumber = "20011";
        } else if (TAG.equals("StartChatActivity")) {
            viewNumber = "20012";
        } else if (TAG.equals("GroupChooseActivity")) {
            viewNumber = "20013";
        } else if (TAG.equals("AddFriendItemActivity")) {
            viewNumber = "20014";
        } else if (TAG.equals("CaptureActivity")) {
            viewNumber = "20015";
        } else if (TAG.equals("AddFriendNewActivity")) {
            // As in the resume table, 20016 is skipped here, keeping both tables identical.
            viewNumber = "20017";
        } else if (TAG.equals("ChatForFriendApplyAct")) {
            viewNumber = "20018";
        }
        // Ends the page that onResumeView opened. For an unmatched tag it ends whatever number the
        // shared field held from the last call.
        MobclickAgent.onPageEnd(viewNumber);
        // Same unboxing rule as in onResumeView: a null isFragment throws after onPageEnd has
        // already run. Only the non-fragment case also makes the session-level onPause call.
        if (!isFragment) {
            //activity中加入此方法，但是fragment中不需要调用
            MobclickAgent.onPause(context);
        }
    }
    //------------------------------------页面埋点end------------------------------------

    //------------------------------------事件埋点start------------------------------------

    /**
     * @param type    按钮的事件内容/页面/请求状态
     */

    public static void stcsEvents(Context context, String eventId, String type, String userSsid) {

        // A fresh map is built on each call, so attributes never carry over between events.
        // HashMap accepts null values, so a null type or userSsid is stored as a null entry rather
        // than rejected.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("userSsid", userSsid);
        // areaId is added only when getCurrentSocUser returns non-null. The getter is called a
        // second time to read the value, so the stored areaId comes from that second call.
        if (User.getInstance().getCurrentSocUser() != null) {
            map.put("areaId", User.getInstance().getCurrentSocUser().getAreaId());
        }

        // Rewrites the alias into its numeric code. Each comparison puts the literal first, so a
        // null eventId matches nothing and passes through unchanged instead of throwing. Any alias
        // not listed is also sent as given: for example, "logout" stays "logout", while "reAuth"
        // becomes "12001_3_1".
        if ("login".equals(eventId)) {
            eventId = "11001_1";
        } else if ("loginSucess".equals(eventId)) {
            eventId = "11001_2";
        } else if ("auth".equals(eventId)) {
            // "auth" and its sub-aliases all map under the 12001 prefix; for example,
            // "auth_041_sucess" becomes "12001_1_2".
            eventId = "12001_1";
        } else if ("auth_041".equals(eventId)) {
            eventId = "12001_1_1";
        } else if ("auth_041_sucess".equals(eventId)) {
            eventId = "12001_1_2";
        } else if ("dialog_sucess".equals(eventId)) {
            eventId = "12001_2";
        } else if ("sucessDiolog_auth".equals(eventId)) {
            eventId = "12001_2_1";
        } else if ("sucessDiolog_regist".equals(eventId)) {
            eventId = "12001_2_2";
        } else if ("sucessDiolog_close".equals(eventId)) {
            eventId = "12001_2_3";
        } else if ("auth_fail".equals(eventId)) {
            eventId = "12001_3";
        } else if ("reAuth".equals(eventId)) {
            eventId = "12001_3_1";
        } else if ("goCheck".equals(eventId)) {
            eventId = "12001_3_2";
        } else if ("previewActivity".equals(eventId)) {
            eventId = "12001_4";
        } else if ("ActivationIdentityActivity".equals(eventId)) {
            eventId = "12001_5";
        } else if ("uploadPhotoSuccess".equals(eventId)) {
            eventId = "13001_1";
        } else if ("aliveResultUpload".equals(eventId)) {
            eventId = "13001_2";
        } else if ("authFinishClick".equals(eventId)) {
            eventId = "13001_3";
        } else if ("getAuthResult".equals(eventId)) {
            eventId = "13001_4";
        } else if ("banner1".equals(eventId)) {
            eventId = "13003_1";
        } else if ("banner2".equals(eventId)) {
            eventId = "13003_2";
        } else if ("banner3".equals(eventId)) {
            eventId = "13003_3";
        } else if ("modelsy".equals(eventId)) {
            eventId = "13004_1";
        } else if ("modelsq".equals(eventId)) {
            eventId = "13004_2";
        } else if ("modelpy".equals(eventId)) {
            eventId = "13004_3";
        } else if ("modelwd".equals(eventId)) {
            eventId = "13004_4";
        } else if ("sbrz".equals(eventId)) {
            eventId = "13005_1";
        } else if ("yxds".equals(eventId)) {
            eventId = "13005_2";
        } else if ("jktj".equals(eventId)) {
            eventId = "13005_3";
        } else if ("txjcs".equals(eventId)) {
            eventId = "13005_4";
        } else if ("banner2_1".equals(eventId)) {
            eventId = "13002_2_1";
        } else if ("banner2_2".equals(eventId)) {
            eventId = "13002_2_2";
        } else if ("banner2_3".equals(eventId)) {
            eventId = "13002_2_3";
        } else if ("banner2_4".equals(eventId)) {
            eventId = "13002_2_4";
        } else if ("banner2_5".equals(eventId)) {
            eventId = "13002_2_5";
        } else if ("threeshare".equals(eventId)) {
            eventId = "15001_1";
        } else if ("shareregister".equals(eventId)) {
            eventId = "15001_2";
        }
        // Logs at error level after translation, so the log shows the code actually sent rather
        // than the alias the caller passed.
        LogUtils.e("UMengMethod", "eventId=" + eventId);
        // Sends a single flat event under the translated id with the attribute map, for every
        // alias, whether it was listed or not.
        MobclickAgent.onEvent(context, eventId, map);

    }
    //------------------------------------事件埋点end------------------------------------

    //------------------------------------事件埋点start(带有路径)------------------------------------

    /**
     * 按事件对应的路径逐级上传结构化事件，type与userSsid未使用
     */

    public static void stcsStrucEvents(Context context, String eventId, String type, String userSsid) {

        /**
         * 访问key：11001_1			登录
         * 11001_2			登录成功
         */
        if ("loginSucess".equals(eventId)) {
            // Only the aliases matched in this chain produce output; any other eventId, null
            // included, falls through and sends nothing. Each branch builds its own label and
            // ordered path, then makes one call per level index.
            String lable = "登录--登录成功";
            // List order is path order, so index 0 is the first step. For "loginSucess" the path
            // is ["11001_1", "11001_2"], the same codes stcsEvents gives "login" and
            // "loginSucess".
            List<String> pathList = new ArrayList<>();
            pathList.add("11001_1");
            pathList.add("11001_2");
            // The third argument is the level index into pathList. The calls run from 0 to size
            // minus 1, one per element, so adding a step to a list needs one more call with the
            // next index. An index at or past the size would fall outside the list.
            MobclickAgent.onEvent(context, pathList, 0, lable);
            MobclickAgent.onEvent(context, pathList, 1, lable);
        }

        /**
         * 访问key：12001_1			接口请求成功
         * 12001_1_2		接口请求成功
         * 12001_2			弹出成功的框
         * 12001_2_1		点击给xxx
         * 12001_4 		  跳转环境检测界面
         */
        else if ("previewActivity".equals(eventId)) {
            // Success route in five levels: request, success result, dialog shown, dialog button,
            // then the jump to the next screen. The alias is "previewActivity", which stcsEvents
            // maps to "12001_4", the last element here.
            String lable = "接口请求成功-弹出成功的框-点击给xxx--跳转环境检测界面";
            List<String> pathList = new ArrayList<>();
            pathList.add("12001_1");
            pathList.add("12001_1_2");
            pathList.add("12001_2");
            pathList.add("12001_2_1");
            pathList.add("12001_4");
            // Five entries, so there are five calls with levels 0 to 4, all sharing one label.
            MobclickAgent.onEvent(context, pathList, 0, lable);
            MobclickAgent.onEvent(context, pathList, 1, lable);
            MobclickAgent.onEvent(context, pathList, 2, lable);
            MobclickAgent.onEvent(context, pathList, 3, lable);
            MobclickAgent.onEvent(context, pathList, 4, lable);

        }

        /**
         * 访问key：12001_1			接口请求成功
         * 12001_1_2		接口请求成功
         * 12001_2			弹出成功的框
         * 12001_2_3		点击取消
         */
        else if ("sucessDiolog_close".equals(eventId)) {
            // Shares its first three steps with previewActivity and sucessDiolog_regist; only the
            // last step, "12001_2_3", differs. Four entries, so levels 0 to 3 are sent.
            String lable = "接口请求成功-弹出成功的框-点击取消";
            List<String> pathList = new ArrayList<>();
            pathList.add("12001_1");
            pathList.add("12001_1_2");
            pathList.add("12001_2");
            pathList.add("12001_2_3");
            MobclickAgent.onEvent(context, pathList, 0, lable);
            MobclickAgent.onEvent(context, pathList, 1, lable);
            MobclickAgent.onEvent(context, pathList, 2, lable);
            MobclickAgent.onEvent(context, pathList, 3, lable);

        }

        /**
         * 访问key：12001_1			接口请求成功
         * 12001_1_2		接口请求成功
         * 12001_2			弹出成功的框
         * 12001_2_2		点击注册
         */
        else if ("sucessDiolog_regist".equals(eventId)) {
            // Same first three steps as the close branch, ending at "12001_2_2" instead. Again
            // four levels, 0 to 3.
            String lable = "接口请求成功-弹出成功的框-点击注册";
            List<String> pathList = new ArrayList<>();
            pathList.add("12001_1");
            pathList.add("12001_1_2");
            pathList.add("12001_2");
            pathList.add("12001_2_2");
            MobclickAgent.onEvent(context, pathList, 0, lable);
            MobclickAgent.onEvent(context, pathList, 1, lable);
            MobclickAgent.onEvent(context, pathList, 2, lable);
            MobclickAgent.onEvent(context, pathList, 3, lable);

        }

        /**
         * 访问key：12001_1			接口请求成功
         * 12001_1_1		接口请求失败
         * 12001_3  		          跳转到失败界面
         * 12001_3_1		点击重新认证
         */
        else if ("reAuth".equals(eventId)) {
            // Failure route: the second step is "12001_1_1" instead of "12001_1_2", and the path
            // ends at "12001_3_1". The first step is still "12001_1", as in the success routes.
            String lable = "接口请求失败-跳转至失败界面-点击重新认证";
            List<String> pathList = new ArrayList<>();
            pathList.add("12001_1");
            pathList.add("12001_1_1");
            pathList.add("12001_3");
            pathList.add("12001_3_1");
            MobclickAgent.onEvent(context, pathList, 0, lable);
            MobclickAgent.onEvent(context, pathList, 1, lable);
            MobclickAgent.onEvent(context, pathList, 2, lable);
            MobclickAgent.onEvent(context, pathList, 3, lable);

        }

        /**
         * 12001_1			接口请求成功
         * 12001_1_1		接口请求失败
         * 12001_3  		     跳转到失败界面
         * 12001_3_2		点击申诉
         */
        else if ("goCheck".equals(eventId)) {
            // Follows the same failure route as reAuth up to "12001_3", then ends at "12001_3_2"
            // instead of "12001_3_1".
            String lable = "接口请求失败-跳转至失败界面-点击申诉";
            List<String> pathList = new ArrayList<>();
            pathList.add("12001_1");
            pathList.add("12001_1_1");
            pathList.add("12001_3");
            pathList.add("12001_3_2");
            MobclickAgent.onEvent(context, pathList, 0, lable);
            MobclickAgent.onEvent(context, pathList, 1, lable);
            MobclickAgent.onEvent(context, pathList, 2, lable);
            MobclickAgent.onEvent(context, pathList, 3, lable);

        }

        /**
         * 12001_1			接口请求成功
         * 12001_5 		      跳转到激活界面
         */
        else if ("ActivationIdentityActivity".equals(eventId)) {
            // Two-level path like the login branch: "12001_1" then "12001_5", so only indexes 0
            // and 1 are sent.
            String lable = "认证--跳转激活界面";
            List<String> pathList = new ArrayList<>();
            pathList.add("12001_1");
            pathList.add("12001_5");
            MobclickAgent.onEvent(context, pathList, 0, lable);
            MobclickAgent.onEvent(context, pathList, 1, lable);

        }

        /**
         * 13001_1 - 13001_4			上传照片---提交活体---点击查询认证结果---得到结果
         */
        else if ("getAuthResult".equals(eventId)) {
            // Uses the four 13001 codes in order 1 to 4. These are the same codes stcsEvents
            // assigns to uploadPhotoSuccess, aliveResultUpload, authFinishClick and getAuthResult,
            // which makes "getAuthResult" the alias that triggers the whole path.
            String lable = "上传照片---提交活体---点击查询认证结果---得到结果";
            List<String> pathList = new ArrayList<>();
            pathList.add("13001_1");
            pathList.add("13001_2");
            pathList.add("13001_3");
            pathList.add("13001_4");
            // Four entries, so four calls with levels 0 to 3. Changing the list length means
            // changing this set of calls to match.
            MobclickAgent.onEvent(context, pathList, 0, lable);
            MobclickAgent.onEvent(context, pathList, 1, lable);
            MobclickAgent.onEvent(context, pathList, 2, lable);
            MobclickAgent.onEvent(context, pathList, 3, lable);

        }
    }
    //------------------------------------事件埋点end(带有路径)------------------------------------

}
