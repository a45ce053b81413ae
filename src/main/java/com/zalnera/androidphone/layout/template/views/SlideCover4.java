/*
 * Shows a module's entries as an auto-scrolling banner with a dot indicator, and opens an entry
 * when it is tapped. setData checks and filters the module, sizes the pager from a height ratio,
 * and hands the entries to fillData. fillData builds the CoverPagerAdapter on its first call and
 * refreshes its items on later calls. Attaching to and detaching from the window resume and pause
 * the scrolling.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.recommend.AutoScrollViewPager;
import com.zalnera.androidphone.ui.recommend.CircleIndicator;
import com.zalnera.androidphone.ui.recommend.CoverPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SlideCover4 extends BaseView {

    /**
     * After prepareModule this is the same list object as module.list, filtered in place.
     */
    private ArrayList<com.zalnera.android.data.model.category.Module.DlistItem> dataItems;
    private Module module;
    private AutoScrollViewPager pager;
    private CoverPagerAdapter pagerAdapter;
    private float heightRatio;
    /**
     * Passed to navigation as the index and left at 0.
     */
    private int sourceIndex = 0;
    private int screenHeight;
    private CircleIndicator indicator;

    public SlideCover4(Context context, String moduleId) {
        super(context, moduleId);
        initView();
    }

    @Override
    public void setData(BaseModel moduleItem) {
        // Stops when the module is not a Module or has no entry with both a title and a link.
        if (prepareModule(moduleItem)) return;
        // A non-positive module scale falls back to 0.48 of the screen height.
        this.heightRatio = module.scale > 0 ? module.scale : 0.48f;
        initViews();
        fillData(moduleItem);
    }

    private void onItemClicked(View view, BaseModel item, int pos) {
        if (view == null || item == null || !(item instanceof DlistItem))
            return;
        DlistItem diem = (DlistItem) item;
        // An entry whose source equals "" shows a toast instead of navigating, and the click is
        // still reported with the module id and the entry title.
        if ("".equals(diem.source)) {
            ToastUtil.showShortMsg(context, "");
        } else {
            CategoryNavigator.navigate(context, diem, sourceIndex);
            BipManager.onEvent(getContext(),
                    item, moduleId);
        }
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("source", moduleId);
        properties.put("slideshow", diem.title);
        AccountManager2.reportEventWithProperties(context, "slideshow_click", properties);
    }

    @SuppressWarnings("unchecked")
    private boolean prepareModule(BaseModel moduleItem) {
        if (!(moduleItem instanceof Module)) {
            LogUtils.error("module data is null");
            return true;
        }
        module = (Module) moduleItem;
        ArrayList<DlistItem> list = (ArrayList<DlistItem>) module.list;
        if (list != null) {
            int listSize = list.size();
            // After a removal, i and listSize both step back so the entry that moved into slot i
            // is checked next.
            for (int i = 0; i < listSize; i++) {
                DlistItem item = list.get(i);
                if (item == null || TextUtils.isEmpty(item.title)
                        || TextUtils.isEmpty(item.link)) {
                    list.remove(item);
                    listSize--;
                    i--;
                }
            }
        }
        dataItems = list;
        if (dataItems == null || dataItems.isEmpty()) {
            LogUtils.error("module dList data is null");
            return true;
        }
        setModuleType(module.moudleId);
        return false;
    }

    private void initView() {
        setBackgroundColor(getResources().getColor(R.color.white));
        setOrientation(VERTICAL);
        this.heightRatio = 0.48f;
        screenHeight = DisplayUtil.screenHeightPx(context);
    }

    @Override
    public void initViews() {
        if (module == null || dataItems == null
                || dataItems.size() == 0) {
            LogUtils.error("data is null module = " + module + " , dList + " + dataItems);
            return;
        }
        inflate(getContext(), R.layout.recommend_selterel, this);
        pager = (AutoScrollViewPager) findViewById(R.id.myViewPager);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        pager.setStopScrollWhenTouch(false);
        // Pager height is screenHeight * heightRatio; a 1920 px screen at 0.48 gives 921 px.
        pager.getLayoutParams().height = (int) (screenHeight * heightRatio);
    }

    @Override
    public void fillData(BaseModel moduleItem) {
        // prepareModule runs again here, so a direct call re-filters the list that setData already
        // checked.
        if (prepareModule(moduleItem)) return;
        if (pagerAdapter == null) {
            pagerAdapter = new CoverPagerAdapter(context, dataItems, false);
            pagerAdapter.setOnCoverClickListener(new CoverPagerAdapter.OnCoverClickListener() {
                @Override
                public void onItemClick(View view, BaseModel item, int position) {
                    onItemClicked(view, item, position);
                }
            });
            pager.setAdapter(pagerAdapter);
            pager.resumeScroll();
            indicator.setViewPager(pager,dataItems.size());
            // Starts on a multiple of the entry count near the middle of the range; with 4
            // entries, Integer.MAX_VALUE / 8 = 268435455, and times 4 gives 1073741820, which maps
            // to the first entry.
            pager.setCurrentItem(dataItems.size() * (Integer.MAX_VALUE / (dataItems.size() * 2)));
        } else {
            pagerAdapter.setItems(dataItems);
            // The indicator is rebuilt only when the dot count no longer matches the number of
            // entries.
            if(dataItems.size() != indicator.getChildCount()){
                indicator.setViewPager(pager,dataItems.size());
            }
        }
    }

    public void resumeAutoScroll() {
        if (pager != null)
            pager.resumeScroll();
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    public void pauseAutoScroll() {
        if (pager != null)
            pager.pauseScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes scrolling on attach only once initViews has created the pager.
        if (pager != null)
            pager.resumeScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pauses scrolling while the view is off screen.
        if (pager != null)
            pager.pauseScroll();
    }


}
