/*
 * Two-tab emoji panel: a ViewPager holds a FaceEmojiLayout page and a FaceVipViewLayout page, and
 * two buttons act as tabs. inflateLayout finds the pager and buttons and wires their clicks.
 * onPrepare builds the pages and selects tab 0. selectTab keeps the button highlight and the pager
 * page in step, whether the change came from a click or a swipe. The ExpressionListener set from
 * outside is handed to the face page, which uses it to reach the text field.
 */
package com.selterel.livecore.emojitab;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.selterel.livearch.layout.frame.BaseFrameLayout;
import com.selterel.livecore.R;
import com.selterel.livecore.emojitab.vip.FaceVipViewLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 1.含有vip表情的表情tab
 */

public class EmojiTabLayout extends BaseFrameLayout implements View.OnClickListener{

    ViewPager viewPager;
    View faceButton;
    View vipButton;
    FaceTabPagerAdapter pagerAdapter;
    FaceEmojiLayout faceEmojiLayout;

    public EmojiTabLayout(Context context) {
        super(context);
    }

    public EmojiTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Position 0 highlights the face button and any other position highlights the vip button; in
     * both cases the other button is reset to transparent.
     */
    private void selectTab(int pos)  {
        int selectColor = Color.parseColor("#f3f4f6");
        if(pos == 0)
        {
            faceButton.setBackgroundColor(selectColor);
            vipButton.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }else
        {
            vipButton.setBackgroundColor(selectColor);
            faceButton.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }

        // A page change makes the pager call onPageSelected, which calls selectTab again with the
        // same position; setting the page that is already current does not fire onPageSelected
        // again, so this stops after one round.
        viewPager.setCurrentItem(pos);
    }

    /**
     * Needs viewPager from inflateLayout; if it has not been set yet, this throws a
     * NullPointerException.
     */
    private void init() {

        // With a limit of 2 and only two pages, both pages stay created while the user swipes.
        viewPager.setOffscreenPageLimit(2);
        List<View> views = getViews();
        pagerAdapter = new FaceTabPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        init();
        selectTab(0);

    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        viewPager = (ViewPager) findViewById(R.id.vp_facetab);
        faceButton = findViewById(R.id.rlFace);
        vipButton = findViewById(R.id.rlFaceVip);
        faceButton.setOnClickListener(this);
        vipButton.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_emoji_facetab;
    }

    /**
     * Reuses a FaceEmojiLayout that setOnExpressionListener may already have created, so a
     * listener given before prepare is kept; the vip page is built anew on every call.
     */
    public List<View> getViews() {
        List<View> views = new ArrayList<>();
        //表情

        if(faceEmojiLayout == null)
        {
            faceEmojiLayout = new FaceEmojiLayout(getContext());
        }

        faceEmojiLayout.setOnExpressionListener(expressionListener);

        views.add(faceEmojiLayout);

        //vip
        views.add(new FaceVipViewLayout(getContext()));

        return views;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        int id = v.getId();
        if(id == R.id.rlFace)
        {
            selectTab(0);
        }else if(id == R.id.rlFaceVip)
        {
            selectTab(1);
        }

    }

    private ExpressionListener expressionListener;
    /**
     * Works before or after onPrepare. Before, it creates the face page that getViews later
     * reuses. After, it updates the page already shown in the pager.
     */
    public void setOnExpressionListener(ExpressionListener listener)
    {
        this.expressionListener = listener;
        if(faceEmojiLayout == null)
        {
            faceEmojiLayout = new FaceEmojiLayout(getContext());
        }

        faceEmojiLayout.setOnExpressionListener(this.expressionListener);
    }

}
