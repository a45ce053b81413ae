/*
 * Shows a paged face picker whose page count and grid size come from a FaceConfigRecord. init
 * stores the record and callback and keeps the record's starting row and column counts. initView
 * inflates the layout and calls setFaceView, which resizes the record's grid for the current
 * orientation, installs a new FacePagerAdapter and rebuilds the page dots. onConfigurationChanged
 * runs setFaceView again so the pages are rebuilt after rotation. The page listener added in
 * initEvents moves the selected dot, and init must run before the view is created because
 * setFaceView uses mRecord.
 */
package com.selviren.liveroom.module.live.common.msgsend.face;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selterel.tga.R;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.BaseFragment;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.face.FaceConfigRecord;
import com.selviren.liveroom.face.FaceEntity;

public class FaceFragment extends BaseFragment {

    private View mDotsContainer;

    private ViewPager mViewPager;

    private ImageView[] mDots;

    /**
     * The record's starting values, captured in init; setFaceView overwrites perRow and perCol on
     * the shared record, so these copies are what portrait restores and what the landscape sizes
     * are derived from.
     */
    private int normalPerCol;
    private int normalPerRow;

    private FaceConfigRecord mRecord;

    private FaceCallback mFaceCb;

    @Override
    protected void initArgs() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_face, null);
        mViewPager = (ViewPager) root.findViewById(R.id.expression_viewpager);
        mDotsContainer = root.findViewById(R.id.expression_dot_container);
        setFaceView();
        return root;
    }

    /**
     * Builds one dot per pager page with the first one selected; it reads the adapter's count, so
     * it has to run after setAdapter.
     */
    private void initDotsContainer() {

        ((ViewGroup) mDotsContainer).removeAllViews();
        int count = mViewPager.getAdapter().getCount();
        // A single page needs no indicator, so the container is left empty.
        if (count == 1) {
            return;
        }
        mDots = new ImageView[count];
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 5dp margin on every side, converted to pixels for the screen density.
            int margin = Util.dp2px(getContext(), 5.0F);

            params.setMargins(margin, margin, margin, margin);
            iv.setLayoutParams(params);
            if (i == 0) {
                iv.setImageResource(R.mipmap.selected_dot);
            } else {
                iv.setImageResource(R.mipmap.unselected_dot);
            }
            ((ViewGroup) mDotsContainer).addView(iv);
            mDots[i] = iv;
        }
    }

    /**
     * Must be called before the view is created, since setFaceView reads mRecord and normalPerRow
     * as soon as the view is built.
     */
    public void init(FaceConfigRecord record, FaceCallback callback) {
        mRecord = record;
        mFaceCb = callback;

        normalPerCol = mRecord.getPerCol();
        normalPerRow = mRecord.getPerRow();
    }

    @Override
    protected void loadDatas() {

    }

    @Override
    protected void onClick(View v, String tag) {

    }

    @Override
    protected void initEvents() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Only the dot whose index equals the selected page gets the selected image; every
                // other dot is reset.
                for (int i = 0; i < mDots.length; i++) {
                    if (i == arg0) {
                        mDots[i].setImageResource(R.mipmap.selected_dot);
                    } else {
                        mDots[i].setImageResource(R.mipmap.unselected_dot);
                    }
                }
            }

        });
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setFaceView();
    }

    /**
     * In landscape a cell's size is the screen height divided by normalPerRow, and perRow becomes
     * how many such cells fit across the width; for example 1920x1080 with normalPerRow 7 gives
     * 1080/7 = 154 and 1920/154 = 12 per row, while perCol drops by the record's offset. In
     * portrait the starting values are restored.
     */
    public void setFaceView() {
        if (isLandscape) {
            int width = Util.getScreenWidth(getContext());
            int height = Util.getScreenHeight(getContext()) / normalPerRow;
            mRecord.setPerRow(width / height);
            mRecord.setPerCol(normalPerCol - mRecord.getOffsetPerCol());
        } else {
            mRecord.setPerRow(normalPerRow);
            mRecord.setPerCol(normalPerCol);
        }
        // A fresh adapter is built on each call because FacePagerAdapter reads perRow and perCol
        // from the record only in its constructor.
        FacePagerAdapter pagerAdapter = new FacePagerAdapter(this, mRecord, mFaceCb);
        mViewPager.setAdapter(pagerAdapter);
        initDotsContainer();
    }

    /**
     * FacePagerAdapter calls deleteInput for the delete cell and insertFace for any other face
     * cell.
     */
    public interface FaceCallback {
        void deleteInput();

        void insertFace(FaceEntity entity);
    }
}
