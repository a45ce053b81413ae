/*
 * Hosts a ChannelRecommendFragment as a child, lifts any module with template "t_openvip_1" into a
 * header above it, and runs a promotional bubble. On each resume loadBubbleInfo fetches bubble
 * data on a ThreadPool thread and posts MESSAGE_INFO to VipHandler, which calls showBubbleBanner
 * on the main thread. A shown banner reports a display and ticks a once-per-second MESSAGE_BUBBLE
 * countdown until hideBubble. onPause cancels both messages, and onResume continues, reshows or
 * hides the bubble from the stored bubbleInfo and countdown, while BubblePreference limits fetches
 * and records each showing.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.bubble.BubblePreference;
import com.zalnera.android.data.bubble.BubbleStatReporter;
import com.zalnera.android.data.fans.model.BaseFansModel;
import com.zalnera.android.data.model.AdSlotConfig;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.ScheduledItem;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.parser.PushMessageClient;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.fragment.BaseFragment;
import com.zalnera.androidphone.bubble.Bubble;
import com.zalnera.androidphone.layout.template.TemplateViewFactory;
import com.zalnera.androidphone.layout.template.container.TemplateCallback;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.imageloader.ImageLoadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VipFragment extends BaseFragment {

    /**
     * MESSAGE_INFO signals that fresh bubble data arrived; MESSAGE_BUBBLE is one second of the
     * banner countdown.
     */
    private static final int MESSAGE_INFO = 3001;
    private static final int MESSAGE_BUBBLE = 3003;

    /**
     * Written on the pool thread before MESSAGE_INFO is sent and kept across pauses, so onResume
     * can act on the last result.
     */
    private ScheduledItem bubbleInfo;

    private Context context;
    private BaseFragment recommendFragment;
    private BaseView templateView;
    private ViewGroup topLayout;

    private View rootView;
    private View statusBarBg;

    private AsyncImageView bubbleImage;
    private View bubbleLayout;

    private VipHandler handler;
    /**
     * Seconds of banner time left: set to 15 per fetch, decremented by VipHandler, and checked in
     * onResume to choose between resuming and hiding.
     */
    private int countdown;
    //页面是否处于前台 为处理弹框显示时机
    private boolean resumed = false;

    private void showBubble(ScheduledItem info) {
        // A bubble of the second slot is stored only while the page is in the foreground;
        // otherwise it is dropped here, and onResume may store it later if BubblePreference says
        // none was shown today.
        if (resumed) {
            Bubble bubble = BubbleHelper.toBubble(info);
            BubbleHelper.store(context, bubble);
            BubblePreference.getInstance(context, BubblePreference.BubbleType.VIP).recordShown();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate on the main thread, so its messages run on the main looper, where
        // views may be touched.
        handler = new VipHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogUtils.debug("jdoe VipFragment  onCreateView");
        // The root view and the child fragment are built once and reused when the view is
        // recreated.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_vip, container, false);
            bindViews();
            setupRecommend();
        }
        // A view that still has a parent cannot be added to a new container, so it is detached
        // from the old one first.
        if (rootView.getParent() != null) {
            ((ViewGroup) (rootView.getParent())).removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Removing pending messages freezes the countdown while paused; the remaining value is
        // kept for onResume.
        handler.removeMessages(MESSAGE_INFO);
        handler.removeMessages(MESSAGE_BUBBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Refreshes the header from the module stored as its tag when it was last bound.
        if (null != templateView) {
            Object obj = templateView.getTag();
            if (null != obj && obj instanceof Module) {
                templateView.updateData((Module) obj);
            }
        }
        // 有请求结果
        if (bubbleInfo != null) {

            // Banner slot: with time left, a visible banner restarts its ticking and reports
            // another display, while a hidden one is loaded and shown; with no time left a visible
            // banner is hidden. The other slot goes to showBubble once per day.
            if (AdSlotConfig.BASE_POSITIONS[0].equals(bubbleInfo.getId())) {
                if (countdown > 0) {
                    if (bubbleLayout.getVisibility() == View.VISIBLE) {
                        reportBubbleDisplay();
                    } else {
                        showBubbleBanner();
                    }
                } else {
                    if (bubbleLayout.getVisibility() == View.VISIBLE) {
                        hideBubble();
                    }
                }
            } else if (AdSlotConfig.BASE_POSITIONS[1].equals(bubbleInfo.getId())) {
                BubblePreference bubblePreference = BubblePreference.getInstance(context, BubblePreference.BubbleType.VIP);
                if (!bubblePreference.isShownToday()) {
                    showBubble(bubbleInfo);
                }
            }
        }

        // Runs on every resume; BubblePreference decides whether a new fetch starts, and a fetch
        // replaces bubbleInfo and resets countdown to 15.
        loadBubbleInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // statusBarBg is bound in onCreateView, which the fragment lifecycle runs before onStart.
        SystemBarUtils.setAndroidNativeLightStatusBar(statusBarBg, true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void bindViews() {
        topLayout = (ViewGroup) rootView.findViewById(R.id.layout_top);
        bubbleImage = (AsyncImageView) rootView.findViewById(R.id.vip_bubble);
        bubbleLayout = rootView.findViewById(R.id.vip_bubble_layout);
        statusBarBg = rootView.findViewById(R.id.statusbar_bg);
    }

    /**
     * 推荐
     */
    private void setupRecommend() {
        // The child is added only once, with templateListener set before the transaction so module
        // callbacks reach this fragment.
        if (null == recommendFragment) {
            ChannelType channelType = new ChannelType();
            channelType.location = "pptv://page/vip";
            recommendFragment = ChannelRecommendFragment.newInstance(channelType);
            ((ChannelRecommendFragment) recommendFragment).setTemplateListener(templateListener);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.layout_content, recommendFragment).commit();
        }
    }

    private void loadBubbleInfo() {
        BubblePreference bubblePreference = BubblePreference.getInstance(context, BubblePreference.BubbleType.VIP);
        // Skips the network call when the bubble was already shown today or the daily limit is
        // reached.
        if (bubblePreference.isShownToday() || bubblePreference.isDailyLimitReached()) {
            return;
        }
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                PushMessageClient pushMessageClient = new PushMessageClient();
                AdSlotConfig pushStatus = pushMessageClient.fetchPushStatus(context);
                List<ScheduledItem> bubbleInfoList = DataService.get(context).getBubbleInfo(pushStatus);
                // Only the first item is used; a null or empty list leaves bubbleInfo and
                // countdown as they were and sends no message.
                if (bubbleInfoList != null && bubbleInfoList.size() > 0) {
                    countdown = 15;
                    bubbleInfo = bubbleInfoList.get(0);
                    handler.sendEmptyMessage(MESSAGE_INFO);
                }
            }
        });
    }

    private void showBubbleBanner() {
        if (bubbleInfo != null) {
            if (AdSlotConfig.BASE_POSITIONS[0].equals(bubbleInfo.getId())) {
                // The image at getTag is loaded, and the banner becomes visible only once it
                // arrives, so a failed load shows nothing.
                bubbleImage.setImageUrl(bubbleInfo.getTag(), -1, new ImageLoadListener() {
                    boolean firstLoad = true;

                    @Override
                    public void onLoadingFail(String imageUri) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, Bitmap bitmap) {
                        // Acts only on a loaded first completion, so the banner appears once, with
                        // its layout and stats recorded once.
                        if (bitmap != null && firstLoad) {
                            bubbleImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // getImageUrl serves as the click target and getExtra as its
                                    // title; a target containing "http" opens as html5, anything
                                    // else as native.
                                    if (!TextUtils.isEmpty(bubbleInfo.getImageUrl())) {
                                        BaseFansModel.BaseDataItem item = new BaseFansModel.BaseDataItem();
                                        item.linkurl = bubbleInfo.getImageUrl();
                                        item.title = bubbleInfo.getExtra();
                                        if (bubbleInfo.getImageUrl().contains("http")) {
                                            item.linktype = "html5";
                                        } else {
                                            item.linktype = "native";
                                        }
                                        CategoryNavigator.navigate(context, item, 26);
                                        BubbleStatReporter.sendPushStat(context, bubbleInfo.getDescription(), "click");
                                    }
                                }
                            });
                            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) bubbleImage.getLayoutParams();
                            // Width follows the screen height and height keeps a 332:100 ratio;
                            // e.g. a 1920 px screen height gives a width of 1282 px and a height
                            // of 386 px.
                            imageParams.width = (int) (DisplayUtil.screenHeightPx(context) * 0.668d);
                            final float BANNER_RATIO = 332 / 100f;
                            imageParams.height = (int) (imageParams.width / BANNER_RATIO);

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
                            // Pins the banner 15 dp above the parent's bottom; adding
                            // CENTER_IN_PARENT with 0 clears that rule so it cannot override the
                            // bottom alignment.
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                            layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(context, 15.0));
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                            bubbleLayout.setVisibility(View.VISIBLE);
                            BubblePreference bubblePreference = BubblePreference.getInstance(context, BubblePreference.BubbleType.VIP);
                            bubblePreference.recordShown();
                            reportBubbleDisplay();
                            firstLoad = false;
                        }
                    }
                });
            } else if (AdSlotConfig.BASE_POSITIONS[1].equals(bubbleInfo.getId())) {
                showBubble(bubbleInfo);
            }
        }
    }

    private void reportBubbleDisplay() {
        BubbleStatReporter.sendPushStat(context, bubbleInfo.getDescription(), "display");
        // The first tick comes one second after each display report; starting from 15, the
        // countdown reaches 0 on the fifteenth tick and the sixteenth hides the banner, about 16
        // seconds after it appears.
        handler.sendEmptyMessageDelayed(MESSAGE_BUBBLE, 1000L);
    }

    private void hideBubble() {
        bubbleLayout.setVisibility(View.GONE);
        // The close stat is sent only when the bubble has a description to report.
        if (bubbleInfo != null && !TextUtils.isEmpty(bubbleInfo.getDescription()))
            BubbleStatReporter.sendPushStat(context, bubbleInfo.getDescription(), "close");
    }

    /**
     * Receives module callbacks from the child recommend fragment and mirrors "t_openvip_1"
     * modules in topLayout.
     */
    private TemplateCallback templateListener = new TemplateCallback() {
        @Override
        public void onModuleBound(Module module, String templateId) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if ("t_openvip_1".equals(templateId)) {
                LogUtils.debug("jdoe VipFragment  returnSpecialTemplateData T_OPENVIP_1");
                // The header view is created once and updated in place afterwards; the module is
                // kept as its tag so onResume can refresh it.
                if (null == templateView) {
                    templateView = TemplateViewFactory.createView(context, module.templateId);
                    templateView.setData(module);
                    topLayout.removeAllViews();
                    topLayout.setVisibility(View.VISIBLE);
                    topLayout.addView(templateView);
                } else {
                    templateView.updateData(module);
                }
                templateView.setTag(module);
            }
        }

        @Override
        public void onDataLoaded(ArrayList<Module> data) {
            LogUtils.debug("jdoe VipFragment  loadModulesDataComplete");
            // Null or empty data leaves the header unchanged; otherwise the header is hidden when
            // no module uses template "t_openvip_1".
            if (data == null || data.isEmpty()) {
                return;
            }
            boolean hasT = false;
            for (Module m : data) {
                if (m != null && "t_openvip_1".equals(m.templateId)) {
                    hasT = true;
                    break;
                }
            }
            if (!hasT) {
                topLayout.setVisibility(View.GONE);
            }
        }
    };

    public void refreshRecommend() {
        if (recommendFragment != null) {
            ((ChannelRecommendFragment) recommendFragment).onPageLeave();
        }
    }

    private static class VipHandler extends Handler {
        /**
         * Held weakly so pending delayed messages do not keep a destroyed fragment alive; messages
         * for a collected fragment or a finishing activity are dropped.
         */
        private WeakReference<VipFragment> fragmentRef;

        VipHandler(VipFragment fragment) {
            fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            VipFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            if (msg.what == MESSAGE_INFO) {
                fragment.showBubbleBanner();
            } else if (msg.what == MESSAGE_BUBBLE) {
                // Each tick either hides the banner at zero or counts one second down and
                // schedules the next tick.
                if (fragment.countdown <= 0) {
                    fragment.hideBubble();
                } else {
                    fragment.countdown--;
                    fragment.handler.sendEmptyMessageDelayed(MESSAGE_BUBBLE, 1000L);
                }
            }
        }
    }
}
