/*
 * Requests the current lucky-gift icon with a GET that carries no parameters and turns the JSON
 * object body into a LuckyGiftBean. As in the week-star request, createRequest and execute cast
 * their arguments to this class's own params and callback types and delegate to buildRequest and
 * fetchGift. fetchGift enqueues the call, parses the body when a response arrives and delivers the
 * bean to the LuckyGiftCallback through notifyUI.
 */
package com.selterel.liveroom.weekstar.lastweekstar;

import com.selterel.base.http.client.Call;
import com.selterel.base.http.client.Callback;
import com.selterel.base.http.client.HttpRequest;
import com.selterel.base.http.client.HttpResponse;
import com.selterel.base.http.client.RequestParams;
import com.selterel.base.executor.Task;
import com.selterel.base.net.BaseReq;
import com.selterel.base.net.ComCallback;
import com.selterel.base.net.Params;
import com.selterel.basedomain.entity.clean.LuckyGiftBean;

import org.json.JSONObject;

/**
 * 功能描述（幸运礼物图标请求）
 */

public class LuckyGiftReq extends BaseReq {

    public static class LuckyGiftParams extends Params {
    }

    public static String URL = "http://rankapi.longzhulive.com/ranklist/GetLuckyItemIcon";
    @Override
    protected HttpRequest createRequest(Params params) {
        // setParams must have received a LuckyGiftParams, which carries no fields, or this cast
        // throws.
        return buildRequest((LuckyGiftParams) params);
    }

    @Override
    protected Object parseResponse(HttpResponse res) {
        return parseGift(res);
    }

    @Override
    protected void execute(Call req, ComCallback callback) {
        fetchGift(req, (LuckyGiftCallback) callback);
    }

    public interface LuckyGiftCallback extends ComCallback {
        void onGiftLoaded(LuckyGiftBean gift);
    }

    protected HttpRequest buildRequest(LuckyGiftParams params) {
        RequestParams requestParams = new RequestParams();
        return new HttpRequest.Builder()
                .method("get")
                .url(URL)
                .params(requestParams)
                .build();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Always returns a bean. If the body is not a JSON object or has no currentItem key, the
     * exception is logged and the bean comes back without setCurrentItem having been called, which
     * the view's empty check then ignores.
     */
    protected LuckyGiftBean parseGift(HttpResponse gRes) {
        LuckyGiftBean luckyGiftBean = new LuckyGiftBean();
        try {
            JSONObject object = new JSONObject(gRes.getBody());
            if (object != null && object.has("currentItem")) {
                luckyGiftBean.setCurrentItem(object.getString("currentItem"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return luckyGiftBean;
    }
    protected void fetchGift(Call request, final LuckyGiftCallback callback) {
        super.execute(request, callback);
        request.enqueue(new Callback() {
            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onResponsed(HttpResponse gResponse) {
                // The body is parsed before notifyUI, so the Task only delivers the finished bean.
                final LuckyGiftBean bean = parseGift(gResponse);
                notifyUI(new Task() {
                    @Override
                    public void call() {
                        callback.onGiftLoaded(bean);
                    }
                });
            }
        });
    }
}
