/*
 * Splits the record's face list into pages of equal capacity; each page is a FrameLayout holding a
 * vertically centred GridView. All page views are built up front in init through createViews and
 * kept in mViews, so instantiateItem and destroyItem only attach and detach them. When hasDel is
 * set, every page ends with an extra "delete" entity. Clicks on a cell go to the FaceCallback: the
 * delete entity calls deleteInput and any other face calls insertFace.
 */
package com.selviren.liveroom.module.live.common.msgsend.face;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.selterel.tga.R;
import com.selviren.liveroom.base.ui.BaseFragment;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.face.FaceConfigRecord;
import com.selviren.liveroom.face.FaceEntity;

import java.util.Arrays;

public class FacePagerAdapter extends PagerAdapter {

    private BaseFragment mFrag;

    private int count;

    /**
     * These defaults are replaced by the record's values in init.
     */
    private int perCol = 3;
    private int perRow = 7;
    private boolean hasDel = true;

    private int horizontalSpacing = 13;
    private int verticalSpacing = 15;

    private int itemHeight = 30;
    /**
     * The number of real faces a page holds, not counting the delete cell.
     */
    private int maxNumPerPager;

    private FaceEntity[] listData;

    private int gridViewHeight;

    private View[] mViews;

    private FaceConfigRecord mRecord;

    private FaceFragment.FaceCallback mCallback;

    public FacePagerAdapter(BaseFragment frag, FaceConfigRecord record, FaceFragment.FaceCallback callback) {
        mFrag = frag;
        mRecord = record;
        mCallback = callback;
        init(record);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The stored view is attached and also returned as the page key, so isViewFromObject can
        // compare the two by identity.
        View child = mViews[position];
        container.addView(child);
        return child;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViews[position]);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public void init(FaceConfigRecord record) {

        listData = new FaceEntity[record.getFaceList().size()];
        record.getFaceList().toArray(listData);

        perCol = record.getPerCol();
        perRow = record.getPerRow();
        hasDel = record.isHasDel();
        itemHeight = record.getFaceSize();
        verticalSpacing = record.getVerticalSpacing();

        // When a delete key is shown, one cell of the grid is kept for it; for a grid of 3 by 7
        // that leaves 21 - 1 = 20 faces per page.
        if (hasDel) {
            maxNumPerPager = perCol * perRow - 1;
        } else {
            maxNumPerPager = perCol * perRow;
        }
        // Ceiling division: 45 faces at 20 per page gives 2.25, which rounds up to 3 pages, and an
        // empty list gives 0 pages.
        count = (int) Math.ceil((float) listData.length / maxNumPerPager);
        // The grid height in dp is perCol rows plus one less gap than rows; for 3 rows with size
        // 30 and gap 15 that is 3 * 45 - 15 = 120dp before conversion to pixels.
        gridViewHeight = Util.dp2px(mFrag.getContext(), perCol * (itemHeight + verticalSpacing) - verticalSpacing);

        createViews();
    }

    private void createViews() {
        mViews = new View[count];
        for (int i = 0; i < count; i++) {
            FrameLayout layout = new FrameLayout(mFrag.getActivity());
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            mViews[i] = layout;
            GridView gridView = new GridView(mFrag.getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, gridViewHeight);
            params.gravity = Gravity.CENTER_VERTICAL;
            gridView.setLayoutParams(params);
            gridView.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.addView(gridView);

            // perRow sets the number of grid columns.
            gridView.setNumColumns(perRow);
            gridView.setVerticalSpacing(Util.dp2px(mFrag.getContext(), verticalSpacing));

            FaceEntity[] data;
            // A positive rest means faces remain after this page, so the page is full; otherwise
            // it takes what is left. With 45 faces at 20 per page, page 2 gets rest = -15 and temp
            // = 45 - 40 = 5.
            int rest = listData.length - maxNumPerPager * (i + 1);
            int start = maxNumPerPager * i;
            int temp = rest > 0 ? maxNumPerPager : listData.length - maxNumPerPager * i;
            if (hasDel) {
                // one extra slot at the end of the page for the delete key
                data = Arrays.copyOfRange(listData, start, start + temp + 1);
                FaceEntity entity = new FaceEntity();
                entity.setName("delete");
                entity.setResId(R.mipmap.chat_face_delete);
                data[data.length - 1] = entity;
            } else {
                data = Arrays.copyOfRange(listData, start, start + temp);
            }

            FaceGridViewAdapter adapter = new FaceGridViewAdapter(mFrag.getActivity(), data, mRecord);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no callback, clicks do nothing.
                    if (mCallback != null) {
                        // data is local to this page, so the grid position indexes it directly;
                        // any entity named "delete" counts as the delete key.
                        FaceEntity entity = data[position];
                        if (entity.getName().equals("delete")) {
                            mCallback.deleteInput();
                        } else {
                            mCallback.insertFace(entity);
                        }
                    }
                }
            });
        }
    }
}
