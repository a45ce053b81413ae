/*
 * Binds an image into a SimpleDraweeView taken from the request params, choosing the source from
 * the headers. A resource id under res_url comes first, then a local path under local_url, and
 * otherwise a network url with retry, background color and autoPlay options. Each load is handed
 * to ImageLoaderConfig, and the action returns code 8 as soon as that call returns. Missing params
 * or a missing view return code 1, while malformed headers throw.
 */
package com.selterel.imageload.handler;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.selterel.imageload.loader.ImageLoaderConfig;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;

public class ImageLoad extends BaseAction {

    @Override
    public ActionResult execute(Context context, ActionRequest request) {

        ActionResult result = null;
        if (request.getParams() == null) {
            result = new ActionResult.Builder()
                    .setCode(1)
                    .setMessage("the request objs is null")
                    .build();
        } else {
            //------------图片容器------------------
            SimpleDraweeView image = (SimpleDraweeView) request.getParams().get("image");
            // The view must be stored under the image key; a value of another type has already
            // thrown ClassCastException at the cast above.
            if (image == null) {
                result = new ActionResult.Builder()
                        .setCode(1)
                        .setMessage("not found the key ImageLoadContract.ImageLoad.IMAGE with the SimpleDraweeView")
                        .build();
            } else {

                // Size headers are parsed before any source is chosen, so every branch fails with
                // NumberFormatException when height or width is missing, even a resource load.
                int height = Integer.parseInt(request.getHeaders().get("height"));
                int width = Integer.parseInt(request.getHeaders().get("width"));

                //加载资源文件
                String resUrl = request.getHeaders().get("res_url");
                if (!TextUtils.isEmpty(resUrl)) {
                    // res_url must hold a decimal resource id, because it goes through
                    // Integer.parseInt.
                    ImageLoaderConfig.loadResImage(image, Integer.parseInt(resUrl), new ResizeOptions(width, height));
                    result = new ActionResult.Builder()
                            .setCode(8)
                            .setMessage("load res image success")
                            .build();
                } else {

                    //加载沙盒文件等
                    String localUrl = request.getHeaders().get("local_url");
                    if (!TextUtils.isEmpty(localUrl)) {
                        ImageLoaderConfig.loadLocalImage(image, new ResizeOptions(width, height), localUrl);
                        result = new ActionResult.Builder()
                                .setCode(8)
                                .setMessage("load local image success")
                                .build();
                    } else {

                        //默认加载网络资源
                        String retryStr = request.getHeaders().get("retry");
                        boolean retry;
                        // Boolean.parseBoolean yields true only for the text true in any letter
                        // case, so a value such as yes or 1 leaves retry off.
                        if (!TextUtils.isEmpty(retryStr)) {
                            retry = Boolean.parseBoolean(retryStr);
                        } else {
                            retry = false;
                        }

                        String bgColorStr = request.getHeaders().get("bgColor");
                        //外部传递R.color.xxx
                        if (!TextUtils.isEmpty(bgColorStr) && bgColorStr.contains("R.color")) {
                            throw new IllegalArgumentException();
                        }

                        int bgColor;
                        if (!TextUtils.isEmpty(bgColorStr)) {
                            bgColor = Integer.parseInt(bgColorStr);
                        } else {
                            bgColor = 0;
                        }

                        String imageUrl = request.getHeaders().get("url");
                        // The network branch is the last fallback, so a request with none of
                        // res_url, local_url or url throws here.
                        if (TextUtils.isEmpty(imageUrl)) {
                            throw new IllegalArgumentException();
                        }

                        //autoPlay
                        String autoPlayStr = request.getHeaders().get("autoPlay");
                        boolean autoPlay = false;
                        if (!TextUtils.isEmpty(autoPlayStr)) {
                            autoPlay = Boolean.parseBoolean(autoPlayStr);
                        }

                        ImageLoaderConfig.loadOriginImage(image, imageUrl, bgColor, retry, new ResizeOptions(width, height), autoPlay);

                        // The message echoes the raw autoPlay header, which reads as null when
                        // that header was absent.
                        result = new ActionResult.Builder()
                                .setCode(8)
                                .setMessage("load origin image success: " + "autoPlayStr = " + autoPlayStr + " ; ")
                                .build();
                    }
                }


            }
        }
        return result;
    }
}
