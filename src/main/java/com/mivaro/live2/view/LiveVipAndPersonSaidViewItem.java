/*
 * A list item for the live detail page that shows a members-only banner and a rotating list of
 * star quotes. Both are read from the LiveDetailViewModel shared through the hosting activity, not
 * from the position given to onBindViewHolder. When DeviceInfoService reports it is not enabled, a
 * banner tap requests permission through PermissionRequester. Otherwise the tap opens the
 * DialogService dialog for the first paid live entry and posts tag_onbackpaymentorlogin on RxBus
 * when it succeeds. setData fills a ViewFlipper with one inflated view per star and auto-flips
 * only when there are at least two.
 */
package com.mivaro.live2.view;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.hwangjr.rxbus.RxBus;
import com.zalnera.androidphone.sport.R;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.live2.base.BaseItem;
import com.mivaro.live2.entity.LiveDetailEntity;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.live2.utils.LiveStatUtils;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.DeviceInfoService;
import com.mivaro.service.registry.api.DialogService;
import com.mivaro.service.registry.api.PermissionRequester;
import com.mivaro.sports.modulepublic.widget.CircleImageView;
import com.mivaro.support.util.LiveDetailTracker;

import java.util.List;

/**
 * Des： 专享和明星
 */
public class LiveVipAndPersonSaidViewItem extends BaseItem {
    /**
     * Looked up again on every bind and read inside the banner listener, so a tap uses whatever
     * entity the model holds at tap time.
     */
    private LiveDetailViewModel liveDetailViewModel;
    /**
     * Recomputed from the entity through LiveStatUtils on each bind, together with contentIdForMD.
     */
    private String annotationForMD="";
    private String contentIdForMD="";

    /**
     * Used for the permission and dialog requests, which cast it to AppCompatActivity at tap time.
     */
    private Activity mActivity;

    public LiveVipAndPersonSaidViewItem(Activity activity) {
        mActivity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_vip_personsaid_view;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new PersonSaidViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PersonSaidViewHolder) {
            final PersonSaidViewHolder personSaidHolder = (PersonSaidViewHolder) viewHolder;
            // ViewModelProviders.of is called with the activity, so every item bound in that
            // activity shares one LiveDetailViewModel instance.
            AppCompatActivity activity = (AppCompatActivity) personSaidHolder.context;

            if (activity != null) {
                liveDetailViewModel = ViewModelProviders.of(activity).get(LiveDetailViewModel.class);
                annotationForMD = LiveStatUtils.getPagePath(liveDetailViewModel.getLiveDetailEntity());
                contentIdForMD = LiveStatUtils.getSectionKey(liveDetailViewModel.getLiveDetailEntity());
                // When the entity or its promotionData is null, nothing is changed, so a recycled
                // holder keeps what an earlier bind showed.
                if (liveDetailViewModel.getLiveDetailEntity() != null
                        && liveDetailViewModel.getLiveDetailEntity().promotionData != null) {
                    // The banner needs a vip block, a showFlag of exactly "1", and sectionInfo
                    // with a lives list. Any other showFlag, including null, hides it.
                    if (liveDetailViewModel.getLiveDetailEntity().promotionData.vip != null
                            && "1".equals(liveDetailViewModel.getLiveDetailEntity().promotionData.vip.showFlag)
                            && liveDetailViewModel.getLiveDetailEntity().sectionInfo != null
                            && liveDetailViewModel.getLiveDetailEntity().sectionInfo.lives != null) {
                        LiveDetailEntity.Vip vip = liveDetailViewModel.getLiveDetailEntity().promotionData.vip;
                        personSaidHolder.vipDesc.setVisibility(View.VISIBLE);
                        // An empty vipDesc leaves the layout's text, or the text from an earlier
                        // bind, in place.
                        if (!TextUtils.isEmpty(vip.vipDesc)) {
                            personSaidHolder.vipDesc.setText(vip.vipDesc);
                        }
                        personSaidHolder.vipDesc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {

                                //判断是否已经登录
                                final DeviceInfoService iAccountService = ServiceRegistry.getInstance().getService(DeviceInfoService.class);
                                // A missing account service only logs a message, and the tap does
                                // nothing more.
                                if (iAccountService == null) {
                                    LogUtils2.log("LiveVipAndPersonSaidVie", "iAccountService is null");
                                }else if (iAccountService != null && !iAccountService.isEnabled()) {
                                    // Both callbacks are empty, so once permission is granted the
                                    // user must tap again to reach the paid dialog.
                                    final PermissionRequester iLoginService = ServiceRegistry.getInstance().getService(PermissionRequester.class);
                                    if (iLoginService != null) {
                                        iLoginService.requestPermission((AppCompatActivity) mActivity,
                                                new PermissionRequester.PermissionRequest(view.getId()) {
                                            @Override
                                            public void onSuccess(int requestId) {
                                            }

                                            @Override
                                            public void onError(int requestId) {

                                            }
                                        });
                                    } else {
                                        LogUtils2.log("LiveVipAndPersonSaidVie", "iLoginService is null");
                                    }

                                } else {
                                    // The tracking event is sent before the dialog service is
                                    // looked up, so it is logged even if no dialog can be shown.
                                    LiveDetailTracker.trackEvent(mActivity, "20000265");
                                    // 获取直播数据，取第一个收费数据的sectionId
                                    DialogService iDialog = ServiceRegistry.getInstance().getService(DialogService.class);
                                    LiveDetailEntity liveDetailEntity = liveDetailViewModel.getLiveDetailEntity();
                                    String sectionId = null;
                                    // Scans the lives in order and stops at the first paid one.
                                    // With lives [free, paid A, paid B] the dialog gets A's
                                    // sectionId; with no paid entry it gets null.
                                    if (liveDetailEntity != null && liveDetailEntity.sectionInfo != null
                                            && liveDetailEntity.sectionInfo.getLives() != null) {
                                        for (int i = 0, size = liveDetailEntity.sectionInfo.getLives().size(); i < size; i++) {
                                            if (liveDetailEntity.sectionInfo.getLives().get(i).isPay()) {
                                                sectionId = liveDetailEntity.sectionInfo.getLives().get(i).sectionId;
                                                break;
                                            }
                                        }
                                    }
                                    if (iDialog != null) {
                                        // Only success is acted on, by announcing it on RxBus
                                        // under tag_onbackpaymentorlogin. Errors are ignored.
                                        iDialog.showDialogWithMessage((AppCompatActivity) mActivity,sectionId, new DialogService.PayListener() {
                                            @Override
                                            public void onError() {

                                            }

                                            @Override
                                            public void onSuccess() {
                                                RxBus.get().post("tag_onbackpaymentorlogin", "tag_onbackpaymentorlogin");
                                            }
                                        });
                                    }
                                }

                            }
                        });
                    } else {
                        personSaidHolder.vipDesc.setVisibility(View.GONE);
                    }

                    // spreadData may be null; the star list is then hidden.
                    LiveDetailEntity.StarShow starShow = liveDetailViewModel.getLiveDetailEntity().spreadData != null
                            ? liveDetailViewModel.getLiveDetailEntity().spreadData.starShow : null;
                    // The flipper is shown only for a non-empty list.
                    if(starShow != null && starShow.list != null && starShow.list.size() > 0){
                        personSaidHolder.flipper.setVisibility(View.VISIBLE);
                        setData(starShow.list,personSaidHolder.context,personSaidHolder.flipper);
                    }else{
                        personSaidHolder.flipper.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * Replaces the flipper's views with one view per star, so binding the same holder again does
     * not add the stars a second time.
     */
    public void setData(List<LiveDetailEntity.Star> star,Context mContext,ViewFlipper flipper){
        flipper.removeAllViews();
        for ( LiveDetailEntity.Star info:
             star) {
            LayoutInflater light= LayoutInflater.from(mContext);
            // Inflated with no parent, so the root's layout attributes are dropped and addView
            // applies the flipper's default params.
            View view = light.inflate(R.layout.item_person_said, null);
            ((TextView)view.findViewById(R.id.person_name)).setText(info.name);
            ((TextView)view.findViewById(R.id.person_said_content)).setText(info.slogan);
            CircleImageView imageView = (CircleImageView) view.findViewById(R.id.person_said_image);
            // The avatar loads asynchronously through Glide into the circular image.
            Glide.with(mContext).load(info.avatar).into(imageView);
            flipper.addView(view);
        }
        // Auto-flips every 3000 ms only with two or more stars. With one star neither call is
        // made, so settings from an earlier bind stay on the flipper.
        if( star.size() > 1){
            flipper.setAutoStart(true);
            flipper.setFlipInterval(3000);
        }
    }
    /**
     * Caches the item's context and the two views the bind updates, so binding does not search the
     * view tree again.
     */
    private static class PersonSaidViewHolder extends RecyclerView.ViewHolder {
        Context context;
        TextView vipDesc;
        ViewFlipper flipper;

        PersonSaidViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            vipDesc = (TextView) itemView.findViewById(R.id.tv_vip_des);
            flipper = (ViewFlipper) itemView.findViewById(R.id.viewFlipper);

        }
    }

}
