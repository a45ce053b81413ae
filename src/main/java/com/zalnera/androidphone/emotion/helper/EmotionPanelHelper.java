/*
 * Builds and drives the emotion input panel. setupEmotionPanel inflates the panel, sizes its
 * ViewPager, gives it an EmotionAdapter and adds it to the given container, then wires the three
 * set tabs. The tabs act as a single choice: clicking an unselected tab selects it, clears the
 * other two and calls bindEmotionPage, which resets the page dots, loads that set into the adapter
 * and returns to the first page. The panda set is bound at the end of setup. The two soft-input
 * helpers do nothing when either argument is null.
 */
package com.zalnera.androidphone.emotion.helper;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.emotion.EmotionManager;
import com.zalnera.androidphone.emotion.adapter.EmotionAdapter;
import com.zalnera.androidphone.emotion.input.EmojiInputHelper;
import com.zalnera.androidphone.emotion.model.EmotionItem;
import com.zalnera.androidphone.layout.SwitchPoint;

import java.util.List;

public class EmotionPanelHelper {

    public static void hideSoftInput(InputMethodManager imm, EditText commentEdit) {
        if (imm == null || commentEdit == null) return;
        // Hiding is requested only while the input method reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(InputMethodManager imm, EditText commentEdit) {
        if (imm == null || commentEdit == null) return;
        imm.showSoftInput(commentEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void setupEmotionPanel(final Context context, RelativeLayout rootInput, int layoutHeight, int layoutWidth, EmojiInputHelper inputHelper) {
        View emotionPanelView = LayoutInflater.from(context).inflate(R.layout.emotion_layout, null);
        final ViewPager viewPager = (ViewPager) emotionPanelView.findViewById(R.id.viewpager);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // A height of 0 falls back to 200 pixels, and the adapter receives this adjusted value as
        // well.
        layoutHeight = layoutHeight == 0 ? 200 : layoutHeight;
        layoutParams.height = layoutHeight;
        final SwitchPoint switchPoint = (SwitchPoint) emotionPanelView.findViewById(R.id.points);
        viewPager.setAdapter(new EmotionAdapter(context, layoutHeight, layoutWidth, inputHelper));
        rootInput.addView(emotionPanelView);


        final View pandaView = emotionPanelView.findViewById(R.id.panda_emotion);
        final View yunzaiView = emotionPanelView.findViewById(R.id.yunzai_emotion);
        final View dinosaurView = emotionPanelView.findViewById(R.id.dinosaur_emotion);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already selected does nothing, so the set is not
                // rebound and the current page is kept.
                if (!v.isSelected()) {
                    v.setSelected(true);
                    switch (v.getId()) {
                        case R.id.panda_emotion:
                            yunzaiView.setSelected(false);
                            dinosaurView.setSelected(false);
                            bindEmotionPage(viewPager, switchPoint, EmotionManager.getInstance().getPandaEmotions(), EmotionManager.EmotionType.panda);
                            break;
                        case R.id.yunzai_emotion:
                            pandaView.setSelected(false);
                            dinosaurView.setSelected(false);
                            bindEmotionPage(viewPager, switchPoint, EmotionManager.getInstance().getYunzaiEmotions(), EmotionManager.EmotionType.yunzai);
                            break;
                        case R.id.dinosaur_emotion:
                            pandaView.setSelected(false);
                            yunzaiView.setSelected(false);
                            bindEmotionPage(viewPager, switchPoint, EmotionManager.getInstance().getDinosaurEmotions(), EmotionManager.EmotionType.dinosaur);
                            break;
                    }
                }
            }
        };
        pandaView.setOnClickListener(onClickListener);
        yunzaiView.setOnClickListener(onClickListener);
        dinosaurView.setOnClickListener(onClickListener);
        // setSelected does not fire the click listener, so the first tab is marked by hand and its
        // set is bound directly.
        pandaView.setSelected(true);
        bindEmotionPage(viewPager, switchPoint, EmotionManager.getInstance().getPandaEmotions(), EmotionManager.EmotionType.panda);
    }


    private static void bindEmotionPage(ViewPager viewPager, final SwitchPoint switchPoint, List<EmotionItem> items,EmotionManager.EmotionType emotionType) {
        int page = 0;
        if (items != null && items.size() > 0) {
            // This uses the same ceiling division and page size as EmotionAdapter.getCount: 15
            // items give 1 + 1 = 2 dots, and a null or empty list gives 0.
            page = items.size() / 14 + (items.size() % 14 == 0 ? 0 : 1);
        }
        // Dots are rebuilt for the new set, and the first dot is marked to match setCurrentItem(0)
        // below.
        switchPoint.addPoints(page, 0);
        switchPoint.setSelectedSwitchBtn(0);
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof EmotionAdapter) {
            EmotionAdapter emotionAdapter = (EmotionAdapter) adapter;
            // Only an EmotionAdapter receives the new data; with any other adapter the dots change
            // but the pages do not.
            emotionAdapter.updateData(items,emotionType);
        }
        viewPager.setCurrentItem(0);
        // A fresh listener is set on every bind and keeps the highlighted dot in step with the
        // page the user swipes to.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switchPoint.setSelectedSwitchBtn(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
