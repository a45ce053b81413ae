/*
 * Answers whether a bitmap for an address is already present: it reads the bitmap_url header, asks
 * ImageLoaderConfig.isBitmapExist, and returns that boolean under exist_result with code 8.
 */
package com.selterel.imageload.handler;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.imageload.loader.ImageLoaderConfig;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;

public class BitmapExistCache extends BaseAction {

    @Override
    public ActionResult execute(Context context, ActionRequest request) {

        String bitmapUrl = request.getHeaders().get("bitmap_url");
        // An absent or empty bitmap_url stops the action with IllegalArgumentException instead of
        // returning a result code.
        if (TextUtils.isEmpty(bitmapUrl)) {
            throw new IllegalArgumentException();
        }
        boolean isExist = ImageLoaderConfig.isBitmapExist(bitmapUrl);
        return new ActionResult.Builder()
                .setCode(8)
                .putObject("exist_result", isExist)
                .build();
    }
}
