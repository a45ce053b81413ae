package com.mivaro.sports.modulepublic.statistics;

import android.content.Context;

import com.mivaro.sports.modulepublic.config.ApiHosts;
import com.mivaro.sports.modulepublic.manager.UserManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports that the user opened a content item (type: 200 team content, 201 player content) to the
 * behaviour statistics server. The report is sent in the background; its result is not used.
 */
public class BehaviorStaticReq {

    static final String PATH = "/behavior/report.do";
    /**
     * Shared, so all reports reuse one connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String type;
    private final String contentId;
    private final Context context;

    public BehaviorStaticReq(String type, String contentId, Context context) {
        this.type = type;
        this.contentId = contentId;
        this.context = context;
    }

    HttpUrl buildUrl() {
        // A null contentId is sent as an empty contentId parameter; type is sent as given.
        HttpUrl.Builder b = HttpUrl.parse(ApiHosts.BASE_HOST + PATH).newBuilder()
                .addQueryParameter("type", type)
                .addQueryParameter("contentId", contentId == null ? "" : contentId);
        // Reports made while signed out carry no username parameter.
        if (UserManager.isLoggedIn()) {
            b.addQueryParameter("username", UserManager.getUserId());
        }
        return b.build();
    }

    public void send() {
        // Returns at once; the call runs on the client's dispatcher threads.
        CLIENT.newCall(new Request.Builder().url(buildUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the body frees the connection; failures are dropped.
                response.close();
            }
        });
    }
}
