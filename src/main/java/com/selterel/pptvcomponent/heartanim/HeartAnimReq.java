/*
 * Builds and sends the like-count request for a room and turns the JSON reply into an integer.
 * HeartAnimHelper fills ReqParams with the room id and its pending tap count, then reads the
 * result of execute(). The enqueue path in execute reports through RespCallback by way of
 * notifyUI.
 */
package com.selterel.pptvcomponent.heartanim;

import com.selterel.base.http.client.Call;
import com.selterel.base.http.client.Callback;
import com.selterel.base.http.client.HttpRequest;
import com.selterel.base.http.client.HttpResponse;
import com.selterel.base.http.client.RequestParams;
import com.selterel.base.executor.Task;
import com.selterel.base.net.BaseReq;
import com.selterel.base.net.ComCallback;
import com.selterel.base.net.Params;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class HeartAnimReq extends BaseReq<HeartAnimReq.ReqParams,HeartAnimReq.RespCallback,Integer>{

    public static final String URL ="http://liveapi.example/liveapp/admire";
    private RequestParams reqParams;

    @Override
    protected HttpRequest createRequest(ReqParams params) {
        // A new parameter set is built for each request, with the room id and the pending tap
        // count sent as count.
        reqParams=new RequestParams();
        reqParams.put("roomId",params.roomId);
        reqParams.put("count",params.localHeart);
        return new HttpRequest.Builder().method("get").url(URL).params(reqParams).build();
    }

    @Override
    protected void execute(Call req, final RespCallback callback) {
        super.execute(req, callback);
        req.enqueue(new Callback() {
            @Override
            public void onFail(Exception e) {
                // A failure posts an empty task, so the callback is never told about it.
                notifyUI(new Task() {
                    @Override
                    public void call() {

                    }
                });
            }

            @Override
            public void onResponsed(HttpResponse response) {
                final int adminCount=parseResponse(response);
                notifyUI(new Task() {
                    @Override
                    public void call() {
                     // Subtracts the count sent with this request and floors at 0, e.g. result 120
                     // with 5 sent gives 115, and result 3 with 5 sent gives 0.
                     int likeCount=(adminCount-params.localHeart)<0?0:adminCount-params.localHeart;
                     callback.onGetLikeCount(likeCount);

                    }
                });
            }
        });
    }

    @Override
    protected Integer parseResponse(HttpResponse response) {
        // Stays 0 when the body is not JSON, lacks result, or cannot be parsed.
        int adminCount=0;
        try {
            JSONObject jsonObject=new JSONObject(response.getBody());
            // result is read as a double and formatted with no decimals before parsing, e.g. 42.7
            // becomes 43.
            if(null!=jsonObject&&jsonObject.has("result"))
            adminCount=Integer.valueOf(new DecimalFormat("#0").format(jsonObject.getDouble("result")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adminCount;
    }

    public interface RespCallback extends ComCallback {

          public void onGetLikeCount(int count);
    }

    public static class ReqParams extends Params{
        public int roomId;
        /**
         * HeartAnimHelper passes its pending tap count here, and createRequest sends it as count.
         */
        public int localHeart;

        public ReqParams(int roomId ,int localHeart){
            this.roomId=roomId;
            this.localHeart=localHeart;
        }
    }

}
