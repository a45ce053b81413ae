/*
 * A full-screen dialog that shows categories as pages of twelve in a ViewPager, with a SwitchPoint
 * dot indicator. onCreate inflates the layout, and initViews then wires the pager, the close
 * button and the page listener. setupPages then computes the page count, sizes the indicator and
 * builds one AllCatePagerView per page. CatePagerAdapter fills each page with its twelve-item
 * slice when the pager instantiates it, and the pages list it reads is the one setupPages fills.
 */
package com.zalnera.androidphone.ui.selterel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.selterel.model.SelteRelCategoryModel;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.SwitchPoint;
import com.zalnera.androidphone.ui.selterel.views.AllCatePagerView;

import java.util.ArrayList;

public class LiveCatesDialog extends Dialog {
    private Context context;
    private ArrayList<SelteRelCategoryModel.CategoryItem> categories;
    /**
     * Holds one view per page; setupPages clears and refills it, and the adapter reads it by
     * position.
     */
    private ArrayList<AllCatePagerView> pages = new ArrayList<AllCatePagerView>();
    private int pageCount;
    private ViewPager pager;
    private SwitchPoint switchPoint;
    private CatePagerAdapter pagerAdapter;
    private View closeButton;

    public LiveCatesDialog(Context context,ArrayList<SelteRelCategoryModel.CategoryItem> categories){
        super(context, R.style.detail_popup_dialog_style);
        this.context=context;
        this.categories=categories;
        if(this.categories==null||this.categories.size()==0) {
            dismiss();
        }
    }

    /**
     * 初始化页面指示view
     */
    private void setupPages(){
        // This is the ceiling of size / 12. For example, 25 categories give 2 full pages plus a
        // remainder of 1, so 3 pages; 24 give exactly 2.
        pageCount=categories.size()%12==0?categories.size()/12:categories.size()/12+1;
        switchPoint.addPoints(pageCount, 3);
        // A single page needs no indicator; INVISIBLE keeps the indicator's space in the layout.
        if (pageCount <= 1) {
            switchPoint.setVisibility(View.INVISIBLE);
        } else {
            switchPoint.setVisibility(View.VISIBLE);
        }
        switchPoint.setSelectedSwitchBtn(0);
        pages.clear();
        for(int i=0;i<pageCount;i++){
            pages.add(new AllCatePagerView(context));
        }
        // initViews creates pagerAdapter before onCreate calls setupPages, so this notify tells
        // the pager about the new page count.
        if(pagerAdapter!=null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void initViews(){
        pager=(ViewPager) findViewById(R.id.view_pager);
        switchPoint=(SwitchPoint) findViewById(R.id.switch_point);
        closeButton=findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        pagerAdapter=new CatePagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator dot in step with swipes.
                if (switchPoint != null) {
                    switchPoint.setSelectedSwitchBtn(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private class CatePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view from the pager; it stays in pages and is re-added by
            // instantiateItem.
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            AllCatePagerView pagerView=pages.get(position);
            // The last page takes the remaining items. With 25 categories, page 2 gets subList(24,
            // 25), which is one item, while page 1 covers 12 to 24.
            if(position==getCount()-1){
                pagerView.setData(categories.subList(position*12,categories.size()));
            } else {
                pagerView.setData(categories.subList(position*12,position*12+12));
            }
            container.addView(pagerView);
            return pagerView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the view itself, so an identity comparison is enough.
            return view == object;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selterel_cates);
        // Set after setContentView, this stretches the dialog window to the full screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
        // initViews must run first because setupPages uses switchPoint and pagerAdapter.
        setupPages();
    }

}
