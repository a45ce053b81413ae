/*
 * Abstract sliding panel that inflates a subclass layout plus a shared loading and error overlay,
 * binds those views, and colors, sizes and animates itself by screen orientation. inflateLayout
 * puts the subclass layout and then the overlay into this view, binds with ButterKnife and may
 * register on EventBus. afterInit loads a light and a dark color array, and setColorScheme later
 * picks one of them and paints it through applyColors. isPortrait, windowHeight, windowWidth and
 * bottomMargin are read by show, setWindowVisible and adjustLayoutParams, so they should be set
 * before those calls. A click on any bound error or loading area goes to the subclass's onRefresh.
 */
package com.selterel.tga.clean.commonlive.giftwindow;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calvavel.customtablayout.GiftStripPagerTabLayout;

import com.example.ui.R;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.tga.clean.view.giftlistview.PageIndicatorView;
import com.selterel.base.utils.AnimatorUtil;
import com.selterel.views.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseRoomWindow extends BaseRelativeLayout {

    @BindView(R.id.key_u)
    public TextView tvErrorLand;
    @BindView(R.id.key_w)
    public RelativeLayout rlPortError;
    @BindView(R.id.key_t)
    public RelativeLayout rlLandError;
    @BindView(R.id.key_e)
    public TextView tvLoadingInfo;
    @BindView(R.id.key_q)
    public RelativeLayout rlErrorView;
    /**
     * Filled by afterInit through loadColors; index 3 holds a drawable resource id, every other
     * index holds a color int.
     */
    protected int[] lightColors;
    protected int[] darkColors;
    protected boolean isPortrait = true;//是否是竖屏
    public RecyclerViewPager viewPager;
    public GiftStripPagerTabLayout tabLayout;
    public PageIndicatorView pageIndicator;
    /**
     * Extra portrait height: added to windowHeight for the slide distance in show and
     * setWindowVisible, and for the panel height in adjustLayoutParams when the tab strip is
     * shown.
     */
    protected int bottomMargin;
    /**
     * Points at lightColors or darkColors once setColorScheme has run; while it is null,
     * applyColors paints nothing.
     */
    protected int[] currentColors;
    /** 礼物窗口的高度 */
    protected int windowHeight;
    /**
     * Panel width in landscape, which is also the horizontal slide distance.
     */
    protected int windowWidth;
    /**
     * Kept so that a hide request made while the slide-out is still running is ignored instead of
     * starting a second animation.
     */
    private ObjectAnimator slideAnimator;

    public BaseRoomWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the flag; nothing is laid out again or recolored until show, setWindowVisible,
     * adjustLayoutParams or setColorScheme next runs.
     */
    public void setIsPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }

    /**
     * 切换错误页面的布局
     * @param isPoint true 竖屏布局
     */
    private void switchErrorView(boolean isPoint) {
        // Both containers must be bound; if either one is null, neither is toggled.
        if (isPoint) {
            if (rlLandError != null && rlPortError != null) {
                rlPortError.setVisibility(VISIBLE);
                rlLandError.setVisibility(GONE);
            }
        } else {
            if (rlLandError != null && rlPortError != null) {
                rlPortError.setVisibility(GONE);
                rlLandError.setVisibility(VISIBLE);
            }
        }
    }

    //根据配色方案填充颜色
    private void applyColors() {
        // A scheme needs more than six entries to be applied; a null scheme, before setColorScheme
        // or before afterInit fills the arrays, leaves every color as it is.
        if (currentColors == null || currentColors.length <= 6) {
            return;
        }

        if (viewPager != null) {
            viewPager.setBackgroundColor(currentColors[0]);
        }

        if (tabLayout != null) {
            // Index use: 0 is the page and error background, 1 is the loading and error text, 4 is
            // the tab background, 5 and 6 are the tab text colors and 7 is the checked tab;
            // indices 2 and 3 are not read here.
            tabLayout.setTabCheckedColor(currentColors[7]);
            tabLayout.setTabBackground(currentColors[4]);
            tabLayout.setTextColors(currentColors[5], currentColors[6]);
        }

        if (tvLoadingInfo != null && tvErrorLand != null) {
            tvLoadingInfo.setTextColor(currentColors[1]);
            tvErrorLand.setTextColor(currentColors[1]);
        }

        // The error overlay is recolored and its orientation layout switched only while it is
        // visible; a hidden overlay is left untouched.
        if (rlErrorView != null && rlErrorView.getVisibility() == View.VISIBLE) {
            rlErrorView.setBackgroundColor(currentColors[0]);
            switchErrorView(isPortrait);
        }
    }

    /**
     * All five error, retry and loading areas share this one handler, so tapping any of them
     * triggers onRefresh.
     */
    @OnClick({com.selterel.tga.R.id.rl_error_shu, com.selterel.tga.R.id.rl_error_heng,
            com.selterel.tga.R.id.rl_giftLoading, com.selterel.tga.R.id.bt_fush_shu, com.selterel.tga.R.id.bt_fush_heng})
    public void onClick() {
        onRefresh();
    }

    /**
     * 刷新页面
     */
    public abstract void onRefresh();


    /**
     * 初始化、添加布局文件
     */
    @Override
    protected void inflateLayout() {
        // A subclass that returns 0 from getLayout gets no inflated layout, no bound views and no
        // EventBus registration.
        if (getLayout() == 0) {
            return;
        }
        layoutView = getRootView();
        // The subclass hook runs before any layout view exists.
        prepareLayout();//添加布局之前的准备

        // With attachToRoot set to true, inflate attaches the layout to this view and returns this
        // view itself, so parent is this layout.
        ViewGroup parent = (ViewGroup) LayoutInflater.from(mContext).inflate(getLayout(), this, true);
        // The children are copied into a list first, because removeAllViews would otherwise empty
        // the container that is being read. They are then added back in the same order.
        List<View> viewList = new ArrayList<>();//存放布局文件中的所有view
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            viewList.add(v);
        }
        //清空布局中的所有子view,再将子view依次添加上去
        parent.removeAllViews();

        //将布局文件中的view添加到本布局中
        for (int i = 0; i < viewList.size(); i++) {
            this.addView(viewList.get(i));
        }

        // The loading and error overlay is added last, so it is the topmost child and draws above
        // the subclass layout.
        addView(LayoutInflater.from(mContext).inflate(com.selterel.tga.R.layout.view_room_window_loading, this, false));

        // Binding must come after both inflations, since findRequiredView fails on any bound id
        // that is not yet in the hierarchy.
        ButterKnife.bind(this);
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }

    }


    /**
     * 添加布局前的准备工作
     */
    public abstract void prepareLayout();


    @Override
    protected void afterInit() {
        super.afterInit();
        // Both schemes are loaded once here, so setColorScheme only has to swap array references.
        lightColors = loadColors(com.selterel.tga.R.array.GIFT_WINDOW_DATA_LIGHT);
        darkColors = loadColors(com.selterel.tga.R.array.GIFT_WINDOW_DATA_DARK);
    }

    /**
     * 加载颜色值
     *
     * @param XmlColorArray 颜色的xml
     * @return 颜色数组
     */
    protected int[] loadColors(int XmlColorArray) {
        // The returned array has the same length as the XML array. If index 3 is missing, it falls
        // back to the light or dark send-button shape, depending on which array was requested. Any
        // other missing entry falls back to the light list background color.
        TypedArray typedArray = mContext.getResources()
                .obtainTypedArray(XmlColorArray);
        int[] resultColors = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            if (i == 3) {
                int defalut =
                        XmlColorArray == com.selterel.tga.R.array.GIFT_WINDOW_DATA_LIGHT
                                ? com.selterel.tga.R.drawable.shape_gift_send_light
                                : com.selterel.tga.R.drawable.shape_gift_send_dark;
                int id = typedArray.getResourceId(i, defalut);
                resultColors[i] = id;
            } else {
                int id = typedArray.getColor(i, getResources()
                        .getColor(com.selterel.tga.R.color.gift_list_bg_light));
                resultColors[i] = id;
            }

        }
        // recycle releases the TypedArray, which must not be read afterwards; that is why every
        // value is copied into resultColors first.
        typedArray.recycle();
        return resultColors;
    }


    public void setColorScheme(int code) {
        // Code 1 selects the dark scheme; any other value, for example 0 or 2, selects the light
        // one. The chosen colors are applied at once.
        switch (code) {
            case 1:
                currentColors = darkColors;
                break;
            default:
                currentColors = lightColors;
                break;
        }

        applyColors();
    }


    //隐藏窗口，true 时带动画
    public void setWindowVisible(boolean isVisible) {

        // false hides the panel at once with no animation; true slides it out and hides it only
        // when the slide ends.
        if (!isVisible) {
            setVisibility(GONE);
            setFocus(false);
            return;
        }

        // A running slide is not restarted, so repeated calls during the animation create no extra
        // animators or listeners.
        if (slideAnimator != null && slideAnimator.isRunning()) {
            return;
        }

        if (isPortrait) {
            // Portrait slides down by windowHeight + bottomMargin over 180 ms, for example 600 +
            // 48 = 648 px, which is the same offset show starts from. Landscape slides right by
            // windowWidth over 120 ms.
            slideAnimator = AnimatorUtil.createTranslationY(this, 0, (windowHeight + bottomMargin))

                    .setDuration(180);
        } else {
            slideAnimator = AnimatorUtil.createTranslationX(this, 0, windowWidth)

                    .setDuration(120);
        }

        // Visibility and focus change only in onAnimationEnd, so the panel stays drawn during the
        // slide; Android animators also call onAnimationEnd after cancel, so a cancelled slide
        // still ends GONE.
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                setFocus(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        slideAnimator.start();
    }


    //设置是否聚焦
    private void setFocus(boolean focused) {
        // Focusable in touch mode is set as well, so requestFocus also succeeds while the device
        // is in touch mode.
        setFocusable(focused);
        setFocusableInTouchMode(focused);
        if (focused) {
            requestFocus();
        } else {
            clearFocus();
        }
    }


    public void show() {
        setVisibility(View.VISIBLE);
        setFocus(true);
        if (isPortrait) {
            // The other axis is reset to 0 in case an earlier slide left an offset there; the
            // panel then starts fully off-screen and animates back to 0.
            setTranslationX(0);
            setTranslationY(windowHeight + bottomMargin);
            //窗口出现初始化
            AnimatorUtil.createTranslationY(this, windowHeight + bottomMargin, 0f)
                    .setDuration(180)
                    .start();
        } else {
            setTranslationX(windowWidth);
            setTranslationY(0);
            //窗口出现初始化
            AnimatorUtil.createTranslationX(this, windowWidth, 0f)
                    .setDuration(120).start();
        }
    }

    /**
     * 根据横竖屏调整本布局的宽高及对齐方式
     *
     * @param layoutParams 布局
     * @return 设置后的布局
     */
    public RelativeLayout.LayoutParams adjustLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        // A null argument is returned unchanged.
        if (layoutParams == null) {
            return layoutParams;
        }
        if (isPortrait) {
            // The extra bottomMargin height is given only when a tab strip exists and is not GONE;
            // for example, windowHeight 600 and bottomMargin 48 give 648 with tabs and 600
            // without.
            layoutParams.height = (tabLayout == null || tabLayout.getVisibility() == GONE) ?
                    windowHeight : (windowHeight + bottomMargin);

            layoutParams.width = LayoutParams.MATCH_PARENT;
            // addRule keeps any rules already on the params; landscape instead docks the panel to
            // the right edge at windowWidth wide.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {

            layoutParams.width = windowWidth;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        return layoutParams;
    }


}
