/*
 * Holds the visual style of the current user's area in a singleton Style. The style starts from
 * built-in drawable defaults, which are overridden by files unpacked into that area's style
 * directory, and the title colour is read from a text file. getInstance rebuilds it when the
 * current SocUser's area changes, tracked through the static checkedSocUser, and reset forces the
 * next rebuild. updateStyle finds area ids with no local style directory, fetches their zips from
 * the server and unpacks them, then resets and broadcasts "updatestyleaction". Helpers colour and
 * underline ranges of a TextView's text.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solvanor.android.entity.Style;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.quararex.tools.utils.FileUtils;
import com.quararex.tools.utils.GzipUtil;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 样式工具类
 */
public class StyleUtils {

    private static final String TAG = StyleUtils.class.getSimpleName();
    private static final String font_size = "font_size";
    /**
     * File names looked up directly inside an area's style directory; they carry no extension.
     */
    private static final String icon_authentication_down = "icon_authentication_down";
    private static final String icon_authentication_how = "icon_authentication_how";
    private static final String icon_authentication_now = "icon_authentication_now";
    private static final String icon_authentication_record = "icon_authentication_record";
    private static final String icon_authentication_up = "icon_authentication_up";
    private static final String icon_businesscard_down = "icon_businesscard_down";
    private static final String icon_businesscard_up = "icon_businesscard_up";
    private static final String icon_service = "icon_service";
    private static final String title_background = "title_background";
    private static DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
    private static StyleUtils instance;

    /**
     * Rebuilds when the current SocUser's area has changed. On the very first call checkChange is
     * skipped, so checkedSocUser stays null and the next call with a SocUser rebuilds once more.
     */
    public static StyleUtils getInstance(Context c) {
        if (instance == null || checkChange()) {
            instance = new StyleUtils(c);
        }
        return instance;
    }

    /**
     * The last SocUser compared by checkChange. Null means nothing is recorded yet, so the next
     * call made while a SocUser is current reports a change.
     */
    private static SocUser checkedSocUser;

    /**
     * The style served to callers; each rebuild starts again from the defaults set in the
     * constructor.
     */
    private Style s;

    private StyleUtils(Context c) {
        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        options = new DisplayImageOptions.Builder()
                .build(); // 创建配置过得DisplayImageOption对象

        // Built-in drawable URIs and the colour #ffd600 are the defaults. Each is replaced only
        // when the matching file exists under the area's style directory.
        s = new Style();
        s.setBusinessCardN("drawable://2130838402");
        s.setBusinessCardY("drawable://2130838401");

        s.setIdfPicN("drawable://2130838399");
        s.setIdfPicY("drawable://2130838395");

        s.setIcon_authentication_now("drawable://2130838397");
        s.setIcon_authentication_record("drawable://2130838398");
        s.setIcon_authentication_how("drawable://2130838396");

        s.setIcon_service("drawable://2130838465");
        s.setTiteBackPic("#ffd600");

        Map<String, String> headPic = new HashMap<String, String>();
        headPic.put("headPic1", "drawable://2130838069");
        s.setHeadPic(headPic);

        // With no current SocUser, or no style directory for its area, the defaults stand.
        SocUser socUser = User.getInstance().getCurrentSocUser();
        if (socUser != null) {
            if (FileUtils.exists(CommonUtils.getStyleDataPath(c, socUser.getAreaId()))) {
                if (FileUtils.exists(CommonUtils.getStyleDataPath(c, socUser.getAreaId()) + File.separator + icon_businesscard_up)) {
                    s.setBusinessCardN("file:///" + CommonUtils.getStyleDataPath(c, socUser.getAreaId()) + File.separator + icon_businesscard_up);
                }
                if (FileUtils.exists(CommonUtils.getStyleDataPath(c, socUser.getAreaId()) + File.separator + icon_businesscard_down)) {
                    s.setBusinessCardY("file:///" + CommonUtils.getStyleDataPath(c, socUser.getAreaId()) + File.separator + icon_businesscard_down);
                }

                // The "up" files feed the N setters and the "down" files the Y setters, e.g.
                // icon_authentication_up goes to setIdfPicN.
                if (FileUtils.exists(CommonUtils.getStyleDataPath(c, socUser.getAreaId()) + File.separator + icon_authentication_up)) {
                    s.setIdfPicN("file:///" + CommonUtils.getStyleDataPath(c, socUser.getAreaId()) + File.separator + icon_authentication_up);
                }
                if (FileUtils.exists(CommonUtils.getStyleDataPath(c, socUser.getAreaId()) + File.separator + icon_authentication_down)) {
                    s.setIdfPicY("file:///" + CommonUtils.getStyleDataPath(c, socUser.getAreaId()) + File.separator + icon_authentication_down);
                }

                if (FileUtils.exists(CommonUtils.getStyleDataPath(c, socUser.getAreaId()) + File.separator + icon_authentication_now)) {
                    s.setIcon_authentication_now("file:///" + CommonUtils.getStyleDataPath(c, socUser.getAreaId()) + File.separator + icon_authentication_now);
                }
                if (FileUtils.exists(CommonUtils.getStyleDataPath(c, socUser.getAreaId()) + File.separator + icon_authentication_record)) {
                    s.setIcon_authentication_record("file:///" + CommonUtils.getStyleDataPath(c, socUser.getAreaId()) + File.separator + icon_authentication_record);
                }
                if (FileUtils.exists(CommonUtils.getStyleDataPath(c, socUser.getAreaId()) + File.separator + icon_authentication_how)) {
                    s.setIcon_authentication_how("file:///" + CommonUtils.getStyleDataPath(c, socUser.getAreaId()) + File.separator + icon_authentication_how);
                }

                if (FileUtils.exists(CommonUtils.getStyleDataPath(c, socUser.getAreaId()) + File.separator + icon_service)) {
                    s.setIcon_service("file:///" + CommonUtils.getStyleDataPath(c, socUser.getAreaId()) + File.separator + icon_service);
                }

                // title_background holds colour text rather than an image. Its bytes are decoded
                // with the platform charset and trimmed, e.g. "#1a73e8\n" becomes "#1a73e8".
                if (FileUtils.exists(CommonUtils.getStyleDataPath(c, socUser.getAreaId()) + File.separator + title_background)) {
                    byte[] buffer = FileUtils.getBuffer(CommonUtils.getStyleDataPath(c, socUser.getAreaId()) + File.separator + title_background);
                    s.setTiteBackPic(new String(buffer).trim());
                }
            }
        }
    }

    public void updateTitleBackgroundColor(CustomActionBar v) {
        // Color.parseColor throws IllegalArgumentException on text it cannot read, so the stored
        // value must be a colour string such as "#RRGGBB".
        v.setTitleBackgroundColor(Color.parseColor(s.getTiteBackPic()));
    }

    /**
     * Clears the static tracker, not the instance, so the next getInstance rebuilds whenever a
     * SocUser is current.
     */
    public void reset() {
        checkedSocUser = null;
    }

    /**
     * Compares the current SocUser with the last recorded one, and records the new one whenever it
     * reports a change.
     */
    private static boolean checkChange() {
        boolean isUpdate = false;
        SocUser socUser = User.getInstance().getCurrentSocUser();
        // No user before and none now counts as no change.
        if (checkedSocUser == null && socUser == null) {
        } else {
            if (checkedSocUser == null && socUser != null) {
                checkedSocUser = socUser;
                isUpdate = true;
            } else if (checkedSocUser != null && socUser == null) {
                checkedSocUser = socUser;
                isUpdate = true;
            } else if (checkedSocUser.getAreaId() == null && socUser != null) {
                checkedSocUser = socUser;
                isUpdate = true;
            } else if (!checkedSocUser.getAreaId().equals(socUser.getAreaId())) {
                checkedSocUser = socUser;
                isUpdate = true;
            }
        }
        return isUpdate;
    }

    /**
     * Collects each distinct, non-empty area id of the user's SocUsers whose style directory does
     * not exist yet. For example, areas "1", "1" and "2" with only "2" on disk give ["1"]. Returns
     * null rather than an empty list when nothing is missing.
     */
    public static List<String> getStyleList(Context c) {
        List<String> list = new ArrayList<String>();
        List<SocUser> socUsers = User.getInstance().getSocUsers();
        if (socUsers != null) {
            for (SocUser s : socUsers) {
                if (!com.quararex.tools.utils.StringUtils.isEmpty(s.getAreaId()) && !list.contains(s.getAreaId())) {
                    String path = CommonUtils.getStyleDataPath(c, s.getAreaId());
                    if (!FileUtils.exists(path)) {
                        list.add(s.getAreaId());
                    }
                }
            }
        }
        if (list.size() <= 0) {
            list = null;
        }
        return list;
    }

    public static void updateStyle(final Context c) {
        // Handles the server reply for the missing areas: a list of maps from area id to zip URL.
        DefaultRequestCallBack styleCallback = new DefaultRequestCallBack(c) {

            @Override
            protected void responseDataObject(Object dataObject) {
                super.responseDataObject(dataObject);
                Gson gson = new Gson();
                if (dataObject != null) {
                    // dataObject arrives as a generic parsed object, so it is written back to JSON
                    // and read again as List<Map<String, String>>.
                    String json = gson.toJson(dataObject);
                    List<Map<String, String>> list = gson.fromJson(json, new TypeToken<List<Map<String, String>>>() {
                    }.getType());
                    for (Map<String, String> m : list) {
                        for (Map.Entry<String, String> entry : m.entrySet()) {
                            // Keys become path names under the style storage, so any key that is
                            // not a single plain name is skipped.
                            if (!isPlainName(entry.getKey())) {
                                LogUtils.e(TAG, "样式名称无效");
                                continue;
                            }
                            // Any earlier zip at the target is deleted before the download writes
                            // a new one.
                            final String target = CommonUtils.getStyleZipPath(entry.getKey());
                            if (FileUtils.exists(target)) {
                                FileUtils.delDir(target);
                            }
                            // Each entry downloads on its own. A failure only logs, and because no
                            // style directory is created, a later updateStyle asks for that area
                            // again.
                            HttpRequestUtils.downloadStyleZip(mContext, entry.getValue(), target, new RequestCallBack<File>() {

                                @Override
                                public void onFailure(HttpException exception, String msg) {
                                    LogUtils.e(TAG, "下载样式压缩包失败");
                                }

                                @Override
                                public void onSuccess(ResponseInfo<File> response) {
                                    LogUtils.e(TAG, "下载样式压缩包成功");
                                    // The unzip runs only if the zip actually exists at the
                                    // target.
                                    if (FileUtils.exists(target)) {
                                        final String path = CommonUtils.getStyleDataPath(mContext, entry.getKey());
                                        FileUtils.mkdirs(path);
                                        GzipUtil.unzipFile(target, path, new GzipUtil.ZipCallback() {

                                            @Override
                                            public void onSuccessCallback() {
                                                // reset makes the next getInstance rebuild and read
                                                // the new files, and the broadcast tells listeners
                                                // to reload.
                                                StyleUtils.getInstance(mContext).reset();
                                                mContext.sendBroadcast(new Intent("updatestyleaction"));
                                            }

                                            @Override
                                            public void onFailureCallback() {
                                                // A failed unzip removes the half-filled directory;
                                                // otherwise getStyleList would treat the area as
                                                // already present.
                                                FileUtils.delDir(path);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                }
            }
        };

        // When no area is missing, the reset and broadcast still happen, so this case ends the
        // same way as a finished download.
        List<String> list = StyleUtils.getStyleList(c);
        if (list != null && list.size() > 0) {
            HttpRequestUtils.getStyleZip(c, list, styleCallback);
        } else {
            StyleUtils.getInstance(c).reset();
            c.sendBroadcast(new Intent("updatestyleaction"));
        }
    }

    /**
     * Accepts only a non-empty single path segment: "12" passes, while "", "..", "a/b", "a\\b" and
     * names containing NUL fail.
     */
    private static boolean isPlainName(String name) {
        return !com.quararex.tools.utils.StringUtils.isEmpty(name)
                && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf('\0') < 0;
    }

    /**
     * 设置下划线的点击效果
     */
    public static void setTextWithUnderLine(String orignal, TextView textview, int start, int clickStart) {

        // Colours characters start through clickStart - 1 orange (#fd7202) and underlines them,
        // using a ClickableSpan whose click does nothing. For example, "Read the terms" with start
        // 9 and clickStart 14 marks "terms".
        SpannableStringBuilder style = new SpannableStringBuilder(orignal.toString());
        style.clearSpans();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the styled
        // range.
        style.setSpan(new ClickableSpan() {
            private boolean isClick = false;
            private TextPaint ds;

            @Override
            public void updateDrawState(TextPaint ds) {
                if (isClick) {
                    ds.setColor(Color.parseColor("#fd7202"));
                } else {
                    this.ds = ds;
                    ds.setColor(Color.parseColor("#fd7202"));
                }
                ds.setUnderlineText(true);

            }

            @Override
            public void onClick(View arg0) {

            }
        }, start, clickStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textview.setText(style);
    }
    /**
     * Same as the previous overload, but paints with the caller's ARGB colour int instead of the
     * fixed orange.
     */
    public static void setTextWithUnderLine(String orignal, TextView textview, int start,
                                            int clickStart, final int color) {
        SpannableStringBuilder style = new SpannableStringBuilder(orignal.toString());
        style.clearSpans();
        style.setSpan(new ClickableSpan() {
            private boolean isClick = false;
            private TextPaint ds;

            @Override
            public void updateDrawState(TextPaint ds) {
                this.ds = ds;
                ds.setColor(color);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View arg0) {
            }
        }, start, clickStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textview.setText(style);
    }

    public static void setTextWithUnderLine2(String orignal, TextView textview, int cs1, int ce1, int cs2, int ce2) {
        SpannableStringBuilder style = new SpannableStringBuilder(orignal.toString());
        style.clearSpans();
        // Two separate span objects are needed, because setting the same span object a second time
        // moves it to the new range instead of adding another.
        UnderlineSpan us1 = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#fd7202"));
            }
        };

        UnderlineSpan us2 = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#fd7202"));
            }
        };

        // Styles the ranges [cs1, ce1) and [cs2, ce2); super.updateDrawState adds the underline
        // and the override sets the orange colour.
        style.setSpan(us1, cs1, ce1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(us2, cs2, ce2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textview.setText(style);
    }
}
