/*
 * Stores and reads typed values in Android SharedPreferences files, and gives named accessors for
 * particular app settings. The generic put methods open a private preferences file by the name
 * passed in, write one entry through an Editor and commit it synchronously, returning whether the
 * write reached storage; the get methods read one entry with a fallback default. The named
 * accessors fix both file and key, and several build a per-user key from the User singleton
 * through getKeyByLlh or getKeyByUserSsiId, so a value written under one user state is only read
 * back while the same state holds.
 */
package com.quararex.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.quararex.tools.entity.FromOtherAppEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and the class is used without instances; the constants below are entry
 * keys or file names passed as the name argument.
 */
public class PreferencesUtils {
    /*******************************************************命运的分隔线*******************************************************/
    public static final String SETTINGS = "settings";
    /**
     * Entry keys from here name single values; which preferences file holds each one depends on
     * the file name the caller passes with it.
     */
    public static final String MSGBTN = "msgBtn";
    public static final String SOUNDBTN = "soundBtn";
    public static final String DETAILBTN = "detailBtn";
    public static final String IS_LOGIN = "isLogin";
    public static final String USER_FONT_SIZE = "userFontSize";
    public static final String ACCOUNT = "account";
    public static final String PASSWORD = "password";

    public static final String VIBRATIONBTN = "vibrationBtn";
    public static final String HEADBASE64 = "headbase64";
    public static final String MOBILE = "mobile";
    public static final String SEX = "userSex";
    public static final String NICKNAME = "userNickname";
    public static final String SELECTEDTONE = "selectedTone";
    /**
     * Holds the same string as SELECTEDTONE, so reads and writes through either constant reach one
     * stored entry.
     */
    public static final String SELECTED_TONE = "selectedTone";
    public static final String SELECTED_TONE_URI = "selectedToneUri";
    public static final String DEFAULT_TONE = "跟随系统"; // default tone: follow the system

    public static final String REFUNDS_READ_MARK = "refundsReadMark";
    public static final String REFUNDS_SUCCESSFUL = "refundsSuccessful";

    public static final String PUSH_SETTING = "pushSetting";
    public static final String VIDEO_SETTING = "videoSetting";
    public static final String ACTIVATION_SETTING = "activationSettting";
    public static final String LOCKINFOMESSAGE = "lockInfoMessage";

    public static final String ADVERTDIALOG = "advertDialog";

    public static final String VIDEO_LEVEL_KEY = "videoLevelKey";
    public static final String VIDEO_INDEX_KEY = "videoIndexKey";
    public static final String ACTIVATION_STEP_KEY = "activationStepKey";

    public static final String MODEL_ORDER_INFO_KEY = "modelOrderInfoKey";
    public static final String MODEL_IDPHOTO_INFO_STATE = "idPhotoInfoState";
    public static final String MODEL_PHOTO_INFO_STATE = "photoInfoState";
    public static final String MODEL_HOLD_IDPHOTO_INFO_STATE = "holdIdPhotoInfoState";
    public static final String MODEL_ORDER_INFO_STATE = "orderInfoState";
    public static final String MODEL_STEP_KEY = "modelStepKey";
    public static final String MODEL_STEP = "model_step";
    public static final String MODEL_UPLOAD_STATE = "model_upload_state";
    public static final String KEY_NOTICETITLE = "noticeTitle";
    public static final String KEY_NOTICETYPE = "noticeType";
    public static final String KEY_NOTICECONTENT = "noticeContent";
    public static final String KEY_NOTICEURL = "noticeURL";

    public static final String REQUEST_URL = "requestUrl";
    public static final String DEBUGREQUEST_URL = "debug_requseturl";
    public static final String DEBUGWEBREQUEST_URL = "debug_requset_web_url";
    //alias and tag state
    public static final String ALIASANDTAGSSTATE = "aliasAndtagsAtate";

    public static final String TIME_MARK = "time_";
    //社区
    public static final String COMMUNITY_NAME = "Community_name";
    public static final String COMMUNITY_ID = "Community_id";
    public static final String COMM_SUPPORT_TIME = "Comm_Support_Time";
    public static final String CAMERA = "CAMERA";
    public static final String LLH = "llh";

    public static final String DISPLAYGUIDE = "displayGuide";
    //是否是管理员社区
    public static final String ISADMIN_SHEQU = "IsAdmin_shequ";
    /******************************************************* 下面是APP的相关信息 *******************************************************/

    public static final String APP_FIRST_GUIDE = "app_first_guide";
    public static final String APP_SECOND_GUIDE = "app_second_guide";

    public static final String APP_CHECK_SELF = "multi_check_youSelf";
    public static final String DEFAULT_LOCATION = null;
    //app最新版本号
    public static final String APP_VERSION_NEW = "app_version_new";
    /**
     * sp文件名 - user 配置
     */
    public static final String SP_USER_CONFIG = "sp_user_config";

    /**
     * sp文件名 - app 配置
     */
    public static final String SP_APP_INFO = "sp_app_info";
    /**
     * sp文件名 - user 信息
     */
    public static final String SP_USER_INFO = "sp_user_info";
    /******************************************************* 下面是APP的相关信息 *******************************************************/

    public static final String FLAG_UNACTIVATION_OR_HAVE_MODEL = "unActivateOrHanveModelFlag";

    /**
     * Stored as an int in SP_APP_INFO by setCameraDirection and read back by getCameraDirection.
     */
    public static final String CAMERA_DIRECTION = "camera_direction";
    public static final String PASSWORD_LEN = "password_len";

    /**
     * Throwing here blocks instantiation even through reflection, keeping the class a pure holder
     * of static helpers.
     */
    private PreferencesUtils() {
        throw new AssertionError();
    }

    /**
     * 获取lleh+idfid
     *
     * @param key
     * @return
     */
    private static String getKeyByLlh(String key) {
        // Stays null when neither branch below builds a key, and that null is returned to the
        // caller as is.
        String userIdfid = null;
        // A current social user takes priority: the key becomes the prefix, an underscore, the
        // getLlh value and the ssi id with no separator, e.g. prefix "au_idf_id", llh "A1", id
        // "77" gives "au_idf_id_A177".
        if (User.getInstance().getCurrentSocUser() != null) {
            userIdfid = key + "_" + User.getInstance().getLlh()
                    + User.getInstance().getCurrentSocUser().getUserSsiId();
        } else {
            // Without a current social user, a key is built only when FromOtherAppEntity reports
            // special area 1, using its idf id in place of the ssi id; in any other case the
            // result is null and callers pass that null on as the entry key.
            FromOtherAppEntity fe = FromOtherAppEntity.getInstance();
            if (fe.getSpecialArea() == 1) {
                userIdfid = key + "_" + User.getInstance().getLlh()
                        + fe.getIdf_id();
            }
        }

        return userIdfid;
    }

    /**
     * Returns the prefix, an underscore, then getSocUserIdNotNull, e.g. "auth_sequence" with id
     * "12" gives "auth_sequence_12"; unlike getKeyByLlh it does not return null.
     */
    private static String getKeyByUserSsiId(String key) {
        return key + "_" + User.getInstance().getSocUserIdNotNull();
    }

    /**
     * 存储字符串型的Prefs
     *
     * @param name :存储的文件名
     * @param key  :存储的名字
     * @param vaule：存储的字
     */
    public static boolean putString(String name, Context context, String key,
                                    String vaule) {
        // Stays false when context is null, so a missing context reports a failed write instead of
        // throwing.
        boolean flag = false;
        //获取SharedPreferences对象
        if (context != null) {
            // MODE_PRIVATE limits the file to this app; the same name opens the same file that the
            // get methods read.
            SharedPreferences settings = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putString(key, vaule);
            // commit writes synchronously on the calling thread and returns whether the change was
            // persisted; per the Android Editor contract a null value removes the key instead of
            // storing null.
            flag = editor.commit();
        }

        return flag;
    }

    /**
     * 获取字符串型的Prefs
     *
     * @param name         :存储的文件名
     * @param key          :存储的名字
     * @param defaultValue：存储的字
     * @return
     */
    public static String getString(String name, Context context, String key,
                                   String defaultValue) {
        //获取SharedPreferences对象
        SharedPreferences settings = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);

        // Context must be non-null here since there is no null check; an absent key yields
        // defaultValue.
        return settings.getString(key, defaultValue);
    }

    /**
     * 获取字符串型的Prefs
     *
     * @param name         :存储的文件名
     * @param key          :存储的名字
     * @return
     */
    public static String getString(String name, Context context, String key) {
        // Missing keys read as null through this overload.
        return getString(name, context, key, null);
    }

    /**
     * Same steps as putString but without the context null check, so a null context throws
     * NullPointerException.
     */
    public static boolean putInt(String name, Context context, String key,
                                 int vaule) {
        //获取SharedPreferences对象
        SharedPreferences settings = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putInt(key, vaule);
        return editor.commit();
    }

    public static int getInt(String name, Context context, String key) {
        // An absent key reads as -1, so a stored -1 cannot be told apart from a missing entry.
        return getInt(name, context, key, -1);
    }

    /**
     * 获取int型的Prefs
     *
     * @param name         :存储的文件名
     * @param key          :存储的名字
     * @param defaultValue：存储的字
     * @return
     */
    public static int getInt(String name, Context context, String key,
                             int defaultValue) {
        //获取SharedPreferences对象
        SharedPreferences settings = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        // SharedPreferences throws ClassCastException if the key holds a value of another type,
        // e.g. one written by putString.
        return settings.getInt(key, defaultValue);
    }

    /**
     * 存储long型的Prefs
     *
     * @param name  :存储的文件名
     * @param key   :存储的名字
     * @param value：存储的数字
     * @return
     */
    public static boolean putLong(String name, Context context, String key,
                                  long value) {
        //获取SharedPreferences对象
        SharedPreferences settings = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * 获取long型的Prefs，没有默认值返回-1
     *
     * @param name :存储的文件名
     * @param key  :存储的名字
     * @return
     */
    public static long getLong(String name, Context context, String key) {
        // Missing keys read as -1 through this overload.
        return getLong(name, context, key, -1);
    }

    /**
     * 获取long型的Prefs
     *
     * @param name         :存储的文件名
     * @param key          :存储的名字
     * @param defaultValue：存储的数字，context为空时返回0
     * @return
     */
    public static long getLong(String name, Context context, String key,
                               long defaultValue) {
        // Starts at 0 so a null context returns 0, not defaultValue; e.g. getLong(name, null, k,
        // 5) yields 0.
        long value = 0;
        if (context != null) {
            //获取SharedPreferences对象
            SharedPreferences settings = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            if (settings != null) {
                // With a context, absent keys yield defaultValue, e.g. getConversationUpTime gets
                // 0 for a time never written.
                value = settings.getLong(key, defaultValue);
            }
        }
        return value;
    }

    /**
     * 存储float型的Prefs
     *
     * @param name  :存储的文件名
     * @param key   :存储的名字
     * @param value：存储的数字
     * @return
     */
    public static boolean putFloat(String name, Context context, String key,
                                   float value) {
        //获取SharedPreferences对象
        SharedPreferences settings = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    /**
     * 获取float型的Prefs，没有默认值返回-1
     *
     * @param name         :存储的文件名
     * @param key          :存储的名字
     * @return
     */
    public static float getFloat(String name, Context context, String key) {
        // Missing keys read as -1f through this overload.
        return getFloat(name, context, key, -1);
    }

    /**
     * Requires a non-null context; an absent key yields defaultValue.
     */
    public static float getFloat(String name, Context context, String key,
                                 float defaultValue) {
        //获取SharedPreferences对象
        SharedPreferences settings = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        return settings.getFloat(key, defaultValue);
    }

    /**
     * 存储boolean型的Prefs
     *
     * @param name  :存储的文件名
     * @param key   :存储的名字
     * @param value：存储的判断值
     * @return
     */
    public static boolean putBoolean(String name, Context context, String key,
                                     boolean value) {
        //获取SharedPreferences对象
        SharedPreferences settings = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * 获取boolean型的Prefs，没有默认值返回false
     *
     * @param name         :存储的文件名
     * @param key          :存储的名字
     * @return
     */
    public static boolean getBoolean(String name, Context context, String key) {
        // Missing keys read as false through this overload.
        return getBoolean(name, context, key, false);
    }

    /**
     * 获取boolean型的Prefs
     *
     * @param name         :存储的文件名
     * @param key          :存储的名字
     * @param defaultValue：默认值
     * @return
     */
    public static boolean getBoolean(String name, Context context, String key,
                                     boolean defaultValue) {
        //获取SharedPreferences对象
        SharedPreferences settings = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultValue);
    }

    /**
     * Key of the flag written by setIsFirstAutHelper and read by getIsFirstAuHelper in
     * SP_APP_INFO.
     */
    public static final String IS_FIRST_AU_HELPER = "is_first_au_helper";

    public static boolean setIsFirstAutHelper(Context context,
                                              boolean isFirstInstall) {
        return putBoolean(SP_APP_INFO, context, IS_FIRST_AU_HELPER, isFirstInstall);
    }

    public static boolean getIsFirstAuHelper(Context context,
                                             boolean defaultValue) {
        return getBoolean(PreferencesUtils.SP_APP_INFO, context, IS_FIRST_AU_HELPER, defaultValue);
    }

    /**
     * Kept private, so only setIsFirstGuide and getIsFirstGuide touch this entry.
     */
    private static final String IS_FIRST_GUIDE = "is_first_guide";
    public static boolean setIsFirstGuide(Context context, boolean isFirstAuthentication) {
        return putBoolean(SP_APP_INFO, context, IS_FIRST_GUIDE, isFirstAuthentication);
    }

    public static boolean getIsFirstGuide(Context context, boolean defaultValue) {
        return getBoolean(PreferencesUtils.SP_APP_INFO, context, IS_FIRST_GUIDE, defaultValue);
    }

    public static final String IS_FIRST_AUTHENTICATION = "is_first_anthentication";
    /**
     * Stores under IS_FIRST_AUTHENTICATION, the same entry that getIsFirstCapture reads.
     */
    public static boolean setIsFirstCapture(Context context, boolean isFirstAuthentication) {
        return putBoolean(SP_APP_INFO, context, IS_FIRST_AUTHENTICATION, isFirstAuthentication);
    }

    public static boolean getIsFirstCapture(Context context, boolean defaultValue) {
        return getBoolean(PreferencesUtils.SP_APP_INFO, context, IS_FIRST_AUTHENTICATION, defaultValue);
    }

    /**
     * getCameraDirection returns its defaultValue until this has been called once.
     */
    public static boolean setCameraDirection(Context context, int direction) {
        return putInt(SP_APP_INFO, context, CAMERA_DIRECTION, direction);
    }

    public static int getCameraDirection(Context context, int defaultValue) {
        return getInt(PreferencesUtils.SP_APP_INFO, context, CAMERA_DIRECTION, defaultValue);
    }

    /**
     * 是否是首次安装
     *
     * @param context
     * @param isFirstInstall
     * @return
     */
    public static boolean setFirstInstall(Context context, boolean isFirstInstall) {
        // The entry key is the string form of AppUtils.getCurrentVersionCode, e.g. 42 becomes key
        // "42", so each distinct returned value has its own flag and a new value starts from the
        // reader's default.
        return putBoolean(SP_APP_INFO, context,
                String.valueOf(AppUtils.getCurrentVersionCode(context)),
                isFirstInstall);
    }

    /**
     * 是否是首次安装
     *
     * @param context
     * @param defaultValue
     * @return
     */
    public static boolean getFirstInstall(Context context, boolean defaultValue) {
        // Finds the flag only when getCurrentVersionCode returns the same value as at write time;
        // otherwise no entry exists and defaultValue comes back.
        return getBoolean(PreferencesUtils.SP_APP_INFO, context,
                String.valueOf(AppUtils.getCurrentVersionCode(context)),
                defaultValue);
    }

    /**
     * Same string as AUTHENTICATION_TTIME; here it is suffixed per user by getKeyByLlh before use.
     */
    public static final String AUTHENTICATION_TIME = "authentication_time";
    public static final String AU_IDF_ID = "au_idf_id";
    public static final String AU_MULTI_IDF_ID = "au_multi_idf_id";
    public static final String CURRENT_SOCUSER_ID = "current_socuser_id";

    public static boolean setAuthenticationTime(Context context,
                                                long authenticationtime) {
        // The key comes from getKeyByLlh, so each user combination gets its own timestamp; if that
        // key is null, the null is passed on as the entry key.
        return putLong(SP_APP_INFO, context,
                getKeyByLlh(AUTHENTICATION_TIME), authenticationtime);
    }

    /**
     * 返回人卡认证成功的时间戳,没有则返回默认值
     *
     * @param context
     * @return
     */
    public static long getAuthenticationTime(Context context,
                                             long defaultValue) {
        // Reads through getLong, so a null context gives 0 rather than defaultValue.
        return getLong(SP_APP_INFO, context,
                getKeyByLlh(AUTHENTICATION_TIME), defaultValue);
    }


    /**
     * 存储音量大小
     *
     * @param context
     * @param value
     * @return
     */
    public static boolean setAuthVolume(Context context, float value) {
        // Uses the literal key "Volume", one entry for every user of SP_APP_INFO, unlike the
        // per-user keys around it.
        return putFloat(SP_APP_INFO, context, "Volume",
                value);
    }

    public static float getAuthVolume(Context context, float defaultValue) {
        return getFloat(PreferencesUtils.SP_APP_INFO, context, "Volume",
                defaultValue);
    }

    /**
     * 存储idf的id
     *
     * @param context
     * @return
     */
    public static boolean setAuthenticationIdfId(Context context, String idfId) {
        // Per-user entry from getKeyByLlh; setIdfId uses the same prefix but builds its suffix
        // through getKeyByUserSsiId instead.
        return putString(SP_APP_INFO, context,
                getKeyByLlh(AU_IDF_ID), idfId);
    }

    public static String getAuthenticationIdfid(Context context, String defaultValue) {
        return getString(PreferencesUtils.SP_APP_INFO, context,
                getKeyByLlh(AU_IDF_ID),
                defaultValue);
    }

    /**
     * 激活流程 sp 存在 对应的ssid下 单独标识是否全部完成流程的boolean值  完成 true  未完成false
     *
     * @param context
     * @return
     */
    public static boolean setActiviteFinished(Context context,
                                              String userSsiId, Boolean type) {
        // The raw userSsiId is the whole key, with no prefix, in the same file as the other
        // SP_APP_INFO entries; type must be non-null because it is unboxed to boolean.
        return putBoolean(SP_APP_INFO, context,
                userSsiId, type);
    }

    public static boolean getActiviteFinished(Context context,
                                              String userSsiId, Boolean defaultValue) {
        // defaultValue is unboxed too, so passing null throws NullPointerException.
        return getBoolean(SP_APP_INFO, context,
                userSsiId,
                defaultValue);
    }

    /**
     * 详情搜索次数标记位，每个解析的 sp 存在 对应的ssid下 单独标识是否是第一次搜索请求  第一次 true  第二次false
     */
    public static final String SP_SEARCH_TIMES = "auth_detail_search_times";

    public static boolean setSearchTimes(Context context,
                                         String userSsiId, Boolean type) {
        // Kept in its own file SP_SEARCH_TIMES, keyed by the raw userSsiId, so these flags do not
        // mix with the activation flags setActiviteFinished writes to SP_APP_INFO.
        return putBoolean(SP_SEARCH_TIMES, context,
                userSsiId, type);
    }

    public static boolean getSearchTimes(Context context,
                                         String userSsiId, Boolean defaultValue) {
        // A null defaultValue throws on unboxing.
        return getBoolean(SP_SEARCH_TIMES, context,
                userSsiId,
                defaultValue);
    }

    /**
     * 存储一次授权多人的idf的id
     *
     * @param context
     * @return
     */
    public static boolean setMultiAuthenticationIdfId(Context context, String multiIdfId) {
        // Per-user key from getKeyByLlh under AU_MULTI_IDF_ID, apart from the single idf id entry.
        return putString(SP_APP_INFO, context,
                getKeyByLlh(AU_MULTI_IDF_ID), multiIdfId);
    }

    public static String getMultiAuthenticationIdfid(Context context, String defaultValue) {
        return getString(PreferencesUtils.SP_APP_INFO, context,
                getKeyByLlh(AU_MULTI_IDF_ID),
                defaultValue);
    }

    /**
     * 存储idf的id
     *
     * @param context
     * @return
     */
    public static boolean setIdfId(Context context, String idfId) {
        // Keyed by getKeyByUserSsiId, which yields a non-null key, unlike getKeyByLlh.
        return putString(SP_APP_INFO, context,
                getKeyByUserSsiId(AU_IDF_ID), idfId);
    }

    public static String getIdfid(Context context, String defaultValue) {
        return getString(PreferencesUtils.SP_APP_INFO, context,
                getKeyByUserSsiId(AU_IDF_ID),
                defaultValue);
    }

    public final static String AUTH_ACTIVITY = "auth_sequence";
    public final static String AUTH_ACTIVITY_RESULTI = "auth_sequence_result";
    /**
     * Holds the same string as AUTHENTICATION_TIME, so both constants name one entry when given
     * the same suffix.
     */
    public final static String AUTHENTICATION_TTIME = "authentication_time";
    public final static String AUTHENTICATION_STATUS = "authentication_status";
    public final static String AUTHENTICATION_STARTTIME = "authentication_starttime";
    public final static String AUTHENTICATION_FINISH = "authentication_finished";

    /**
     * 存储认证的项目信息
     *
     * @param context
     * @return
     */
    public static boolean setActiveSequenceString(Context context, String active_sequence) {
        // Keyed per user through getKeyByUserSsiId with prefix "auth_sequence";
        // getActiveSequenceString must run under the same user id to read it back.
        return putString(SP_APP_INFO, context,
                getKeyByUserSsiId(AUTH_ACTIVITY), active_sequence);
    }

    public static String getActiveSequenceString(Context context, String defaultValue) {
        return getString(PreferencesUtils.SP_APP_INFO, context,
                getKeyByUserSsiId(AUTH_ACTIVITY),
                defaultValue);
    }

    /**
     * 存储认证的项目结果信息
     *
     * @param context
     * @return
     */
    public static boolean setActiveSequenceResultString(Context context, String active_sequence_result) {
        // Per-user key with prefix "auth_sequence_result", apart from the sequence entry itself.
        return putString(SP_APP_INFO, context,
                getKeyByUserSsiId(AUTH_ACTIVITY_RESULTI), active_sequence_result);
    }

    public static String getActiveSequenceResultString(Context context, String defaultValue) {
        return getString(PreferencesUtils.SP_APP_INFO, context,
                getKeyByUserSsiId(AUTH_ACTIVITY_RESULTI),
                defaultValue);
    }

    /**
     * 以ssid为key 是否全部激活完成
     *
     * @param context
     * @param isFinished
     * @return
     */
    public static boolean isAutenticationFinished(Context context, boolean isFinished) {
        // Despite the is- name this writes: it stores isFinished under the per-user
        // AUTHENTICATION_FINISH key and returns the commit result.
        return putBoolean(SP_APP_INFO, context,
                getKeyByUserSsiId(AUTHENTICATION_FINISH),
                isFinished);
    }

    public static boolean getAutenticationFinished(Context context,
                                                   boolean defaultValue) {
        // Reads the entry isAutenticationFinished writes for the current getSocUserIdNotNull
        // value.
        return getBoolean(PreferencesUtils.SP_APP_INFO, context,
                getKeyByUserSsiId(AUTHENTICATION_FINISH),
                defaultValue);
    }

    /**
     * 存储第一次引导
     *
     * @param defaultValue
     * @return
     */
    public static boolean setFirstAppGuide(Context context, Boolean defaultValue) {
        // defaultValue here is the value stored, not a fallback; a null Boolean throws on
        // unboxing.
        return putBoolean(SP_APP_INFO, context, APP_FIRST_GUIDE, defaultValue);
    }

    public static Boolean getFirstAppGuide(Context context, Boolean defaultValue) {
        // The primitive result is boxed into the Boolean return type, so this never returns null.
        return getBoolean(SP_APP_INFO, context, APP_FIRST_GUIDE, defaultValue);
    }

    /**
     * 获取第二次引导
     *
     * @param context
     * @param defaultValue
     * @return
     */
    public static Boolean getSecondAppGuide(Context context, Boolean defaultValue) {
        return getBoolean(SP_APP_INFO, context, APP_SECOND_GUIDE, defaultValue);
    }

    public static boolean setSecondAppGuide(Context context, Boolean defaultValue) {
        // Stores defaultValue as the flag value; null throws on unboxing.
        return putBoolean(SP_APP_INFO, context, APP_SECOND_GUIDE, defaultValue);
    }

    public static boolean setCurrentSocUserId(Context context, String idfId) {
        // Kept in SP_USER_CONFIG under "current_socuser_id_" plus getLlh, e.g. llh "A1" gives
        // "current_socuser_id_A1", so one id is held per llh value.
        return putString(SP_USER_CONFIG, context,
                CURRENT_SOCUSER_ID + "_" + User.getInstance().getLlh(),
                idfId);
    }

    public static String getCurrentSocUserId(Context context,
                                             String defaultValue) {
        // Must see the same getLlh value as the write to find the entry.
        return getString(SP_USER_CONFIG, context,
                CURRENT_SOCUSER_ID + "_" + User.getInstance().getLlh(),
                defaultValue);
    }

    public static boolean setRefundRecord(Context context, Boolean defaultValue) {
        // Per-user refund flag via getKeyByLlh; the Boolean argument is the stored value and must
        // be non-null.
        return putBoolean(SP_APP_INFO, context, getKeyByLlh(REFUNDS_SUCCESSFUL), defaultValue);
    }

    public static boolean getRefundRecord(Context context, Boolean defaultValue) {
        return getBoolean(SP_APP_INFO, context,
                getKeyByLlh(REFUNDS_SUCCESSFUL),
                defaultValue);
    }

    public static boolean setDisplayGuide(Context context, Boolean defaultValue) {
        // Global DISPLAYGUIDE flag in SP_APP_INFO, not per user.
        return putBoolean(SP_APP_INFO, context, DISPLAYGUIDE, defaultValue);
    }

    public static Boolean getDisplayGuide(Context context, Boolean defaultValue) {
        return getBoolean(SP_APP_INFO, context, DISPLAYGUIDE, defaultValue);
    }


    public static Boolean setAdminTime(Context context, String defaultValue) {
        // Stores a string under APP_CHECK_SELF; the boolean from putString is boxed into the
        // Boolean return.
        return putString(SP_APP_INFO, context, APP_CHECK_SELF, defaultValue);
    }

    public static String getAdminTime(Context context, String defaultValue) {
        return getString(SP_APP_INFO, context, APP_CHECK_SELF, defaultValue);
    }

    public static void saveLockJPushInfo(Context context, String value) {
        // The commit result is dropped, so callers cannot tell whether the write succeeded.
        PreferencesUtils.putString(SETTINGS, context, LOCKINFOMESSAGE, value);
    }

    public static String getLockJPushInfo(Context context) {
        // Returns "" rather than null when nothing is stored.
        return PreferencesUtils.getString(SETTINGS, context, LOCKINFOMESSAGE, "");
    }

    public static void saveAdvertDialogInfo(Context context, String value) {
        PreferencesUtils.putString(SETTINGS, context, ADVERTDIALOG, value);
    }

    public static String getAdvertDialogInfo(Context context) {
        // An absent entry reads as "".
        return PreferencesUtils.getString(SETTINGS, context, ADVERTDIALOG, "");
    }

    /**
     * 保存social接收的提醒消息。
     *
     * @param context
     * @param m
     */
    public static void saveJPushInfo(Context context, Map<String, String> m) {
        // A key missing from m gives null here, and writing that null removes the stored entry, so
        // a partial map clears the absent fields.
        String noticeType = m.get(KEY_NOTICETYPE);
        String noticeTitle = m.get(KEY_NOTICETITLE);
        String noticeContent = m.get(KEY_NOTICECONTENT);
        String noticeURL = m.get(KEY_NOTICEURL);

        // Four separate commits, one per field; a failure partway leaves the earlier fields
        // written.
        PreferencesUtils.putString(SETTINGS, context, KEY_NOTICETYPE,
                noticeType);
        PreferencesUtils.putString(SETTINGS, context, KEY_NOTICETITLE,
                noticeTitle);
        PreferencesUtils.putString(SETTINGS, context, KEY_NOTICECONTENT,
                noticeContent);
        PreferencesUtils.putString(SETTINGS, context, KEY_NOTICEURL,
                noticeURL);
    }

    public static Map<String, String> getJPushInfo(Context context) {
        // Returns a map holding all four keys, each "" when nothing is stored.
        Map<String, String> m = new HashMap<String, String>();

        String noticeType = PreferencesUtils.getString(SETTINGS, context,
                KEY_NOTICETYPE, "");
        String noticeTitle = PreferencesUtils.getString(SETTINGS, context,
                KEY_NOTICETITLE, "");
        String noticeContent = PreferencesUtils.getString(SETTINGS, context,
                KEY_NOTICECONTENT, "");
        String noticeURL = PreferencesUtils.getString(SETTINGS, context,
                KEY_NOTICEURL, "");

        // These literal keys equal the KEY_NOTICE constants' values, so this map has the same
        // shape as the one saveJPushInfo takes.
        m.put("noticeType", noticeType);
        m.put("noticeTitle", noticeTitle);
        m.put("noticeContent", noticeContent);
        m.put("noticeURL", noticeURL);
        return m;

    }

    /**
     * Writing null removes each entry, so afterwards getJPushInfo returns "" for type, content and
     * URL but still the last saved title.
     */
    public static void clearJPushInfo(Context context) {
        //不清除notice title
        PreferencesUtils.putString(SETTINGS, context, KEY_NOTICETYPE,
                null);
        PreferencesUtils.putString(SETTINGS, context, KEY_NOTICECONTENT,
                null);
        PreferencesUtils.putString(SETTINGS, context, KEY_NOTICEURL,
                null);

    }

    public static final String KEY_CONVERSATION_UP_TIME = "key_conversation_up_time";

    /**
     * 获取飞图会话的上传时间
     *
     * @param context
     * @return
     */
    public static long getConversationUpTime(Context context) {
        // Default 0 means a time never recorded reads as 0; a null context also gives 0 through
        // getLong.
        return getLong(SETTINGS, context,
                KEY_CONVERSATION_UP_TIME, 0);
    }

    /**
     * 保存飞图会话的上传时间
     *
     * @param context
     * @param value
     */
    public static void setConversationUpTime(Context context, long value) {
        // The commit result is discarded.
        putLong(SETTINGS, context,
                KEY_CONVERSATION_UP_TIME, value);
    }


    /**
     * 第三方ID
     */
    public final static String KEY_OPEN_ID_THIRD_PART = "key_open_id_third_part";
    /**
     * 第三方登陆方式
     */
    public final static String KEY_LOGIN_WAY_THIRD_PART = "key_login_way_third_part";

    /**
     * 保存第三方ID
     *
     * @param context
     * @param id
     * @return
     */
    public static boolean setOpenIdThirdPart(Context context, String id) {
        // Global entry in SP_APP_INFO, not keyed per user, so a later call overwrites the earlier
        // id.
        return PreferencesUtils.putString(SP_APP_INFO, context, KEY_OPEN_ID_THIRD_PART, id);
    }

    /**
     * 获取第三方ID
     *
     * @param context
     * @param defaultValue
     * @return
     */
    public static String getOpenIdThirPart(Context context, String defaultValue) {
        return getString(SP_APP_INFO, context, KEY_OPEN_ID_THIRD_PART, defaultValue);
    }

    /**
     * 保存第三方登陆的方式
     *
     * @param context
     * @param way
     * @return
     */
    public static boolean setLoginWayThirdPart(Context context, String way) {
        // Same file and scope as the third-party id; the two are written by separate calls and
        // commits.
        return PreferencesUtils.putString(SP_APP_INFO, context, KEY_LOGIN_WAY_THIRD_PART, way);
    }

    /**
     * 获取第三方登陆方式
     *
     * @param context
     * @param defaultValue
     * @return
     */
    public static String getLoginWayThirPart(Context context, String defaultValue) {
        return getString(SP_APP_INFO, context, KEY_LOGIN_WAY_THIRD_PART, defaultValue);
    }

    /**
     * Same steps as putString but with no context null check; the caller's file name and key
     * decide where the nickname goes.
     */
    public static boolean putQQNickName(String name, Context context, String key,
                                        String vaule) {
        //获取SharedPreferences对象
        SharedPreferences settings = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString(key, vaule);
        return editor.commit();
    }

    public static String getQQNickName(String name, Context context, String key) {
        // Delegates to getString with a null default.
        return getString(name, context, key, null);
    }

    /**
     * Same steps as putQQNickName, with file and key again chosen by the caller.
     */
    public static boolean putWechatNickName(String name, Context context, String key,
                                            String vaule) {
        //获取SharedPreferences对象
        SharedPreferences settings = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString(key, vaule);
        return editor.commit();
    }

    public static String getWechatNickName(String name, Context context, String key) {
        return getString(name, context, key, null);
    }


    public static boolean setCameraNumber(Context context, int defaultValue) {
        // Int stored under the CAMERA key in SP_APP_INFO.
        return putInt(SP_APP_INFO, context, CAMERA, defaultValue);
    }

    public static int getCameraNumber(Context context, int defaultValue) {
        return getInt(SP_APP_INFO, context, CAMERA, defaultValue);
    }

    /**
     * 保存最新的Android客户端版本号
     *
     * @param defaultValue
     * @return
     */
    public static boolean setNewestAppVersion(Context context, String defaultValue) {
        // defaultValue is the stored version string, not a fallback.
        return putString(SP_APP_INFO, context, APP_VERSION_NEW, defaultValue);
    }

    /**
     * 获取最新的Android客户端版本号
     *
     * @param defaultValue
     * @return
     */
    public static String getNewestAppVersion(Context context, String defaultValue) {
        // Returns defaultValue until setNewestAppVersion has written an entry.
        return getString(SP_APP_INFO, context, APP_VERSION_NEW, defaultValue);
    }

}
