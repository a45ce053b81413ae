/*
 * Clears image caches as the request params direct: a single address when clean_url is given,
 * otherwise all, memory-only or disk-only caches chosen by clean_type. Each completed path returns
 * code 8 with a fixed message, and missing params return code 1.
 */
package com.selterel.imageload.handler;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.imageload.loader.ImageLoaderConfig;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;

public class ClearCache extends BaseAction {


    @Override
    public ActionResult execute(Context context, ActionRequest request) {

        ActionResult result = null;
        if (request.getParams() == null) {
            result = new ActionResult.Builder()
                    .setCode(1)
                    .setMessage("must specify type")
                    .build();
        } else {
            // clean_url wins over clean_type: when it is non-empty only that address is cleaned,
            // and clean_type is never read. Both values are cast to String, so a value of another
            // type throws ClassCastException.
            String clearUrl = (String) request.getParams().get("clean_url");
            if (!TextUtils.isEmpty(clearUrl)) {
                ImageLoaderConfig.cleanUrl(clearUrl);
                result = new ActionResult.Builder()
                        .setCode(8)
                        .setMessage("clean success")
                        .build();
            } else {
                String type = (String) request.getParams().get("clean_type");
                if ("type_all".equals(type)) {
                    ImageLoaderConfig.cleanAll();
                } else if ("type_memory".equals(type)) {
                    ImageLoaderConfig.cleanMemory();
                } else if ("type_disk".equals(type)) {
                    ImageLoaderConfig.cleanDisk();
                } else {
                    // A missing or unrecognised clean_type, for example type_cache, throws here
                    // instead of returning code 1.
                    throw new IllegalArgumentException();
                }
                result = new ActionResult.Builder()
                        .setCode(8)
                        .setMessage("clean success")
                        .build();
            }
        }
        return result;
    }
}
