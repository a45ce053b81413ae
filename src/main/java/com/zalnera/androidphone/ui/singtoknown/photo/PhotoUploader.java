/*
 * Uploads a JPEG file in the background and reports the result through UploadCallback. upload
 * checks its inputs on the caller's thread and queues doUpload on ThreadPool. doUpload first gets
 * a token from fetchUploadToken, then posts the file as multipart with prod and the token in the
 * query string. When the callback is non-null it receives exactly one of onSuccess, onError or
 * onCancelled. The instance-wide cancelled flag is checked before the token request, after it and
 * after the upload, and stays set until setCancelled(false). saveBitmap separately turns a bitmap
 * into a file that can be passed to upload.
 */
package com.zalnera.androidphone.ui.singtoknown.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUploader {

    /**
     * Apart from upload's early validation error, which fires on the caller's thread, these are
     * invoked on the ThreadPool thread.
     */
    public interface UploadCallback {
        void onSuccess(String pictureName);

        void onError(int code, String message);

        void onCancelled();
    }

    /**
     * Shared by every upload run on this instance, so one cancel makes all later runs end in
     * onCancelled.
     */
    private boolean cancelled = false;

    /**
     * Returns the "data" string only when the JSON reply has "err" equal to 0. Any exception, an
     * empty body, a missing or nonzero err, or a cancel yields null, which doUpload treats as
     * failure.
     */
    private String fetchUploadToken(Context ctx) {
        String token = null;
        try {
            HashMap<String, String> header = DataService.get(ctx).getTokenHeader();
            HashMap<String, String> params = new HashMap<>();
            params.put("platform", "aph");
            OkHttpWrapperClient client = new OkHttpWrapperClient.Builder().url(
                    "http://api.photo-service.example/api/phototoken").header(header).get(params).build();
            Response response = client.execute();
            String body = response.body().string();
            // Checked after the blocking request so a cancel issued mid-request skips parsing;
            // doUpload then sees the flag and reports onCancelled.
            if (cancelled || TextUtils.isEmpty(body)) {
                return token;
            }
            JSONObject jobj = new JSONObject(body);
            if (jobj.has("err") && jobj.getInt("err") == 0) {
                token = jobj.optString("data");
            }
        } catch (Exception e) {
            LogUtils.error("pic token error: " + e.getMessage());
        }
        return token;
    }

    /**
     * Writes the bitmap at JPEG quality 100 into the image directory, named from the current
     * milliseconds plus ".jpg". It returns null only for a null or recycled bitmap.
     */
    public File saveBitmap(Bitmap bm) {
        if (bm == null || bm.isRecycled()) {
            return null;
        }
        String path = DirectoryManager.getImageDir() + "/";
        long requestTime = System.currentTimeMillis();
        String fileName = requestTime + ".jpg";
        File file = new File(path + fileName);
        FileOutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            LogUtils.error("save pic error" + e.getMessage());
        } finally {
            // Closing in finally releases the file handle even when compress throws.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    LogUtils.error("save pic error" + e1.getMessage());
                }
            }
        }
        return file;
    }

    /**
     * A missing prod or file fails at once with code 100; the blocking network work is moved onto
     * ThreadPool.
     */
    public void upload(final Context context, final String prod, final File file, final UploadCallback callback) {
        if (TextUtils.isEmpty(prod) || file == null || !file.exists()) {
            if (callback != null) {
                callback.onError(100, "照片上传失败，请重新上传");
            }
            return;
        }
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                // A cancel set before the task starts skips the token request entirely.
                if (cancelled) {
                    if (callback != null) {
                        callback.onCancelled();
                    }
                    return;
                }
                doUpload(context, prod, file, callback);
            }
        });
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Blocks the calling thread. It repeats the checks and also requires a readable file and a
     * non-null callback, returning silently when the callback is null.
     */
    protected void doUpload(Context ctx, String prod, File file, UploadCallback callback) {
        if (TextUtils.isEmpty(prod) || file == null || !file.exists() || !file.canRead() || callback == null) {
            if (callback != null) {
                callback.onError(100, "照片上传失败，请重新上传");
            }
            return;
        }

        String token = fetchUploadToken(ctx);
        if (cancelled) {
            callback.onCancelled();
            return;
        }

        // A null or empty token skips the upload and falls through to the final onError.
        if (!TextUtils.isEmpty(token)) {
            Response response = null;
            String url = "http://api.upload-service.example/upload_file.php?app=lpic&prod=" + prod + "&tk=" + token;
            HashMap<String, String> header = new HashMap<>();
            header.put("ENCTYPE", "multipart/form-data");
            try {
                OkHttpWrapperClient client = new OkHttpWrapperClient.Builder().url(url).header(header).postFile
                        ("upload", file.getName(), file, "image/jpeg").build();
                response = client.execute();
            } catch (Exception e) {
                LogUtils.error("upload image error");
            }
            // Checked after execute, so a cancel during the request reports onCancelled regardless
            // of the server's reply.
            if (cancelled) {
                callback.onCancelled();
                return;
            }
            if (response != null && response.body() != null) {
                // Any status other than 200 becomes error code 100 without reading the body.
                if (response.code() != 200) {
                    response.close();
                    callback.onError(100, "照片上传失败，请重新上传");
                    return;
                }
                ResponseBody body = response.body();
                String bd = "";
                try {
                    // A read failure leaves bd empty, so new JSONObject throws, the exception is
                    // logged and the final onError runs.
                    bd = body.string();
                } catch (Exception e) {
                    // ignore
                }
                try {
                    JSONObject jobj = new JSONObject(bd);
                    if (jobj.has("err") && jobj.getInt("err") == 0) {
                        if (jobj.has("data")) {
                            // The "data" value is passed on as the picture name.
                            callback.onSuccess(jobj.getString("data"));
                            return;
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.error("upload pic error" + e.getMessage());
                }
            }
        }
        // Shared failure path for a missing token, a null response, bad JSON, a nonzero err or
        // missing data.
        callback.onError(100, "照片上传失败，请重新上传");
    }
}
