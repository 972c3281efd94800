/* Stand-in for the face SDK's native-library setting (com.sdk.config.NativeLibConfig): the folder its .so files are loaded from, set by AEFacePack.AEYE_Init to the app's native library folder. */
package com.sdk.config;

public class NativeLibConfig {
	public static String libDir;

	private NativeLibConfig() {
	}
}
