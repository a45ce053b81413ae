package com.mivaro.mobile.epa.kits.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Bitmap scaling and the file path behind a picked image's URI.
 */
public class BitmapUtil {

    /**
     * Same factor on both axes, with filtering; e.g. 0.5 turns 200x100 into a new 100x50 bitmap.
     */
    public static Bitmap zoom(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** File path of a content:// or file:// URI, or null when it has none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // A media document id has the form type:number, e.g. image:42; the number is used as
            // the row id under external images.
            String id = DocumentsContract.getDocumentId(uri).split(":")[1];
            return dataColumn(context, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id)));
        }
        // Any other content URI is asked for its DATA column directly.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return dataColumn(context, uri);
        }
        return null;
    }

    private static String dataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // Only the first row is read; a query error is logged and gives null, and the cursor
            // is closed either way.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
