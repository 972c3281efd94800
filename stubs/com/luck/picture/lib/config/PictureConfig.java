// Stand-in for PictureSelector's config.PictureConfig (image picker library, not served): request code,
// selection modes and the intent extras the stand-in picker uses.
package com.luck.picture.lib.config;

public final class PictureConfig {
	/** Request code the callers start the picker with and match in onActivityResult. */
	public static final int CHOOSE_REQUEST = 188;
	public static final int SINGLE = 1;
	public static final int MULTIPLE = 2;

	/** Extra holding the chosen ArrayList<LocalMedia> in the picker's result intent. */
	public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

	private PictureConfig() {
	}
}
