package com.mivaro.sports.comment.util;

import android.content.Context;

import com.mivaro.sports.modulepublic.utils.ListUtils;

import java.util.Collection;

/**
 * Picture helpers of the comment screens, on the sports module's list and picture tools.
 */
public class ImageUtil {

    public static boolean isCollectionEmpty(Collection<?> collection) {
        // Null counts as empty.
        return collection == null || collection.isEmpty();
    }

    public static boolean isNumeric(String text) {
        return ListUtils.isNumeric(text);
    }

    /**
     * A url with the "_gif" marker becomes the plain .gif url.
     */
    public static String normalizeGifUrl(String url) {
        return ListUtils.stripGifSuffix(url);
    }

    public static String stripSizeSuffix(String url) {
        return ListUtils.removeSizeSuffix(url);
    }

    public static void saveImage(Context context, String url) {
        ListUtils.saveImage(context, url);
    }

    /**
     * The lower-case extension of a file path ("gif", "jpg"), or "" when it has none.
     */
    public static String getImageSuffix(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        // No dot, a dot only in a directory name ("a.b/c") or a trailing dot all give "".
        if (dot < 0 || dot < slash || dot == path.length() - 1) {
            return "";
        }
        // "PIC.JPG" gives "jpg".
        return path.substring(dot + 1).toLowerCase();
    }
}
