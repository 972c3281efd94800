/*
 * Stand-in server: the pension estimate of the treatment calculator (user.treatment.get). The
 * monthly pension is computed from the figures sent: basic pension from the average social wage at
 * retirement and the average contribution index, personal account pension from the contributions, and
 * the transitional pension for the years worked before 1998. The area's present average wage is kept
 * in AVERAGE_WAGE (by area id), with a default for areas not listed.
 */
package com.drarazo.server;

import com.drarazo.server.StandInServer.Refusal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TreatmentApi {

	/** The monthly average social wage of each area now, in yuan, by area (city) id. */
	public static final Map<String, Double> AVERAGE_WAGE = new ConcurrentHashMap<>();
	public static final double DEFAULT_WAGE = 6000;

	static void register(StandInServer s) {
		Store st = s.store;
		s.fn("user.treatment.get", (head, body) -> {
			StartApi.user(st, head);
			if (str(body.get("areaId")).isEmpty()) throw new Refusal(1, "参保地区不能为空");
			double pay = figure(body, "pay", "月缴费工资");
			double payPercent = figure(body, "payPercent", "月缴费工资增长率") / 100;
			double payYear = figure(body, "payYear", "预计缴费年限");
			double age = figure(body, "age", "当前年龄");
			double retireAge = figure(body, "retireAge", "退休年龄");
			double socialPercent = figure(body, "socialPercent", "社评价工资增长率") / 100;
			double workYear98 = StartApi.num(body.get("workYear98"), 0);
			if (retireAge <= age) throw new Refusal(1, "退休年龄应大于当前年龄");
			return pension(AVERAGE_WAGE.getOrDefault(str(body.get("areaId")), DEFAULT_WAGE), pay, payPercent,
					(int) payYear, (int) (retireAge - age), (int) retireAge, socialPercent, workYear98);
		});
	}

	/** Monthly pension at retirement, rounded to the fen. */
	public static double pension(double wageNow, double pay, double payPercent, int payYears, int yearsToRetire,
			int retireAge, double socialPercent, double workYear98) {
		double indexSum = 0, account = 0;
		for (int y = 0; y < payYears; y++) {
			double payY = pay * Math.pow(1 + payPercent, y);
			double wageY = wageNow * Math.pow(1 + socialPercent, y);
			indexSum += payY / wageY;
			account += payY * 12 * 0.08;
		}
		double index = payYears == 0 ? 0 : indexSum / payYears;
		double wageAtRetire = wageNow * Math.pow(1 + socialPercent, yearsToRetire);
		double basic = wageAtRetire * (1 + index) / 2 * payYears * 0.01;
		double personal = account / months(retireAge);
		double transitional = wageAtRetire * index * workYear98 * 0.012;
		return Math.round((basic + personal + transitional) * 100) / 100.0;
	}

	/** Months the personal account is paid out over, by the age at retirement. */
	static int months(int retireAge) {
		if (retireAge <= 50) return 195;
		if (retireAge <= 55) return 170;
		if (retireAge <= 60) return 139;
		return 101;
	}

	static double figure(Map<String, Object> body, String key, String name) throws Refusal {
		double v = StartApi.num(body.get(key), Double.NaN);
		if (Double.isNaN(v) || v < 0) throw new Refusal(1, name + "不能为空");
		return v;
	}

	static String str(Object o) {
		return o == null ? "" : String.valueOf(o).trim();
	}
}
