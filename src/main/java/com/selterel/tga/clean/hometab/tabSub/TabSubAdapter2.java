/*
 * Binds Stream items into RecyclerView rows that carry an inline video preview, a follow button
 * and cover images, and drives one shared PlayerController across all rows. bindItem fills a row
 * through bindStream, sizes the player frame and wires click handlers that report to
 * ItemActionListener. Each Stream's player status decides in updatePlayerState which overlays show
 * and whether startPlayer runs. Player callbacks write a new status back into the Stream and
 * request a rebind through notifyItemChangedSafely, which runs updatePlayerState again. Fetched
 * images either go to the listener as a scaled bitmap (follow button) or are blurred into an
 * ImageView on the UI thread.
 */
package com.selterel.tga.clean.hometab.tabSub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.clean.common.Room;
import com.selterel.basedomain.entity.clean.common.Stream;
import com.selterel.playproxy.PlayerController;
import com.selterel.playproxy.PlayerEventAdapter;
import com.selterel.playproxy.data.PlayerConfig;
import com.selterel.playproxy.data.PlayerError;
import com.selterel.playproxy.data.PlayerExtras;
import com.selterel.playproxy.data.PlayerSource;
import com.selterel.tga.R;
import com.selterel.tga.clean.hometab.cover.CoverViewHelper;
import com.selterel.tga.blur.BlurUtils;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.BitmapUtil2;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.util.misc.ClickThrottle;
import com.selterel.views.level.LevelView;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

public class TabSubAdapter2 extends HeaderFooterAdapter<Stream> {


    private Context context2;
    /**
     * One player serves every row. startPlayer rebinds its container and callback to whichever row
     * is being played. releasePlayer sets it to null, after which startPlayer returns early and
     * stopPlayVideo does nothing.
     */
    private PlayerController player;
    private ItemActionListener listener;
    /**
     * Used only to post notifyItemChanged calls onto the view's message queue rather than run them
     * directly inside player callbacks.
     */
    private RecyclerView recyclerView;
    /**
     * Supplies screen width and dp conversion for cover and player sizes. It must be set before
     * the first bind, because bindStream and adjustPlayerSize dereference it without a null check.
     */
    private ScreenUtil2 imageHelper;
    private int followStatusNone = 0;//0：未关注 1:已关注 2:互相关注
    private int followStatusFollowed = 1;
    private int followStatusMutual = 2;


    /**
     * The context is kept for resources and for loadImage, which casts it to Activity to post
     * blurred images, so it must be an Activity.
     */
    public TabSubAdapter2(Context context, LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        super(context, R.layout.item_tab_sub_foot, layoutManager);
        this.context2 = context;
        this.player = new PlayerController(context);//初始化播放器
        this.recyclerView = recyclerView;
    }


    public void setImageHelper(ScreenUtil2 imageHelper) {
        this.imageHelper = imageHelper;
    }


    /**
     * Maps the labels written by updateFollowState back to status codes: the plain label gives 0,
     * the followed label 1, the mutual label 2, and null or unknown text 0. updateFollowState
     * writes the followed label for both 1 and 2, so a button set to status 2 parses back as 1.
     */
    private int parseFollowStatus(Button button) {
        if (button == null || button.getText() == null) {
            return 0;
        }
        switch (button.getText().toString()) {
            case "关注":
                return 0;
            case "已关注":
                return 1;
            case "互相关注":
                return 2;

            default:
                return 0;
        }
    }

    /**
     * Points the shared player at this row's container and starts it. A nonzero division_id plays
     * by tag with player type 1; zero plays the url with player type 4. The callback installed
     * here closes over this row's position, views and stream, so player events update this row's
     * Stream and refresh adapter row position + 1.
     */
    private void startPlayer(final int position, String url, final int division_id, ViewGroup videoLayout,
                             final View cover, final View loading, final Stream stream) {

        Logger2.debug("________position-----:" + position + "|" + "url=" + url);
        if (player == null) {
            return;
        }

        if (videoLayout == null) {
            return;
        }

        PlayerConfig config = new PlayerConfig
                .PlayerConfigBuilder()
                .setContainer(videoLayout)
                .setPlayerType(0 != division_id ? 1 : 4)
                .build();

        player.bindConfig(config);
        PlayerExtras extras = new PlayerExtras();
        extras.putInt("window-auto-rotate", 0);
        player.setExtras(extras);
        player.setVolume(1);

        player.setCallback(new PlayerEventAdapter() {

            @Override
            public void onFinish() {
                super.onFinish();
                // Status 3 makes the next updatePlayerState show the ended message over a blurred
                // cover.
                TabSubAdapter2.this.getItem(position).setPlayerStatus(3);
                notifyItemChangedSafely(position + 1);
            }


            @Override
            public void onInfo(int what, Object msg) {
                super.onInfo(what, msg);

                //增加监听播放信息的回调。
                if (701 == what) {
                    Logger2.debug("________buffer");
                    // Info code 701 shows the cover and loading view again. Code 702, like
                    // onPrepared, hides the cover to reveal the player.
                    showPlayerOrLoading(videoLayout, cover, loading, false);
                } else if (702 == what) {
                    Logger2.debug("________bufferend");
                    showPlayerOrLoading(videoLayout, cover, loading, true);
                }

            }

            @Override
            public void onPrepared(Bundle bundle) {
                super.onPrepared(bundle);
                Logger2.debug("________onVideoPrepared");
                showPlayerOrLoading(videoLayout, cover, loading, true);

            }

            @Override
            public void onError(PlayerError playerError) {
                super.onError(playerError);
                // Status 4 leads updatePlayerState to showLoadError, whose tappable span asks the
                // listener to reload.
                TabSubAdapter2.this.getItem(position).setPlayerStatus(4);
                notifyItemChangedSafely(position + 1);
            }

            @Override
            public void onReload(boolean isReload) {
                super.onReload(isReload);
                // A reload resets the row to status 0, which shows the play button. Otherwise the
                // listener gets action type 1, the same one a plain play tap sends, after
                // AppConfig.enabled is set to true.
                if (isReload) {
                    TabSubAdapter2.this.getItem(position).setPlayerStatus(0);
                    notifyItemChangedSafely(position + 1);
                } else {
                    if (listener != null) {
                        AppConfig.enabled = true;
                        listener.onItemAction(1, false, position, stream, false);
                    }
                }

            }
        });

        PlayerSource source = new PlayerSource();
        try {
            if (0 != division_id) {
                Logger2.debug("-----tencent=html-----:" + division_id);
                source.setTag(division_id);
                player.start(source);

            } else {
                // A null url returns after the config and callback are already bound, so the
                // player is configured but never started.
                if (null == url) {
                    return;
                }
                Logger2.debug("------self=url-----:" + url);
                source.setUrl(url);
                player.start(source);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only hides or shows the cover, and shows the loading view; it never hides loading. The
     * loading view therefore stays until a rebind through updatePlayerState resets it to GONE. A
     * null in any of the three views makes it a no-op.
     */
    private void showPlayerOrLoading(View videoLayout, View cover, View loading, boolean isShowPlyer) {
        if (ConnectivityUtils.isNull(videoLayout, cover, loading)) {
            return;
        }

        if (isShowPlyer) {//显示播放器
            Logger2.debug("__________________showPlayer");
            cover.setVisibility(View.GONE);
        } else {//显示 loading
            Logger2.debug("__________________showLoading");
            cover.setVisibility(View.VISIBLE);
            loading.setVisibility(View.VISIBLE);
        }

    }


    /*
    赋值
     */
    private void bindStream(View parent, Stream stream, BaseViewHolder holder, boolean isSuipai, int position) {

        // A null parent or stream returns at once, leaving the row as a previous bind left it.
        if (parent == null || stream == null) {
            return;
        }
        View view = parent;


        int state = stream.getFollowStatus();
        Button btnSubState = (Button) holder.getChildView(R.id.btnSubState, view);
        // Writes the stored follow status back unchanged so that the button's label, color and
        // icon match it.
        updateFollowState(btnSubState, state, stream);

        Room room = stream.getRoom();

        if (room != null) {
            ImageLoader2.loadImage((SimpleDraweeView) holder.getChildView(R.id.sdvBgHome, view),
                    room.getAvatar(),
                    -1,
                    new ResizeOptions(72, 72));

            if (!ConnectivityUtils.isEmpty(room.getName())) {
                // Names and titles may hold HTML and are rendered through Html.fromHtml; empty
                // ones clear the text.
                holder.setText3(R.id.tvHostName, view, Html.fromHtml(room.getName()));
            } else {
                holder.setText2(R.id.tvHostName, view, "");
            }
        }

        if (stream.getUser() != null) {
            LevelView lvLevel = (LevelView) holder.getChildView(R.id.lvLever, view);
            // A level that fails to parse is shown as 0.
            lvLevel.setLevel("anchor", NumberUtil.parseInt(stream.getUser().getLevel(), 0));
        }

        if (room != null) {
            if (!ConnectivityUtils.isEmpty(room.getTitle())) {
                holder.setText3(R.id.tvHostDis, view, Html.fromHtml(room.getTitle()));
            } else {
                holder.setText2(R.id.tvHostDis, view, "");
            }

            View ivLockFee = holder.getView(R.id.ivLockFee);
            // The lock icon depends on the room's lockable flag and on whether its fee is above
            // zero.
            CoverViewHelper.setLockStatus(ivLockFee, room.isLockable(), room.getFee() > 0);
        } else {
            holder.setText2(R.id.tvHostDis, view, "");
            holder.getView(R.id.ivLockFee).setVisibility(View.GONE);
        }


        // The count is written only when present, so a null count keeps the text left by a
        // recycled row.
        if (stream.getViewers() != null) {
            holder.setText2(R.id.tvOnlinePerson, view, NumberUtil.formatCount(stream.getViewers()));
        }


        ResizeOptions size = null;
        // The cover is decoded at screen width minus 20dp, with height 0.56 of that, or square for
        // suipai items. For example, a 1080px screen where dip2px(20f) is 60 gives 1020x571 (0.56
        // * 1020 = 571.2, truncated).
        int width = imageHelper.getScreenWidth() - imageHelper.dip2px(20f);
        float scale = isSuipai ? 1 : 0.56f;
        size = new ResizeOptions(width, (int) (scale * width));

        // Uses the cover when present, otherwise the snapshot; an empty snapshot is passed as
        // null.
        if (TextUtils.isEmpty(stream.getCover())) {
            String snapShot = ConnectivityUtils.isEmpty(stream.getSnapshot()) ? null : stream.getSnapshot();
            ImageLoader2.loadImage((SimpleDraweeView) holder.getChildView(R.id.sdvBg, view), snapShot, size);
        } else {
            String cover = ConnectivityUtils.isEmpty(stream.getCover()) ? null : stream.getCover();
            ImageLoader2.loadImage((SimpleDraweeView) holder.getChildView(R.id.sdvBg, view), cover, size);
        }

        SimpleDraweeView sdvMask = (SimpleDraweeView) holder.getView(R.id.sdvEventB);
        ImageView ivZheZhao = (ImageView) holder.getView(R.id.ivZhezhaoB);
        // The event overlay is bound first, then the player overlays for the current status.
        CoverViewHelper.bindCover(sdvMask, ivZheZhao, stream.getEvent(), true);

        //播放
        updatePlayerState(view, holder, stream, position);

    }

    /**
     * 更新播放状态
     */
    private void updatePlayerState(View view, BaseViewHolder holder, Stream stream, final int position) {

        if (holder == null || view == null || stream == null) {
            return;
        }
        Logger2.debug("________________convertPlayer:" + position + "|||" + stream.getPlayerStatus());
        // Every overlay is first reset to a default (play, loading, message and blur hidden; cover
        // and player frame shown). This keeps a recycled row from carrying anything over from its
        // previous status.
        holder.getChildView(R.id.ivPlay, view).setVisibility(View.GONE);
        holder.getChildView(R.id.viewLoading, view).setVisibility(View.GONE);
        holder.getChildView(R.id.tvOffOrError, view).setVisibility(View.GONE);
        holder.getChildView(R.id.ivBlur, view).setVisibility(View.GONE);
        holder.getChildView(R.id.viewCover, view).setVisibility(View.VISIBLE);
        holder.getChildView(R.id.fly, view).setVisibility(View.VISIBLE);

        // Every status except 5 stops the shared player here, including status 2 just before
        // startPlayer restarts it. Status 5 shows loading without touching the player.
        if (stream.getPlayerStatus() == 2) {
            stopPlayback(position);
        } else if (stream.getPlayerStatus() != 5) {
            stopPlayback(position);
        }

        switch (stream.getPlayerStatus()) {
            // Status 0 shows only the play button.
            case 0:
                Logger2.debug("-----PLAYER_STILL-----:" + position);
                ((ImageView) holder.getChildView(R.id.ivPlay, view)).setBackgroundResource(R.drawable.btn_tuijian_play);
                holder.getChildView(R.id.ivPlay, view).setVisibility(View.VISIBLE);
                break;
            case 1:
            // Statuses 1, 2 and 5 show loading over a blurred cover, but only status 2 calls
            // startPlayer from here.
            case 2:
            case 5:
                Logger2.debug(position + "|||||||" + stream.getPlayerStatus());
                holder.getChildView(R.id.viewLoading, view).setVisibility(View.VISIBLE);
                holder.getChildView(R.id.ivBlur, view).setVisibility(View.VISIBLE);
                String colum = TextUtils.isEmpty(stream.getCover()) ? stream.getSnapshot() : stream.getCover();
                // The blurred background is fetched at 200x200, and a null url skips the fetch
                // inside loadImage.
                loadImage((ImageView) holder.getChildView(R.id.ivBlur, view), colum, 200, 200, null, 0);

                if (1 != stream.getPlayerStatus() && 5 != stream.getPlayerStatus()) {
                    holder.getChildView(R.id.fly, view).setVisibility(View.VISIBLE);
                    ViewGroup flyView = (ViewGroup) holder.getChildView(R.id.fly, view);
                    startPlayer(position, stream.getUrl(), stream.getHtml(), flyView,
                            holder.getChildView(R.id.viewCover, view), holder.getChildView(R.id.viewLoading, view), stream);
                }

                break;
            // Status 3, set by onFinish, shows the ended message.
            case 3:
                Logger2.debug("-----PLAYER_HOST_OFF-----:" + position);
                holder.getChildView(R.id.tvOffOrError, view).setVisibility(View.VISIBLE);
                ((TextView) holder.getChildView(R.id.tvOffOrError, view)).setText("直播已结束");

                holder.getChildView(R.id.ivBlur, view).setVisibility(View.VISIBLE);
                String img = TextUtils.isEmpty(stream.getCover()) ? stream.getSnapshot() : stream.getCover();
                loadImage((ImageView) holder.getChildView(R.id.ivBlur, view), img, 200, 200, null, 0);

                break;
            // Status 4, set by onError, shows the retry message.
            case 4:
                Logger2.debug("-----PLAYER_ERROR-----:" + position);
                holder.getChildView(R.id.tvOffOrError, view).setVisibility(View.VISIBLE);
                showLoadError((TextView) holder.getChildView(R.id.tvOffOrError, view), position, stream);
                holder.getChildView(R.id.ivBlur, view).setVisibility(View.VISIBLE);
                String img1 = TextUtils.isEmpty(stream.getCover()) ? stream.getSnapshot() : stream.getCover();
                loadImage((ImageView) holder.getChildView(R.id.ivBlur, view), img1, 200, 200, null, 0);

                break;
        }
    }


    /**
     * Sizes the player frame to full screen width, with height 0.56 of that, or square for suipai
     * items. For example, a 1080px screen gives 1080x604 (0.56 * 1080 = 604.8, truncated).
     */
    private void adjustPlayerSize(View parent, BaseViewHolder holder, boolean isSuipai) {
        ViewGroup.LayoutParams pl = holder.getChildView(R.id.flPlayer, parent).getLayoutParams();
        pl.width = imageHelper.getScreenWidth();
        pl.height = (int) ((isSuipai ? 1 : 0.56f) * pl.width);

        View flPlayer = holder.getChildView(R.id.flPlayer, parent);
        ViewGroup.LayoutParams lp = flPlayer.getLayoutParams();
        if (lp.width != pl.width || lp.height != pl.height) {
            flPlayer.setLayoutParams(pl);
        }

    }

    /**
     * Fetches photourl at width x height and routes the result by view type. A Button passes its
     * parsed follow status, uid, position and a scaled bitmap to the listener. An ImageView gets a
     * blurred copy set on the UI thread. A null url does nothing, and any other view type discards
     * the result.
     */
    private void loadImage(final View view, String photourl, int width, int height, final String uid, final int position) {
        if (photourl == null) {
            return;
        }
        ImageLoader2.fetchBitmap(photourl, new ResizeOptions(width, height),
                new ImageLoader2.BitmapCallback(3, photourl) {

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        // On failure, only the Button path reports, sending a scaled local
                        // placeholder drawable loaded at the same size.
                        if (view instanceof Button && null != listener) {
                            String _photoUrl = "res://" + context2.getPackageName() + "/" + R.drawable.no_pic_vertical;
                            listener.onImageResult(parseFollowStatus((Button) view), uid, position,
                                    BitmapUtil2.scaleBitmap(BitmapUtil2.loadBitmap(_photoUrl, width, height)));
                        }
                    }

                    @Override
                    protected void onSafeResultImpl(Bitmap bitmap) {
                        if (null != bitmap) {
                            if (view instanceof Button) {
                                if (null != listener) {
                                    listener.onImageResult(parseFollowStatus((Button) view), uid, position, BitmapUtil2.scaleBitmap(bitmap));
                                }

                            } else if (view instanceof ImageView) {
                                // The blur runs on the callback's thread before the result is
                                // posted to the UI thread, and posting needs context2 to be an
                                // Activity.
                                final Bitmap processed = BlurUtils.blur(bitmap);
                                //更新模糊图
                                ((Activity) context2).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != view) {
                                            ImageView iv = (ImageView) view;
                                            if (null != iv) {
                                                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                // A null or already recycled blurred bitmap is not
                                                // set.
                                                if (null != processed && !processed.isRecycled() && null != iv) {
                                                    iv.setImageBitmap(processed);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }

                });
    }


    /**
     * Only status 0 (followStatusNone) gets the follow icon, bounded to its minimum width and
     * height. Statuses 1, 2 and any other value clear all compound drawables.
     */
    private void setFollowDrawable(Button view, int status) {
        if (context2 == null || view == null) {
            return;
        }
        if (followStatusMutual == status) {
            view.setCompoundDrawables(null, null, null, null);
        } else if (followStatusNone == status) {
            Drawable drawable = context2.getResources().getDrawable(R.drawable.ic_like_guanzhu);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(drawable, null, null, null);
        } else {
            view.setCompoundDrawables(null, null, null, null);
        }
    }


    private void showLoadError(TextView textView, final int position, final Stream stream) {
        if (textView == null) {
            return;
        }
        SpannableString ss;
        // The text is cleared before appending so repeated binds do not stack the message.
        textView.setText("");
        ss = new SpannableString("加载失败，请刷新重试");

        // The span covers indices 6 and 7 of the ten-character message, so only those two
        // characters are tappable. A tap asks the listener for action 1 with the reload flag set.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {

                if (null != listener) {
                    Logger2.debug("------------------click refresh--------------");
                    listener.onItemAction(1, true, position, stream, false);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(true);
            }

        }, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Highlight color 0, which is fully transparent, removes the tap highlight on the span.
        textView.setHighlightColor(0);

        textView.append(ss);

        //开始响应点击事件
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * The index is only logged. The call stops whatever the shared player is playing, whichever
     * row that is.
     */
    private void stopPlayback(int index) {


        Logger2.debug("-----stopPlayVideo-----:" + index);
        stopPlayVideo();

    }

    /**
     * 更安全的notifyItem
     */
    public void notifyItemChangedSafely(final int position) {
        // Posting moves notifyItemChanged out of player callbacks onto the RecyclerView's queue.
        // The check inside skips the call if the RecyclerView has no adapter by the time it runs.
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {

                    if (null != recyclerView && null != recyclerView.getAdapter()) {
                        notifyItemChanged(position);
                    }
                }
            });
        }
    }


    /**
     * Stores the state on the stream and then styles the button. State 0 gives the plain label in
     * white, selected, with the follow icon. States 1 and 2 share the followed label in red,
     * unselected, with no icon. Any other state is stored but leaves the button untouched.
     */
    public void updateFollowState(Button view, int state, Stream stream) {
        if (view == null || stream == null) {
            return;
        }
        stream.setFollowStatus(state);
        switch (state) {
            case 0:
                view.setText("关注");
                view.setTextColor(Color.WHITE);
                view.setSelected(true);
                setFollowDrawable(view, followStatusNone);
                break;
            case 1:
            case 2:
                view.setText("已关注");
                view.setTextColor(Color.RED);
                view.setSelected(false);
                setFollowDrawable(view, followStatusFollowed);
                break;
        }

    }


    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards to the base adapter's detach handling; onViewDetachedFromWindow routes here.
     */
    public void detachHolder(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Fills the row only when ConnectivityUtils.isNull does not flag the stream. It then wires
     * three click handlers that capture this position and stream.
     */
    protected void bindItem(BaseViewHolder holder, final int position, final Stream stream) {
        View view = holder.getView(R.id.llAll);
        if (!ConnectivityUtils.isNull(stream)) {
            bindStream(view, stream, holder, stream.isSuipai(), position);
            adjustPlayerSize(view, holder, stream.isSuipai());

            //单击
            holder.getView(R.id.ivPlay).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isFastClickWithin(600)) {
                        return;
                    }
                    if (null == listener) {
                        return;
                    }
                    Room room = stream.getRoom();
                    if (room != null) {
                        // needPay is true when exactly one of these holds: the room is lockable,
                        // or its fee is above 0. Lockable with fee 0, or fee 5 and not lockable,
                        // sends action 2 with isPlaying true. Lockable with fee 5, or neither,
                        // sends action 1.
                        boolean needPay = (room.isLockable() && room.getFee() <= 0)||(room.getFee()>0&&!room.isLockable());
                        if (needPay) {
                            listener.onItemAction(2, false, position, stream, true);
                        } else {
                            listener.onItemAction(1, false, position, stream, false);
                        }
                    } else {
                        listener.onItemAction(1, false, position, stream, false);
                    }
                }

            });

            //关注
            holder.getView(R.id.btnSubState).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (ClickThrottle.isFastClickWithin(800)) {
                        return;
                    }

                    if (null == stream || null == stream.getRoom() || null == stream.getUser()) {
                        return;
                    }

                    if (context2 == null) {
                        return;
                    }
                    // Falls back to a local placeholder when the room has no avatar, so loadImage
                    // gets a non-null url. The result reaches the listener through onImageResult.
                    String placeHolder = "res://" + context2.getPackageName() + "/" + R.drawable.no_pic_vertical;
                    String photoUrl = TextUtils.isEmpty(stream.getRoom().getAvatar()) ? placeHolder : stream.getRoom().getAvatar();

                    loadImage((Button) holder.getView(R.id.btnSubState), photoUrl, 72, 72, stream.getUser().getUid(), position);

                }
            });


            //单击
            holder.getView(R.id.flPlayer).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isFastClickWithin(600)) {
                        return;
                    }
                    if (null == listener) {
                        return;
                    }
                    // Player state 2 counts as playing; a null player or null play state reports
                    // false.
                    boolean isPlaying = false;
                    if (player != null && player.getPlayState() != null) {
                        isPlaying = (2 == player.getPlayState().getState());
                    }
                    listener.onItemAction(2, false, position, stream, isPlaying);
                }

            });
        }
    }



    /**
     * 释放播放器
     */
    public void releasePlayer() {
        Logger2.debug("-----releasePlayVideo-----:");
        // If release throws, the reference is kept. After a successful release, nothing here
        // creates a new player, so playback in this adapter stays off.
        if (player != null) {
            try {
                player.release();
                player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Forwards to the base adapter's attach handling; onViewAttachedToWindow routes here.
     */
    public void attachHolder(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachHolder((BaseViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((BaseViewHolder) holder);
    }


    public void stopPlayVideo() {
        // Stops the player only when its state is 1, 2 or 3. Any other state, a null state or a
        // released player leaves it alone, and exceptions from stop are printed.
        if (player != null && player.getPlayState() != null) {
            if (player.getPlayState().getState() == 1 ||
                    player.getPlayState().getState() == 2 ||
                    player.getPlayState().getState() == 3
                    ) {
                try {
                    player.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Callbacks to the hosting screen. onItemAction gets type 1 from play taps, retry taps and
     * declined reloads, and type 2 from player-frame taps and the pay case of play taps; isPlaying
     * carries either the player state or the pay flag. onImageResult delivers the follow-button
     * image.
     */
    public interface ItemActionListener {

        /**
         * isReloadError:是否重新载入
         */
        void onItemAction(int type, boolean isReloadError, int position, Stream stream, boolean isPlaying);

        void onImageResult(int followStatus, String uid, int position, Bitmap bitmap);
    }


}
