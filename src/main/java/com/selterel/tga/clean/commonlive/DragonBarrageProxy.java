/*
 * Shows gift barrages for SuperGift events on a BarrageManager, with a lifecycle tied to the given
 * Context through LifecycleObject. showGift loads the gift icon on an io thread, builds a coloured
 * text span on the main thread, and passes it to sendBarrage. sendBarrage then wraps it in a
 * BarrageItem whose payload is a BarrageMessage ranked by combo or count. Clicking the item asks
 * the viewer whether to jump to the gift's linked room. onDestroy unsubscribes the pending load.
 */
package com.selterel.tga.clean.commonlive;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.selterel.livearch.router.imageload.ImageLoader2;
import com.selterel.livearch.viewmodel.LifecycleObject;
import com.selterel.livecore.barrage.BarrageItem;
import com.selterel.livecore.barrage.BarrageManager;
import com.selterel.livecore.barrage.BarrageMessage;
import com.selterel.livecore.utils.DrawableSpan;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.R;
import com.selterel.tga.clean.commonlive.giftview.SuperGift;
import com.selterel.tga.clean.clockin.navigator.RoomNavigator;
import com.selterel.tga.view.MyDialog;
import com.selterel.tga.view.span.SpanBuilder;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;
import com.selviren.liveroom.chat.parse.ChatParseManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DragonBarrageProxy extends LifecycleObject {

    private BarrageManager barrage;
    private Context context;

    /**
     * Holds only the subscription from the latest showGift call, and onDestroy cancels that one.
     */
    private Subscription subscription;

    public DragonBarrageProxy(Context context, BarrageManager manager) {
        super(context);
        this.context = context;
        this.barrage = manager;
    }

    private Drawable loadDefaultGiftDrawable() {
        Bitmap defaultGiftBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_gift_normal);
        return createGiftDrawable(defaultGiftBmp);
    }

    /**
     * Bounds are set here because an ImageSpan-style drawable with no bounds takes no space; 25dp
     * matches the size requested from the image loader.
     */
    private Drawable createGiftDrawable(Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, ScreenUtil2.dip2px(context, 25.0F),
                ScreenUtil2.dip2px(context, 25.0F));
        return drawable;
    }

    private SpanBuilder buildGiftSpan(SuperGift gift, Drawable drawable) {
        SpanBuilder spanBuilder = new SpanBuilder();
        if (gift.isStealthy()) {
            Drawable stealthyDrawable = ContextCompat.getDrawable(context, R.drawable.icon_mystery_man);
            spanBuilder.appendImage(" ", new DrawableSpan(stealthyDrawable));

            spanBuilder = spanBuilder.appendColor(gift.getUsername(), Color.parseColor("#ad52ff"));
        } else {
            String username = gift.getUsername();
            // Names longer than 6 characters are cut to 5 plus an ellipsis, so "abcdefg" becomes
            // "abcde..."; a name of exactly 6 stays whole.
            if (!TextUtils.isEmpty(username) && username.length() > 6)
                username = username.substring(0, 5) + "...";
            spanBuilder.appendColor(username, Color.parseColor("#778899"));
        }
        String roomName = gift.getRoomName();
        if (!TextUtils.isEmpty(roomName) && roomName.length() > 6) {
            roomName = roomName.substring(0, 5) + "...";
        }
        spanBuilder
                .appendColor(" 送给 ", Color.BLACK)
                .appendColor(roomName, Color.parseColor("#778899"))
                .appendColor(" 召唤神龙x" + gift.getCombo(), Color.parseColor("#FF8C00"));
        return spanBuilder;
    }

    /**
     * The map runs on whatever thread showGift subscribes on, the io scheduler, so the blocking
     * bitmap fetch stays off the main thread.
     */
    private Observable<Drawable> loadAvatarDrawable(String giftUrl, final Drawable defaultDrawable) {
        return Observable.just(giftUrl)
                .map(new Func1<String, Drawable>() {
                    @Override
                    public Drawable call(String giftUrl) {
                        // An empty URL falls back to the default drawable, which was decoded on
                        // the caller's thread before the chain started.
                        if (TextUtils.isEmpty(giftUrl)) {
                            return defaultDrawable;
                        } else {
                            Bitmap giftBmp = ImageLoader2.getBitmap(context, giftUrl, 25, 25);
                            return createGiftDrawable(giftBmp);
                        }
                    }
                });
    }

    private void showJumpRoomDialog(final SuperGift gift) {
        if (this.context == null || gift == null) {
            return;
        }
        MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.setMessage(String.format(context.getString(R.string.jump_room), gift.getRoomName()));

        builder.setPositiveButton(context.getString(R.string.dialog_btn_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        RoomNavigator.gotoRoom(gift.getHrefRoomId(), context);
                    }
                });
        builder.setNegativeButton(context.getString(R.string.dialog_btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    public void showGift(final SuperGift gift) {
        // subscribeOn moves the image load to io, and observeOn switches back before buildGiftSpan
        // and sendBarrage, so the span and the barrage call run on the main thread.
        subscription = loadAvatarDrawable(gift.getGiftUrl(), loadDefaultGiftDrawable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Drawable, SpanBuilder>() {
                    @Override
                    public SpanBuilder call(Drawable drawable) {
                        return buildGiftSpan(gift, drawable);
                    }
                })
                .subscribe(new SafeSubscriber<SpanBuilder>() {
                    @Override
                    public void onNext(SpanBuilder spanBuilder) {
                        super.onNext(spanBuilder);

                        Map<String, String> extras = new HashMap<>();
                        if (gift.isStealthy()) {
                            extras.put("icon", "res:///" + com.selterel.livecore.R.drawable.icon_mystery_man);
                        } else {
                            extras.put("icon", gift.getAvatar());
                        }

                        extras.put("roomId", gift.getHrefRoomId() + "");
                        extras.put("hrefType", gift.getHrefType() + "");
                        // Always passes "dragon_type" as the type, so getType in sendBarrage gets
                        // this fixed value.
                        sendBarrage("dragon_type", spanBuilder.getText(), extras, gift);
                    }
                });
    }


    public void sendBarrage(final String type, final CharSequence text, final Map<String, String> extras, final SuperGift gift) {
        if (barrage != null) {
            barrage.addBarrage(new BarrageItem() {
                @Override
                public Object getPayload() {
                    com.selterel.livecore.barrage.BarrageMessage msg = new BarrageMessage();
                    msg.setText(text);
                    // Priority is the combo count when positive, otherwise the gift number, with a
                    // floor of 1; for example combo 0 and number 3 gives 3, and both 0 gives 1.
                    int priority = gift.getCombo() > 0 ? gift.getCombo() : gift.getNumber();
                    if (priority <= 0) {
                        priority = 1;
                    }
                    msg.setPriority(priority);
                    msg.setType(gift.getRoomName());
                    msg.setHighlighted(gift.isStealthy());
                    msg.setTag(gift.getUsername());
                    msg.setStyle(gift.getGiftName());
                    // Only this item type is pinned to lane 1; every other message leaves the lane
                    // for the manager to choose.
                    if ("huanh2017".equals(gift.getItemType())) {
                        msg.setLane(1);
                    }
                    return msg;
                }

                @Override
                public Map<String, String> getExtras() {
                    return extras;
                }

                @Override
                public String getType() {
                    // Checked in order pay, world, huanhu, and anything else falls through to
                    // DRAGON_TYPE.
                    return ChatParseManager.isPayDanmu(type) ? "FJFP_TYPE" : "shijiefeiping".equals(type) ? "SJFP_TYPE"
                            : "huanhu_type".equals(type) ? "HUANHU_TYPE" : "DRAGON_TYPE";
                }

                @Override
                public void onClick(@Nullable View view) {
                    showJumpRoomDialog(gift);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a gift load that is still in flight, so its onNext does not add a barrage after
        // destruction.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        Logger2.info("释放操作");
    }
}
