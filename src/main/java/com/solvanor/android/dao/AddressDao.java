/*
 * Reads the bundled location database in read-only mode. open makes sure the file is in place
 * through FileUtils.CheckExistsAndCopy before opening it. getProvData joins provinces to their
 * supported cities and groups the rows; getCitysSupport flattens that result, and
 * getProvNameSupport finds the province of one supported city. Each call opens and closes its own
 * database handle.
 */
package com.solvanor.android.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quararex.tools.utils.FileUtils;
import com.solvanor.android.entity.LocCity;
import com.solvanor.android.entity.LocProvince;
import com.solvanor.android.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 参保地数据：读取随应用发布的位置数据库（location.db）中已开通（isSupport 为 A）的城市
 */
public class AddressDao {

	/** 已开通认证服务的城市标志 */
	private static final String SUPPORT = "A";

	private static SQLiteDatabase open(Context context) {
		File file = new File(CommonUtils.getLocationDbPath(context));
		FileUtils.CheckExistsAndCopy(context, file);
		return SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * 所有省份及其已开通的城市，按排序号排列；没有开通城市的省份不列出
	 */
	public static List<LocProvince> getProvData(Context context) {
		Map<String, LocProvince> provinces = new LinkedHashMap<String, LocProvince>();
		SQLiteDatabase db = open(context);
		// Filtering on the city's isSupport inside the join means a province appears only if at
		// least one of its cities is supported. Casting the order columns makes 10 sort after 9,
		// where text order would put "10" first.
		Cursor cursor = db.rawQuery("select p.ProName, p.ProSort, p.isSupport, p.locFlag, p.ProOrder, c.CityName, c.CitySort, c.isSupport, c.CityOrder"
				+ " from T_Province p join T_City c on c.ProID = p.ProSort where c.isSupport = ?"
				+ " order by cast(p.ProOrder as integer), cast(c.CityOrder as integer)", new String[]{SUPPORT});
		while (cursor.moveToNext()) {
			String provId = cursor.getString(1);
			// Rows arrive sorted by province. The LinkedHashMap keyed by ProSort keeps first-seen
			// order, so provinces stay in ProOrder and each one collects its cities in CityOrder.
			LocProvince province = provinces.get(provId);
			if (province == null) {
				province = new LocProvince();
				province.setProvName(cursor.getString(0));
				province.setProvId(provId);
				province.setIsSupport(cursor.getString(2));
				province.setLocFlag(cursor.getString(3));
				province.setProOrder(cursor.getString(4));
				provinces.put(provId, province);
			}
			LocCity city = new LocCity();
			city.setProvId(provId);
			city.setProvName(province.getProvName());
			city.setCityName(cursor.getString(5));
			city.setCityId(cursor.getString(6));
			city.setIsSupport(cursor.getString(7));
			city.setCityOrder(cursor.getString(8));
			province.getCities().add(city);
		}
		cursor.close();
		db.close();
		return new ArrayList<LocProvince>(provinces.values());
	}

	/**
	 * 所有已开通的城市
	 */
	public static List<LocCity> getCitysSupport(Context context) {
		List<LocCity> cities = new ArrayList<LocCity>();
		for (LocProvince province : getProvData(context)) {
			cities.addAll(province.getCities());
		}
		return cities;
	}

	/**
	 * 已开通城市所在省份的名称，找不到时为空字符串
	 */
	public static String getProvNameSupport(Context context, String cityName) {
		String name = "";
		SQLiteDatabase db = open(context);
		Cursor cursor = db.rawQuery("select p.ProName from T_Province p join T_City c on c.ProID = p.ProSort"
				+ " where c.CityName = ? and c.isSupport = ?", new String[]{cityName, SUPPORT});
		// If the same supported city name is listed under more than one province, only the first
		// row the query returns is used.
		if (cursor.moveToNext()) {
			name = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return name;
	}
}
