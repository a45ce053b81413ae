/*
 * Routes links for the "singtofame" activity. Web-page links open CategoryWebActivity with the
 * decoded url wrapped in a ChannelType, and player links only show an "unsupported" toast.
 * jumpByAddress returns true only when it has started an activity.
 */
package com.zalnera.androidphone.ui.singtoknown;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;

import java.net.URLDecoder;

public class SingToKnownRouter {

    /**
     * Only logs the ids and shows the toast; viewFrom is not used here.
     */
    public static void showUnsupported(Context context, String sid, String vid, int viewFrom) {
        LogUtils.error("jump to singtoknown sid->" + sid + "  vid->" + vid);
        ToastUtil.showShortMsg(context, "暂不支持播放此视频");
    }

    /**
     * 通过link链接直接跳转
     *
     * @return 成功处理跳转返回true
     */
    public static boolean jumpByAddress(Context context, String link, int viewFrom) {

        boolean isSing = false;
        if (TextUtils.isEmpty(link)) {
            LogUtils.error("jumpByAddress address error");
        } else {
            // Links without "activity=singtofame" return false. Player links also return false,
            // even though a toast is shown.
            if (link.contains("activity=singtofame")) {
                if (link.contains("pptv://page/activity/web")) {
                    Intent intent = new Intent(context, CategoryWebActivity.class);
                    try {
                        // The link is split at "?" and "&", and the first segment containing
                        // "url=" anywhere is taken; the text after it is URL-decoded as UTF-8. For
                        // example, the segment "url=abc%20d" gives "abc d". If no segment matches,
                        // the activity still starts, but without a "_type" extra.
                        String[] parm = link.split("[?&]");
                        for (String p : parm) {
                            int urlIndex = p.indexOf("url=");
                            if (urlIndex != -1) {
                                String url = URLDecoder.decode(p.substring(urlIndex + 4), "UTF-8");
                                ChannelType channelType = new ChannelType();
                                channelType.recTypeInfo = url;
                                intent.putExtra("_type", channelType);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // If decoding fails, the method returns false without starting anything.
                        LogUtils.error("jumpByAddress error " + e.getMessage());
                        return isSing;
                    }
                    intent.putExtra("view_from", viewFrom);
                    intent.putExtra("extra_top_back", true);
                    context.startActivity(intent);
                    isSing = true;
                } else if (link.contains("pptv://page/player")) {
                    // 直接不支持播放
                    LogUtils.error("jump to singtoknown address->" + link);
                    ToastUtil.showShortMsg(context, "暂不支持播放此视频");
                }

            }
        }
        return isSing;
    }
}
