/*
 * Reads and edits an on-disk location database holding provinces (T_Province), cities (T_City),
 * zones (T_Zone) and a support-time table (DB_SUPPORT_TIME). Callers obtain an instance through
 * getDBLocUtils, which stores the database path in a static File shared by every instance, so that
 * call must come before any query and a later call repoints all instances. Most methods open their
 * own SQLiteDatabase handle on that file, run one statement, map rows into LocProvince, LocCity or
 * LocZone objects or a flag, and close the handle before returning. Cities link to provinces
 * through ProID matching ProSort, and zones link to cities through CityID matching CitySort.
 */
package com.solvanor.android.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvanor.android.entity.LocCity;
import com.solvanor.android.entity.LocProvince;
import com.solvanor.android.entity.LocZone;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DBLocUtils {

	private static final String TAG = DBLocUtils.class.getSimpleName();
	/**
	 * Set by getDBLocUtils; being static, the last factory call decides the file every instance
	 * reads and writes.
	 */
	private static File file;

	private DBLocUtils(Context context) {
	}

	/**
	 * Resolves the path again on every call and returns a fresh instance; the Context is not kept
	 * by the instance.
	 */
	public static DBLocUtils getDBLocUtils(Context context) {
		file = new File(CommonUtils.getLocationDbPath(context));
		return new DBLocUtils(context);
	}

	public Long cityId;

	/**
	 * Every province ordered by ProSort, with ProSort stored as the province id; an empty table
	 * yields an empty list.
	 */
	public List<LocProvince> findProvince() {
		List<LocProvince> pro = new ArrayList<LocProvince>();
		pro.clear();
		// openOrCreateDatabase creates the file when it is absent, so a missing file becomes an
		// empty database and the query then fails on the missing table.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		Cursor cursor = db
				.rawQuery(
						"select ProName,ProSort,isSupport,locFlag,ProOrder from T_Province order by ProSort",
						null);
		while (cursor.moveToNext()) {
			LocProvince province = new LocProvince();
			String provId = cursor.getString(cursor.getColumnIndexOrThrow("ProSort"));
			province.setProvId(provId);
			province.setProvName(cursor.getString(cursor
					.getColumnIndexOrThrow("ProName")));
			province.setIsSupport(cursor.getString(cursor.getColumnIndexOrThrow("isSupport")));
			province.setLocFlag(cursor.getString(cursor.getColumnIndexOrThrow("locFlag")));
			province.setProOrder(cursor.getString(cursor.getColumnIndexOrThrow("ProOrder")));
			pro.add(province);
		}
		cursor.close();
		db.close();
		return pro;
	}

	/**
	 * Same mapping as findProvince, but rows with locFlag 'T' are dropped; under SQL comparison
	 * rules a NULL locFlag also fails the <> test and is dropped.
	 */
	public List<LocProvince> findProvince2() {
		List<LocProvince> pro = new ArrayList<LocProvince>();
		pro.clear();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		Cursor cursor = db
				.rawQuery(
						"select ProName,ProSort,isSupport,locFlag,ProOrder from T_Province where locFlag <> 'T' order by ProSort",
						null);
		while (cursor.moveToNext()) {
			LocProvince province = new LocProvince();
			province.setProvId(cursor.getString(cursor.getColumnIndexOrThrow("ProSort")));
			province.setProvName(cursor.getString(cursor.getColumnIndexOrThrow("ProName")));
			province.setIsSupport(cursor.getString(cursor.getColumnIndexOrThrow("isSupport")));
			province.setLocFlag(cursor.getString(cursor.getColumnIndexOrThrow("locFlag")));
			province.setProOrder(cursor.getString(cursor.getColumnIndexOrThrow("ProOrder")));
			pro.add(province);
		}
		cursor.close();
		db.close();
		return pro;
	}

	/**
	 * 根据省份id查找城市
	 * 
	 * @param provId
	 * @return
	 */
	public List<LocCity> findCity(String provId) {
		// Cities whose ProID equals provId, ordered by CitySort, which becomes the city id; provId
		// is bound as an argument rather than placed in the SQL text.
		List<LocCity> citys = new ArrayList<LocCity>();
		citys.clear();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		Cursor cursor = db
				.rawQuery(
						"select CityName,CitySort,ProID,isSupport,CityOrder from T_City where ProID = ? order by CitySort",
						new String[] { provId });
		while (cursor.moveToNext()) {
			LocCity city = new LocCity();
			city.setProvId(cursor.getString(cursor.getColumnIndexOrThrow("ProID")));
			city.setCityName(cursor.getString(cursor.getColumnIndexOrThrow("CityName")));
			city.setCityId(cursor.getString(cursor.getColumnIndex("CitySort")));
			city.setIsSupport(cursor.getString(cursor.getColumnIndex("isSupport")));
			city.setCityOrder(cursor.getString(cursor.getColumnIndex("CityOrder")));
			citys.add(city);
		}
		cursor.close();
		db.close();
		return citys;
	}

	/**
	 * 根据城市id查找区域
	 * 
	 * @param cityId
	 * @return
	 */
	public List<LocZone> findZone(String cityId) {
		// No ORDER BY here, so zones come back in whatever order SQLite returns them.
		List<LocZone> zones = new ArrayList<LocZone>();
		zones.clear();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		Cursor cursor = db
				.rawQuery(
						"select ZoneId,ZoneName,CityID from T_Zone where CityID = ?",
						new String[] { cityId });
		while (cursor.moveToNext()) {
			LocZone zone = new LocZone();
			zone.setZoneId(cursor.getString(cursor.getColumnIndexOrThrow("ZoneId")));
			zone.setCityId(cursor.getString(cursor.getColumnIndexOrThrow("CityID")));
			zone.setZoneName(cursor.getString(cursor.getColumnIndexOrThrow("ZoneName")));
			zones.add(zone);
		}
		cursor.close();
		db.close();
		return zones;
	}

	/**
	 * 根据省ID和城市是否支持查找城市
	 * 
	 * @param provId
	 * @param flag
	 * @return
	 */
	public List<LocCity> findSupportCity(String provId, String flag) {
		// Like findCity, plus isSupport must equal flag, compared exactly as a string.
		List<LocCity> citys = new ArrayList<LocCity>();
		citys.clear();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		Cursor cursor = db
				.rawQuery(
						"select CityName,CitySort,ProID,isSupport,CityOrder from T_City where ProID = ? and isSupport = ? order by CitySort",
						new String[] { provId, flag });
		while (cursor.moveToNext()) {
			LocCity city = new LocCity();
			city.setProvId(cursor.getString(cursor.getColumnIndexOrThrow("ProID")));
			city.setCityName(cursor.getString(cursor.getColumnIndexOrThrow("CityName")));
			city.setCityId(cursor.getString(cursor.getColumnIndex("CitySort")));
			city.setIsSupport(cursor.getString(cursor.getColumnIndex("isSupport")));
			city.setCityOrder(cursor.getString(cursor.getColumnIndex("CityOrder")));
			citys.add(city);
		}
		cursor.close();
		db.close();
		return citys;
	}

	/**
	 * 根据cityname查找cityID
	 * @param cityName
	 * @param proId
	 * @return
	 */
	public String findCityIdByCityName(String cityName, String proId) {
		// With an empty proId only the name is matched, so a name shared by several provinces
		// returns whichever row the loop reads last.
		String result = null;
		String sql = null;
		String[] array = null;
		if(StringUtils.isEmpty(proId)){
			sql = "select CitySort from T_City where CityName = ? ";
			array = new String[] {cityName };
		}else{
			sql = "select CitySort from T_City where CityName = ? and proID = ?";
			array = new String[] {cityName, proId };
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		Cursor cursor = db.rawQuery(sql,array);
		// Each row overwrites result, so the last match wins; no match leaves null.
		while (cursor.moveToNext()) {
			result = cursor.getString(cursor.getColumnIndex("CitySort"));
		}
		cursor.close();
		db.close();
		return result;
	}
	public String findZoneIdByZoneName(String zoneName) {
		// Matches the zone name across all cities; the last matching row wins and no match returns
		// null.
		String result = null;
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		Cursor cursor = db.rawQuery(
				"select ZoneId from T_Zone where ZoneName = ?",
				new String[] { zoneName });
		while (cursor.moveToNext()) {
			result = cursor.getString(cursor.getColumnIndexOrThrow("ZoneId"));
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * 根据省份名称，查找其下级城市
	 * @param provName
	 * @return
	 */
	public List<LocCity> getCityByProvName(String provName) {
		
		List<LocCity> result = new ArrayList<>();
		
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// Columns are read by position (0 name, 1 CitySort, 2 isSupport), so the SELECT order must
		// stay as it is. If several provinces share the name, the scalar subquery uses only the
		// first ProSort SQLite yields.
		Cursor cursor = db.rawQuery("SELECT CITYNAME, CITYSORT,ISSUPPORT,CITYORDER FROM T_CITY WHERE PROID = (SELECT PROSORT FROM T_PROVINCE WHERE PRONAME = ?)",new String[]{provName});
		while (cursor.moveToNext()) {
			LocCity city = new LocCity();
			// For 广西 only the row with CitySort 4500000 is kept; e.g. a province with three cities
			// yields one element, or an empty list if that id is absent.
			if("广西".equals(provName)){//只取广西全自治区
				if("4500000".equals(cursor.getString(1))){
					LogUtils.e(TAG, "广西全自治区 id == >"+cursor.getString(1));
					city.setCityId(cursor.getString(1));
					city.setCityName(cursor.getString(0));
					city.setIsSupport(cursor.getString(2));
					result.add(city);
				}
				continue;
			}
			// The same single-row rule applies to 辽宁 with CitySort 211500; every other province
			// keeps all its rows below.
			if("辽宁".equals(provName)){
				if("211500".equals(cursor.getString(1))){
					city.setCityId(cursor.getString(1));
					city.setCityName(cursor.getString(0));
					city.setIsSupport(cursor.getString(2));
					result.add(city);
				}
				continue;
			}
			city.setCityId(cursor.getString(1));
			city.setCityName(cursor.getString(0));
			city.setIsSupport(cursor.getString(2));
			result.add(city);
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * 使用like关键字 根据省份名称查城市
	 * 
	 * @param provName
	 * @return
	 */
	public List<LocCity> getCityLikeProvName(String provName) {
		// provName goes to LIKE unchanged, so callers add any % or _ wildcards themselves; column
		// 2 here is CityOrder, not isSupport as in getCityByProvName.
		List<LocCity> result = new ArrayList<>();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		Cursor cursor = db
				.rawQuery(
						"SELECT CITYNAME, CITYSORT,CITYORDER FROM T_CITY WHERE PROID = (SELECT PROSORT FROM T_PROVINCE WHERE PRONAME LIKE ?)",
						new String[] { provName });
		while (cursor.moveToNext()) {
			LocCity city = new LocCity();
			city.setCityId(cursor.getString(1));
			city.setCityName(cursor.getString(0));
			city.setCityOrder(cursor.getString(2));
			result.add(city);
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * 根据城市名称获取其下级区域
	 * 
	 * @param cityName
	 * @return
	 */
	public List<LocZone> getZoneByCityName(String cityName) {
		List<LocZone> result = new ArrayList<>();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// The city name is resolved to CitySort through a scalar subquery, and only zone names are
		// selected.
		Cursor cursor = db
				.rawQuery(
						"SELECT ZONENAME FROM T_ZONE WHERE CITYID = (SELECT CITYSORT FROM T_CITY WHERE CITYNAME = ?)",
						new String[] { cityName });
		while (cursor.moveToNext()) {
			LocZone zone = new LocZone();
			zone.setZoneName(cursor.getString(cursor.getInt(0)));
			result.add(zone);
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * 根据省份名称获取省份Id
	 * 
	 * @param provName
	 * @return
	 */
	public String getProvIdByProvName(String provName) {
		// Returns the last matching ProSort, or null when the name is unknown.
		String provId = null;
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		Cursor cursor = db.rawQuery(
				"select ProSort from T_Province where ProName = ?",
				new String[] { provName });
		while (cursor.moveToNext()) {
			provId = cursor.getString(cursor.getColumnIndexOrThrow("ProSort"));
		}
		cursor.close();
		db.close();
		return provId;
	}

	/**
	 * 判断是否是直辖市的方法
	 * @param proSort
	 * @return
	 */
	public boolean isZXCity(String proSort){
		// True when a province row with this ProSort has ProRemark 直辖市; the loop stops at the
		// first such row, and an unknown id gives false.
		boolean result = false;
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		Cursor cursor = db.rawQuery("select ProRemark from T_Province where ProSort = ?", new String[]{proSort});
		while(cursor.moveToNext()){
			String proRemark = cursor.getString(cursor.getColumnIndexOrThrow("ProRemark")); //直辖市特别处理
			if("直辖市".equals(proRemark)){
				
				result = true;
				break;
			}
		}
		cursor.close();
		db.close();
		return result;
	}
	/**
	 * 删除省名的首个城市
	 * 
	 * @param citys
	 * @param provId
	 * @return
	 */
	@Deprecated
	public List<LocCity> filterCity(List<LocCity> citys, String provId) {
		// The target id is provId + "0", e.g. provId "11" gives "110"; only the first city with
		// that id is removed. The passed list is changed in place and returned.
		List<LocCity> tempCitys = new ArrayList<>();
		String flag = provId + "0";
		for (LocCity city : citys) {

			if (flag.equals(city.getCityId())) {
				tempCitys.add(city);
				break;
			}
		}
		// Matches are collected first and removed after the loop, because removing inside a
		// for-each over the same list would throw ConcurrentModificationException.
		citys.removeAll(tempCitys);
		return citys;
	}

	
	/**
	 * 删除特殊标记的城市
	 * 
	 * @param citys
	 * @return
	 */
	public List<LocCity> filterSpecialCity(List<LocCity> citys) {
		// Each city is checked by name only, with provName null, which opens the database once per
		// city; special cities are removed from the passed list after the loop, for the same
		// reason as in filterCity.
		List<LocCity> tempCitys = new ArrayList<>();
		for (LocCity city : citys) {
			
			boolean isSpecialCity = isSpecialCity(city.getCityName(), null);
			if(isSpecialCity){
				tempCitys.add(city);
			}
		}
		
		citys.removeAll(tempCitys);
		return citys;
	}
	
	/**
	 * 根据省名,城市名称判断是否是是特殊标记城市
	 * @param cityName
	 * @param provName
	 * @return
	 */
	public boolean isSpecialCity(String cityName,String provName) {

		// True when a T_City row matching the name, and the province when given, has ISSPECIAL
		// equal to Y; no match gives false.
		boolean result = false;
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		Cursor cursor = null;
		if(StringUtils.isEmpty(provName)){
			cursor = db.rawQuery("SELECT ISSPECIAL FROM T_CITY WHERE CITYNAME = ?", new String[]{cityName});
		}else{
			// getProvIdByProvName opens and closes its own handle on the same file while db stays
			// open here.
			String proId = getProvIdByProvName(provName);
			cursor = db.rawQuery("SELECT ISSPECIAL FROM T_CITY WHERE CITYNAME = ? AND PROID = ?", new String[]{cityName,proId});
		}                                                                                                  
		while(cursor.moveToNext()){
			
			String isSpecial = cursor.getString(cursor.getColumnIndexOrThrow("isSpecial"));
			if("Y".equals(isSpecial)){
				
				result = true;
				break;
			}
		}
		cursor.close();
		db.close();
		return result;
		
	}

	/**
	 * 根据区划获取父级ID
	 * 
	 * @param areaId
	 * @return
	 */
	public String getParentIdFromCityId(String areaId) {
		// Only the first row's ProID is read; an empty areaId returns null without opening the
		// database.
		String provId = null;
		if (!StringUtils.isEmpty(areaId)) {

			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
			Cursor cursor = db.rawQuery(
					"SELECT * FROM T_CITY WHERE CITYSORT = ? ",
					new String[] { areaId });
			if(cursor.moveToNext()){
				provId = cursor.getString(cursor.getColumnIndexOrThrow("ProID"));
			}
			cursor.close();
			db.close();
		}
		return provId;
	}
	
	/**
	 * 更新某个区划信息
	 * @param city
	 * @return
	 */
	public boolean updateCity(String areaId,String proId,LocCity city) {
		
		boolean success = true;
		// A null city or empty areaId is logged and gives false. With proId the update is limited
		// to that province; the written columns come from city.toContentValuesForUpdate.
		if(city != null && !StringUtils.isEmpty(areaId)){
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
			int result = -1;
			try {
				if(!StringUtils.isEmpty(proId)){
					result = db.update("T_City", city.toContentValuesForUpdate(), "CitySort = ? and ProID = ?", new String[]{areaId,proId});
				}else{
					result = db.update("T_City", city.toContentValuesForUpdate(), "CitySort = ?", new String[]{areaId});
				}
			} finally {
				// Closing in finally releases the handle even when update throws; the exception
				// still reaches the caller.
				db.close();
			}
			// True when at least one row changed; zero rows is logged and gives false.
			if(result > 0){
				return success;
			}
			LogUtils.e(TAG, "更新行数为 ==>" + result);
		}else{
			LogUtils.e(TAG, "更新时，city为："+city+"cityId为："+areaId);
		}
		return false;
	}
	
	/**
	 * 删除某个区划
	 * @param areaId
	 * @return
	 */
	public Boolean deleteCity(String areaId) {
		
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// Deletes every city row with this CitySort regardless of province; true when at least one
		// row was removed.
		int result = db.delete("T_City", "CitySort=?", new String[]{areaId});
		db.close();
		LogUtils.e(TAG, "删除城市result ==>" + result);
		return result != 0?true:false;
	}
	
	/**
	 * 更新省份信息
	 * @param city
	 */
	public boolean updatePro(LocCity city) {
		
		boolean success = true;
		// city must be non-null, since toString is called before anything else.
		LogUtils.e(TAG, city.toString());
		ContentValues values = new ContentValues();
		values.put("ProName", city.getProvName());
		values.put("ProSort", city.getProvId());
		// ProRemark is always set to 省份 and locFlag to N, replacing whatever the row held.
		values.put("ProRemark", "省份");
		values.put("locFlag", "N");
		values.put("ProOrder", city.getProOrder());
		String proIsSupport = "N";
		// The value is parsed as an integer: "1" maps to Y, while "0", another number or an empty
		// value maps to N; non-numeric text throws NumberFormatException.
		if(!StringUtils.isEmpty(city.getProIsSupport())){
			if(Integer.parseInt(city.getProIsSupport()) == 1){
				proIsSupport = "Y";
			}
		}
		values.put("isSupport", proIsSupport);
		
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		int result;
		try {
			result = db.update("T_Province", values, "ProSort = ?", new String[]{city.getProvId()});
		} finally {
			db.close();
		}
		// No row with that ProSort means zero rows updated and a false result.
		if(result <= 0){
			LogUtils.e(TAG, "更新行数为 ==>" + result);
			success = false;
		}
		return success;
	}
	
	/**
	 * 插入城市
	 * @param city
	 * @return
	 */
	public boolean insertCity(LocCity city) {
		
		if(city != null){
			
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
			long result;
			try {
				// insertOrThrow throws SQLException on failure instead of returning -1, so errors
				// reach the caller after the finally closes the handle.
				result = db.insertOrThrow("T_City", null, city.toContentValuesForInsert());
			} finally {
				db.close();
			}
			LogUtils.e("devtag", city.toString());
			if(result != 0){
				return true;
			}
		}else{
			LogUtils.e(TAG, "插入数据时，city为:"+city);
		}
		return false;
	}
	
	public boolean insertPro(LocCity city) {
		
		// Builds the same columns as updatePro, including the 1-to-Y conversion of
		// getProIsSupport; a constraint violation makes insertOrThrow throw.
		boolean success = true;
		if(city != null){
			ContentValues values = new ContentValues();
			values.put("ProName", city.getProvName());
			values.put("ProSort", city.getProvId());
			values.put("ProRemark", "省份");
			String proIsSupport = "N";
			if(!StringUtils.isEmpty(city.getProIsSupport())){
				if(Integer.parseInt(city.getProIsSupport()) == 1){
					proIsSupport = "Y";
				}
			}
			values.put("isSupport", proIsSupport);
			values.put("locFlag", "N");
			values.put("ProOrder", city.getProOrder());
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
			long result;
			try {
				result = db.insertOrThrow("T_Province", null, values);
			} finally {
				db.close();
			}
			if(result != 0){
				return success;
			}
		}else{
			LogUtils.e(TAG, "插入数据时，pro为:"+city);
		}
		return false;
	}
	public int deltePro(LocCity city) {
		int result = 0;
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// Returns the number of province rows removed; city rows with that ProID are not touched.
		result = db.delete("T_Province", "ProSort=?", new String[]{city.getProvId()});
		LogUtils.e(TAG, "删除省result:"+result);
		db.close();
		return result;
	}
	
	
	/**
	 * 获取supportTime
	 * @return
	 */
	public String getSupportTime(){
		
		String supportTime = null;
		// The exists check comes first because openOrCreateDatabase would otherwise create an
		// empty file here.
		if (file.exists()) {
			
			try {
				SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
				Cursor cursor = db.rawQuery("SELECT SUPPORTTIME FROM DB_SUPPORT_TIME", null);
				while (cursor.moveToNext()) {
					supportTime = cursor.getString(cursor.getColumnIndexOrThrow("supportTime"));	
				}
				cursor.close();
				db.close();
			} catch (Exception e) {
				// Any failure, such as a missing table, is logged and leaves null; with several
				// rows the last one wins.
				LogUtils.e(TAG, "===获取supportTime===>"+e.getMessage());
				e.printStackTrace();
			}
		}
		return supportTime;
	}
	
    public boolean updateSupportTime(String supportTime){
    	
    	boolean success = false;
    	// An empty supportTime returns false without touching the database.
    	if(!StringUtils.isEmpty(supportTime)){
    		
	    	SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
	    	ContentValues values = new ContentValues();
	    	values.put("supportTime", supportTime);
	    	int result = -1;
	    	try{
	    		// An empty where clause updates every row, and success requires exactly one
	    		// changed row, so a table with zero or several rows reports false; a caught
	    		// exception leaves result at -1.
	    		result = db.update("db_support_time", values, "", null);
	    	} catch(Exception e){
	    		
	    		LogUtils.e(TAG, "=====更新db_support_time表出错======>");
	    		e.printStackTrace();
	    	} finally {
	    		db.close();
	    	}
	    	if(result == 1){
	    		success = true;
	    	}
    	}
    	return success;
    }
	/**
	 * 判断数据库中是否包含该子id
	 * @param areaId
	 * @param proId 省份id,用来过滤查询
	 * @return
	 */
	public boolean isContainAreaId(String areaId,String proId){
		
		boolean success = true;
		// An empty areaId returns true without a query; otherwise true only when a city with this
		// CitySort exists under proId.
		if(!StringUtils.isEmpty(areaId)){
			boolean result = false;
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
			Cursor cursor = db.rawQuery("SELECT * FROM T_CITY WHERE CITYSORT = ? and ProID = ?",new String[]{areaId,proId});
			if(cursor.moveToNext()){
				
				result = true;
			}
			cursor.close();
			db.close();
			success= result;
		}
		return success;
	}
	
	
	/**
	 * 判断数据库中是否包含该proId
	 * @param proId
	 * @return
	 */
	public boolean isContainProId(String proId){
		
		boolean success = true;
		// An empty proId returns true without a query; otherwise true only when a province with
		// this ProSort exists.
		if(!StringUtils.isEmpty(proId)){
			boolean result = false;
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
			Cursor cursor = db.rawQuery("SELECT * FROM T_Province WHERE ProSort = ?",new String[]{proId});
			if(cursor.moveToNext()){
				
				result = true;
			}
			cursor.close();
			db.close();
			success= result;
		}
		return success;
	}
	/**
	 * 根据父级id获取省份的isSupport值
	 * @param areaparent
	 * @return
	 */
	@Deprecated
	public String getProvFlagByPrentId(String areaparent){
		String result = null;
		// Returns the first matching row's isSupport; empty input or no row gives null.
		if(!StringUtils.isEmpty(areaparent)){
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
			Cursor cursor = db.rawQuery("SELECT ISSUPPORT FROM T_PROVINCE WHERE PROSORT = ?", new String[]{areaparent});
			if(cursor.moveToNext()){
				result = cursor.getString(cursor.getColumnIndexOrThrow("isSupport"));
			}
			cursor.close();
			db.close();
		}
		return result;
	}
	/**
	 * 用于判断其下城市是否全部支持城市下单
	 * 全部支持为true 
	 */
	@Deprecated
	public boolean isAllCitySupport(String areaparent) {
		
		// Starts true and becomes false when any city of the province has isSupport N; other
		// values, no cities or empty input keep true. E.g. flags Y, N, Y give false.
		boolean result = true;
		if(!StringUtils.isEmpty(areaparent)){
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
			Cursor cursor = db.rawQuery("SELECT ISSUPPORT FROM T_CITY WHERE PROID = ?", new String[]{areaparent});
			while(cursor.moveToNext()){
				String flag = cursor.getString(cursor.getColumnIndexOrThrow("isSupport"));
				if("N".equals(flag)){
					
					result = false;
				}
			}
			cursor.close();
			db.close();
		}
		return result;
		
	}
	/**
	 * 更新省份某一项值
	 * @param areaParent
	 * @param partSupport
	 * @return
	 */
	public boolean updateProvinceData(String areaParent,String partSupport){
		boolean success = true;
		// Only isSupport is written. The result is true only when exactly one row changed, so
		// empty inputs, no match or several rows sharing the ProSort give false.
		if(!StringUtils.isEmpty(areaParent) && !StringUtils.isEmpty(partSupport)){
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
			ContentValues values = new ContentValues();
			values.put("isSupport", partSupport);
			int result;
			try {
				result = db.update("T_Province",values, "ProSort = ?", new String[]{areaParent});
			} finally {
				db.close();
			}
			if(result == 1){
				return success;
			}
			LogUtils.e(TAG, "更新的数据行数为===>"+result);
		}
		return false;
	}
}
