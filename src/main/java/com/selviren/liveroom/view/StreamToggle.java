/*
 * Expanding menu: a toggle button at the bottom-right of a RelativeLayout and a column of hidden
 * image buttons that slide up from it when opened. Menu buttons come from XML children collected
 * in onFinishInflate, or from addMenu, and all go into menuList. The open flag guards openMenu and
 * closeMenu, so a repeated call does nothing, and each button caches its open and close
 * AnimatorSet in view tags. A click on a menu button reports its view id to OnMenuClickListener;
 * state changes go to OnMenuChangeListener.
 */
package com.selviren.liveroom.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.selterel.tga.R;
import com.selviren.liveroom.base.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class StreamToggle extends RelativeLayout {
    private Drawable toggleBtnDrawable;
    private ImageButton toggleBtn;
    /**
     * Menu buttons in stacking order; when open, index i sits i+1 steps above the toggle.
     */
    private List<ImageButton> menuList = new ArrayList<>();

    /**
     * Switches as soon as openMenu or closeMenu starts, not when their animations finish.
     */
    private boolean open;
    private int radius;
    private static final int DEF_RADIUS_DP = 8;
    private OnMenuClickListener onMenuClickListener;
    private OnMenuChangeListener onMenuChangeListener;
    /**
     * Step between stacked buttons in dp; 0 means the default of 45 dp. Only setMenuPadding
     * changes it.
     */
    private int mMenuDistance;

    public StreamToggle(Context context) {
        this(context, null);
    }

    public StreamToggle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreamToggle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Reads the toggle drawable and radius from the StreamSelection attributes; radius falls
        // back to 8 dp converted to pixels, and the TypedArray is recycled after reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StreamSelection);
        toggleBtnDrawable = typedArray.getDrawable(R.styleable.StreamSelection_stream_toggle_menu_btn_drawable);
        radius = typedArray.getDimensionPixelSize(R.styleable.StreamSelection_stream_toggle_menu_distance, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_RADIUS_DP, context.getResources().getDisplayMetrics()));
        typedArray.recycle();
    }

    /**
     * Null menus are ignored. The new button starts hidden, is pinned to the same bottom-right
     * corner as the toggle, and takes menu.mMenuId as its view id, which its click listener
     * reports.
     */
    public void addMenu(Menu menu) {
        if (menu != null) {
            ImageButton imageButton = new ImageButton(getContext());
            imageButton.setImageResource(menu.mIconResId);
            imageButton.setBackgroundColor(Color.TRANSPARENT);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            addView(imageButton, layoutParams);
            imageButton.setId(menu.mMenuId);
            imageButton.setVisibility(GONE);
            imageButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuClickListener != null) {
                        onMenuClickListener.onMenuClick(v.getId());
                    }
                }
            });
            menuList.add(imageButton);
            // All buttons share one corner, so the toggle is brought to the front to stay drawn on
            // top and get touches first; toggleBtn is null until onFinishInflate sets it.
            if (toggleBtn!=null) {
                toggleBtn.bringToFront();
            }
        }
    }

    /**
     * A null list is ignored; each entry goes through addMenu, which also skips null entries.
     */
    public void addMenus(List<Menu> menus) {

        if (menus != null){
            for (Menu menu : menus) {
                addMenu(menu);
            }
        }
    }

    /**
     * Does nothing when already closed. With anim, each button slides down for 100 ms, then
     * shrinks for 200 ms, and is hidden when its set ends; without anim, it is reset and hidden at
     * once. In both cases onClose fires once per button.
     */
    public void closeMenu(boolean anim) {
        if (open) {
            open = false;
            final int menuCount = menuList.size();
            for (int i = 0; i < menuCount; i++) {
                final ImageButton menuItem = menuList.get(i);
                if (anim) {
                    // Built on first use and kept under R.id.menu_close, so later closes reuse the
                    // same set.
                    AnimatorSet animatorSet = (AnimatorSet) menuItem.getTag(R.id.menu_close);
                    if (animatorSet == null) {
                        final int pos = i;
                        ValueAnimator offset = ValueAnimator.ofFloat(1, 0).setDuration(100);
                        offset.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (float) animation.getAnimatedValue();
                                double perRadius = Math.PI / 2 / (menuCount - 1);
                                // As value goes from 1 to 0, the button at pos starts 45 dp times
                                // (pos+1) above its resting place, e.g. 90 dp for pos 1, and ends
                                // at 0.
                                menuItem.setTranslationY(value * -1* Util.dp2px(getContext(), 45) * (pos+1));
                            }
                        });
                        ValueAnimator scale = ValueAnimator.ofFloat(1, 0).setDuration(200);
                        scale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (float) animation.getAnimatedValue();
                                menuItem.setScaleX(value);
                                menuItem.setScaleY(value);
                            }
                        });
                        animatorSet = new AnimatorSet();
                        animatorSet.setInterpolator(new AccelerateInterpolator());
                        animatorSet.playSequentially(offset, scale);
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                menuItem.setVisibility(GONE);
                                if (onMenuChangeListener != null) {
                                    onMenuChangeListener.onClose();
                                }
                            }
                        });
                        menuItem.setTag(R.id.menu_close, animatorSet);
                    }
                    animatorSet.start();
                } else {
                    // Scale 0 together with GONE leaves the button ready for the open animation,
                    // which scales it up from 0.
                    menuItem.setTranslationX(0);
                    menuItem.setTranslationY(0);
                    menuItem.setScaleY(0);
                    menuItem.setScaleX(0);
                    menuItem.setVisibility(GONE);
                    if (onMenuChangeListener != null) {
                        onMenuChangeListener.onClose();
                    }
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Every XML child must be an ImageButton, or this cast throws; the child with id
            // menu_toggle becomes the toggle, and the rest become hidden menu buttons that report
            // their ids.
            ImageButton view = (ImageButton) getChildAt(i);
            if (view.getId() == R.id.menu_toggle) {
                toggleBtn = view;
            } else {
                view.setVisibility(GONE);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuClickListener != null) {
                            onMenuClickListener.onMenuClick(v.getId());
                        }
                    }
                });
                menuList.add(view);
            }
            // Every child, toggle included, is pinned to the bottom-right corner with a
            // transparent background.
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setLayoutParams(layoutParams);
        }
        // Without an XML toggle, one is built from the attribute drawable and added last, so it
        // draws on top; an XML toggle is brought to the front instead.
        if (toggleBtn == null) {
            toggleBtn = new ImageButton(getContext());
            toggleBtn.setId(R.id.menu_toggle);
            toggleBtn.setImageDrawable(toggleBtnDrawable);
            toggleBtn.setBackgroundColor(Color.TRANSPARENT);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            addView(toggleBtn, layoutParams);
        } else {
            toggleBtn.bringToFront();
        }
        // Flips the menu with animation, then reports the new state through onToggleClick, true
        // when opening.
        toggleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (open) {
                    closeMenu(true);
                    if (onMenuChangeListener != null) {
                        onMenuChangeListener.onToggleClick(false);
                    }
                } else {
                    openMenu(true);
                    if (onMenuChangeListener != null) {
                        onMenuChangeListener.onToggleClick(true);
                    }
                }
            }
        });
    }

    /**
     * Does nothing when already open. With anim, each button scales up over 100 ms, then slides up
     * for 200 ms, and becomes visible and fires onOpen when its set starts; without anim, it is
     * placed and shown at once. In both cases onOpen fires once per button.
     */
    public void openMenu(boolean anim) {
        if (!open) {
            open = true;
            final int menuCount = menuList.size();
            for (int i = 0; i < menuCount; i++) {
                final ImageButton menuItem = menuList.get(i);
                if (anim) {
                    // Cached under R.id.menu_open on first use, so later opens reuse the same
                    // animators.
                    AnimatorSet animatorSet = (AnimatorSet) menuItem.getTag(R.id.menu_open);
                    if (animatorSet == null) {
                        ValueAnimator scale = ValueAnimator.ofFloat(0, 1).setDuration(100);
                        scale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (float) animation.getAnimatedValue();
                                menuItem.setScaleX(value);
                                menuItem.setScaleY(value);
                            }
                        });
                        final int pos = i;
                        ValueAnimator offset = ValueAnimator.ofFloat(0, 1).setDuration(200);
                        offset.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (float) animation.getAnimatedValue();
                                double perRadius = Math.PI / 2 / (menuCount - 1);
                                // The step is read on every frame, so a later setMenuPadding
                                // applies to the next open; with the default 45 dp, pos 0 ends 45
                                // dp up and pos 2 ends 135 dp up.
                                menuItem.setTranslationY(-1 * Util.dp2px(getContext(),mMenuDistance==0?45:mMenuDistance) * (pos+1) * value);
                            }
                        });

                        animatorSet = new AnimatorSet();
                        animatorSet.setInterpolator(new AccelerateInterpolator());
                        animatorSet.playSequentially(scale, offset);
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                menuItem.setVisibility(VISIBLE);
                                if (onMenuChangeListener != null) {
                                    onMenuChangeListener.onOpen();
                                }
                            }
                        });
                        animatorSet.start();
                        menuItem.setTag(R.id.menu_open, animatorSet);
                    }
                    animatorSet.start();
                } else {
                    // The non-animated path uses the same spacing as the animated one and shows
                    // the button.
                    double perRadius = Math.PI / 2 / (menuCount - 1);
                    menuItem.setTranslationY(-1*Util.dp2px(getContext(),mMenuDistance==0?45:mMenuDistance) * (i+1));
                    menuItem.setScaleY(1);
                    menuItem.setScaleX(1);
                    menuItem.setVisibility(VISIBLE);
                    if (onMenuChangeListener != null) {
                        onMenuChangeListener.onOpen();
                    }
                }
            }
        }
    }

    /**
     * Takes the step in dp and ignores zero and negative values, so the 45 dp default cannot be
     * restored once a step is set; e.g. 60 places three buttons at 60, 120 and 180 dp.
     */
    public void setMenuPadding(int padding){
        if(padding>0){
            mMenuDistance = padding;
        }
    }

    public void setOnMenuChangeListener(OnMenuChangeListener onMenuChangeListener) {
        this.onMenuChangeListener = onMenuChangeListener;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    /**
     * One menu button to add: mMenuId becomes its view id and the value passed to onMenuClick, and
     * mIconResId is its image resource.
     */
    public static class Menu {
        public int mMenuId;
        public int mIconResId;

        public Menu(int menuId, int iconResId) {
            this.mMenuId = menuId;
            this.mIconResId = iconResId;
        }
    }

    /**
     * onOpen and onClose fire once per menu button, while onToggleClick fires once per toggle tap
     * with the new open state.
     */
    public interface OnMenuChangeListener {
        void onOpen();

        void onClose();

        void onToggleClick(boolean isOpen);
    }

    public interface OnMenuClickListener {
        void onMenuClick(int menuId);
    }
}
