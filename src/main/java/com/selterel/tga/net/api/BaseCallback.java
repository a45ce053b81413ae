/*
 * Retrofit callback base that routes each outcome to onSuccess, onCancel or onError. It prints and
 * swallows any exception thrown by those hooks, so none escape into Retrofit's callback thread.
 */
package com.selterel.tga.net.api;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<T> {

    /**
     * Error codes: 100 when onSuccess throws a JSONException, 101 for any other exception from
     * onSuccess, and 102 for transport failures and non-2xx responses alike.
     */
    protected final int jsonErrorCode = 100;
    protected final int exceptionCode = 101;
    protected final int failureCode = 102;

    public abstract void onSuccess(T body, Response response) throws Exception;

    public abstract void onCancel();

    public abstract void onError(int errorCode, Object msg) throws Exception;

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            // Only a throwable whose message is exactly "Canceled" counts as a cancellation; every
            // other failure goes to onError with code 102.
            if (t != null && "Canceled".equals(t.getMessage())) {
                onCancel();
            } else {
                onError(failureCode, t.getMessage());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            //判断请求是否成功
            if (response.isSuccessful()) {
                onSuccess(response.body(), response);
            } else {
                // A non-2xx reply, such as a 404, reaches onError with code 102 and the HTTP
                // reason phrase. If onSuccess throws a JSONException after partial work, onError
                // follows with code 100.
                onError(failureCode, response.message());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            try {
                onError(jsonErrorCode, e.getMessage());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                onError(exceptionCode, e.getMessage());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
