package com.zalnera.android.data.dip;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.dip.BaseDipModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.PackageUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A call of the in-app purchase (DIP) service: the caller's parameters with the app's own, sent
 * by GET, and the JSON answer parsed into the model. fetch gives null when no answer came or it
 * can't be read; a refusal comes back as the model's error code and message.
 */
public abstract class DipRequest<T extends BaseDipModel> {

    protected static final String HOST = "http://api.ddp.vip.videohub.example";

    private final Bundle params;

    /**
     * The app's fields are written into the caller's Bundle itself, so that Bundle is changed and
     * same-named keys are overwritten.
     */
    protected DipRequest(Context context, Bundle params) {
        this.params = params;
        params.putString("appplt", "aph");
        params.putString("appid", context.getPackageName());
        params.putString("appver", PackageUtils.getVersionName(context));
        params.putString("format", "json");
    }

    protected abstract String getUrl();

    /** Reads the answer's data into a new model. */
    protected abstract T parse(JSONObject json) throws Exception;

    /**
     * A body that is not JSON, or a failure in parse, is thrown out of fetch rather than turned
     * into null.
     */
    public T fetch() throws Exception {
        BaseLocalModel model = HttpUtils.httpGet(getUrl(), HttpUtils.generateQuery(params, false));
        // No answer at all gives null, so no error code can be read in that case.
        if (model == null || model.getData() == null) {
            return null;
        }
        JSONObject json = new JSONObject(model.getData());
        T result = parse(json);
        // Set after parse, so these values win over anything parse stored; a missing errorcode
        // reads as 0.
        result.setErrorCode(json.optInt("errorcode"));
        result.setMessage(json.optString("message"));
        return result;
    }

    /**
     * Never null. A missing array gives an empty list, and entries that are not strings are turned
     * into text.
     */
    protected static List<String> parseStrings(JSONArray array) {
        List<String> list = new ArrayList<String>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }
}
