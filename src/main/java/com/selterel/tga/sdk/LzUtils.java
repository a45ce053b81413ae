/*
 * Rewrites screenshot URLs to request a 320 by 320 image at quality 75; other URLs come back
 * unchanged.
 */
package com.selterel.tga.sdk;

public class LzUtils {
    /**
     * 对截图的url拼接参数,获得等比例大小的图片
     */
    public static String getIdenticalProportionImg(String url) {
        String newUrl = url;
        try {
            if (newUrl.contains("screenshots")) {
                // Only the text before the first '?' is kept, so .../screenshots/a.jpg?x=1 becomes
                // .../screenshots/a.jpg?imageView2/1/w/320/h/320/q/75.
                String[] result = newUrl.split("\\?");
                newUrl = new StringBuffer().append(result[0]).append("?imageView2/1/w/" + 320 + "/h/" + 320 + "/q/75").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newUrl;
    }
}
