/*
 * Queues incoming gift and treasure-box animations and turns each into a positioned LwfConfigs
 * that the attached view plays. addLwfGift puts gifts into giftQueue, with giftMap holding the
 * latest gift per sender and item so repeated sends become combo replays, and puts boxes into
 * fireBoxQueue. runNextAnim then starts whichever channel is idle. Gifts flow through
 * loadGiftAnim, prepareTextImage and groupLoadCallback; boxes flow through playFireBox,
 * runFireBoxQueue, loadFireBox and delayGroup into the same callback. The animLoading and
 * fireBoxLoading flags are the shared state that gates each channel; they are cleared by
 * clearCurrentGift and resetFireBox, and a queue only advances when runNextAnim or playFireBox is
 * called again or a load fails.
 */
package com.selterel.tga.clean.view.lwfview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.task.MissionOpenBoxPresenter;
import com.selterel.basedomain.biz.task.MissionOpenBoxUseCase;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;
import com.selterel.livecore.animload.AnimCallback;
import com.selterel.livecore.animload.AnimLoaderFactory;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.entity.LwfDisplayMetrics;
import com.selterel.livecore.animload.loader.FireBoxAnimGroup;
import com.selterel.livecore.animload.loader.LwfMetricsLoader;
import com.selterel.livecore.animload.source.GiftSource;
import com.selterel.livecore.animload.source.LoadModel;
import com.selterel.livecore.animload.source.PairSource;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.utils.ViewBitmapUtils;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.commonlive.fireboxview.FireBoxBean;
import com.selterel.tga.clean.commonlive.giftview.SuperGift;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.util.ClickUtils;
import com.selterel.utils.common.FileUtils2;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.views.level.LevelView;
import com.mivaro.animation.Arg;
import com.mivaro.animation.HorizontalSite;
import com.mivaro.animation.LwfConfigs;
import com.mivaro.animation.SurfaceCallback;
import com.mivaro.animation.VerticalSite;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter for the gift and box animation layer; the gift and box channels run independently,
 * each with its own queue, loading flag and loader.
 */
public class LwfGiftPresenter extends BasePresenter2<LwfGiftPresenter.LwfView> {

    /**
     * Keyed by uid concatenated with itemType, for example uid "12" and item "rose" give "12rose";
     * the value is the most recently received gift for that pair, which playNextGift compares with
     * currentGift to decide whether to replay a higher combo.
     */
    private HashMap<String, SuperGift> giftMap = new HashMap<>();
    //队列
    private ArrayList<SuperGift> giftQueue = new ArrayList<>();
    //动画是否正在加载中
    private boolean animLoading = false;
    /**
     * Gift whose animation is loading or showing; playNextGift raises its combo by one per replay
     * while giftMap holds a higher combo for the same key.
     */
    private SuperGift currentGift;
    /**
     * Box taken off the head of fireBoxQueue by runFireBoxQueue; resetFireBox sets it back to
     * null.
     */
    private FireBoxBean currentFireBox;
    //宝箱队列
    private ArrayList<FireBoxBean> fireBoxQueue = new ArrayList<>();
    //宝箱是否正在加载中
    private boolean fireBoxLoading = false;

    /**
     * Kept separately from the superclass so that openBox can call openBox on it with a typed
     * request.
     */
    private MissionOpenBoxPresenter missionUseCase;

    /**
     * Loads the single display-metrics result for one gift; loadGiftAnim sets a new callback on it
     * before every load.
     */
    private LwfMetricsLoader lwfAnimator;

    /**
     * Loads the list of display metrics for a box; pauseAnim and release act on this loader.
     */
    private FireBoxAnimGroup animLoader;

    @Inject
    public LwfGiftPresenter(ActivityDeps deps, MissionOpenBoxPresenter missionUseCase) {
        super(deps, missionUseCase);
        this.missionUseCase = missionUseCase;
        // Both loaders come from the factory and are cast to the concrete loader types whose
        // methods this class calls.
        lwfAnimator = (LwfMetricsLoader) AnimLoaderFactory.create(3);
        animLoader = (FireBoxAnimGroup) AnimLoaderFactory.create(4);
    }

    //在剩余空间内随机偏移
    private float randomEdgeOffset(float remains, float offset1, float offset2) {
        float offsetValue = offset1;
        float offset = 1 - offset1 - offset2 - remains;
        if (offset > 0) {
            int value = (int) (offset * 1000);
            offsetValue = offset1 + new Random().nextInt(value) / 1000.0f;
        }
        return offsetValue;
    }

    /**
     * 配置动画位置
     */
    private LwfConfigs applyEdgeMetrics(LwfConfigs configs, LwfDisplayMetrics displayMetrics) {
        if (displayMetrics == null || configs == null || displayMetrics.getDisplayFrame() == null) {
            return configs;
        }
        //一，pivot
        float[] pivot = new float[]{0, 0};
        if (displayMetrics.getDisplayFrame().getHeight() != null
                && displayMetrics.getDisplayFrame().getHeight().getMultiby() != 0
                && !displayMetrics.getRandom()) {
            pivot[0] = displayMetrics.getDisplayFrame().getHeight().getMultiby();
        } else if (displayMetrics.getDisplayFrame().getWidth() != null
                && displayMetrics.getDisplayFrame().getWidth().getMultiby() != 0) {
            pivot[1] = displayMetrics.getDisplayFrame().getWidth().getMultiby();
        }

        configs.setPivot(pivot);

        //二，  position
        LwfDisplayMetrics.EdgesBean edges = displayMetrics.getEdges();

        if (displayMetrics.getRandom()) {
            //L T 随机化
            //获取宽高最大最小值（宽小长大）
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            float portWidth = Math.min(dm.widthPixels, dm.heightPixels);
            float portHeight = Math.max(dm.widthPixels, dm.heightPixels);

            float lPort = 0, tPort = 0, rPort = 0, bPort = 0, lLand = 0, tLand = 0, rLand = 0, bLand = 0;
            if (edges.getLeft() != null) {
                lPort = edges.getLeft().getPortMultiby();
                lLand = edges.getLeft().getLandMultiby();
            }
            if (edges.getRight() != null) {
                rPort = edges.getRight().getPortMultiby();
                rLand = edges.getRight().getLandMultiby();
            }
            if (edges.getTop() != null) {
                tPort = edges.getTop().getPortMultiby();
                tLand = edges.getTop().getLandMultiby();
            }
            if (edges.getBottom() != null) {
                bPort = edges.getBottom().getPortMultiby();
                bLand = edges.getBottom().getLandMultiby();
            }
            // The narrower of the portrait and landscape free widths, so that the clamped pivot
            // fits both orientations.
            float max_W = Math.min(1 - lPort - rPort, 1 - lLand - rLand);
            // Keeps pivot[1] between 0.01 and max_W - 0.01. Updated pivots are written back
            // because the configs already hold the earlier array.
            if (pivot[1] >= max_W) {
                pivot[1] = max_W - 0.01f;
                configs.setPivot(pivot);
            }
            if (pivot[1] < 0.01f) {
                pivot[1] = 0.01f;
                configs.setPivot(pivot);
            }
            float port_W = pivot[1];
            // Converts the width fraction into a height fraction through the aspect ratio.
            // Example: pivot 0.3 on a 1080 by 1920 screen gives 0.3 * 1080 / 1920 = 0.16875.
            float port_H = pivot[1] * portWidth / portHeight;

            float l_port = randomEdgeOffset(port_W, lPort, rPort);
            float t_port = randomEdgeOffset(port_H, tPort, bPort);
            // The landscape offsets reuse the portrait size fractions and differ only in their
            // landscape edge margins.
            float l_land = randomEdgeOffset(port_W, lLand, rLand);
            float t_land = randomEdgeOffset(port_H, tLand, bLand);

            configs = setSites(configs, HorizontalSite.Gravity.left, l_port, t_port, VerticalSite.Gravity.top, l_land, t_land);
        } else {
            // Fixed placement takes the first rule that matches: centerX, then centerY, then top
            // and left, then right and bottom. If none is present, the pivot is set but no sites
            // are.
            if (edges.getCenterX() != null) {
                //X 偏移
                configs = setSites(configs, HorizontalSite.Gravity.centerH, 0, edges.getCenterX().getPortMultiby()
                        , VerticalSite.Gravity.top, 0, edges.getCenterX().getLandMultiby());

            } else if (edges.getCenterY() != null) {
                //Y 偏移
                configs = setSites(configs, HorizontalSite.Gravity.left, edges.getCenterY().getPortMultiby(), 0
                        , VerticalSite.Gravity.top, edges.getCenterY().getLandMultiby(), 0);

            } else if (edges.getTop() != null && edges.getLeft() != null) {
                //LT
                configs = setSites(configs, HorizontalSite.Gravity.left, edges.getLeft().getPortMultiby(), edges.getTop().getPortMultiby()
                        , VerticalSite.Gravity.top, edges.getLeft().getLandMultiby(), edges.getTop().getLandMultiby());

            } else if (edges.getRight() != null && edges.getBottom() != null) {
                //RB
                configs = setSites(configs, HorizontalSite.Gravity.right, edges.getRight().getPortMultiby(), edges.getBottom().getPortMultiby()
                        , VerticalSite.Gravity.bottom, edges.getRight().getLandMultiby(), edges.getBottom().getLandMultiby());

            }
        }

        return configs;
    }


    /**
     * Builds four site objects that share one horizontal and one vertical gravity. The port
     * offsets go into the primary sites and the land offsets into the secondary sites.
     */
    private LwfConfigs setSites(LwfConfigs configs, HorizontalSite.Gravity HGravity,
                                float portHOffset, float portVOffset, VerticalSite.Gravity VGravity,
                                float landHOffset, float landVOffset) {
        HorizontalSite HPort = new HorizontalSite();
        VerticalSite VPort = new VerticalSite();

        HorizontalSite HLand = new HorizontalSite();
        VerticalSite VLand = new VerticalSite();

        HPort.gravity = HGravity;
        HPort.offset = portHOffset;

        VPort.gravity = VGravity;
        VPort.offset = portVOffset;

        HLand.gravity = HGravity;
        HLand.offset = landHOffset;

        VLand.gravity = VGravity;
        VLand.offset = landVOffset;

        return configs.setPrimaryHorizontal(HPort).setPrimaryVertical(VPort).setSecondaryHorizontal(HLand).setSecondaryVertical(VLand);
    }


    /**
     * On an io thread, renders the caption image for a gift. The background is read from texPath +
     * textImgName, and the rendered bitmap is written to the "/largeGift" cache directory under
     * the same name. isFromAsset is inverted to choose between an asset and a plain file.
     */
    private Observable<LwfDisplayMetrics> prepareTextImage(LwfDisplayMetrics displayMetrics
            , final SuperGift gift) {
        return Observable.just(displayMetrics).subscribeOn(Schedulers.io()).map(new Func1<LwfDisplayMetrics, LwfDisplayMetrics>() {
            @Override
            public LwfDisplayMetrics call(LwfDisplayMetrics displayMetrics) {
                String textImgName = displayMetrics.getTextImgName();
                String localTextPath = FileUtils2.getCacheDir(getContext(), "/largeGift") + File.separator + textImgName;

                boolean state = false;
                Gifts myGift = GiftCache.getInstance().getGiftByName(gift.getItemType());
                // The parsed font size is passed to every renderer except the week-star one.
                int gradinet = NumberUtil.parseInt(displayMetrics.getTextFontSize());
                // Branch order matters: the type check for the week-star list wins over the
                // item-type checks, and the polymer check runs only for items that are not the
                // level-up ones.
                if ("weekstar".equals(gift.getType())) {//如果是周星榜礼物
                    state = saveWeekStarImage(gift, displayMetrics.getTexPath() + displayMetrics.getTextImgName(),
                            localTextPath, !displayMetrics.isFromAsset());
                } else if (AppConfig.OtherConfig.values[0].equals(gift.getItemType())) {//主播升级
                    state = saveLevelGiftImage(gift, displayMetrics.getTexPath() + displayMetrics.getTextImgName(),
                            localTextPath, gradinet, !displayMetrics.isFromAsset());
                } else if (AppConfig.OtherConfig.values[1].equals(gift.getItemType())) {//观众升级
                    state = saveLevelGiftImage(gift, displayMetrics.getTexPath() + displayMetrics.getTextImgName(),
                            localTextPath, gradinet, !displayMetrics.isFromAsset());
                } else if (myGift != null && myGift.isPolymer()) {//聚合礼物
                    state = saveGoodLuckImage(gift, displayMetrics.getTexPath() + displayMetrics.getTextImgName(),
                            localTextPath, gradinet, !displayMetrics.isFromAsset());

                } else {//普通礼物
                    state = saveSendGiftImage(gift, displayMetrics.getTexPath() + displayMetrics.getTextImgName(),
                            localTextPath, gradinet, !displayMetrics.isFromAsset());
                }
                // A failed render blanks the image name, so onAnimsReady sets an empty tag name
                // instead of pointing at a missing file. Any exception other than IOException
                // reaches the subscriber in onAnimsReady as an error.
                if (!state) {
                    displayMetrics.setTextImgName("");
                }
                return displayMetrics;

            }
        });

    }

    /**
     * Routes a SuperGift to the gift channel and a FireBoxBean to the box channel; tag names that
     * channel for runNextAnim. animPause is passed through to runNextAnim, so a paused call still
     * queues the item without starting anything.
     */
    public void addLwfGift(Object obj, boolean animPause) {
        SuperGift gift = null;
        FireBoxBean fireBoxBean = null;
        String tag = "lwf_next";
        if (obj != null && obj instanceof SuperGift) {
            gift = (SuperGift) obj;
            tag = "lwf_next";
        } else if (obj != null && obj instanceof FireBoxBean) {
            fireBoxBean = (FireBoxBean) obj;
            tag = "firebox_next";
        }
        if (fireBoxBean != null) {
            fireBoxQueue.add(fireBoxBean);
        } else if (gift != null && gift.getCombo() > 0) {
            if (!giftMap.containsKey(gift.getUid() + gift.getItemType())) {
                giftMap.put(gift.getUid() + gift.getItemType(), gift);
                giftQueue.add(gift);
            } else if (giftMap.containsKey(gift.getUid() + gift.getItemType()) && gift.getCombo() == 1) {
                SuperGift giftNew = giftMap.get(gift.getUid() + gift.getItemType());
                //把曾经的值赋给当前的礼物，实现连击效果
                if (currentGift != null) {
                    // Carries the earlier run's combo into currentGift's maxCombo, so playNextGift
                    // keeps replaying the current gift until that count is reached.
                    currentGift.setMaxCombo(giftNew.getCombo());
                }
                giftNew.setCombo(1);
                giftQueue.add(giftNew);
                giftMap.put(gift.getUid() + gift.getItemType(), gift);
            } else {
                giftMap.put(gift.getUid() + gift.getItemType(), gift);
            }
        } else {
            // Gifts without a positive combo skip giftMap and are queued as they are.
            giftQueue.add(gift);
        }

        Logger2.debug(">>>-pppp---addOneLwfGift---tag:" + tag
                + "---fireBoxBean:" + fireBoxBean
                + "---isLoadFireBox:" + fireBoxLoading
                + "---isLoadAnim:" + animLoading
                + "---isPaused:" + animPause
        );
        // Starts a channel right away only when that channel is not already loading; otherwise the
        // item waits in its queue.
        if (("firebox_next".equals(tag) && !fireBoxLoading) || ("lwf_next".equals(tag) && !animLoading)) {
            runNextAnim(tag, animPause);
        }
    }

    /**
     * Sends the box id to the mission use case. A received reward is shown only while a view is
     * attached, and the open result is reported to the listener under the key "box".
     */
    public void openBox(String id, SurfaceCallback.ResultListener resultListener) {
        missionUseCase.openBox(new MissionOpenBoxUseCase.OpenBoxReq(id)
                , new MissionOpenBoxUseCase.OpenBoxCallback() {
                    @Override
                    public void onRewardReceived(RewardWithIndexBean dataBean) {
                        if (isViewAttached() && getView() != null) {
                            getView().showReward(dataBean);
                        }
                    }

                    @Override
                    public void onOpenResult(boolean isOpen) {
                        if (resultListener != null) {
                            resultListener.onResult("box", isOpen ? "open_empty" : "open");
                        }
                    }
                });
    }

    /**
     * Synchronized so that calls for both channels do not interleave. getPlayType maps the tag to
     * gift only (0), box only (1) or both (2), and nothing runs while animPause is true.
     */
    public synchronized void runNextAnim(String tag, boolean animPause) {
        if (!animPause) {
            int type = getPlayType(tag);
            if (type == 0 || type == 2) {
                playNextGift();
            }
            if (type == 1 || type == 2) {
                playFireBox(tag);
            }
        }
    }

    /**
     * True while either channel has a load or a playback in progress.
     */
    public boolean isBusy() {
        return animLoading || fireBoxLoading;
    }

    /**
     * 暂停动画
     */
    public void pauseAnim() {
        if (animLoader != null) {
            animLoader.clearDisposables();
        }
    }

    /**
     * Empty and unknown tags fall back to 0 and so drive the gift queue. "fire_now" and "box_now"
     * map to 1, but playFireBox takes no action for them.
     */
    private int getPlayType(String tag) {
        int playType = 0;
        if (!TextUtils.isEmpty(tag)) {
            if ("lwf_next".equals(tag)) {
                playType = 0;
            } else if ("fire_now".equals(tag) || "box_now".equals(tag) || "box_next".equals(tag) || "firebox_next".equals(tag)) {
                playType = 1;
            } else if ("both".equals(tag)) {
                playType = 2;
            }
        }
        return playType;
    }

    /**
     * Does nothing without an attached view. If giftMap still holds the current gift's key, it
     * decides between replaying the current gift and moving on to the queue.
     */
    private void playNextGift() {
        if (!isViewAttached() || getView() == null) {
            return;
        }
        if (currentGift != null && giftMap.containsKey(currentGift.getUid() + currentGift.getItemType())) {
            SuperGift newGift = giftMap.get(currentGift.getUid() + currentGift.getItemType());
            // The run ends only when neither the latest received combo nor maxCombo exceeds the
            // current combo. Example: current combo 2 and map combo 3 give a replay at combo 3;
            // the next call then removes the key and dequeues.
            if (newGift.getCombo() <= currentGift.getCombo() && currentGift.getMaxCombo() <= currentGift.getCombo()) {
                giftMap.remove(currentGift.getUid() + currentGift.getItemType());
                Logger2.debug(">>>-startNextLwf---122:");
                playQueuedGift();
            } else {
                currentGift.setCombo(currentGift.getCombo() + 1);
                loadGiftAnim(currentGift);
                Logger2.debug(">>>-startNextLwf---111:" + currentGift.getCombo());
            }
        } else {
            playQueuedGift();
        }
    }

    //从队列取出下一个礼物，队列为空则清除当前礼物
    private void playQueuedGift() {
        // Takes gifts first in, first out. An empty queue also clears animLoading, so the next
        // addLwfGift starts at once.
        if (giftQueue != null && giftQueue.size() > 0) {
            currentGift = giftQueue.remove(0);
            loadGiftAnim(currentGift);
            Logger2.debug(">>>-startNextLwf---SuperGift---2:" + currentGift.getCombo());
        } else {
            clearCurrentGift();
            Logger2.debug(">>>-startNextLwf---SuperGift---3");
        }
    }

    /**
     * Marks the box channel busy before looking at the queue. Null entries are dropped by
     * recursing, and an empty queue resets the state and hides the box view.
     */
    public void runFireBoxQueue() {
        fireBoxLoading = true;
        if (fireBoxQueue != null && fireBoxQueue.size() > 0) {
            FireBoxBean fireBoxBean = fireBoxQueue.get(0);
            if (fireBoxBean == null) {
                fireBoxQueue.remove(0);
                runFireBoxQueue();
                Logger2.debug(">>>-pppp---runFireBoxQueue---FireBoxBean---1!!!");
            } else if (fireBoxBean.boxMetrics != null) {
                currentFireBox = fireBoxQueue.remove(0);
                Logger2.debug(">>>-pppp---runFireBoxQueue---FireBoxBean---2!!!---boxId:" + currentFireBox.boxId);
                if (groupLoadCallback != null) {
                    groupLoadCallback.onAnimsReady(Observable.just(currentFireBox.boxMetrics), false);
                }
            } else {
                currentFireBox = fireBoxQueue.remove(0);
                Logger2.debug(">>>-pppp---runFireBoxQueue---FireBoxBean---3!!!---boxId:" + currentFireBox.boxId);
                loadFireBox(currentFireBox);
            }
        } else {
            resetFireBox();
            if (isViewAttached() && getView() != null) {
                getView().hideFireBox();
                Logger2.debug(">>>-pppp---runFireBoxQueue---FireBoxBean---4!!!");
            }
        }
    }

    /**
     * Emits each metric from the box group only after its own getDelay() milliseconds, and keeps
     * fireBoxLoading set while the group is pending.
     */
    private Observable<LwfDisplayMetrics> delayGroup(List<LwfDisplayMetrics> group) {
        return Observable.from(group)
                .subscribeOn(Schedulers.io())
                .delay(new Func1<LwfDisplayMetrics, Observable<LwfDisplayMetrics>>() {
                    @Override
                    public Observable<LwfDisplayMetrics> call(final LwfDisplayMetrics displayMetrics) {
                        fireBoxLoading = true;
                        return Observable.timer(displayMetrics.getDelay(), TimeUnit.MILLISECONDS, Schedulers.immediate())
                                .flatMap(new Func1<Long, Observable<LwfDisplayMetrics>>() {
                                    @Override
                                    public Observable<LwfDisplayMetrics> call(Long aLong) {

                                        Logger2.debug(">>>-pppp---parseAndStartLwfGroup---tag：" + displayMetrics.getTag()
                                                + "---boxId：" + displayMetrics.getBoxId()
                                        );
                                        fireBoxLoading = true;
                                        return Observable.just(displayMetrics);
                                    }
                                });
                    }
                });

    }

    /**
     * Turns each metric into an LwfConfigs and calls showLwf from inside map, before the observeOn
     * switch. Null metrics and a detached view produce a null result and show nothing. The
     * subscription is registered through addSubscription.
     */
    private LwfGroupLoader groupLoadCallback = new LwfGroupLoader() {
        @Override
        public void onAnimsReady(Observable<LwfDisplayMetrics> displayMetricsObservable, final boolean gift) {
            Subscription subscription = displayMetricsObservable
                    .map(new Func1<LwfDisplayMetrics, LwfConfigs>() {
                        @Override
                        public LwfConfigs call(LwfDisplayMetrics displayMetrics) {
                            LwfConfigs lwfConfigs = null;
                            boolean overlay = false;
                            if (!isViewAttached() || displayMetrics == null) {
                                return lwfConfigs;
                            }
                            Logger2.debug(">>>-pppp---loadAnimCallback---"
                                    + "getTag:" + displayMetrics.getTag()
                                    + "---isLoadFireBox:" + fireBoxLoading
                            );
                            // A "box_now" metric with a box id is not shown. It is wrapped as a
                            // FireBoxBean tagged "firebox_next" with click type 2, pushed to the
                            // front of fireBoxQueue, and the box flag is cleared so that a later
                            // call can run it.
                            if ("box_now".equals(displayMetrics.getTag()) && !TextUtils.isEmpty(displayMetrics.getBoxId())) {
                                FireBoxBean fireBoxBean = new FireBoxBean();
                                displayMetrics.setTag("firebox_next");
                                displayMetrics.setClickType(2);
                                fireBoxBean.boxMetrics = displayMetrics;
                                fireBoxQueue.add(0, fireBoxBean);
                                fireBoxLoading = false;
                            } else {
                                lwfConfigs = new LwfConfigs();
                                lwfConfigs.setEnabled(displayMetrics.isFromAsset())
                                        .setAssetName(displayMetrics.getLwfPath())
                                        .setAssetPath(displayMetrics.getTexPath());

                                // The Arg carries the tag, box id and click type into the configs.
                                Arg arg = new Arg();
                                arg.setValue(displayMetrics.getTag());
                                arg.setKey(displayMetrics.getBoxId());
                                arg.setType(displayMetrics.getClickType());
                                lwfConfigs.setArg(arg);

                                String textName = displayMetrics.getTextImgName();
                                // The tag name is the full cache path of the rendered caption when
                                // one exists; otherwise the empty or null name is passed through
                                // as it is.
                                lwfConfigs.setTagName(!TextUtils.isEmpty(textName) ?
                                        FileUtils2.getCacheDir(LwfGiftPresenter.this.getContext(), "/largeGift") + File.separator + textName
                                        : textName)
                                        .setLabel(textName);
                                lwfConfigs = applyEdgeMetrics(lwfConfigs, displayMetrics);
                                // Drawn as an overlay while the box channel is busy or when the
                                // metrics ask for it.
                                if (fireBoxLoading || displayMetrics.getOverlay()) {
                                    overlay = true;
                                }
                                if (lwfConfigs != null && getView() != null) {
                                    getView().showLwf(lwfConfigs, overlay);
                                }

                            }
                            return lwfConfigs;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LwfConfigs>() {
                        @Override
                        public void onCompleted() {

                        }

                        // The gift flag given to onAnimsReady decides which queue moves on after a
                        // failure.
                        @Override
                        public void onError(Throwable e) {
                            // The toast is shown only while a view is attached, and the gift or box
                            // queue then moves on to its next animation.
                            if (isViewAttached()) {
                                ToastUtil2.showToastText(getContext(), "动画加载失败...");
                                if (gift) {
                                    playNextGift();
                                } else {
                                    playFireBox("firebox_next");
                                }
                            }
                        }

                        @Override
                        public void onNext(LwfConfigs lwfConfigs) {
                        }
                    });
            addSubscription(subscription);

        }
    };

    /**
     * Loads the box's animation group, using a Pair of level and boxId as the source data. On
     * success the group goes through delayGroup into onAnimsReady; a failed status skips to the
     * next box.
     */
    private void loadFireBox(FireBoxBean fireBoxBean) {
        if (animLoader != null) {
            animLoader.setCallback(new AnimCallback<List<LwfDisplayMetrics>>() {
                @Override
                public void onError(int errorCode, Throwable e) {
                    // Error codes 1 and -3 do not move the box queue; any other error code does.
                    if (errorCode != 1 && errorCode != -3) {
                        playFireBox("firebox_next");
                    }
                }

                @Override
                public void onResult(AnimResult<List<LwfDisplayMetrics>> listAnimResult) {
                    if (isViewAttached()) {
                        if (listAnimResult != null && listAnimResult.getResult() != null
                                && listAnimResult.getStatus() == 0) {
                            List<LwfDisplayMetrics> lwfs = listAnimResult.getResult();
                            String tagList = "";
                            for (LwfDisplayMetrics lwf : lwfs) {
                                tagList += lwf.getTag() + "   ";
                            }
                            Logger2.debug(">>>-pppp---parseAndStartLwfGroup---tagList："
                                    + tagList
                            );
                            if (groupLoadCallback != null) {
                                groupLoadCallback.onAnimsReady(delayGroup(lwfs), false);
                            }
                        } else {
                            playFireBox("firebox_next");
                        }
                    }
                }
            });

            Pair params = new Pair<>(fireBoxBean.level, fireBoxBean.boxId);
            LoadModel model = new LoadModel();
            model.data = params;
            model.basePath = AnimLoaderFactory.getCachePath(getContext());
            PairSource pairSource = new PairSource(model);
            animLoader.load(pairSource);
        }
    }

    /**
     * Synchronized with runNextAnim. "firebox_next" first resets the box state because the
     * previous box is treated as finished. Only "both", "firebox_next" and "box_next" go on to the
     * queue.
     */
    private synchronized void playFireBox(String tag) {
        if (!isViewAttached() || getView() == null) {
            return;
        }
        Logger2.debug(">>>-pppp---playFireBox---tag："
                + tag
        );
        if ("firebox_next".equals(tag)) {
            resetFireBox();
        }
        if ("both".equals(tag) || "firebox_next".equals(tag) || "box_next".equals(tag)) {
            // A head entry without metrics is left in the queue and handed to the view with
            // showFireBox, unless a box is already loading. Otherwise runFireBoxQueue dequeues the
            // next entry or, if the queue is empty, hides the box view.
            if (fireBoxQueue != null && fireBoxQueue.size() > 0 && fireBoxQueue.get(0) != null && fireBoxQueue.get(0).boxMetrics == null) {
                Logger2.debug(">>>-pppp---playFireBox---preFireBoxStart!!!---"
                        + "tag:" + tag
                        + "---isLoadFireBox：" + fireBoxLoading
                );
                if (fireBoxLoading) {
                    return;
                }
                if (getView() != null) {
                    fireBoxLoading = true;
                    getView().showFireBox(fireBoxQueue.get(0));
                    return;
                }
            }
            Logger2.debug(">>>-pppp---playFireBox---runFireBoxQueue!!!---"
                    + "tag:" + tag
            );
            runFireBoxQueue();
        }
    }

    /**
     * Marks the gift channel busy and loads the gift's metrics by item type. Status 0 continues
     * through prepareTextImage into onAnimsReady with the gift flag set.
     */
    private void loadGiftAnim(final SuperGift gift) {
        animLoading = true;

        lwfAnimator.setCallback(new AnimCallback<LwfDisplayMetrics>() {
            @Override
            public void onError(int errorCode, Throwable e) {
                // As with boxes, error codes 1 and -3 neither show a toast nor advance the queue.
                if (errorCode != 1 && errorCode != -3) {
                    ToastUtil2.showToastText(getContext(), "动画加载失败...");
                    playNextGift();
                }
            }

            @Override
            public void onResult(AnimResult<LwfDisplayMetrics> lwfDisplayMetricsAnimResult) {
                // Statuses -4 and -5 only show a toast; the queue is not advanced and animLoading
                // stays set.
                if (lwfDisplayMetricsAnimResult != null
                        && lwfDisplayMetricsAnimResult.getStatus() == -4) {
                    ToastUtil2.showToastText(getContext(), "正在加载动画...");

                } else if (lwfDisplayMetricsAnimResult != null
                        && lwfDisplayMetricsAnimResult.getStatus() == -5) {
                    ToastUtil2.showToastText(getContext(), "存储卡异常，请尝试重启，避免影响使用");
                } else if (lwfDisplayMetricsAnimResult != null
                        && lwfDisplayMetricsAnimResult.getStatus() == 0) {
                    if (groupLoadCallback != null) {
                        groupLoadCallback.onAnimsReady(prepareTextImage(lwfDisplayMetricsAnimResult.getResult(), gift), true);
                    }
                } else {
                    ToastUtil2.showToastText(getContext(), "动画加载失败...");
                    playNextGift();
                }
            }
        });

        LoadModel model = new LoadModel();
        model.data = gift.getItemType();
        model.type = 3;
        model.basePath = AnimLoaderFactory.getCachePath(getContext());
        GiftSource source = new GiftSource(model);
        lwfAnimator.load(source);

    }


    /**
     * Empties all three collections, then clears both channels' current items and flags, so the
     * next add starts at once.
     */
    public void clearQueues() {
        if (fireBoxQueue != null) {
            fireBoxQueue.clear();
        }
        if (giftQueue != null) {
            giftQueue.clear();
        }
        if (giftMap != null) {
            giftMap.clear();
        }
        clearCurrentGift();
        resetFireBox();
    }

    /**
     * Removes the current gift's map key so that a later combo from the same sender starts a new
     * entry, and marks the gift channel idle.
     */
    public void clearCurrentGift() {
        if (currentGift != null
                && currentGift instanceof SuperGift) {
            SuperGift gift = currentGift;
            if (gift != null
                    && giftMap.containsKey(gift.getUid() + gift.getItemType())) {
                giftMap.remove(gift.getUid() + gift.getItemType());
            }
        }
        currentGift = null;
        animLoading = false;
    }

    public void resetFireBox() {
        currentFireBox = null;
        fireBoxLoading = false;
    }

    /**
     * Resets both loaders before clearing the queues.
     */
    @Override
    public void release() {
        super.release();
        if (animLoader != null) {
            animLoader.reset();
        }
        if (lwfAnimator != null) {
            lwfAnimator.reset();
        }
        clearQueues();
    }


    /**
     * Renders the level-up caption onto the background. Usernames longer than 5 characters are
     * cut, so "abcdefg" becomes "abcde..". The anchor item shows a fixed name, and only the two
     * level-up item types set a level. Returns true only once the bitmap is saved; an IOException
     * gives false.
     */
    private boolean saveLevelGiftImage(SuperGift gift,
                                       String localTextPath, String localFullTextPath
            , int fontSize, boolean fromFile) {
        if (gift == null) {
            return false;
        }

        try {
            //读取背景图
            InputStream ins;
            if (fromFile) {
                ins = new FileInputStream(localTextPath);
            } else {
                ins = getContext().getAssets().open(localTextPath);
            }
            Bitmap background = BitmapFactory.decodeStream(ins);

            ins.close();

            String giftText = "";

            LevelView gradeView = new LevelView(getContext());

            String userName = "";
            if (AppConfig.OtherConfig.values[0].equals(gift.getItemType())) {
                userName = "主播";
                gradeView.setLevel("anchor", gift.getCurGrade());
                giftText = ",大家继续为主播加油吧！";
            } else if (AppConfig.OtherConfig.values[1].equals(gift.getItemType())) {
                userName = gift.getUsername();
                gradeView.setLevel("user", gift.getCurGrade());
                giftText = "，再接再厉噢~";
            }

            if (userName.length() > 5) {
                userName = userName.substring(0, 5) + "..";
            }

            Bitmap levelBitmap = ViewBitmapUtils.getBitmapFromView(gradeView);
            Bitmap textBitmap = ClickUtils.createLevelUpBitmap(getContext(), userName, giftText, gift.getCurGrade(),
                    fontSize, background, levelBitmap);

            ClickUtils.saveBitmap(textBitmap, localFullTextPath);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Draws the gift's money cost times 100 as a number bitmap the size of the background, so a
     * cost of 1.5 becomes 150. Returns false for a null gift or an IOException.
     */
    private boolean saveWeekStarImage(SuperGift gift, String localTextPath
            , String localFullTextPath, boolean fromFile) {
        if (gift == null) {
            return false;
        }
        try {
            InputStream ins;
            if (fromFile) {
                ins = new FileInputStream(localTextPath);
            } else {
                ins = getContext().getAssets().open(localTextPath);
            }
            Bitmap background = BitmapFactory.decodeStream(ins);
            ins.close();
            //周星榜送礼
            Bitmap mIcon = NumberBitmapBuilder.getInstance()
                    .buildNumberBitmap(getContext(), (int) (gift.getMoneyCost() * 100.0), background.getWidth(), background.getHeight());

            ClickUtils.saveBitmap(mIcon, localFullTextPath);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Callbacks the attached view implements to show gift animations, show and hide the box, and
     * display rewards.
     */
    public interface LwfView extends BaseView2 {

        void showLwf(LwfConfigs configs, boolean overlay);

        void showFireBox(FireBoxBean fireBoxBean);

        void hideFireBox();

        void showReward(RewardWithIndexBean dataBean);
    }

    /**
     * Receives a stream of display metrics together with a flag saying whether they came from the
     * gift channel or the box channel.
     */
    private interface LwfGroupLoader extends BaseCallback {
        void onAnimsReady(Observable<LwfDisplayMetrics> displayMetricsObservable, boolean gift);
    }

    /**
     * The caption count is the larger of number and combo, so number 1 with combo 5 shows 5. The
     * username is cut to 5 characters plus "..", and the stealthy flag is passed to the renderer.
     */
    private boolean saveSendGiftImage(SuperGift gift, String localTextPath, String localFullTextPath
            , int fontSize, boolean fromFile) {
        try {

            InputStream ins;

            if (fromFile) {
                ins = new FileInputStream(localTextPath);
            } else {
                ins = getContext().getAssets().open(localTextPath);
            }
            Bitmap background = BitmapFactory.decodeStream(ins);

            ins.close();
            int count = Math.max(gift.getNumber(), gift.getCombo());
            String userName = gift.getUsername();
            if (userName.length() > 5) {
                userName = userName.substring(0, 5) + "..";
            }
            String giftName = getContext().getString(R.string.send_str) + gift.getGiftName() + getContext().getString(R.string.multiply) + count;

            Bitmap textBitmap = ClickUtils.createGiftTextBitmap(getContext(), userName, giftName, fontSize, background, gift.isStealthy());
            ClickUtils.saveBitmap(textBitmap, localFullTextPath);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Renders a fixed caption that names the host, with the username cut to 5 characters plus
     * "..". Returns true after saving and false on an IOException.
     */
    private boolean saveGoodLuckImage(SuperGift gift, String localTextPath, String localFullTextPath
            , int fontSize, boolean fromFile) {
        try {

            //读取背景图
            InputStream ins;
            if (fromFile) {
                ins = new FileInputStream(localTextPath);
            } else {
                ins = getContext().getAssets().open(localTextPath);
            }

            Bitmap background = BitmapFactory.decodeStream(ins);

            ins.close();

            String userName = gift.getUsername();

            if (userName.length() > 5) {
                userName = userName.substring(0, 5) + "..";
            }
            String giftText = " 开着 若亚方舟 ，迎接 " + gift.getHostName() + " 主播驶向幸福生活";

            Bitmap textBitmap = ClickUtils.createGiftTextBitmap(getContext(), userName, giftText, fontSize, background, gift.isStealthy());
            ClickUtils.saveBitmap(textBitmap, localFullTextPath);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
