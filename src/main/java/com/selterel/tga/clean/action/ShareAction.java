/*
 * Handles a share request asynchronously. Headers are copied into a ShareData and a PShareParams,
 * and the params are passed to a ShareCallback inside an Rx chain whose threads
 * SchedulersTransformer sets. The callback is created once by reflection from the class the SDK
 * reports, then kept in a field for later requests. The share title is a random template from a
 * string array, filled with the anchor name; a name longer than ten characters is cut and followed
 * by "...". The result is built right after subscribing, without waiting for the callback.
 */
package com.selterel.tga.clean.action;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.R;
import com.selterel.tga.clean.view.share.PShareParams;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;
import com.selterel.tga.rx.SchedulersTransformer;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.callback.ShareCallback;
import com.selterel.utils.common.NumberUtil;

import java.util.Random;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 分享功能ACTION
 */

public class ShareAction extends BaseAction {

    /**
     * Copied into every result as its code and category; no line in this class assigns them, so
     * within this class they hold the int default 0.
     */
    private int statusCode;
    private int statusType;
    /**
     * Created on first use in execute from the SDK's share callback class and reused on later
     * calls to this instance. It stays null when no class is set or when instantiation throws.
     */
    private ShareCallback shareCallback;

    /**
     * Injectable no-argument constructor; ShareActionFactory calls it and then runs member
     * injection.
     */
    @Inject
    public ShareAction() {
    }


    /**
     * 分享的内容
     */
    public static class ShareData {
        public int videoId;
        public String anchorName;
        public String title;
        public String content;
        public String url;
        public String domain;
        public String imgUrl;

    }

    @Override
    public ActionResult execute(Context context, ActionRequest request) throws Exception {
        String reportTag = request.getHeaders().get("reportTag");
        String roomId = request.getHeaders().get("roomId");
        String roomType = request.getHeaders().get("roomType");
        String title = request.getHeaders().get("title");
        String content = request.getHeaders().get("content");
        String imgUrl = request.getHeaders().get("imgUrl");
        String sharedUrl = request.getHeaders().get("sharedUrl");
        String videoId = request.getHeaders().get("videoId");
        String gameId = request.getHeaders().get("gameId");
        String anchorName = request.getHeaders().get("anchorName");
        String domain = request.getHeaders().get("domain");
        ShareData shareData = new ShareData();
        shareData.title = title;
        shareData.content = content;
        shareData.url = sharedUrl;
        shareData.imgUrl = imgUrl;
        shareData.videoId = NumberUtil.parseInt(roomId, 0);
        shareData.anchorName = anchorName;
        shareData.videoId = NumberUtil.parseInt(videoId, 0);
        shareData.domain = domain;
        CountDownLatch countDownLatch = new CountDownLatch(1);
        if (shareCallback == null) {
            // Class.newInstance needs an accessible no-argument constructor. Any failure is
            // printed and leaves shareCallback null, so no share is sent, but a result is still
            // returned.
            Class callbackClass = SelteRelSdk.getInstance().getShareCallBackClass();
            if (callbackClass != null) {
                try {
                    shareCallback = (ShareCallback) callbackClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (shareCallback != null) {
            // The Context is turned into PShareParams inside the Rx chain, so the resource lookup
            // and random pick happen in that chain rather than on the caller's thread.
            Observable.just(context)
                    .map(new Func1<Context, PShareParams>() {
                        @Override
                        public PShareParams call(Context context) {
                            return buildParams(context);
                        }

                        public PShareParams buildParams(Context context){
                            PShareParams params = new PShareParams();
                            params.setRoomId(NumberUtil.parseInt(roomId));
                            params.setUserId("0");
                            params.setTitle(title);
                            // Example: with the template "Watch %s live" and a 12-character
                            // anchorName, shortenTitle returns NumberUtil.truncate(name, 10) plus
                            // "...", and that text fills %s. A null anchorName gives an empty
                            // fill.
                            params.setRandomTitle(String.format(pickShareContent(context), shortenTitle(anchorName)));
                            params.setAvatar("");
                            params.setUserName(anchorName);
                            params.setDescription(content);
                            params.setGameName("");
                            params.setDomain(domain);

                            return params;
                        }

                    })
                    .compose(new SchedulersTransformer<PShareParams>())
                    .subscribe(new SafeSubscriber<PShareParams>() {
                        @Override
                        public void onSafeNext(PShareParams params) {
                            super.onSafeNext(params);

                            if (shareCallback != null) {
                                shareCallback.onShareContent(context, params);
                            }
                        }
                    });
        }
        return new ActionResult.Builder()
                .setCode(statusCode)
                .setCategory(statusType)
                .build();
    }

    @Override
    public boolean isAsync(Context context, ActionRequest request) {
        // Returns true for every request and context, so this action is always reported as
        // asynchronous.
        return true;
    }

    private String pickShareContent(Context context) {
        String[] shareContent = context.getResources().getStringArray(R.array.share_content);
        int length = shareContent.length;
        Random rand = new Random();
        // nextInt(length) returns an index in [0, length). An empty share_content array makes
        // nextInt throw IllegalArgumentException.
        int indexRand = rand.nextInt(length);

        return shareContent[indexRand];
    }

    /**
     * A null or empty title gives "". A title of ten characters or fewer is returned unchanged, so
     * exactly ten characters gets no "...". Anything longer becomes NumberUtil.truncate(title, 10)
     * followed by "...".
     */
    private String shortenTitle(String title) {
        String name = "";
        if (TextUtils.isEmpty(title)) {
            name = "";
        } else {
            if (title.length() > 10) {
                String newTitle = NumberUtil.truncate(title, 10) + "...";
                name = newTitle;
            } else {
                name = title;
            }
        }

        return name;
    }

}
