/*
 * Rx function turning an OkHttp ResponseBody into its full text; any read failure is printed and
 * returned as null instead of thrown.
 */
package com.selterel.basedata.entity.mapper;

import okhttp3.ResponseBody;

import rx.functions.Func1;

public class MsgPackMapConvert implements Func1<ResponseBody, String> {

    @Override
    public String call(ResponseBody responseBody) {
        String data;
        try {
            data = responseBody.string();
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }
}
