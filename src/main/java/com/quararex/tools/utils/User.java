/*
 * Holds the signed-in user's profile, session values, community memberships, location and
 * third-party login details in one process-wide mutable instance reached through getInstance.
 * Login data comes in through initUser(Context, Object, Object). It round-trips the server objects
 * through Gson into a string map, fills the profile fields, then calls initSocUser to choose the
 * current community user, preferring the id saved in preferences. saveUserinfo2Sp and
 * saveAdminSheQu copy a few values into the "sp_user_info" preferences, and isAdminSheQu reads the
 * flag back from there. clear swaps the static instance for a blank one. The remaining helpers
 * score profile completeness, show the sex on a TextView and load avatar bitmaps.
 */
package com.quararex.tools.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.tools.R;
import com.quararex.tools.entity.ChannelItem;
import com.quararex.tools.entity.FeeSettings;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class User implements Serializable {
	/**
	 * Fixed so that Java serialization of a User, such as a copy later handed to setInstance, does
	 * not depend on a computed class hash.
	 */
	private static final long serialVersionUID = 2730415340191324002L;

	/**
	 * Created eagerly when the class loads; getInstance only builds a new one if setInstance(null)
	 * has left this field empty.
	 */
	private static User instance = new User();
	private String channelUrl;
	private String llh;
	private String account;
	private String userAge;
	private String userHobby;
	private String userPasswork;
	private String sessionId;
	private String userNickname;
	private String userMobile;
	private String userSex;
	private String userLocation;
	private String headMd5;
	private String token;
	private String imPassword;
	private String is_shequAdmin;
	private String community_id;
	private String community_name;
	private String identifyUrl;
	private boolean successLoginYz = false;
	private String super_custom;
	private String shareType;
	private String shareChannel;
	private String shareContentJson;
	/**
	 * A new instance starts in tourist mode, so clear also puts the user back into tourist mode.
	 */
	private boolean isTouristmode = true;// true为游客模式false为登录模式

	/**
	 * 存储当前用户默认登录 信息
	 */
	private String currentllh;
	/**
	 * currentllh and currentToken are kept apart from llh and token; neither initUser overload nor
	 * clear's caller-facing fields touch them, so they change only through their own setters.
	 */
	private String currentToken;

	// 增加家庭成员的临时变量
	private String addPeople_name;
	private String addPeople_idNo;
	private String addPeople_areaId;
	private String addPeople_parentId;
	// 上次登录时间
	private String lastLoginTime;

	private String jPushId;

	private String addrStr;
	// 用户频道
	private List<ChannelItem> userChannelItems;
	// 非用户频道
	private List<ChannelItem> notUserChannelItems;
	/**
	 * Points at one element of socUsers, chosen in initSocUser, or is null when there are no
	 * community users.
	 */
	private SocUser currentSocUser;
	private List<SocUser> socUsers;
	// 头像文件路径
	private String headStr;
	private String areaCode;
	// 是否开通缴费
	private boolean isPay;
	// 开通缴费特殊区域
	private FeeSettings specialAreas;
	// 定位到的区级
	private String locationDistrict;

	private String shopncKey;
	private Double shopUsername;
	// 以下是第三方登录的
	// 获取是微信还是qq
	private String loginWay;
	// 获取本次唯一标识
	private String openID;
	// qq的名字
	private String thirdNameQQ;
	// qq的图片
	private String thirdImageUrlQQ;
	// 微信的名字
	private String thirdNameWechat;
	// 微信的图片
	private String thirdImageUrlWechat;
	// 定位到的国家
	private String locationCountry;
	// 完善资料还剩余多少根据信息的全面程度
	private int infoCompleteStatus;
	// 定位到的区级所在市
	private String locationCity;
	// 定位到的区级所在省
	private String locationprovince;
	private double locationLongitude;
	/**
	 * Both coordinates stay 0.0 until a setter stores a real fix, so 0.0 cannot be told apart from
	 * "not located" by value alone.
	 */
	private double locationLatitude;

    // 是否提示开启定位
    private boolean isShowAddressHint = true;

    private int cqhlUserId;

	/**
	 * Private, so instances only come from the static initializer, getInstance, clear, or an
	 * object deserialized elsewhere and passed to setInstance.
	 */
	private User() {
	}

	public int getInfoCompleteStatus() {
		return infoCompleteStatus;
	}

	public void setInfoCompleteStatus(int infoCompleteStatus) {
		this.infoCompleteStatus = infoCompleteStatus;
	}

	/**
	 * Returns the shared object; callers that cached an earlier reference keep reading it even
	 * after clear or setInstance replace the field.
	 */
	public static User getInstance() {
		if (instance == null) {
			instance = new User();
		}
		return instance;
	}

	/**
	 * Replaces all shared user state at once; passing null makes the next getInstance create a
	 * blank user.
	 */
	public static void setInstance(User instance) {
		User.instance = instance;
	}

	public String getSuper_custom() {
		return super_custom;
	}

	public void setSuper_custom(String super_custom) {
		this.super_custom = super_custom;
	}

	public FeeSettings getSpecialAreas() {
		return specialAreas;
	}

	public void setSpecialAreas(FeeSettings specialAreas) {
		this.specialAreas = specialAreas;
	}

	public boolean isPay() {
		return isPay;
	}

	public void setPay(boolean pay) {
		isPay = pay;
	}

	public String getLocationDistrict() {
		return locationDistrict;
	}

	public void setLocationDistrict(String locationDistrict) {
		this.locationDistrict = locationDistrict;
	}

	public boolean isSuccessLoginYz() {
		return successLoginYz;
	}

	public void setSuccessLoginYz(boolean successLoginYz) {
		this.successLoginYz = successLoginYz;
	}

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

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	public List<ChannelItem> getUserChannelItems() {
		return userChannelItems;
	}

	public void setUserChannelItems(List<ChannelItem> userChannelItems) {
		this.userChannelItems = userChannelItems;
	}

	public List<ChannelItem> getNotUserChannelItems() {
		return notUserChannelItems;
	}

	public void setNotUserChannelItems(List<ChannelItem> notUserChannelItems) {
		this.notUserChannelItems = notUserChannelItems;
	}

	public SocUser getCurrentSocUser() {
		return currentSocUser;
	}

	public void setCurrentSocUser(SocUser currentSocUser) {
		this.currentSocUser = currentSocUser;
	}

	/**
	 * Gives "" instead of null when no community user is selected; getUserSsiId below returns null
	 * in the same case.
	 */
	public String getSocUserIdNotNull() {
		return currentSocUser == null ? "" : currentSocUser.getUserSsiId();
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

	/**
	 * 用户当前城市经纬度的Pos
	 */
	private String userLocationTag;

	public String getUserLocationTag() {
		return userLocationTag;
	}

	public void setUserLocationTag(String userLocationTag) {
		this.userLocationTag = userLocationTag;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getCurrentllh() {
		return currentllh;
	}

	public void setCurrentllh(String currentllh) {
		this.currentllh = currentllh;
	}

	public String getCurrentToken() {
		return currentToken;
	}

	public void setCurrentToken(String currentToken) {
		this.currentToken = currentToken;
	}

	public String getAddPeople_name() {
		return addPeople_name;
	}

	public void setAddPeople_name(String addPeople_name) {
		this.addPeople_name = addPeople_name;
	}

	public String getAddPeople_idNo() {
		return addPeople_idNo;
	}

	public void setAddPeople_idNo(String addPeople_idNo) {
		this.addPeople_idNo = addPeople_idNo;
	}

	public String getAddPeople_areaId() {
		return addPeople_areaId;
	}

	public void setAddPeople_areaId(String addPeople_areaId) {
		this.addPeople_areaId = addPeople_areaId;
	}

	public String getHeadStr() {
		return headStr;
	}

	public void setHeadStr(String headStr) {
		this.headStr = headStr;
	}

	public String getjPushId() {
		return jPushId;
	}

	public void setjPushId(String jPushId) {
		this.jPushId = jPushId;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	/**
	 * Only the static field is replaced; the object this is called on keeps its old values, so any
	 * reference held before the call still shows the previous user and callers must call
	 * getInstance again.
	 */
	public void clear() {
		instance = new User();
	}

	/**
	 * 获取资料完成度
	 */
	public int getDataDegree() {
		// The score is 25 for an avatar md5 plus 15 for each of nickname, sex, age, hobby and
		// location, with a maximum of 100. For example, a user with only an avatar and a nickname
		// scores 25 + 15 = 40. A field counts when StringUtils.isEmpty reports it as not empty.
		boolean h_i = !StringUtils.isEmpty(this.getHeadMd5());
		boolean h_n = !StringUtils.isEmpty(this.getUserNickname());
		boolean h_s = !StringUtils.isEmpty(this.getUserSex());
		boolean h_a = !StringUtils.isEmpty(this.getUserAge());
		boolean h_h = !StringUtils.isEmpty(this.getUserHobby());
		boolean h_l = (!StringUtils.isEmpty( this.getUserLocation()));

		int data = 0;
		if (h_i)
			data += 25;
		if (h_n)
			data += 15;
		if (h_s)
			data += 15;
		if (h_a)
			data += 15;
		if (h_h)
			data += 15;
		if (h_l)
			data += 15;
		return data;
	}

	/**
	 * 将用户性别显示到控件上
	 *
	 * @param socSex
	 */
	public void setSex(TextView socSex) {
		// An empty sex leaves the TextView's current text untouched; "0" shows 女, "1" shows 男, and
		// any other value shows the t_un_entry string resource.
		if (StringUtils.isEmpty(userSex))
			return;
		if ("0".equals(userSex)) {
			socSex.setText("女");
		} else if ("1".equals(userSex)) {
			socSex.setText("男");
		} else {
			socSex.setText(R.string.t_un_entry);
		}
	}

	/**
	 * 获得用户头像
	 *
	 * @param mContext 上下文
	 * @return 用户头像的Bitmap
	 */
	public Bitmap getHeader(Context mContext) {
		// Reads the path from the shared instance rather than from this object. It falls back to
		// GlobalVariable's head path only when a path is set but its file is missing; an empty
		// headStr gets no fallback and leads to a null result.
		String userHeadPath = getInstance().getHeadStr();
		if(!StringUtils.isEmpty(userHeadPath)){
			if(!new File(userHeadPath).exists()){
				userHeadPath = GlobalVariable.getInstance().getUserHeadPath(mContext);
			}
		}
		Bitmap bitmap1 = null;
		// The bitmap is decoded by BitmapUtils.getimage and then rotated by the angle that
		// getBitmapDegree reads for the same file. Any failed step leaves the result null, and
		// callers can then use getDefaultHeader.
		if(!StringUtils.isEmpty(userHeadPath)&&new File(userHeadPath).exists()){
			Bitmap bitmap = BitmapUtils.getimage(userHeadPath);
			if (bitmap != null) {
				Bitmap userHead = BitmapUtils.rotateBitmapByDegree(bitmap, BitmapUtils.getBitmapDegree(userHeadPath));
				if (userHead != null) {
					bitmap1 = userHead;
				}
			}
		}
		return bitmap1;
	}

	/**
	 * 获取默认头像
	 *
	 * @param mContext
	 * @return
	 */
	public Bitmap getDefaultHeader(Context mContext) {
		Bitmap bitmap;
		// Uses the same sex codes as setSex; any other value, including null, gets the generic
		// default image.
		if ("0".equals(userSex)) {
			bitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.t_head_women);
		} else if ("1".equals(userSex)) {
			bitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.t_head_man);
		} else {
			bitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.t_welcome_default_image);
		}
		return bitmap;
	}

	// 保存登录返回的user信息数据到Sp当中
	public void saveUserinfo2Sp(Context mContext) {
		// Only llh, mobile, nickname, sex and the admin flag are written; token, session id and
		// the other fields are not kept in preferences by this method.
		PreferencesUtils.putString("sp_user_info", mContext, "llh", llh);
		PreferencesUtils.putString("sp_user_info", mContext, "mobile", userMobile);
		PreferencesUtils.putString("sp_user_info", mContext, "userNickname", userNickname);
		PreferencesUtils.putString("sp_user_info", mContext, "userSex", userSex);
		LogUtils.e("User","=======is_shequAdmin=======>"+is_shequAdmin);
		saveAdminSheQu(mContext,is_shequAdmin);
	}

	public void initUser(Map<String,String>map) {
		// Each listed field is overwritten with the map's value, so a key missing from the
		// response resets that field to null; socUsers and currentSocUser are left for
		// initSocUser.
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
		community_id=map.get("community_id");
		community_name=map.get("community_name");
		// Payment is on only for the exact string "1"; null or any other value turns it off.
		isPay = "1".equals(map.get("isPay"));
		// 超级客服ID
		try {
			super_custom = map.get("super_custom");
		} catch (Exception e) {
			LogUtils.e("User","==========获取超级客服ID出错=============>"+e.getMessage());
			e.printStackTrace();
		}
	}

public void initUser(Context mContext, Object user, Object userSsi) {
		// The response object is serialized to JSON and parsed back as a generic map so that any
		// server type can be read by key. In a Map<String, Object>, Gson turns JSON numbers into
		// Double before obj2Str converts the values.
		Gson gson = new Gson();
		Map<String, Object> userMap =  gson.fromJson(
				gson.toJson(user),
				new TypeToken<Map<String, Object>>() {
				}.getType());

		Map<String,String>map = StringUtils.obj2Str(userMap);

		// Profile fields are filled first, then community users; the Context is needed only for
		// the saved current community user id.
		initUser(map);
		initSocUser(mContext, userSsi);
}
	public void initSocUser(Context mContext, Object userSsi) {
		Gson gson = new Gson();

			// A null input or an empty list clears both socUsers and currentSocUser, so no
			// community user from an earlier login is kept.
			if (userSsi != null) {
				List<SocUser> socUsers = gson.fromJson(
						gson.toJson(userSsi),
						new TypeToken<List<SocUser>>() {
						}.getType());
				if (socUsers != null && socUsers.size() > 0) {
					setSocUsers(socUsers);
					// 设置当前的社区用户
					setCurrentSocUser(socUsers.get(0));
					// The default "" means that, when no id is saved, the first entry stays
					// selected unless an entry's id is itself "".
					String currentSocUserId = PreferencesUtils.getCurrentSocUserId(mContext, "");
					for (SocUser s : socUsers) {
						if (s.getUserSsiId().equals(currentSocUserId)) {
							setCurrentSocUser(s);
						}
					}
				} else {
					setSocUsers(null);
					setCurrentSocUser(null);
				}
			} else {
				setSocUsers(null);
				setCurrentSocUser(null);
			}
	}

	//保存是否是社区管理员
	public void saveAdminSheQu(Context mContext, String res) {
		// The flag is true only when res is exactly "1"; null, empty and every other value store
		// false under "IsAdmin_shequ".
		boolean isSheQu = false;
		if (!StringUtils.isEmpty(res)) {
			if (res.equals("1")) {
				isSheQu = true;
			} else {
				isSheQu = false;
			}
		} else {
			isSheQu = false;
		}
		PreferencesUtils.putBoolean("sp_user_info", mContext, "IsAdmin_shequ", isSheQu);
	}

	//是否是社区管理员
	public boolean isAdminSheQu(Context mContext) {
		// Reads the stored preference rather than the is_shequAdmin field, so it reflects the last
		// saveAdminSheQu call even after clear.
		return PreferencesUtils.getBoolean("sp_user_info", mContext, "IsAdmin_shequ");
	}

	/**
	 * 登录后调用
	 */
	public void signIn() {
		// Reports the shared instance's mobile number to Umeng analytics as the profile id, so
		// call it after initUser has filled the mobile number.
		MobclickAgent.onProfileSignIn(getInstance().getUserMobile());
	}

	/**
	 * 注销登录后调用
	 */
	public void signOff() {
		// Ends only the analytics profile; it does not clear this object or the saved preferences.
		MobclickAgent.onProfileSignOff();
	}

	/**
	 * 获取选中的用户ID
	 *
	 * @return
	 */
	public String  getUserSsiId() {
		SocUser socUser = getCurrentSocUser();
		// Returns null when no community user is selected; use getSocUserIdNotNull where an empty
		// string is needed.
		return socUser!=null?socUser.getUserSsiId():null;
	}

	/**
	 * 读取本地头像文件的内容
	 * @param mContext
	 * @return
	 */
	public String getHeaderBase64String(Context mContext) {
		// The path comes from GlobalVariable's md5 head path, not from headStr, and the string
		// returned is whatever FileUtils.FileToString produces for that file.
		String headPath = GlobalVariable.getInstance().getMd5UserHeadPath(mContext);
		return FileUtils.FileToString(headPath);
	}

	public String getLocationCountry() {
				return locationCountry;
	}

	public void setLocationCountry(String locationCountry) {
		this.locationCountry = locationCountry;
	}

	public boolean isTouristmode() {
		return isTouristmode;
	}

	/**
	 * True means guest mode and false means logged-in mode, as noted on the field.
	 */
	public void setTouristmode(boolean touristmode) {
		isTouristmode = touristmode;
	}

	public String getThirdNameQQ() {
		return thirdNameQQ;
	}

	public void setThirdNameQQ(String thirdNameQQ) {
		this.thirdNameQQ = thirdNameQQ;
	}

	public String getThirdImageUrlQQ() {
		return thirdImageUrlQQ;
	}

	public void setThirdImageUrlQQ(String thirdImageUrlQQ) {
		this.thirdImageUrlQQ = thirdImageUrlQQ;
	}

	public String getThirdNameWechat() {
		return thirdNameWechat;
	}

	public void setThirdNameWechat(String thirdNameWechat) {
		this.thirdNameWechat = thirdNameWechat;
	}

	public String getThirdImageUrlWechat() {
		return thirdImageUrlWechat;
	}

	public void setThirdImageUrlWechat(String thirdImageUrlWechat) {
		this.thirdImageUrlWechat = thirdImageUrlWechat;
	}

	public String getLoginWay() {
		return loginWay;
	}

	public void setLoginWay(String loginWay) {
		this.loginWay = loginWay;
	}

	public String getOpenID() {
		return openID;
	}

	public void setOpenID(String openID) {
		this.openID = openID;
	}

	public String getShopncKey() {
		return shopncKey;
	}

	public void setShopncKey(String shopncKey) {
		this.shopncKey = shopncKey;
	}

	/**
	 * A boxed Double, so it is null until set and unboxing it before then throws.
	 */
	public Double getShopUsername() {
		return shopUsername;
	}

	public void setShopUsername(Double shopUsername) {
		this.shopUsername = shopUsername;
	}

	public String getIdentifyUrl() {
		return identifyUrl;
	}

	public void setIdentifyUrl(String identifyUrl) {
		this.identifyUrl = identifyUrl;
	}

	public String getAddPeople_parentId() {
		return addPeople_parentId;
	}

	public void setAddPeople_parentId(String addPeople_parentId) {
		this.addPeople_parentId = addPeople_parentId;
	}

	public String getLocationCity() {
		return locationCity;
	}

	public void setLocationCity(String locationCity) {
		this.locationCity = locationCity;
	}

	public String getLocationprovince() {
		return locationprovince;
	}

	public void setLocationprovince(String locationprovince) {
		this.locationprovince = locationprovince;
	}

	public double getLocationLongitude() {
		return locationLongitude;
	}

	public void setLocationLongitude(double locationLongitude) {
		this.locationLongitude = locationLongitude;
	}

	public double getLocationLatitude() {
		return locationLatitude;
	}

	public void setLocationLatitude(double locationLatitude) {
		this.locationLatitude = locationLatitude;
	}

    public boolean isShowAddressHint() {
        return isShowAddressHint;
    }

    public void setShowAddressHint(boolean showAddressHint) {
        isShowAddressHint = showAddressHint;
    }
    public int getCqhlUserId() {
        return cqhlUserId;
    }

    public void setCqhlUserId(int cqhlUserId) {
        this.cqhlUserId = cqhlUserId;
    }

	/**
	 * The share fields are plain holders that nothing in this class fills in; they are reset only
	 * when clear replaces the whole instance.
	 */
	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getShareChannel() {
		return shareChannel;
	}

	public void setShareChannel(String shareChannel) {
		this.shareChannel = shareChannel;
	}

	public String getShareContentJson() {
		return shareContentJson;
	}

	public void setShareContentJson(String shareContentJson) {
		this.shareContentJson = shareContentJson;
	}
}
