/*
 * Popup that lists commentary entries for a live event, with a bar for buying or renewing VIP
 * access. The constructor creates the ContentLayout and inflates the content into it before
 * configuring the window, so initView must run before initWindow. A click on the bar goes two
 * ways. If DeviceInfoService reports not enabled, it requests permission through
 * PermissionRequester; otherwise it opens a pay dialog for the first section. The expiry text is
 * filled from sectionPays at build time and again whenever the activity's LiveDetailViewModel
 * reports a section-pay change.
 */
package com.mivaro.live2.view;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.zalnera.androidphone.sport.R;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.live.entity.LiveEntity;
import com.mivaro.live2.entity.LiveDetailEntity;
import com.mivaro.live2.entity.SectionPayEntity;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.live2.logic.adapter.CommentaryAdapter2;
import com.mivaro.live2.utils.LiveStatUtils;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.DeviceInfoService;
import com.mivaro.service.registry.api.DialogService;
import com.mivaro.service.registry.api.PermissionRequester;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.modulepublic.utils.ScreenUtils;
import com.mivaro.sports.modulepublic.utils.StatusBarUtil;
import com.mivaro.support.util.LiveDetailTracker;

import java.util.List;

public class LiveCommentatorPop extends PopupWindow {
    private ContentLayout contentLayout;
    private View contentView;
    private RecyclerView recyclerView;
    private TextView openVipView;
    private TextView validTimeView;
    private RelativeLayout openVipRoot;
    private Activity activity;

    private List<LiveEntity> commentaries;
    private List<SectionPayEntity> sectionPays ;

    public LiveCommentatorPop(Activity activity, List<LiveEntity> commentaries, List<SectionPayEntity> sections) {
        this.activity = activity;
        this.commentaries = commentaries;
        this.sectionPays = sections;
        // Wrapping the inflated content in this layout lets a configuration change reach the popup
        // and dismiss it.
        contentLayout = new ContentLayout(activity);
        initView();
        initWindow();
    }

    private void initView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.live_commentary_dialog, null);
        contentView.setBackgroundColor(Color.rgb(255,255,255));
        recyclerView =  contentView.findViewById(R.id.recycler_view);
        openVipView = contentView.findViewById(R.id.open_vip);
        validTimeView = contentView.findViewById(R.id.valid_tiem);
        openVipRoot = contentView.findViewById(R.id.open_vip_root);

        openVipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statistics failures, including an activity that is not a FragmentActivity, are
                // swallowed so the purchase flow below still runs.
                try {
                    LiveDetailEntity detailEntity = ViewModelProviders.of((FragmentActivity) activity).get(LiveDetailViewModel.class).getLiveDetailEntity();
                    StatisticsUtils.reportClick("20000201", LiveStatUtils.getPagePath(detailEntity), LiveStatUtils.getSectionKey(detailEntity), activity);
                } catch (Exception e) {

                }
                ServiceRegistry registry = ServiceRegistry.getInstance();
                DeviceInfoService deviceInfoService = registry.getService(DeviceInfoService.class);
                if (deviceInfoService != null) {
                    // 判断登陆状态
                    if (!deviceInfoService.isEnabled()) {
                        PermissionRequester permissionRequester = registry.getService(PermissionRequester.class);
                        if (permissionRequester != null && activity != null && AppCompatActivity.class.isInstance(activity)) {
                            // The button's view id serves as the request code; both callbacks are
                            // empty, so this popup does not react to the outcome.
                            permissionRequester.requestPermission((AppCompatActivity) activity, new PermissionRequester.PermissionRequest(openVipView.getId()) {

                                @Override
                                public void onError(int code) {
                                }

                                @Override
                                public void onSuccess(int code) {
                                }
                            });
                        }
                    } else {
                        LiveDetailTracker.trackEvent(activity, "20000272");
                        DialogService dialogService = registry.getService(DialogService.class);
                        if (dialogService != null) {
                            // Only the first section's id is used, so sectionPays must hold at
                            // least one entry when this branch runs.
                            dialogService.showDialogWithMessage((AppCompatActivity)activity , sectionPays.get(0).sectionId , new DialogService.PayListener() {
                                @Override
                                public void onSuccess() {
                                    String value="tag_onbackpaymentorlogin";
                                    // The tag and the payload are the same string, posted on
                                    // payment success for subscribers of that tag.
                                    RxBus.get().post(value, value);
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // commentaries must be non-null because its size is read here; the adapter also receives
        // sectionPays.
        CommentaryAdapter2 adapter = new CommentaryAdapter2(activity, commentaries, sectionPays, commentaries.size());

        recyclerView.setAdapter(adapter);

        // Runs once while building the view; the observer registered below repeats it on later
        // changes.
        updateValidTime();
        ((ImageView) contentView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        observeSectionPay();

        contentLayout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void observeSectionPay() {
        // Requires the activity to be a FragmentActivity; the view model is scoped to that
        // activity, so the popup shares the page's LiveDetailViewModel.
        LiveDetailViewModel liveDetailViewModel = ViewModelProviders.of((FragmentActivity) activity).get(LiveDetailViewModel.class);
        liveDetailViewModel.addSectionPayEntityObserver(new Observer<List<SectionPayEntity>>() {
            @Override
            public void onChanged(@Nullable List<SectionPayEntity> sectionPayEntities) {
                LogUtils2.log("LiveCommentatorPop","addSectionPayEntityObserver onChanged: ");
                try {
                    // The delivered list is not read; updateValidTime reads the sectionPays list
                    // given to the constructor. Any error while updating is printed and ignored.
                    updateValidTime();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the latest expiry among sectionPays. A null or empty list hides the whole VIP bar.
     * Otherwise the entry with the greatest parsed validTime wins, and entries with an empty
     * validTime are skipped. The strict comparison keeps the first of equal times. If no entry has
     * a time, longMax stays 0 and the bar keeps its current text.
     */
    private void updateValidTime() {
        long longMax = 0;
        int index = 0;
        if (sectionPays == null || sectionPays.size() == 0) {
            openVipRoot.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < sectionPays.size(); i++) {
                if (!TextUtils.isEmpty(sectionPays.get(i).validTime) &&  longMax < DateUtil.parseDateAuto(sectionPays.get(i).validTime).getTime()) {
                    longMax = DateUtil.parseDateAuto(sectionPays.get(i).validTime).getTime();
                    index = i;
                }
            }
            if(longMax != 0){
                int year = DateUtil.getYear(DateUtil.normalizeDate(sectionPays.get(index).validTime));
                int month = DateUtil.getMonth(DateUtil.normalizeDate(sectionPays.get(index).validTime));
                int day = DateUtil.getDayOfMonth(DateUtil.normalizeDate(sectionPays.get(index).validTime));
                // Month and day are zero-padded, so month 3 and day 7 become 03 and 07 in the
                // year-month-day text.
                String strMonth = month < 10 ? "0" + month : month + "";
                String strDay = day < 10 ? "0" + day : day + "";
                validTimeView.setText(year + "-" + strMonth + "-" + strDay + "  到期");
                validTimeView.setVisibility(View.VISIBLE);
                // Once an expiry exists, the button text switches to renewal.
                openVipView.setText("续费");
            }
        }
    }

    private void initWindow() {
        setContentView(contentLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        // Height reserved at the top for a 16:9 area plus the status bar; the popup fills the
        // rest. Integer division runs first. For example, a 1080 by 1920 screen with a 72px status
        // bar gives 1080/16 = 67, times 9 = 603, plus 72 = 675, leaving a height of 1245.
        int tempHeight = ScreenUtils.getScreenWidth(activity)/16*9+ StatusBarUtil.getStatusBarHeight(activity);
        setHeight(screenHeight-tempHeight);
        setFocusable(true);
        // A background is set alongside outside-touchable so taps outside the window can dismiss
        // it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    /**
     * An inner, non-static class, so dismiss refers to the enclosing popup. The popup's height is
     * computed from the screen at creation, and dismissing on any configuration change keeps a
     * window sized for the old screen from staying open.
     */
    private class ContentLayout extends LinearLayout {
        public ContentLayout(Context context) {
            super(context);
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            dismiss();
            super.onConfigurationChanged(newConfig);
        }
    }
}
