/*
 * Independent static helpers that share no state. They rewrite GIF and sized image URLs, save a
 * remote image to local storage through Glide, toggle keep-screen-on, and check the notification
 * app-op by reflection. They also test collections and digit strings and append logged-in user
 * parameters to H5 URLs. saveImage is the only asynchronous helper; it finishes in Glide's
 * callbacks.
 */
package com.mivaro.sports.modulepublic.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mivaro.support.util.FileUtil2;
import com.mivaro.support.util.StorageUtil;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.widget.LoadingDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ListUtils {
    /**
     * Returns a fixed string; nothing is read from the package.
     */
    public static String getVersionName() {
        return "1.0";
    }
    //把"_gif"及其后的内容替换为".gif"后缀
    public static String stripGifSuffix(String url) {
        if(url==null){
            return "";
        }
        // Everything from the first "_gif" on is dropped, e.g. "pic_gif_200" becomes "pic.gif".
        if (url.contains("_gif")) {
            return url.substring(0, url.indexOf("_gif")) + ".gif";
        }
        return url;
    }

    /********************************************************
     * 功能: 保存图片
     *******************************************************/
    public static void saveImage(final Context context, String imgUrl) {
        // The dialog is shown before loading and dismissed in both Glide callbacks. setCancelable
        // lets the user close it while the load continues.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        dialog.setLoadingText(context.getResources().getString(R.string.circle_img_saving));
        dialog.setCancelable(true);
        if (imgUrl != null && imgUrl.contains("_gif")) {
            imgUrl = stripGifSuffix(imgUrl);
        }
        if (!NetworkStatusUtil.isNetworkConnected(context)) {//无网络状态时添加720w格式参数
            imgUrl = imgUrl + "?format=720w";
        }

        final String finalImgUrl = imgUrl;
        // DiskCacheStrategy.ALL keeps both source and transformed data in Glide's disk cache. The
        // SimpleTarget receives the decoded drawable instead of binding it to a view.
        Glide.with(context).load(finalImgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        dialog.dismiss();
                        String fileName = "";
                        // The extension follows the decoded type: .gif for GifDrawable and .jpg
                        // for GlideBitmapDrawable. The current time in milliseconds forms the file
                        // name.
                        if (resource instanceof GifDrawable) {//gif
                            fileName = StorageUtil.getStorageDir(context) + File.separator + System.currentTimeMillis() + ".gif";
                        } else if (resource instanceof GlideBitmapDrawable) {
                            fileName = StorageUtil.getStorageDir(context) + File.separator + System.currentTimeMillis() + ".jpg";
                        }
                            if (!new File(fileName).exists()) {
                                if (resource instanceof GlideBitmapDrawable) {//bitmap  jpg
                                    // Bitmaps are re-encoded by FileUtil2.saveBitmap, while GIFs
                                    // are written as their original bytes, which keeps the
                                    // animation.
                                    FileUtil2.saveBitmap(((GlideBitmapDrawable) resource).getBitmap(), fileName);
                                } else if (resource instanceof GifDrawable) {//gif
                                    FileUtil2.saveBytes(((GifDrawable) resource).getData(), fileName);
                                }
                                // The saved path is passed to FileUtil2.scanMediaFile and also
                                // shown in the success message.
                                FileUtil2.scanMediaFile(context, fileName);
                                ToastUtils2.showToast(String.format(context.getString(R.string.circle_img_save_success), fileName));
                            } else {
                                ToastUtils2.showToast(context.getString(R.string.circle_img_has_save));
                            }
                    }


                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        dialog.dismiss();
                        ToastUtils2.showToast(context.getResources().getString(R.string.circle_img_save_fail));
                    }
                });
    }


    /**
     * 设置屏幕常亮
     *
     * @param on 是否常亮
     */
    public static void setKeepScreenOn(final boolean on,Activity activity) {
        // A null activity is ignored; otherwise the window flag is added or cleared.
        if (activity != null) {
            if (on) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * <p>
     * 通知权限是否开启
     * </p>
     *
     * @param context
     * @return
     */
    public static boolean isNotificationEnabled(Context context) {
        // Starts as true, so devices below API 19 and any caught reflection failure report
        // notifications as enabled.
        boolean bool = true;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection. The static
                // field is read with get, whose argument is ignored for static fields.
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                //返回值为0表示允许
                bool = ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return bool;
    }

    /**
     * 判断当前集合是否为空
     *
     * @param list
     * @return true：为空；false：不为空
     */
    public static boolean isEmpty(Collection<? extends Object> list) {
        return list == null || list.isEmpty();
    }


    /**
     * 删除封面图片的尺寸后缀
     */
    public static String removeSizeSuffix(String objectUrl) {
        if (TextUtils.isEmpty(objectUrl)) return "";
        // String.replace removes every occurrence of the literal template, e.g.
        // "cover_{width}X{height}.jpg" becomes "cover.jpg".
        String paramTag = "_{width}X{height}";
        if (objectUrl.contains(paramTag))
            objectUrl = objectUrl.replace(paramTag, "");
        return objectUrl;
    }


    /**
     * 判断字符串是否是整数
     */
    public static boolean isNumeric(String str) {
        // matches requires the whole string to be digits. "123" and the empty string give true,
        // while "-1" and "1.5" give false. str must not be null.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);

        return isNum.matches();
    }

    /**
     * h5拼接用户参数
     */
    public static String appendUserParams(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        // A logged-out user gets the URL back unchanged; empty input returns an empty string in
        // both cases.
        if (UserManager.isLoggedIn()) {
            StringBuffer sb = new StringBuffer();
            sb.append(url);
            // Picks the separator so an existing query is extended: "page?id=3" gets "&username=",
            // while "page" gets "?username=".
            if (url.contains("?")) {
                sb.append("&username=");
            } else {
                sb.append("?username=");
            }
            // Values are appended without URL encoding.
            url = sb
                    .append(UserManager.getNickname()).append("&token=")
                    .append(UserManager.getUserToken()).append("&avatar=")
                    .append(UserManager.getAvatarUrl()).append("&appid=")
                    .append("pptv.aphone.sports").append("&appplt=")
                    .append("aph").append("&appver=")
                    .append("4.7.2")
                    .toString();
        }
        return url;
    }
}
