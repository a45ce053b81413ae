/*
 * Bottom share panel with up to six platform slots whose codes come from the platforms array, by
 * default 1, 2, 4, 3, 5 and 1000. initViews binds each slot to its code, hides unused slots and
 * wires clicks. Code 1000 copies a link to the clipboard; every other code goes through onClick,
 * which adjusts the ShareParam for that code and calls ShareHelper2.shareWithReport. Each time the
 * window gains focus, the slots slide up from below with a staggered delay, and every close path
 * goes through dismiss, which also notifies the optional DismissListener.
 */
package com.zalnera.androidphone.ui.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.usercenter.task.TaskCenter;

import java.util.ArrayList;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private LayoutInflater inflater;

    private ShareParam shareParam;

    private ShareResultListener resultListener;

    private DismissListener dismissListener;

    /**
     * Codes per slot, in layout order. The array is replaced only by a non-empty displayPlatforms
     * array, and only before initViews reads it; only the first six entries are bound to views.
     */
    private int[] platforms = {1, 2, 4, 3, 5, 1000};

    /**
     * Length in milliseconds of each slot's slide-in.
     */
    private int animDuration = 500;

    /**
     * The six slot layouts; index i displays and dispatches platforms[i].
     */
    private ArrayList<LinearLayout> platformViews = new ArrayList<LinearLayout>();

    /**
     * Posts the delayed animation starts; set to null once the dialog detaches from its window.
     */
    private Handler handler;

    private int screenHeight;

    private TextView tipView;

    /**
     * Passed unchanged to ShareHelper2.shareWithReport; stays false unless setForceShare is called
     * before a tap.
     */
    private boolean forceShare = false;

    private Context context;

    /**
     * Set by setFullPlayLayout so that show() hides the system bars before the window appears.
     */
    private boolean fullPlay;

    /**
     * Delegates to the one-argument constructor, so the default platform list is used. The param
     * and listeners are stored after the views exist, which works because the click handlers read
     * these fields only when tapped.
     */
    public ShareDialog(Context context, ShareParam shareParam, ShareResultListener resultListener, DismissListener dismissL) {
        this(context);
        this.shareParam = shareParam;
        this.resultListener = resultListener;
        this.dismissListener = dismissL;
    }

    public ShareDialog(Context context, ShareParam param, ShareResultListener resultListener,
            int[] displayPlatforms) {
        super(context, R.style.dim_back_dialog);
        this.context = context;
        shareParam = param;
        this.resultListener = resultListener;
        // platforms must be replaced before initViews, which binds the slot labels, listeners and
        // visibility from it.
        if (displayPlatforms != null && displayPlatforms.length > 0) {
            platforms = displayPlatforms;
        }
        initViews();
    }

    public ShareDialog(Context context) {
        super(context, R.style.dim_back_dialog);
        this.context = context;
        initViews();
    }

    /**
     * 为平台设置信息
     *
     * @param layout
     * @param platform
     */
    private void setPlatformItem(LinearLayout layout, int platform) {
        ImageView imageView = (ImageView)layout.findViewById(R.id.platform_img);
        TextView textView = (TextView)layout.findViewById(R.id.platform_text);

        // A code without a case leaves the slot's image and text as the layout defines them.
        switch (platform) {
            case 2:
                imageView.setImageResource(R.drawable.share_wechatfriend__bg);
                textView.setText(getContext().getString(R.string.weixin_to_timeline));
                break;
            case 1:
                imageView.setImageResource(R.drawable.share_weixin_bg);
                textView.setText(getContext().getString(R.string.share_weixin));
                break;
            case 4:
                imageView.setImageResource(R.drawable.share_qq_background_two);
                textView.setText(getContext().getString(R.string.share_qq));
                break;
            case 3:
                imageView.setImageResource(R.drawable.share_weibo_background);
                textView.setText(getContext().getString(R.string.share_sina));
                break;
            case 5:
                imageView.setImageResource(R.drawable.share_qzone_background);
                textView.setText(getContext().getString(R.string.share_qzone));
                break;
            case 1000:
                imageView.setImageResource(R.drawable.share_copy__bg);
                textView.setText("复制链接");
                break;
        }
    }

    /**
     * 显示分享面板
     */
    private void playEntranceAnimation() {
        final ArrayList<ObjectAnimator> list = new ArrayList<ObjectAnimator>();
        ObjectAnimator oa = null;
        // Builds one animator per bound slot that moves it from a full screen height below to its
        // resting place; each slot becomes visible only when its own animator starts.
        for (int i = 0; i < platforms.length && i < platformViews.size(); i++) {
            final View view = platformViews.get(i);
            oa = ObjectAnimator.ofFloat(platformViews.get(i), "translationY", screenHeight, 0f);
            oa.setDuration(animDuration);
            oa.setInterpolator(new OvershootEaseInterpolator());
            oa.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    view.setVisibility(View.VISIBLE);
                }
            });

            list.add(oa);
        }

        // Each start is delayed by 100 + (i % 3) * 50 ms, so indices 0 to 5 start at 100, 150,
        // 200, 100, 150 and 200 ms; slots in the same position of each group of three start
        // together.
        for (int i = 0; i < platforms.length; i++) {
            final int index = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    list.get(index).start();
                }
            }, 100 + i % 3 * 50);
        }
    }

    /**
     * Shows the current TaskCenter task's memo in the tip view; with no current task, the tip
     * keeps its layout visibility.
     */
    private void showTaskTip() {

        if (TaskCenter.getInstance(context).getCurrentTask() != null) {
            String memo = TaskCenter.getInstance(context).getCurrentTask().getMemo();
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(memo);
        }


    }

    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.share_dialog_view_two,null);
        setContentView(v);
        tipView = (TextView) findViewById(R.id.task_share_tip);
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        handler = new Handler();

        // All six slots are collected in fixed layout order, however many platforms are shown.
        platformViews.add((LinearLayout) findViewById(R.id.first_platform));
        platformViews.add((LinearLayout) findViewById(R.id.second_platform));
        platformViews.add((LinearLayout) findViewById(R.id.third_platform));
        platformViews.add((LinearLayout) findViewById(R.id.forth_platform));
        platformViews.add((LinearLayout) findViewById(R.id.fifth_platform));
        platformViews.add((LinearLayout) findViewById(R.id.sixth_platform));

        for (int i = 0; i < platforms.length && i < platformViews.size(); i++) {
            // The copy-link slot gets its own handler instead of onClick, so it is tracked through
            // trackShareEvent and never reaches shareWithReport.
            if(platforms[i] == 1000){
                platformViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Applies the channel 1000 overrides first, so a JS channel entry can
                        // replace the URL that gets copied.
                        shareParam.setJsShareInfo(1000);
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = null;
                        // The video string takes precedence over the URL. With neither, nothing is
                        // copied and no toast shows, but the event is still tracked and the dialog
                        // still closes.
                        if(!TextUtils.isEmpty(shareParam.getVideo())){
                             clip = ClipData.newPlainText("simple text", shareParam.getVideo());
                        } else if(!TextUtils.isEmpty(shareParam.getUrl())){
                            clip =   ClipData.newPlainText("simple text", shareParam.getUrl());
                        }
                        if (clip != null) {
                            clipboard.setPrimaryClip(clip);
                            ChannelDetailToastUtil.showCustomToast(context, "已将分享链接复制到剪贴板", 1, true);
                        }

                        ShareHelper2.trackShareEvent(getContext(), shareParam);

                        ShareDialog.this.dismiss();
                    }
                });
            } else {
                platformViews.get(i).setOnClickListener(ShareDialog.this);
            }

            setPlatformItem(platformViews.get(i), platforms[i]);
        }
        // Cases fall through. With 1 platform, slots 1 and 2 and the bottom half are removed; with
        // 2, slot 2 and the bottom half; with 3, only the bottom half. With 4, slots 4 and 5 turn
        // invisible but keep their space; with 5, only slot 5. With six or more, every slot stays
        // shown.
        switch (platforms.length) {
            case 1:
                platformViews.get(1).setVisibility(View.GONE);
            case 2:
                platformViews.get(2).setVisibility(View.GONE);
            case 3:
                findViewById(R.id.share_dialog_bottom_half).setVisibility(View.GONE);
                break;
            case 4:
                platformViews.get(4).setVisibility(View.INVISIBLE);
            case 5:
                platformViews.get(5).setVisibility(View.INVISIBLE);
                break;
        }
        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
                if (resultListener != null) {
                    resultListener.onShareResult(-1, 0, "CANCELLED");
                }
            }
        });

    }

    /**
     * Must be called before show(), since only show() reads fullPlay. It sets the platform area to
     * 192dp, hides the cancel row and reveals the full-play tip and bottom view.
     */
    public void setFullPlayLayout() {
        fullPlay = true;
        findViewById(R.id.share_dialog_platform_layout).getLayoutParams().height = DisplayUtil.dip2px(context, 192.0);
        findViewById(R.id.cancel_layout).setVisibility(View.GONE);
        findViewById(R.id.fullPlayShareTip).setVisibility(View.VISIBLE);
        findViewById(R.id.fullPlayShareBottomView).setVisibility(View.VISIBLE);
    }

    /**
     * 分享弹框
     *
     * @param context
     */
    public ShareDialog(Context context, ShareParam shareParam, ShareResultListener resultListener) {
        // Only this constructor shows the task tip.
        this(context);
        this.shareParam = shareParam;
        this.resultListener = resultListener;
        showTaskTip();
    }

    @Override
    public void dismiss() {
        // Slot taps, cancel and stray touches all close through here, so the DismissListener runs
        // after each super.dismiss().
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Each slot id maps to the code at the same index of platforms; a view outside the six
        // slots leaves -1. shareParam must be non-null.
        int platform = -1;
        switch (view.getId()) {
            case R.id.first_platform:
                platform = platforms[0];
                break;
            case R.id.second_platform:
                platform = platforms[1];
                break;
            case R.id.third_platform:
                platform = platforms[2];
                break;
            case R.id.forth_platform:
                platform = platforms[3];
                break;
            case R.id.fifth_platform:
                platform = platforms[4];
                break;
            case R.id.sixth_platform:
                platform = platforms[5];
                break;
        }
        // For share type 1, getVideoExtras must be non-null. A recorded video keeps the first part
        // of its title for code 1 and the second otherwise; a live video keeps the second part of
        // its comment for code 3 and the first otherwise.
        if (shareParam.getShareType() == 1 && !shareParam.getVideoExtras().isLive) {
            shareParam.selectVideoShareTitle(platform == 1);
        }
        if (shareParam.getShareType() == 1 && shareParam.getVideoExtras().isLive) {
            shareParam.selectLiveShareContent(platform == 3);
        }
        // JS shares then apply the per-channel overrides the page supplied for this code.
        if (shareParam.isJsShare()) {
            shareParam.setJsShareInfo(platform);
        }
        ShareHelper2.shareWithReport(context, platform, shareParam, resultListener, forceShare);
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the dialog itself, rather than a slot or button, closes it before
        // the default handling runs.
        dismiss();
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The entrance animation replays each time the window regains focus, not only on the first
        // show.
        if (hasFocus) {
            playEntranceAnimation();
        }
    }

    @Override
    public void show() {
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();
        // Width comes from DisplayUtil.screenHeightPx and height wraps content, with the window
        // anchored at the bottom.
        p.width = DisplayUtil.screenHeightPx(getContext());
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (fullPlay) {
            // 显示前隐藏虚拟按键
            SystemBarUtils.beforeDialogShow(getWindow());
        }
        super.show();
        // afterDialogShow runs on every show, while beforeDialogShow runs only in full-play mode.
        SystemBarUtils.afterDialogShow(getWindow());
    }

    /**
     * With s = input - 1, the curve is s*s*(1.8*s + 0.8) + 1. Input 0 gives 0 and input 1 gives 1,
     * while input 0.8 gives 0.04*0.44 + 1, about 1.018, so a slot passes its resting place
     * slightly before settling.
     */
    public static class OvershootEaseInterpolator extends OvershootInterpolator {

        @Override
        public float getInterpolation(float input) {
            input = input - 1;
            return (input * input * ((1.8f) * input + 0.8f)) + 1.0f;
        }
    }

    public static interface DismissListener {
        public void onDismiss();
    }

    public void setForceShare(boolean forceShare) {
        this.forceShare = forceShare;
    }
}
