/*
 * Callback for LocationHelper: one method for a resolved address with coordinates, and one for
 * failure with an error code.
 */
package com.quararex.community.util;

/**
 * 定位结果回调
 */
public interface LocationListener {
	void onReceiveLocation(String city, String street, String number, float longitude, float latitude);

	/**
	 * @param error 62 无法定位（无定位来源），63 定位出错
	 */
	void onUnReceiveLocation(int error);
}
