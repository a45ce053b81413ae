package com.zalnera.android.data;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.CloudTipsModel;
import com.zalnera.android.util.PackageUtils;

/**
 * The app's cloud switches (ways, recommendations, push, the sd-card prompt and the like), asked
 * of the cloud-control server; the parser in data.parser reads its answer. Runs on a worker
 * thread; an answer that can't be had gives the model's defaults.
 */
public class CloudTipsFetcher {

    private static final String URL = "http://tips.video.example/cloudcontrol";

    private static CloudTipsFetcher instance;

    private final Context context;

    private CloudTipsFetcher(Context context) {
        // Keeps the application context so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized CloudTipsFetcher getInstance(Context context) {
        // Only the first caller's context is used; later ones are ignored.
        if (instance == null) {
            instance = new CloudTipsFetcher(context);
        }
        return instance;
    }

    public CloudTipsModel getCloudTips() {
        // Without a model the server answers with every switch.
        return fetch(null);
    }

    /** Only the switches of one model (e.g. "sdmob"). */
    public CloudTipsModel getCloudTipsForModel(String model) {
        return fetch(model);
    }

    private CloudTipsModel fetch(String model) {
        StringBuilder url = new StringBuilder(URL).append("?appplt=aph")
                .append("&version=").append(PackageUtils.getVersionName(context))
                .append("&channel=").append(DataService.getReleaseChannel());
        // Without a model, no model parameter is sent.
        if (model != null) {
            url.append("&model=").append(model);
        }
        url.append(DataCommon.addBipParam(context));
        // The parser has this class's simple name, so it is named in full.
        return new com.zalnera.android.data.parser.CloudTipsFetcher(context, url.toString(), null).parseModel();
    }
}
