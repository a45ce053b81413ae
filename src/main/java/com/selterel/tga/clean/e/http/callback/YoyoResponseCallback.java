/*
 * Passes a Retrofit call result to YoyoServerCallback. A successful response hands the whole body
 * as a string to onResponseOK. A network failure, a body that cannot be read and a non-successful
 * status each map to their own negative error code and message.
 */
package com.selterel.tga.clean.e.http.callback;

import com.selviren.liveroom.base.http.callback.YoyoServerCallback;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * okhttp响应回调实现类
 */

public class YoyoResponseCallback implements Callback<ResponseBody> {
    private YoyoServerCallback callback;

    public YoyoResponseCallback(YoyoServerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        callback.onResponseError(-1113, "请求异常");
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()){
            try {
                // string() buffers the full body; an IOException while reading is reported as
                // -1112 rather than thrown to Retrofit.
                String result = response.body().string();
                callback.onResponseOK(result);
            } catch (IOException e) {
                e.printStackTrace();
                callback.onResponseError(-1112, "数据解析失败");
            }
        } else {
            callback.onResponseError(-1111, "请求出错,http状态:"+response.code());
        }
    }
}
