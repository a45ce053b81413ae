/*
 * Presenter for the chat list. It adds a tip message taken from app state, fills team logo, color
 * and host name into messages from a SportAgainstModel, and preloads both club logos into a local
 * bitmap cache. It also shows a loading state that a timer clears after 15 seconds.
 * setAgainstModel stores the model that applyTeamInfo reads, teamColors is filled on first use,
 * and release cancels the pending timer.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.selterel.basedomain.biz.BitmapCacheUseCase;
import com.selterel.basedomain.common.VipService;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.rx.LifecycleSchedulerTransformer;
import com.selterel.tga.utils.RxUtils;
import com.selterel.utils.common.BitmapUtil2;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.common.ScreenUtil2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * des:通用直播-chat list presenter
 */
public class ChatListPresenter extends BasePresenter2<ChatListView2> {

    /**
     * Delay before refreshLoading hides the loading state, in milliseconds.
     */
    private long refreshIntervalMs = 15 * 1000;
    /**
     * Holds the pending timer, so a new refreshLoading call cancels the previous one and release
     * can cancel the last one.
     */
    private CompositeSubscription subscriptions;
    private SportAgainstModel againstModel;
    /**
     * Hex color strings for team 0 and team 1, filled on the first getTeamColor call.
     */
    private String[] teamColors;
    private BitmapCacheUseCase bitmapCacheUseCase;
    /**
     * Decoded image reference from the latest finished fetch. It is closed and cleared when a logo
     * stream unsubscribes.
     */
    private CloseableReference<com.facebook.imagepipeline.image.CloseableImage> bitmapReference;
    @Inject
    public ChatListPresenter(ActivityDeps context, BitmapCacheUseCase bitmapCacheUseCase, VipService vipConfig) {
        super(context,bitmapCacheUseCase,vipConfig);
        this.bitmapCacheUseCase = bitmapCacheUseCase;
    }


    /*
    * 根据队伍序号拿到队伍颜色
    *
    * @param roomNum 0为第一队，1为第二队
    *
    * @return 公屏颜色
     */
    private String getTeamColor(int roomNum) {
        // roomNum must be 0 or 1; any other index throws ArrayIndexOutOfBoundsException.
        // Integer.toHexString prints the full ARGB int, so an opaque red 0xFFFF0000 becomes
        // "#ffff0000", a form Color.parseColor accepts.
        if (teamColors == null) {
            teamColors = new String[2];
            Resources resources = getContext().getResources();
            {
                int colorA = resources.getColor(com.selterel.tga.R.color.first_team_color);
                int colorB = resources.getColor(com.selterel.tga.R.color.second_team_color);
                teamColors[0] = "#" + Integer.toHexString(colorA);
                teamColors[1] = "#" + Integer.toHexString(colorB);
            }
        }
        return teamColors[roomNum];
    }

    /**
     * 本地没有缓存两队的小图标时，下载、缩放后缓存到本地
     */
    private void cacheLogos(final SportAgainstModel tmpModel) {
        // Nothing is fetched for a null or invalid model.
        if (tmpModel == null || !tmpModel.isValid()) {
            return;
        }
        final SportAgainstModel.ClubInfo roomInfoA = tmpModel.getClubA();
        final SportAgainstModel.ClubInfo roomInfoB = tmpModel.getClubB();
        Logger2.debug("roomInfoA="+roomInfoA.toString()+"|roomInfoB="+roomInfoB.toString());
        // Both logos are looked up in the local cache first. If either is missing, both URLs are
        // requested again.
        Bitmap bitmap = BitmapUtil2.getInstance().getBitmap(tmpModel.getClubASmallLogo());
        Bitmap bitmap2 = BitmapUtil2.getInstance().getBitmap(tmpModel.getClubBSmallLogo());
        if (bitmap == null || bitmap2 == null) {
            String[] bitmapUrls = {tmpModel.getClubASmallLogo(), tmpModel.getClubBSmallLogo()};
            bitmapCacheUseCase.execute(new BitmapCacheUseCase.BitmapCacheParameter(bitmapUrls), new BitmapCacheUseCase.BitmapCacheCallback() {
                @Override
                public void onSuccess(List<Bitmap> bitmaps) {
                }

                @Override
                public Observable<Bitmap> loadBitmap(final String url) {
                    // Each URL becomes its own Observable. An empty URL completes without
                    // emitting. Otherwise the Fresco pipeline decodes the image, and its callbacks
                    // run on the calling thread of Fresco's result delivery through
                    // CallerThreadExecutor.
                    return Observable.create(new Observable.OnSubscribe<Bitmap>() {
                        @Override
                        public void call(final Subscriber<? super Bitmap> subscriber) {
                            if (TextUtils.isEmpty(url)) {
                                subscriber.onCompleted();
                            } else {
                                Logger2.debug("saveBitmap:" + url);
                                DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), new Object());
                                dataSource.subscribe(new BaseDataSubscriber<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>() {
                                                  @Override
                                                  protected void onFailureImpl(DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                                                      // A failed fetch ends with completion rather than an
                                                      // error, so nothing is cached for that URL.
                                                      subscriber.onCompleted();
                                                      Logger2.debug("saveBitmap:onFailureImpl");
                                                  }

                                                  @Override
                                                  protected void onNewResultImpl(DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                                                      // Only the finished result is used; intermediate
                                                      // results are ignored.
                                                      if (dataSource.isFinished()) {
                                                          bitmapReference = dataSource.getResult();
                                                          try {
                                                              com.facebook.imagepipeline.image.CloseableImage result = bitmapReference != null ? bitmapReference.get() : null;
                                                              // Only static bitmaps are scaled to a 15dp square
                                                              // and emitted. Other image kinds complete without
                                                              // emitting anything.
                                                              if (result != null && result instanceof com.facebook.imagepipeline.image.CloseableStaticBitmap) {
                                                                  Bitmap bitmap = ((com.facebook.imagepipeline.image.CloseableStaticBitmap) result).getUnderlyingBitmap();
                                                                  //再次缩放下
                                                                  int wh = ScreenUtil2.getInstance().dip2px(15);
                                                                  if (bitmap != null) {
                                                                      bitmap = BitmapUtil2.getInstance().scaleBitmap(bitmap, wh, wh);
                                                                  }
                                                                  subscriber.onNext(bitmap);
                                                                  Logger2.debug("saveBitmap:onNext" + url);
                                                              }
                                                              subscriber.onCompleted();
                                                          } catch (Exception exception) {
                                                              // Exceptions from reading or scaling the image reach
                                                              // the use case as onError.
                                                              subscriber.onError(exception);
                                                          }
                                                      }
                                                  }
                                              }, com.facebook.common.executors.CallerThreadExecutor.getInstance()
                                );
                            }

                        }
                    }).observeOn(Schedulers.io())//子线程处理
                            .map(new Func1<Bitmap, Bitmap>() {//拿到bitmap之后保存到本地
                                @Override
                                public Bitmap call(Bitmap bitmap) {
                                    // Runs on an io thread after observeOn, so writing to the
                                    // BitmapUtil2 cache stays off the image callback thread.
                                    Logger2.debug("thread is="+Thread.currentThread().getName());
                                    BitmapUtil2.getInstance().putBitmap(3, url, bitmap);
                                    return bitmap;
                                }
                            })
                            .doOnUnsubscribe(new Action0() {
                                @Override
                                public void call() {
                                    // CloseableReference.closeSafely tolerates a null reference.
                                    // Clearing the field afterwards keeps a later close from
                                    // touching an already released image.
                                    CloseableReference.closeSafely(bitmapReference);
                                    bitmapReference = null;
                                }
                            });
                }
            });
        }
    }




    /**
     * 加载一条提示消息到chatlist适配器
     */
    public void loadTipMessage(){
        // Emits a "tips" message whose content is AppConfig.AppState.pendingToken when that token
        // is non-empty, and emits null otherwise. The subscriber drops null and only hands the
        // message to receiveMsg while a view is attached.
        addSubscription(Observable.create(new Observable.OnSubscribe<PollMsgBean>() {
            @Override
            public void call(Subscriber<? super PollMsgBean> subscriber) {
                String tipMsg = null;
                if (!TextUtils.isEmpty(AppConfig.AppState.pendingToken)) {
                    tipMsg = AppConfig.AppState.pendingToken;
                }
                PollMsgBean msgBean = null;
                if (!TextUtils.isEmpty(tipMsg)) {
                    msgBean = new PollMsgBean();
                    msgBean.setType("tips");
                    msgBean.setContent(tipMsg);
                }
                subscriber.onNext(msgBean);
                subscriber.onCompleted();
            }
        })
                .compose(new LifecycleSchedulerTransformer.Builder<PollMsgBean>().build())
                .subscribe(new SafeSubscriber<PollMsgBean>() {
                    @Override
                    public void onSafeNext(PollMsgBean pollMsgBean) {
                        super.onSafeNext(pollMsgBean);
                        if (isViewAttached()&&pollMsgBean!=null){
                            ChatListView2 chatListView2 = getView();
                            if (chatListView2!=null) {
                                chatListView2.receiveMsg(pollMsgBean);
                            }
                        }
                    }
                }));
    }

    /**
     * 填充队伍信息，eg：颜色,logo,主播名字
     */
    public void applyTeamInfo(PollMsgBean item) {
        // Messages pass through unchanged when there is no model or the model has no PK info. The
        // logo cache is checked again on each call.
        if(againstModel==null||!againstModel.hasPkInfo()){
            return;
        }
        //缓存模型数据
        cacheLogos(againstModel);
        // rid starts as the parsed sport room id and is compared against both clubs' data ids.
        int rid = 0;
        String roomId = item.getSportRoomId();
        // A sport room id that cannot be parsed becomes whatever NumberUtil.parseInt returns for bad
        // input, and it then matches neither club unless a club id equals that value.
        rid = NumberUtil.parseInt(roomId);
        boolean hasTeamColor = againstModel.hasPkInfo();
        if(!hasTeamColor){
            //没有PK信息时清空赛事房间号，改用当前房间号
            item.setSportRoomId(null);
            rid = item.getCurrentRoomid();
        }
        // A match with club A sets club A's small logo, color 0 and name. A match with club B does
        // the same with index 1. When neither matches, the item is left unchanged.
        SportAgainstModel.ClubInfo clubA = againstModel.getClubA();
        SportAgainstModel.ClubInfo clubB = againstModel.getClubB();
        //如果是a的房间号
        if (rid == clubA.getClubDataId()) {
            if(hasTeamColor){
                item.setHeadLogo(againstModel.getClubASmallLogo());
                item.setColor(getTeamColor(0));
            }
            item.setHostName(clubA.getClubName());
        } else if (rid == clubB.getClubDataId()) {
            if(hasTeamColor){
                item.setHeadLogo(againstModel.getClubBSmallLogo());
                item.setColor(getTeamColor(1));
            }
            item.setHostName(clubB.getClubName());
        }
    }

    /**
     * Stores the model for later applyTeamInfo calls and starts the logo caching at once.
     */
    public void setAgainstModel(SportAgainstModel againstModel) {
        this.againstModel = againstModel;
        cacheLogos(this.againstModel);
    }

    /**
     * 显示加载状态，15秒后取消
     */
    public void refreshLoading(){
        // Only when an earlier timer exists is it cancelled and the loading state shown. The first
        // call does not call setLoading(true).
        if(subscriptions!=null) {
            subscriptions.unsubscribe();
            if (isViewAttached()) {
                getView().setLoading(true);
            }
        }
        // Fires once after 15 seconds and hides the loading state if a view is still attached.
        Subscription subscription = Observable.timer(refreshIntervalMs, TimeUnit.MILLISECONDS)
                .compose(new LifecycleSchedulerTransformer.Builder<Long>().build())
                .subscribe(new SafeSubscriber<Long>(){
                    @Override
                    public void onSafeNext(Long aLong) {
                        super.onSafeNext(aLong);
                        if(isViewAttached()){
                            getView().setLoading(false);
                        }
                    }
                });
        // An unsubscribed RxJava 1 CompositeSubscription unsubscribes anything added later. The
        // field therefore passes through RxUtils.ensureSubscription before the new timer is added.
        subscriptions = RxUtils.ensureSubscription(subscriptions);
        subscriptions.add(subscription);
    }

    /**
     * Runs the base release first, then cancels any pending loading timer.
     */
    @Override
    public void release() {
        super.release();
        if(subscriptions!=null){
            subscriptions.unsubscribe();
        }
    }
}
