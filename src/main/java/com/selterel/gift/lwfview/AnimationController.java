/*
 * Queues gift animations and plays them one at a time on an LWF GL surface, loading each gift's
 * display metrics and drawing a text label image before playback. addAnimation puts a gift into
 * giftQueue, but for combo gifts only the first bean of a combo id is queued; later beans only
 * replace the comboMap entry. endOrNextAnimation runs on each add, on surface completion or error,
 * on load failure and after resume. It either replays the current gift with its combo count raised
 * or takes the next queued gift. The animating flag and currentGift are shared state that keeps a
 * second animation from starting while one is in progress.
 */
package com.selterel.gift.lwfview;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.selterel.gift.GiftBitmapUtils;
import com.selterel.gift.data.model.GiftBean;
import com.selterel.livecore.animload.AnimCallback;
import com.selterel.livecore.animload.AnimLoaderFactory;
import com.selterel.livecore.animload.source.GiftSource;
import com.selterel.livecore.animload.source.LoadModel;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.entity.LwfDisplayMetrics;
import com.selterel.livecore.animload.loader.LwfMetricsLoader;
import com.selterel.tga.R;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.mivaro.animation.Arg;
import com.mivaro.animation.HorizontalSite;
import com.mivaro.animation.LwfConfigs;
import com.mivaro.animation.LwfGLSurface;
import com.mivaro.animation.SurfaceCallback;
import com.mivaro.animation.VerticalSite;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * description: 动画控制器
 */
public class AnimationController {

    private static final String TAG = AnimationController.class.getSimpleName();

    /**
     * Stays null, as does lwfSurface, when the constructor returns early on a null argument.
     */
    private Context context;

    private LwfGLSurface lwfSurface;

    private LwfMetricsLoader animLoader;             //动画下载加载器

    private boolean paused = false;

    private boolean animating = false;               //动画是否在播放
    private GiftBean currentGift;                    //当前的礼物
    /**
     * Maps a non-zero combo id to the latest bean received for it; endOrNextAnimation compares its
     * combo count with currentGift to decide on replays.
     */
    private HashMap<Integer, GiftBean> comboMap = new HashMap<>(); //所有的连击礼物
    /**
     * FIFO list; holds non-combo gifts and only the first bean of each combo id.
     */
    private ArrayList<GiftBean> giftQueue = new ArrayList<>();  //处理重复礼物的队列

    /**
     * If either argument is null, the constructor returns before wiring the surface or the loader.
     * Nothing ever plays then, because endOrNextAnimation requires a non-null lwfSurface.
     */
    public AnimationController(Context context, LwfGLSurface LwfSurface) {
        if (LwfSurface == null){
            return;
        }

        if (context == null){
            return;
        }

        this.lwfSurface = LwfSurface;
        this.context = context;

        //初始化surface
        lwfSurface.setStatsEnabled(false);
        // Completion and error from the surface are the only points where a started playback
        // clears animating and advances the queue.
        lwfSurface.setSurfaceCallback(new SurfaceCallback() {
            @Override
            public void onComplete(Arg arg) {
                animating = false;
                endOrNextAnimation();
            }

            @Override
            public void onError(Arg arg, int errorCode) {
                animating = false;
                endOrNextAnimation();
            }

            @Override
            public void onRequest(Arg arg, ResultListener resultListener) {

            }

            @Override
            public void onStats(String fps, String texMemory, String drawCount) {
                Logger2.debug("onAnimStatus---fps:" + fps + "; objects:" + texMemory + "; textures:" + drawCount);
            }

            @Override
            public void onClick(Arg arg) {

            }
        });

        //初始化下载器
        animLoader = (LwfMetricsLoader) AnimLoaderFactory.create(3);
    }

    /**
     * An animation still marked as playing is removed from the surface and currentGift is dropped.
     * Any replays left for its combo are not resumed; its comboMap entry remains.
     */
    public void resume(){
        if(lwfSurface != null) {
            lwfSurface.resume();
            if(animating){
                lwfSurface.removeObjectAsync(null);
                resetStatus();
            }
        }

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The next animation is attempted 400 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                endOrNextAnimation();
            }
        }, 400);
    }

    public void pause(){
        if(lwfSurface != null) {
            lwfSurface.pause();
        }
    }


    /**
     * Only has effect while an animation is marked as playing.
     */
    public void setAnimVisible(boolean visible) {
        if (animating && lwfSurface != null) {
            lwfSurface.setLwfVisible(visible);
        }
    }

    /**
     * 清除大礼物动画,并释放资源
     */
    public void clearAllAnim() {

        // The surface object is removed only while playing. release() then empties the queue and
        // comboMap and resets the loader and state.
        if (animating && lwfSurface != null) {
            lwfSurface.removeObjectAsync(null);
        }

        release();

    }

    /**
     * 添加礼物动画到队列中，并开始执行动画
     * @param giftBean 礼物bean
     */
    public void addAnimation(GiftBean giftBean){
        if (giftBean != null) {

            // A combo id of 0 marks a single gift, queued on its own. Example: beans with combo id
            // 7 and counts 1, 2, 3 queue only the first bean; comboMap then ends holding the bean
            // with count 3.
            if (giftBean.getComboId() != 0) {
                if (!comboMap.containsKey(giftBean.getComboId())){
                    comboMap.put(giftBean.getComboId(), giftBean);
                    //如果是第一次Combo，就加入执行队列
                    giftQueue.add(giftBean);
                } else {
                    comboMap.put(giftBean.getComboId(), giftBean);
                }
            } else {
                giftQueue.add(giftBean);
            }

            endOrNextAnimation();
        }
    }

    /**
     * 一个动画执行完毕或者新加入一个动画时触发
     */
    private void endOrNextAnimation() {
        // Does nothing while playing, without a surface or while the scene is paused; resume calls
        // it again later.
        if (!animating && lwfSurface != null && !lwfSurface.isScenePaused()) {
            if (currentGift != null && comboMap.containsKey(currentGift.getComboId())) {
                // Example: currentGift has count 1 and the map holds count 3. The gift is replayed
                // with counts 2 and then 3; once the counts are equal, the entry is removed and
                // the queue advances. A lone combo gift is the same object as its map entry, so it
                // plays once.
                if (comboMap.get(currentGift.getComboId()).getCombo() > currentGift.getCombo()) {
                    currentGift.setCombo(currentGift.getCombo() + 1);
                    startLwfAnim(currentGift);
                } else {
                    comboMap.remove(currentGift.getComboId());
                    runGiftQueue();
                }
            } else {
                runGiftQueue();
            }
        }
    }

    /**
     * Toggles the scene between paused and running. Resuming here does not call
     * endOrNextAnimation, unlike resume().
     */
    public void switchState() {
        if (lwfSurface == null) {
            return;
        }

        if(lwfSurface.isScenePaused()) {
            lwfSurface.resume();
        } else {
            lwfSurface.pause();
        }
    }

    /**
     * 重置动画播放状态
     */
    private void resetStatus(){
        currentGift = null;
        animating = false;
    }


    /**
     * 播放礼物动画队列里面的所有礼物
     */
    private void runGiftQueue() {
        // animating is set before the load starts, so calls to endOrNextAnimation during the
        // asynchronous load do not start a second gift. An empty queue clears the state instead.
        if (giftQueue != null && giftQueue.size() > 0) {
            animating = true; //设置animating为true，表示在播放动画
            currentGift = giftQueue.remove(0);
            startLwfAnim(currentGift);
        } else {
            resetStatus();
        }
    }

    /**
     * 开始播放一个动画
     * @param giftBean 要播放的礼物
     */
    private void startLwfAnim(final GiftBean giftBean) {
        if (giftBean == null || this.animLoader == null) {
            return;
        }

        String watermark = "";
        // Weekstar gifts use a fixed watermark string and skip the sender label.
        if ("weekstar".equals(giftBean.getItemType())) {
            watermark = "30";
        } else {
            //显示礼物动画的label
            int number = Math.max(giftBean.getNumber(), giftBean.getCombo());
            String name = "";
            if (giftBean.getUserBean() != null && giftBean.getUserBean().getUsername() != null) {
                name = giftBean.getUserBean().getUsername();
                // For a hidden user, the stealth nickname replaces the username, but only when a
                // username exists. Otherwise the name stays empty.
                if (giftBean.getUserBean() != null && giftBean.getUserBean().getStealthy() != null
                        && giftBean.getUserBean().getStealthy().isHide()) {
                    name = giftBean.getUserBean().getStealthy().getNickname();
                }
            }

            // Example: "abcdefg" becomes "abcde...".
            if (name.length() > 5) {
                name = name.substring(0, 5) + "...";
            }

            // Gives name + 送出 + gift name + x + number; a missing gift name contributes nothing.
            watermark = name + "送出" + (TextUtils.isEmpty(giftBean.getGiftName()) ? "" : giftBean.getGiftName()) + "x" + number;
        }

        animating = true;

        // The anonymous callback below can only capture an effectively final local.
        final String finalWatermark = watermark;

        // The callback captures this giftBean, so the label colour and item type come from the
        // gift that started the load.
        animLoader.setCallback(new AnimCallback<LwfDisplayMetrics>() {
            @Override
            public void onError(int errorType, Throwable throwable) {
                // Error types 1 and -3 produce no toast and do not advance: animating stays true
                // until something else clears it.
                if (errorType != 1 && errorType != -3) {

                    ToastUtil2.showToastText(context,"动画加载失败...");

                    animating = false;
                    endOrNextAnimation();
                }
            }

            @Override
            public void onResult(AnimResult<LwfDisplayMetrics> result) {
                // Status -4 only shows a toast; animating stays true and the queue waits.
                if (result != null && result.getStatus() == -4) {

                    ToastUtil2.showToastText(context,"正在加载动画...");

                } else if (result != null && result.getStatus() == -5) {

                    // Status -5 shows a toast and then moves on to the next gift.
                    ToastUtil2.showToastText(context,"存储卡异常，请尝试重启，避免影响使用");
                    animating = false;
                    endOrNextAnimation();

                } else if (result != null && result.getStatus() == 0) {

                    // Status 0 carries the metrics. The label is orange, or purple for a hidden
                    // user.
                    int textColor = context.getResources().getColor(R.color.orange);
                    if (giftBean.getUserBean() != null && giftBean.getUserBean().getStealthy() != null
                            && giftBean.getUserBean().getStealthy().isHide()) {
                        textColor = context.getResources().getColor(R.color.purple);
                    }

                    addAnimation(result.getResult(), giftBean.getItemType(), finalWatermark, textColor);

                } else {

                    // Covers a null result and any other status: shows a toast, then skips to the
                    // next animation.
                    ToastUtil2.showToastText(context,"动画加载失败...");

                    animating = false;
                    endOrNextAnimation();
                }
            }
        });

        // type 3 matches the loader type requested from the factory in the constructor; data is
        // the gift's item type and basePath is the cache root.
        LoadModel loadModel = new LoadModel();
        loadModel.data=   giftBean.getItemType();
        loadModel.type=3;
        loadModel.basePath=   SelteRelSdk.getsSelteRelInterface().getCacheDirPath("");
        
        GiftSource giftSource=new GiftSource(loadModel);
        animLoader.load(giftSource);
    }

    /**
     * 生成水印图片后播放动画
     * @param metrics 动画参数
     * @param itemType 礼物类型
     * @param weekWatermark 水印文字
     * @param textColor 水印文字颜色
     */
    private void addAnimation(LwfDisplayMetrics metrics, String itemType, String weekWatermark, int textColor) {
        if (lwfSurface == null) {
            return;
        }
        // The label template is read from the texture path, and the rendered image is written into
        // the largeGift cache folder. startLwfAnimation later rebuilds this same target path from
        // the image name.
        String assetPath = metrics.getTexPath() + metrics.getTextImgName();
        String targetPath = SelteRelSdk.getsSelteRelInterface().getCacheDirPath("/largeGift")
                + File.separator + metrics.getTextImgName();

        // The font size comes from the metrics as a string.
        int textSize = NumberUtil.parseInt(metrics.getTextFontSize());
        boolean image = false;
        if ("weekstar".equals(itemType)) {
            // The weekstar path calls canDecodeImage with the watermark string; other gifts render
            // the text in the given colour and size onto the template.
            image = GiftBitmapUtils.canDecodeImage(context, weekWatermark, assetPath, targetPath, !metrics.isFromAsset());
        } else {
            image = GiftBitmapUtils.renderWatermarkedImage(context, assetPath, targetPath, weekWatermark,
                    textColor, textSize, metrics.isFromAsset());
        }
        //如果水印图片无法显示，不显示label
        if (!image) {
            // An empty image name makes startLwfAnimation pass an empty tag name and label.
            metrics.setTextImgName("");
        }
        startLwfAnimation(metrics);
    }

    /**
     * 释放礼物动画队列
     */
    private void release() {
        // Clears both the queue and the combo counts, so no pending replay or gift survives a
        // clear.
        if (giftQueue != null) {
            giftQueue.clear();
        }

        comboMap.clear();

        if (animLoader != null) {
            animLoader.reset();
        }

        resetStatus();
    }

    /**
     * 播放动画
     * @param lwfMetricsBean 动画参数
     */
    private void startLwfAnimation(LwfDisplayMetrics lwfMetricsBean) {
        // Asset mode, asset name and texture path come straight from the metrics; the box id and
        // tag are passed through in an Arg.
        LwfConfigs config = new LwfConfigs();
        config.setEnabled(lwfMetricsBean.isFromAsset())
                .setAssetName(lwfMetricsBean.getLwfPath())
                .setAssetPath(lwfMetricsBean.getTexPath());

        Arg arg = new Arg();
        arg.setValue(lwfMetricsBean.getTag());
        arg.setKey(lwfMetricsBean.getBoxId());
        config.setArg(arg);

        String txtImgName = lwfMetricsBean.getTextImgName();
        // A non-empty name is expanded to the full largeGift cache path written by addAnimation;
        // the label keeps the bare name.
        if (!TextUtils.isEmpty(txtImgName)) {
            txtImgName = SelteRelSdk.getsSelteRelInterface().getCacheDirPath("/largeGift")
                                            + File.separator + lwfMetricsBean.getTextImgName();
        }
        config.setTagName(txtImgName).setLabel(lwfMetricsBean.getTextImgName());
        // initLwfMetrics returns the config unchanged when metrics or the display frame are
        // missing, so no position is set then.
        config = initLwfMetrics(config, lwfMetricsBean);
        boolean isOverlay = lwfMetricsBean.getOverlay();
        if (config == null || lwfSurface == null) {
            return;
        }
        lwfSurface.loadLwf(config, isOverlay);
    }

    private LwfConfigs initLwfMetrics(LwfConfigs configs, LwfDisplayMetrics displayMetrics) {
        if (displayMetrics == null) {
            return configs;
        }
        if (configs == null) {
            return configs;
        }
        if (displayMetrics.getDisplayFrame() == null) {
            return configs;
        }

        // pivot[0] takes the height multiplier only for non-random placement. Otherwise pivot[1]
        // takes the width multiplier; example: random with width multiby 0.3 gives {0, 0.3}.
        float[] pivot = new float[]{0f, 0f};
        if (displayMetrics.getDisplayFrame().getHeight() != null
                && displayMetrics.getDisplayFrame().getHeight().getMultiby() != 0f
                && !displayMetrics.getRandom()) {
            pivot[0] = displayMetrics.getDisplayFrame().getHeight().getMultiby();
        } else {
            if (displayMetrics.getDisplayFrame().getWidth() != null
                    && displayMetrics.getDisplayFrame().getWidth().getMultiby() != 0f) {
                pivot[1] = displayMetrics.getDisplayFrame().getWidth().getMultiby();
            }
        }

        configs.setPivot(pivot);
        LwfDisplayMetrics.EdgesBean edgesBean = displayMetrics.getEdges();
        // Random placement picks independent random offsets for portrait and landscape inside the
        // configured edge margins.
        if (displayMetrics.getRandom()) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float tempLength;
            float tempWidth;
            float leftPortMultiby = 0f;
            float rightPortMultiby = 0f;
            float topPortMultiby = 0f;
            float leftLandMultiby = 0f;
            float rightLandMultiby = 0f;
            float topLandMultiby = 0f;

            // tempLength is the short screen side and tempWidth the long side, whatever the
            // current orientation.
            tempLength = Math.min(dm.widthPixels, dm.heightPixels);
            tempWidth = Math.max(dm.widthPixels, dm.heightPixels);

            if (edgesBean.getLeft() != null) {
                leftPortMultiby = edgesBean.getLeft().getPortMultiby();
                leftLandMultiby = edgesBean.getLeft().getLandMultiby();
            }
            if (edgesBean.getRight() != null) {
                rightPortMultiby = edgesBean.getRight().getPortMultiby();
                rightLandMultiby = edgesBean.getRight().getLandMultiby();
            }
            if (edgesBean.getTop() != null) {
                topPortMultiby = edgesBean.getTop().getPortMultiby();
                topLandMultiby = edgesBean.getTop().getLandMultiby();
            }
            float bottomPortMultiby = 0f;
            float bottomLandMultiby = 0f;
            if (edgesBean.getBottom() != null) {
                bottomPortMultiby = edgesBean.getBottom().getPortMultiby();
                bottomLandMultiby = edgesBean.getBottom().getLandMultiby();
            }

            // The widest fraction that fits between the left and right margins in both
            // orientations. Example: portrait 0.1+0.1 and landscape 0.2+0.2 give min(0.8, 0.6) =
            // 0.6.
            float borderMultiby = Math.min(1f - leftPortMultiby - rightPortMultiby,
                    1f - leftLandMultiby - rightLandMultiby);
            // Keeps pivot[1] within [0.01, border - 0.01); with border 0.6, a width of 0.7 becomes
            // 0.59.
            if (pivot[1] >= borderMultiby) {
                pivot[1] = borderMultiby - 0.01f;
                configs.setPivot(pivot);
            }
            if (pivot[1] < 0.01f) {
                pivot[1] = 0.01f;
                configs.setPivot(pivot);
            }
            float multibyWPortrait = pivot[1];
            // Scales the width fraction by short/long side to get the height fraction. Example:
            // 0.5 × 1080 / 1920 = 0.28125. The landscape values below use the same formula.
            float multibyHPortrait = pivot[1] * tempLength / tempWidth;
            float multibyWLand = pivot[1];
            float multibyHLand = pivot[1] * tempLength / tempWidth;

            multibyWPortrait = getRandomPosition(multibyWPortrait, leftPortMultiby, rightPortMultiby);
            multibyHPortrait = getRandomPosition(multibyHPortrait, topPortMultiby, bottomPortMultiby);
            multibyWLand = getRandomPosition(multibyWLand, leftLandMultiby, rightLandMultiby);
            multibyHLand = getRandomPosition(multibyHLand, topLandMultiby, bottomLandMultiby);
            // Random positions are offsets from the left and top in both orientations.
            configs = setAnimPosition(configs, HorizontalSite.Gravity.left, multibyWPortrait, multibyHPortrait
                    , VerticalSite.Gravity.top, multibyWLand, multibyHLand);
        } else {
            // Checks edge sets in order: centerX, then centerY, then top with left, then right
            // with bottom. If none is present, no position is set.
            if (edgesBean.getCenterX() != null) {
                // centerX centres the animation horizontally and uses its multipliers as the
                // vertical offsets.
                configs = setAnimPosition(configs, HorizontalSite.Gravity.centerH, 0f, edgesBean.getCenterX().getPortMultiby()
                        , VerticalSite.Gravity.top, 0f, edgesBean.getCenterX().getLandMultiby());
            } else if (edgesBean.getCenterY() != null) {
                // centerY uses its multipliers as the horizontal offsets from the left, with zero
                // vertical offset.
                configs = setAnimPosition(configs, HorizontalSite.Gravity.left, edgesBean.getCenterY().getPortMultiby(), 0f
                        , VerticalSite.Gravity.top, edgesBean.getCenterY().getLandMultiby(), 0f);
            } else if (edgesBean.getTop() != null && edgesBean.getLeft() != null) {
                configs = setAnimPosition(configs, HorizontalSite.Gravity.left, edgesBean.getLeft().getPortMultiby(), edgesBean.getTop().getPortMultiby()
                        , VerticalSite.Gravity.top, edgesBean.getLeft().getLandMultiby(), edgesBean.getTop().getLandMultiby());
            } else if (edgesBean.getRight() != null && edgesBean.getBottom() != null) {
                // Anchors to the right and bottom, using those edges' multipliers as offsets.
                configs = setAnimPosition(configs, HorizontalSite.Gravity.right, edgesBean.getRight().getPortMultiby(), edgesBean.getBottom().getPortMultiby()
                        , VerticalSite.Gravity.bottom, edgesBean.getRight().getLandMultiby(), edgesBean.getBottom().getLandMultiby());
            }
        }
        return configs;
    }

    /**
     * Primary sites receive the first pair of offsets and secondary sites the second. Callers pass
     * portrait values first and landscape values second, and both orientations share the same
     * gravities.
     */
    private LwfConfigs setAnimPosition(LwfConfigs configs, HorizontalSite.Gravity gravityHPortrait, float multibyWPortrait, float multibyHPortrait
            , VerticalSite.Gravity gravityVLand, float multibyWLand, float multibyHLand) {
        HorizontalSite horizontalSite = new HorizontalSite();
        VerticalSite verticalSite = new VerticalSite();
        HorizontalSite horizontalSiteLand = new HorizontalSite();
        VerticalSite verticalSiteLand = new VerticalSite();
        horizontalSite.gravity = gravityHPortrait;
        horizontalSite.offset = multibyWPortrait;
        verticalSite.gravity = gravityVLand;
        verticalSite.offset = multibyHPortrait;
        horizontalSiteLand.gravity = gravityHPortrait;
        horizontalSiteLand.offset = multibyWLand;
        verticalSiteLand.gravity = gravityVLand;
        verticalSiteLand.offset = multibyHLand;

        return configs.setPrimaryHorizontal(horizontalSite).setPrimaryVertical(verticalSite)
                .setSecondaryHorizontal(horizontalSiteLand).setSecondaryVertical(verticalSiteLand);
    }

    /**
     * 在左右边距之间的剩余空间内随机取一个起始位置，没有剩余空间时返回左边距
     */
    private float getRandomPosition(float size, float leftPosition, float rightPosition) {
        // Free space is 1 minus both margins and the size. Example: size 0.3 with margins 0.1 and
        // 0.1 gives 0.5, so nextInt(500) returns an offset in [0.1, 0.599] in steps of 0.001.
        float sum = 1 - leftPosition - rightPosition - size;
        // Free space below 0.001 truncates to 0 and falls back to the left margin, which also
        // keeps nextInt from receiving a non-positive bound.
        if ((int) (sum * 1000) > 0) {
            return leftPosition + new Random().nextInt((int) (sum * 1000)) / 1000f;
        }
        return leftPosition;
    }
}
