/*
 * Binds a list of commentary sessions for one live event into rows. Each row shows the session's
 * commentators, its live, upcoming or ended status and, for paid sessions, a price label and a
 * coupon-exchange row. Row state comes from two lists: the sessions given at construction and
 * per-session payment records, which are replaced and redrawn whenever the activity's
 * LiveDetailViewModel publishes a new payment list. Clicks push results back into the same view
 * model: selecting a session sets its commentator id, which onBindViewHolder compares to highlight
 * the chosen row, and a successful permission request or coupon exchange posts a login record.
 * Every view-model lookup casts the activity to FragmentActivity, so it must be one.
 */
package com.mivaro.live2.logic.adapter;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gong.photoPicker.utils.ContextUtils;
import com.hwangjr.rxbus.RxBus;
import com.zalnera.androidphone.sport.R;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.live.entity.LiveEntity;
import com.mivaro.live2.manager.LiveIconManager;
import com.mivaro.live2.entity.LiveDetailEntity;
import com.mivaro.live2.entity.SectionPayEntity;
import com.mivaro.live2.entity.ValidCallBackEntity;
import com.mivaro.live2.entity.result.LiveCommonConfig;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.live2.utils.LivePaymentHelper;
import com.mivaro.live2.utils.LiveStatUtils;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.DialogService;
import com.mivaro.service.registry.api.PermissionRequester;
import com.mivaro.sports.modulepublic.manager.ServerTime;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.CustomDialog;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.modulepublic.utils.ScreenUtils;
import com.mivaro.sports.modulepublic.utils.TimeFormatUtils;
import com.mivaro.sports.modulepublic.utils.ToastUtils2;
import com.mivaro.sports.modulepublic.widget.CircleImageView;
import com.mivaro.support.util.LiveDetailTracker;

import java.util.List;

public class CommentaryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Session rows, indexed directly by adapter position, so the list must hold at least itemCount
     * entries.
     */
    private List<LiveEntity> entities;
    /**
     * Payment records matched to sessions by sectionId. The observer replaces the whole list, and
     * it may become null, which changes how paid rows are wired in onBindViewHolder.
     */
    private List<SectionPayEntity> sectionPayEntities;
    /**
     * Row count reported to RecyclerView. It is fixed at construction and does not follow
     * entities.size().
     */
    private int itemCount;
    private Activity activity;
    /**
     * One login record reused by every post, with its fields overwritten each time.
     */
    private ValidCallBackEntity loginInfo;

    /**
     * Registers the payment-list observer at once, so the activity must already be a
     * FragmentActivity here or the cast throws ClassCastException.
     */
    public CommentaryAdapter2(Activity activity, List<LiveEntity> entities, List<SectionPayEntity> sectionPayEntities, int itemlenght) {
        this.activity = activity;
        this.entities = entities;
        this.sectionPayEntities = sectionPayEntities;
        this.itemCount = itemlenght;
        observeSectionPayEntities();

    }

    /*监听SectionPayEntity*/
    private void observeSectionPayEntities() {
        // The observer is added through the view model's own method. Any new list, including null,
        // replaces the field and triggers a full redraw, so paid-row widgets are rebuilt from the
        // newest list.
        ViewModelProviders
                .of(((FragmentActivity) this.activity))
                .get(LiveDetailViewModel.class)
                .addSectionPayEntityObserver(new Observer<List<SectionPayEntity>>() {
                    @Override
                    public void onChanged(@Nullable List<SectionPayEntity> sectionPayEntities) {
                        LogUtils2.log("LiveCommentatorAdapter", "addSectionPayEntityObserver onChanged: ");
                        // Errors from the swap or the redraw are printed and not passed back to
                        // whoever delivered the update.
                        try {
                            CommentaryAdapter2.this.sectionPayEntities = sectionPayEntities;
                            notifyDataSetChanged();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /*向LiveDetailViewModel发送登录消息*/
    private void postLoginCategory(int loginType, String sectionId, boolean isOnliving) {
        // Created lazily on the first post and then reused, so later posts carry the same object
        // with new field values.
        if (null == loginInfo) {
            loginInfo = new ValidCallBackEntity();
        }
        loginInfo.login_type = loginType;
        // The section id is sent only for a session that was live at bind time; for example, a
        // login started from an upcoming row posts sectionId "".
        if (isOnliving) {
            loginInfo.sectionId = sectionId;
        } else {
            loginInfo.sectionId = "";
        }
        // Login state is read when the record is posted, not when the row was bound.
        loginInfo.isLogin = UserManager.isLoggedIn();
        // Publishing through the activity-scoped view model lets other observers of
        // getLoginCateGory react; both callers in this class pass login type 3.
        ViewModelProviders
                .of(((FragmentActivity) this.activity))
                .get(LiveDetailViewModel.class)
                .getLoginCateGory().setValue(loginInfo);


    }

    /*img加载赛程图标*/
    private void loadIcon(LiveEntity data, CommentaryViewHolder commentaryViewHolder) {
        // An icon key plus the size key "30" selects a configured icon. If the config has a URL it
        // is loaded here; otherwise LiveIconManager loads the icon by key. With an empty key
        // nothing is done to freeIcon.
        final String icon = data.icon;
        if (!TextUtils.isEmpty(icon)) {
            LiveCommonConfig.DataBean.IconListBean iconConfig = LiveIconManager.getInstance().getIconConfig(icon, "30");
            if (null == iconConfig || TextUtils.isEmpty(iconConfig.getIconUrl())) {
                LiveIconManager.getInstance().loadIcon("30", icon, commentaryViewHolder.freeIcon);
            } else {
                // For an activity that is no longer alive, the Glide load is skipped and freeIcon
                // is not made visible.
                if (ContextUtils.isAlive(activity)) {
                    Glide.with(activity)
                            .load(iconConfig.getIconUrl())
                            .into(commentaryViewHolder.freeIcon);
                    commentaryViewHolder.freeIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /*设置选中赛事的样式*/
    private void applyCurrentStyle(CommentaryViewHolder commentaryViewHolder) {
        // Highlight for the selected session: it shows the watchable marker, tints the time and
        // name text blue, and hides both pay widgets, even on paid rows.
        commentaryViewHolder.watchableIcon.setVisibility(View.VISIBLE);
        commentaryViewHolder.commentaryRoot.setBackgroundColor(Color.parseColor("#FFFAFAFA"));
        commentaryViewHolder.seasonRoot.setVisibility(View.GONE);
        commentaryViewHolder.priceText.setVisibility(View.GONE);
        commentaryViewHolder.timeText.setTextColor(Color.rgb(0, 155, 255));
        commentaryViewHolder.commentatorName.setTextColor(Color.rgb(0, 155, 255));
    }

    /*绑定解说员信息*/
    private void bindCommentators(CommentaryViewHolder commentaryViewHolder, LiveEntity data, boolean isOnliving) {
        // Names are joined with "/" and followed by the commentary label; for example,
        // commentators A and B give "A/B   解说", and a null list gives only the label.
        String names = "";
        List<LiveEntity.Commentator> commentatorList = data.commentatorList;


        if (null != commentatorList) {
            // Old avatars are removed first because a recycled row still holds the views added in
            // an earlier bind. With a null list this step, and the avatar loop, are skipped.
            commentaryViewHolder.commentatorIcons.removeAllViews();
            for (int i = 0; i < commentatorList.size(); i++) {

                LiveEntity.Commentator commentator = commentatorList.get(i);
                if (i != commentatorList.size() - 1) {
                    names = names + commentator.name + "/";
                } else {
                    names = names + commentator.name;
                }
                //做view圆形头像
                CircleImageView circleImageView = new CircleImageView(this.activity);

                // Each avatar is a fixed 25dp square with 3dp left spacing, converted to pixels
                // for the current screen.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(this.activity, 25.0F), ScreenUtils.dp2px(this.activity, 25.0F));
                layoutParams.leftMargin = ScreenUtils.dp2px(this.activity, 3.0F);

                circleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                commentaryViewHolder.commentatorIcons.addView(circleImageView, layoutParams);
                // An avatar loads only while the activity is alive and the URL is non-empty.
                // Otherwise the circle stays blank, because the placeholder belongs to the Glide
                // request that is not made.
                if (ContextUtils.isAlive(activity)) {
                    if (!TextUtils.isEmpty(commentator.avatar)) {
                        // The request uses the application context, so its lifetime is bound to
                        // the application rather than the activity.
                        Glide.with(this.activity.getApplicationContext()).load(commentator.avatar)
                                .asBitmap()
                                .placeholder(R.drawable.user_default_icon).into(circleImageView);
                    }
                }
            }
        }

        commentaryViewHolder.commentatorName.setText(names + "   解说");//比赛解说信息
        // Name colour is reset to dark on every bind; applyCurrentStyle, called later in
        // onBindViewHolder, overrides it for the selected row.
        commentaryViewHolder.commentatorName.setTextColor(Color.rgb(21, 21, 21));

    }


    /*选择解说员*/
    private void selectCommentator(final String sectionId) {

        // Tracking reads the current LiveDetailEntity, and any exception from it is swallowed, so
        // the selection below always proceeds.
        try {
            LiveDetailEntity liveDetailBean = ViewModelProviders
                    .of(((FragmentActivity) this.activity))
                    .get(LiveDetailViewModel.class).getLiveDetailEntity();
            StatisticsUtils.trackEvent("20000202", LiveStatUtils.getPagePath(liveDetailBean), LiveStatUtils.getSectionKey(liveDetailBean), this.activity);
        } catch (Exception e) {

        }

        // Setting the commentator id is what marks the selection: onBindViewHolder compares each
        // row's sectionId with this value to choose the highlighted row.
        ViewModelProviders
                .of(((FragmentActivity) this.activity))
                .get(LiveDetailViewModel.class)
                .getCommentorId().setValue(sectionId);


    }

    /*使用观赛券兑换*/
    private void exchangeCoupon(String sectionId, boolean isOnliving, String price, String sectionName) {
        // The third argument is named price, but the only caller passes the coupon count there.
        LivePaymentHelper exchanger = new LivePaymentHelper(this.activity);
        // payCoupon() is called before setPaymentListener(). Whether the callback is seen depends
        // on LivePaymentHelper delivering its result asynchronously.
        exchanger.payCoupon(sectionId, true, price, sectionName);
        // On success, the login record is posted with type 3 and every row is redrawn. On failure,
        // only a toast saying coupons are insufficient is shown.
        exchanger.setPaymentListener(new LivePaymentHelper.PaymentListener() {
            @Override
            public void onPaySuccess(String content, boolean couponsIsUse) {//兑换成功
                postLoginCategory(3, sectionId, isOnliving);
                notifyDataSetChanged(); //刷新
                Toast.makeText(CommentaryAdapter2.this.activity, "兑换比赛成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPayFailure(String content, boolean couponsIsUse) {//兑换失败
                Toast.makeText(CommentaryAdapter2.this.activity, "您的观赛券不足，不能兑换", Toast.LENGTH_LONG).show();
            }
        });

    }

    /*登录*/
    private void loginThenExchange(final boolean isOnliving, final String sectionId, int tagid) {
        // Nothing happens unless a PermissionRequester is registered and the activity is an
        // AppCompatActivity. The given view id becomes the request code, so each widget's request
        // can be told apart.
        PermissionRequester permissionRequester = ServiceRegistry.getInstance().getService(PermissionRequester.class);

        if (permissionRequester != null && null != activity && AppCompatActivity.class.isInstance(activity)) {
            permissionRequester.requestPermission((AppCompatActivity) activity, new PermissionRequester.PermissionRequest(tagid) {
                @Override
                public void onSuccess(int requestCode) {
                    postLoginCategory(3, sectionId, isOnliving);//登录完成后发送消息
                }

                @Override
                public void onError(int requestCode) {
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Must not exceed entities.size(), because onBindViewHolder indexes entities directly with
        // the position.
        return itemCount;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentaryViewHolder) {
            CommentaryViewHolder commentaryViewHolder = (CommentaryViewHolder) holder;
            // With a null session list the row is not bound at all.
            if (null != entities) {
                final LiveEntity data = entities.get(position);

                //设置比赛状态
                final boolean isOnliving = ServerTime.getInstance().getCurrentServerTime() > DateUtil.parseDateAuto(data.startTime).getTime() && ServerTime.getInstance().getCurrentServerTime() < DateUtil.parseDateAuto(data.endTime).getTime();
                final boolean isUpcoming = ServerTime.getInstance().getCurrentServerTime() < DateUtil.parseDateAuto(data.startTime).getTime();
                final boolean isEnded = ServerTime.getInstance().getCurrentServerTime() > DateUtil.parseDateAuto(data.endTime).getTime();
                final boolean isPay = data.isPay();


                // The VIP marker follows the session's paid flag on every bind, so recycled rows
                // do not keep it.
                if (isPay) {
                    commentaryViewHolder.vipIcon.setVisibility(View.VISIBLE);
                } else {
                    commentaryViewHolder.vipIcon.setVisibility(View.GONE);
                }

                //设置icon
                loadIcon(data, commentaryViewHolder);

                //绑定解说员信息
                bindCommentators(commentaryViewHolder, data, isOnliving);

                // Only live and ended rows set a text colour; upcoming rows get the formatted
                // start time only.
                if (isOnliving) {

                    commentaryViewHolder.timeText.setText("直播中");
                    commentaryViewHolder.timeText.setTextColor(Color.rgb(21, 21, 21));
                    commentaryViewHolder.timeText.setTextSize(14.0f);

                } else if (isUpcoming) {
                    commentaryViewHolder.timeText.setText(TimeFormatUtils.formatTime(data.startTime));//开始直播时间

                } else if (isEnded) {

                    commentaryViewHolder.timeText.setText("已结束");
                    commentaryViewHolder.timeText.setTextColor(Color.rgb(144, 144, 144));
                }

                // For paid rows, no click handlers are set when the pay list is null or has no
                // match, so listeners left on a recycled view are cleared first.
                commentaryViewHolder.commentaryRoot.setOnClickListener(null);
                commentaryViewHolder.seasonRoot.setOnClickListener(null);
                commentaryViewHolder.priceText.setOnClickListener(null);
                // Free rows, and paid rows when the payment list is null, take the else branch and
                // get the free-session click handler. A paid row whose sectionId has no match in a
                // non-null list keeps the cleared listeners.
                if (isPay && null != sectionPayEntities) {

                    //获取和data.sectionId匹配的数据
                    SectionPayEntity entity = null;
                    // Scans every record without stopping, so with duplicate sectionIds the last
                    // match wins. data.sectionId must be non-null for equals.
                    for (int i = 0; i < sectionPayEntities.size(); i++) {

                        entity = data.sectionId.equals(sectionPayEntities.get(i).sectionId) ? sectionPayEntities.get(i) : entity;

                    }

                    if (null != entity) {

                        // Payment values are copied into finals at bind time. The handlers below
                        // act on that snapshot until a new list arrives and the rows rebind.
                        final boolean isValidRequestSuccess = entity.isValidRequestSuccess;
                        final boolean isValid = entity.isValid;
                        final String couponsNumber = entity.couponsNumber;
                        final String isUseCoupons = entity.isUseCoupons;
                        final double price = entity.price;

                        //设置点击事件
                        commentaryViewHolder.commentaryRoot.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Click outcome for a paid row. Ended and upcoming rows only show
                                // a toast. A signed-out user goes through the permission request.
                                // A signed-in user with a valid purchase selects the session when
                                // it is live. Without a valid purchase, the session is still
                                // selected if the validity request did not succeed; otherwise a
                                // buy-to-watch toast is shown.
                                if (isEnded) {
                                    ToastUtils2.showToast("该解说已结束");
                                } else if (isUpcoming) {
                                    ToastUtils2.showToast("该解说暂未开始");
                                } else {
                                    if (UserManager.isLoggedIn()) {
                                        if (isValid) {
                                            if (isOnliving) {
                                                LiveDetailTracker.trackEvent(activity,"20000273");
                                                selectCommentator(data.sectionId);
                                                notifyDataSetChanged(); //刷新界面样式
                                            } else if (isUpcoming) {
                                                ToastUtils2.showToast("该解说暂未开始");
                                            }
                                        } else {
                                            if (!isValidRequestSuccess) {
                                                selectCommentator(data.sectionId);
                                            } else {
                                                ToastUtils2.showToast("购买后立即观看");
                                            }
                                        }
                                    } else {
                                        // The root view's id is the request code.
                                        loginThenExchange(isOnliving, data.sectionId, R.id.commentary_root);
                                    }

                                }
                            }
                        });


                        //兑换
                        commentaryViewHolder.seasonRoot.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (UserManager.isLoggedIn()) {
                                    // Signed-in users confirm the exchange in a dialog that quotes
                                    // the coupon count; the cancel button has no listener.
                                    CustomDialog customDialog = new CustomDialog(CommentaryAdapter2.this.activity);
                                    customDialog.setContent("你即将使用" + couponsNumber + "张观赛券兑换本场比赛");//提示内容
                                    customDialog.setLeftButton(CommentaryAdapter2.this.activity.getString(R.string.cancel), null);
                                    customDialog.setRightButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The session's commentator text is passed as the
                                            // section name, and the coupon count is passed as the
                                            // price.
                                            exchangeCoupon(data.sectionId, isOnliving, couponsNumber, data.commentator);
                                        }
                                    });
                                    customDialog.show();
                                } else {
                                    loginThenExchange(isOnliving, data.sectionId, R.id.guan_sai_root);
                                }
                            }
                        });

                        /*去支付*/
                        commentaryViewHolder.priceText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A pay click does nothing for a purchase that is already valid.
                                // Otherwise, a signed-in user gets the payment dialog if a
                                // DialogService is registered, and success is broadcast on RxBus
                                // under a fixed tag. Signed-out users go through the permission
                                // request with this view's id as the code.
                                if (!isValid) {
                                    if (UserManager.isLoggedIn()) {
                                        LiveDetailTracker.trackEvent(activity,"20000274");
                                        DialogService service = ServiceRegistry.getInstance().getService(DialogService.class);
                                        if (null != service) {
                                            // This cast requires the activity to be an
                                            // AppCompatActivity.
                                            service.showDialogWithTitle((AppCompatActivity) activity,
                                                    data.sectionId, "", new DialogService.PayListener() {
                                                        @Override
                                                        public void onError() {
                                                            LogUtils2.log("LiveCommentatorAdapter", "goToLivedBuyVip.onError");

                                                        }

                                                        @Override
                                                        public void onSuccess() {
                                                            RxBus.get().post("tag_onbackpaymentorlogin", "tag_onbackpaymentorlogin");
                                                        }
                                                    });


                                        }
                                    } else {
                                        loginThenExchange(isOnliving, data.sectionId, R.id.tv_live_detail_commentary_list_price);
                                    }

                                }
                            }
                        });

                        //价格
                        if (isValid) {
                            // A valid purchase shows the booked label in place of a price and
                            // hides the coupon row.
                            commentaryViewHolder.priceText.setVisibility(View.VISIBLE);
                            commentaryViewHolder.priceText.setText("已订购");
                            commentaryViewHolder.priceText.setTextColor(Color.WHITE);
                            commentaryViewHolder.priceText.setBackgroundResource(R.drawable.live_detail_commentary_item_bg_price_booked);
                            commentaryViewHolder.seasonRoot.setVisibility(View.GONE);
                        } else {
                            // A price of -1 means no price and hides the label; any other value is
                            // shown with two decimals, for example 12.5 gives "￥12.50".
                            // String.format uses the default locale here, so the decimal separator
                            // follows the device.
                            if (price != -1) {
                                commentaryViewHolder.priceText.setVisibility(View.VISIBLE);
                                try {
                                    commentaryViewHolder.priceText.setText("￥" + String.format("%.2f", price));

                                    commentaryViewHolder.priceText.setTextColor(Color.argb(255, 0, 160, 255));
                                    commentaryViewHolder.priceText.setBackgroundResource(R.drawable.live_detail_commentary_item_bg_price);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                commentaryViewHolder.priceText.setVisibility(View.GONE);
                            }

                            // The coupon row appears only when isUseCoupons is exactly "1"; for
                            // example, couponsNumber "2" shows "可用2张观赛券".
                            if ("1".equals(isUseCoupons)) {
                                commentaryViewHolder.ticketText.setText("可用" + couponsNumber + "张观赛券");
                                commentaryViewHolder.seasonRoot.setVisibility(View.VISIBLE);

                            } else {
                                commentaryViewHolder.seasonRoot.setVisibility(View.GONE);
                            }

                        }


                    }

                } else {

                    //设置点击事件
                    commentaryViewHolder.commentaryRoot.setOnClickListener(new View.OnClickListener() {
                        // Free sessions need no login. A live row is selected and all rows are
                        // redrawn so the highlight moves; upcoming and ended rows only show a
                        // toast.
                        @Override
                        public void onClick(View v) {
                            //免费解说
                            if (isOnliving) {
                                LiveDetailTracker.trackEvent(activity,"20000273");
                                selectCommentator(data.sectionId);
                                notifyDataSetChanged(); //刷新界面样式
                            } else if (isUpcoming) {
                                ToastUtils2.showToast("该解说暂未开始");
                            } else if (isEnded) {
                                ToastUtils2.showToast("该解说已结束");
                            }

                        }
                    });
                }

                //设置被选中赛事的样式
                if (data.sectionId.equals(ViewModelProviders
                        .of(((FragmentActivity) this.activity))
                        .get(LiveDetailViewModel.class)
                        .getCommentorId().getValue())) {

                    // The row whose sectionId equals the view model's commentator id gets the
                    // highlight, which hides the price and coupon widgets even for paid rows.
                    applyCurrentStyle(commentaryViewHolder);  //应用到某一状态

                } else {

                    // Free rows that are not selected undo any highlight and pay widgets a
                    // recycled view may still show.
                    if (!isPay) {

                        commentaryViewHolder.watchableIcon.setVisibility(View.GONE);
                        commentaryViewHolder.commentaryRoot.setBackgroundColor(Color.WHITE);
                        commentaryViewHolder.seasonRoot.setVisibility(View.GONE);
                        commentaryViewHolder.priceText.setVisibility(View.GONE);

                    } else {

                        //设置收费比赛的价格信息
                        commentaryViewHolder.watchableIcon.setVisibility(View.GONE);
                        // Paid rows that are not selected repeat the price and coupon layout from
                        // the payment list. Every matching record is applied in order, so
                        // duplicates leave the last one's values; with a null list the widgets are
                        // not changed here.
                        if (null != sectionPayEntities) {
                            for (int i = 0; i < sectionPayEntities.size(); i++) {
                                if (data.sectionId.equals(sectionPayEntities.get(i).sectionId)) {
                                    if (sectionPayEntities.get(i).isValid) {
                                        //已订购
                                        commentaryViewHolder.seasonRoot.setVisibility(View.GONE);
                                        commentaryViewHolder.priceText.setVisibility(View.VISIBLE);
                                        commentaryViewHolder.priceText.setText("已订购");
                                        commentaryViewHolder.priceText.setTextColor(Color.WHITE);
                                        commentaryViewHolder.priceText.setBackgroundResource(R.drawable.live_detail_commentary_item_bg_price_booked);

                                        commentaryViewHolder.commentaryRoot.setBackgroundColor(Color.WHITE);
                                    } else {
                                        if (sectionPayEntities.get(i).price != -1) {
                                            commentaryViewHolder.priceText.setVisibility(View.VISIBLE);
                                            commentaryViewHolder.priceText.setTextColor(Color.argb(255, 0, 160, 255));
                                            commentaryViewHolder.priceText.setBackgroundResource(R.drawable.live_detail_commentary_item_bg_price);
                                            commentaryViewHolder.priceText.setText("￥" + String.format("%.2f", sectionPayEntities.get(i).price));
                                        } else {
                                            commentaryViewHolder.priceText.setVisibility(View.GONE);

                                        }
                                        if ("1".equals(sectionPayEntities.get(i).isUseCoupons)) {
                                            commentaryViewHolder.ticketText.setText("可用" + sectionPayEntities.get(i).couponsNumber + "张观赛券");
                                            commentaryViewHolder.seasonRoot.setVisibility(View.VISIBLE);

                                        } else {
                                            commentaryViewHolder.seasonRoot.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

                //对已经结束的比赛，隐藏所有收费相关的控件
                if (isEnded) {
                    // This runs last, so ended sessions lose the watchable marker and all pay
                    // widgets whatever their selection or purchase state.
                    commentaryViewHolder.watchableIcon.setVisibility(View.GONE);
                    commentaryViewHolder.seasonRoot.setVisibility(View.GONE);
                    commentaryViewHolder.priceText.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches row views itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.live_commentary_item_layout, parent, false);
        return new CommentaryViewHolder(view);
    }

    /**
     * Looks up each row widget once so every bind reuses the references; findViewById yields null
     * for an id missing from the inflated layout.
     */
    public static class CommentaryViewHolder extends RecyclerView.ViewHolder {

        private TextView timeText;
        private TextView commentatorName;
        private TextView memberIcon;
        private ImageView freeIcon;
        private ImageView vipIcon;
        private TextView ticketText;
        private TextView priceText;
        private ImageView watchableIcon;
        private LinearLayout commentatorIcons;
        private LinearLayout seasonRoot;
        private RelativeLayout commentaryRoot;


        public CommentaryViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_live_detail_commentary_list_time);
            commentatorName = itemView.findViewById(R.id.tv_live_detail_commentary_list_commentator_name);
            memberIcon = itemView.findViewById(R.id.tv_live_detail_commentary_list_member_icon);
            freeIcon = itemView.findViewById(R.id.tv_live_detail_commentary_list_free_icon);
            vipIcon = itemView.findViewById(R.id.vip);

            ticketText = itemView.findViewById(R.id.tv_live_detail_commentary_list_ticket);
            priceText = itemView.findViewById(R.id.tv_live_detail_commentary_list_price);
            watchableIcon = itemView.findViewById(R.id.iv_live_detail_commentary_list_watchable_game_icon);
            commentatorIcons = itemView.findViewById(R.id.ll_live_detail_commentary_list_commentator_icon);
            seasonRoot = itemView.findViewById(R.id.guan_sai_root);
            commentaryRoot = itemView.findViewById(R.id.commentary_root);

        }
    }

}
