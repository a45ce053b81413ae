/*
 * Receives the result of a streaming download call and, on an HTTP success, copies the body to a
 * file on a background AsyncTask. It then reports either the file path or an error code to the
 * YoyoServerCallback. A transport failure reports -1113, a non-successful status reports -1111
 * with the status code, and a failed write reports -1112. The callbacks after writing fire on the
 * AsyncTask's worker thread, not on the thread that delivered the response.
 */
package com.selterel.tga.clean.e.http.callback;

import android.os.AsyncTask;

import com.selviren.liveroom.base.http.callback.YoyoServerCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * okhttp下载文件回调实现
 */

public class FileDownloadCallback implements Callback<ResponseBody> {
    private YoyoServerCallback callback;
    private String filePath = "";

    public FileDownloadCallback(String path, YoyoServerCallback callback) {
        this.filePath = path;
        this.callback = callback;
    }

    /**
     * Copies the body in 4096-byte chunks, so the whole file never sits in memory. It returns true
     * only after every chunk has been written and flushed.
     */
    private boolean saveToFile(ResponseBody body, String savePath){
        File resultFile = new File(savePath);
        final int bufferSize = 4096;
        byte[] buff = new byte[bufferSize];
        body.contentLength();
        try {
            long currentSize = 0;
            InputStream is = body.byteStream();
            OutputStream os = null;
            try {
                // FileOutputStream creates or truncates the file; a missing parent directory
                // raises FileNotFoundException, and the method returns false.
                os = new FileOutputStream(resultFile);
                int len;
                while((len = is.read(buff))!=-1 ){
                    os.write(buff, 0, len);
                    currentSize += len;
                }
                os.flush();
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // a failing close falls through to the outer catch and reports failure
                if (is != null){ is.close(); }
                if (os != null){ os.close(); }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Retrofit calls this for network errors or exceptions while making the request; the
        // Throwable is dropped and a fixed code is sent.
        callback.onResponseError(-1113, "请求异常");
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()){
            // The disk write runs in doInBackground, so the thread that delivered the response is
            // not blocked while the file is copied.
            new AsyncTask<ResponseBody, Void, Void>() {
                @Override
                protected Void doInBackground(ResponseBody... params) {
                    boolean result = saveToFile(params[0], filePath);
                    if (result){
                        callback.onResponseOK(filePath);
                    } else {
                        callback.onResponseError(-1112, "下载出错");
                    }
                    return null;
                }
            }.execute(response.body());

        } else {
            // For example, a 404 reports -1111 with a message that ends with the status 404.
            callback.onResponseError(-1111, "请求出错,http状态:"+response.code());
        }
    }
}
