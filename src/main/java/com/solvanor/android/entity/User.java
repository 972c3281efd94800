/*
 * Holds the signed-in account's profile as one process-wide User, created when the class loads.
 * Login data arrives through initUser(context, map, users). That method turns the map into string
 * entries, copies known keys into fields, and then initSocUser picks the current SocUser: first
 * the list's first entry, then any entry whose ssi id matches the saved selection. Each change of
 * current SocUser also clears the head image cache's user list. Other methods compute a profile
 * completion score, load a head bitmap from the cache files or a default chosen by sex, and save
 * some fields under the "sp_user_info" preferences. clear and setInstance replace the shared
 * object, while references taken earlier keep the old data.
 */
package com.solvanor.android.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.account.manager.ImAccountManager;
import com.solvanor.android.R;
import com.solvanor.android.cache.HeadImageCache;
import com.solvanor.android.utils.Base64Utils;
import com.solvanor.android.utils.BitmapUtils;
import com.solvanor.android.utils.PrefUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.community.log.Logger;
import com.quararex.tools.entity.ChannelItem;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class User implements Serializable {

    /**
     * The fixed id keeps serialized forms compatible across rebuilds.
     */
    private static final long serialVersionUID = 2730415340191324002L;

    /**
     * This is created eagerly, so getInstance never returns null unless setInstance(null) is
     * called.
     */
    private static User instance = new User();

    private String userNickname;// 用户昵称
    private String userMobile;// 用户手机
    private String userSex;// 用户性别
    private String userAge;// 用户年龄
    private String userHobby;// 用户爱好

    private String userPasswork;// 用户密码
    private String userLocation;// 用户所在地区
    private String sessionId;
    private String channelUrl;

    private String headMd5;
    private String llh;
    private String account;
    private String userLocationTag;
    private String token;
    private String imPassword;
    /**
     * This is filled from key "is_shequAdmin" and saved under "IsAdmin_shequ". isAdminSheQu reads
     * the saved preference, not this field.
     */
    private String is_shequAdmin;
    /**
     * 社区ＩＤ
     */
    private String community_id;
    private String community_name;

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getIs_shequAdmin() {
        return is_shequAdmin;
    }

    public void setIs_shequAdmin(String is_shequAdmin) {
        this.is_shequAdmin = is_shequAdmin;
    }

    public String getImPassword() {
        return imPassword;
    }

    public void setImPassword(String imPassword) {
        this.imPassword = imPassword;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserAge() {
        return userAge;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public String getUserHobby() {
        return userHobby;
    }

    public void setUserHobby(String userHobby) {
        this.userHobby = userHobby;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public List<ChannelItem> getUserChannelItems() {
        return userChannelItems;
    }

    public void setUserChannelItems(List<ChannelItem> userChannelItems) {
        this.userChannelItems = userChannelItems;
    }

    /**
     * 用户频道
     */
    private List<ChannelItem> userChannelItems;
    /**
     * 需要添加的频道
     */
    private List<ChannelItem> notUserChannelItems;

    public List<ChannelItem> getNotUserChannelItems() {
        return notUserChannelItems;
    }

    public void setNotUserChannelItems(List<ChannelItem> notUserChannelItems) {
        this.notUserChannelItems = notUserChannelItems;
    }

    /**
     * initSocUser sets this to one entry of socUsers, or to null when there is no list.
     */
    private SocUser currentSocUser;
    private List<SocUser> socUsers;

    public SocUser getCurrentSocUser() {
        return currentSocUser;
    }

    public String getSocUserIdNotNull() {
        // This gives "" only when there is no current SocUser. It can still return null if that
        // user's ssi id is null.
        return currentSocUser == null ? "" : currentSocUser.getUserSsiId();
    }

    public void setCurrentSocUser(SocUser currentSocUser) {
        this.currentSocUser = currentSocUser;
        // The cache's user list is cleared on every call, even when the same SocUser is set again
        // or null is passed.
        HeadImageCache.getInstance().setUserList((List) null);
    }

    public List<SocUser> getSocUsers() {
        return socUsers;
    }

    public void setSocUsers(List<SocUser> socUsers) {
        this.socUsers = socUsers;
    }

    public String getHeadMd5() {
        return headMd5;
    }

    public void setHeadMd5(String headMd5) {
        this.headMd5 = headMd5;
    }

    public String getLlh() {
        return llh;
    }

    public void setLlh(String llh) {
        this.llh = llh;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserPasswork() {
        return userPasswork;
    }

    public void setUserPasswork(String userPasswork) {
        this.userPasswork = userPasswork;
    }

    public String getUserLocationTag() {
        return userLocationTag;
    }

    public void setUserLocationTag(String userLocationTag) {
        this.userLocationTag = userLocationTag;
    }

    /**
     * initUser does not fill this field, so it keeps whatever setLastLoginTime last stored.
     */
    private String lastLoginTime;

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void clear() {
        // Only the static reference changes. The object this is called on keeps its fields, so
        // code holding it still sees the old data.
        instance = new User();
    }

    public static void setInstance(User instance) {
        User.instance = instance;
    }

    public static User getInstance() {
        return instance;
    }

    private User() {
    }

    /**
     * The weights add up to 100: 25 for a head image md5 and 15 each for nickname, sex, age, hobby
     * and location. Each counts when StringUtils.isEmpty reports it non-empty. For example, with
     * only a head md5 and a nickname, 25 + 15 gives 40.
     */
    public int getDataDegree() {
        boolean head = StringUtils.isEmpty(getHeadMd5()) ? false : true;
        boolean name = StringUtils.isEmpty(getUserNickname()) ? false : true;
        boolean sex = StringUtils.isEmpty(getUserSex()) ? false : true;
        boolean age = StringUtils.isEmpty(getUserAge()) ? false : true;
        boolean hobby = StringUtils.isEmpty(getUserHobby()) ? false : true;
        boolean local = StringUtils.isEmpty(getUserLocation()) ? false : true;
        int count = 0;
        if (head) {
            count += 25;
        }
        if (name) {
            count += 15;
        }
        if (sex) {
            count += 15;
        }
        if (age) {
            count += 15;
        }
        if (hobby) {
            count += 15;
        }
        if (local) {
            count += 15;
        }
        return count;
    }


    public void setSex(TextView sexView) {
        // A null or empty sex leaves the view's current text untouched.
        if (!StringUtils.isEmpty(userSex)) {
            if ("0".equals(userSex)) {
                sexView.setText("女");
            } else if ("1".equals(userSex)) {
                sexView.setText("男");
            } else {
                // Any code other than "0" or "1" shows the sex_absent string.
                sexView.setText(R.string.sex_absent);
            }
        }
    }

    /**
     * 获取头像
     */
    public Bitmap getHeader(Context context) {
        String headPath = HeadImageCache.getInstance().getHeadImagePath(context);
        // The backup path is tried only when the main path is non-empty but its file is missing.
        // An empty main path gets no fallback.
        if (!StringUtils.isEmpty(headPath) && !new File(headPath).exists()) {
            headPath = HeadImageCache.getInstance().getBackupHeadImagePath(context);
        }
        if (!StringUtils.isEmpty(headPath) && new File(headPath).exists()) {
            Bitmap bitmap = BitmapUtils.decodeBitmap(headPath);
            if (bitmap != null) {
                // The decoded image is rotated by the degree that BitmapUtils.readPictureDegree
                // reports for the same file.
                Bitmap rotationBitmap = BitmapUtils.rotateBitmap(bitmap, BitmapUtils.readPictureDegree(headPath));
                if (rotationBitmap != null) {
                    return rotationBitmap;
                }
            }
        }
        // Null means no file, a failed decode or a failed rotation. getDefaultHeader is the
        // sex-based alternative.
        return null;
    }

    public Bitmap getDefaultHeader(Context context) {
        // The same codes as setSex are used, and any other value, including null, gets the
        // unknown-sex image.
        if ("0".equals(userSex)) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.main_menu_default_woman);
        } else if ("1".equals(userSex)) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.main_menu_default_guy);
        }
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.main_menu_default_unknown);
    }

    public void saveUserinfo2Sp(Context context) {
        // Some keys differ from the field names ("mobile", "IsAdmin_shequ"). Only these five
        // values are written: session id, token and IM password are not saved here.
        PrefUtils.putString("sp_user_info", context, "llh", llh);
        PrefUtils.putString("sp_user_info", context, "mobile", userMobile);
        PrefUtils.putString("sp_user_info", context, "userNickname", userNickname);
        PrefUtils.putString("sp_user_info", context, "userSex", userSex);
        Logger.log("User", "=======is_shequAdmin=======>" + is_shequAdmin);
        PrefUtils.putString("sp_user_info", context, "IsAdmin_shequ", is_shequAdmin);
    }

    public void initUser(Map<String, String> map) {
        // A missing key sets its field to null and overwrites the earlier value. Fields not listed
        // here, such as account and userPasswork, are left as they were.
        llh = map.get("llh");
        userNickname = map.get("nickname");
        userMobile = map.get("mob");
        userSex = map.get("user_sex");
        userAge = map.get("age");
        userHobby = map.get("hobby");
        userLocation = map.get("user_local");
        sessionId = map.get("sessionid");
        headMd5 = map.get("md5_head_ico");
        token = map.get("token");
        imPassword = map.get("im_password");
        is_shequAdmin = map.get("is_shequAdmin");
        community_id = map.get("community_id");
        community_name = map.get("community_name");
    }

    public void initUser(Context context, Object map, Object users) {
        Gson gson = new Gson();
        // The JSON round trip turns any object Gson can serialize into a map. Gson gives the
        // values as Object, so the result goes through StringUtils.toStringMap before the values
        // are read as Strings.
        Map<String, String> userinfo = gson.fromJson(gson.toJson(map), new TypeToken<Map<String, Object>>() {
        }.getType());
        userinfo = StringUtils.toStringMap(userinfo);

        initUser(userinfo);
        // Profile fields are filled first, and then the SocUser list is rebuilt from users.
        initSocUser(context, users);
    }

    public void initSocUser(Context context, Object users) {
        Gson gson = new Gson();
        if (users != null) {

            List<SocUser> mSocUserList = gson.fromJson(gson.toJson(users), new TypeToken<List<SocUser>>() {
            }.getType());
            // An empty list is handled the same way as a null users argument: both fields are
            // cleared.
            if (mSocUserList != null && mSocUserList.size() > 0) {
                setSocUsers(mSocUserList);
                // The first entry is the default. The loop below overrides it with the entry
                // matching the saved ssi id. There is no break, so if several entries match, the
                // last one wins. For example, with [A, B] and B's id saved, B becomes current, and
                // the head cache is cleared twice.
                setCurrentSocUser(mSocUserList.get(0));
                String checkId = PrefUtils.getSelectedSsiId(context, "");
                for (SocUser socUser : mSocUserList) {
                    if (socUser.getUserSsiId().equals(checkId)) {
                        setCurrentSocUser(socUser);
                    }
                }
                return;
            }
            setSocUsers(null);
            setCurrentSocUser(null);
        } else {
            setSocUsers(null);
            setCurrentSocUser(null);
        }
    }

    public boolean isAdminSheQu(Context context) {
        // The value is read from preferences, so it reflects the last saveUserinfo2Sp call and not
        // the field. Only the exact string "1" counts as admin.
        String IsAdmin_shequ = PrefUtils.getString("sp_user_info", context, "IsAdmin_shequ");
        if (!StringUtils.isEmpty(IsAdmin_shequ) && IsAdmin_shequ.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    public void signIn() {
        // This uses the shared instance's mobile number, even when called on a different User
        // object.
        ImAccountManager.signIn(User.getInstance().getUserMobile());
    }

    public void signOff() {
        ImAccountManager.signOff();
    }

    public String getUserSsiId() {
        SocUser user = getCurrentSocUser();
        // Unlike getSocUserIdNotNull, this returns null when no SocUser is current.
        return user != null ? user.getUserSsiId() : null;
    }

    public String getHeaderBase64String(Context context) {
        String base64 = null;
        // The main head path is encoded directly, without the existence check and backup fallback
        // that getHeader uses.
        String path = HeadImageCache.getInstance().getHeadImagePath(context);
        base64 = Base64Utils.encodeFile(path);
        return base64;
    }

}
