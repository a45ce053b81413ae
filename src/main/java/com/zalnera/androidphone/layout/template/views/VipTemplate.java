/*
 * Stacks an optional RecommendCover, built from module.otherList, above one VipItemTemplate for
 * each non-null RecommendNav in module.list. setData reads both lists, builds the children through
 * initViews, and then binds them through fillData. fillData matches each item child to its nav by
 * skipping the cover and any null navs. updateData rebinds the existing children without adding or
 * removing any, and setListener passes the listener to the item children present at the time of
 * the call.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.template.container.TemplateListener;
import com.zalnera.androidphone.ui.recommend.RecommendCover;

import java.util.ArrayList;

public class VipTemplate extends BaseView {

    private com.zalnera.android.data.model.category.Module module;

    private ArrayList<RecommendNav> navList;

    private ArrayList<Cover> coverList;

    /**
     * Set once a cover is added, so fillData knows child 0 is the cover and shifts item indexes by
     * one.
     */
    private boolean hasCover = false;

    private Context mContext;

    public VipTemplate(Context context, String moduleId) {
        super(context, moduleId);
        mContext = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void initViews() {
        // Needs the module and at least one list. The cover is added before any item, which puts
        // it at child 0.
        if (module != null && (navList != null || coverList != null)) {

            if (coverList != null && coverList.size() > 0) {
                RecommendCover rc = new RecommendCover(mContext);
                // The cover is built with a fixed module id and a 0.0f value alongside its data.
                rc.setModuleId("t_vertical_2");
                rc.setData(coverList, 0.0f);
                addView(rc);
                hasCover = true;
            }

            if (navList != null) {
                int navsize = navList.size();
                for (int i = 0; i < navsize; i++) {
                    RecommendNav nav = navList.get(i);
                    // Null navs get no child, which is why fillData maps indexes through
                    // navIndexFor.
                    if (nav == null) {
                        continue;
                    }
                    VipItemTemplate it = new VipItemTemplate(mContext,module.moudleId);
                    // Each item builds and binds itself from its nav.
                    it.setData(nav);
                    addView(it);
                }
            }
        } else
            LogUtils.error("data set null");
    }

    @Override
    public void fillData(BaseModel data) {
        if (data == null) {
            LogUtils.error("data set error");
            return;
        }
        module = (com.zalnera.android.data.model.category.Module)data;
        navList = (ArrayList<RecommendNav>) module.list;
        // A module without a nav list is logged and left unbound.
        if(navList==null){
            LogUtils.error("data set error");
            return;
        }
        setModuleType(module.moudleId);
        int childCount = getChildCount();
        for(int i = 0;i<childCount;i++){
            View childView = getChildAt(i);
            if(hasCover && childView instanceof RecommendCover){
                continue;
            }
            if( childView instanceof VipItemTemplate){
                // The child index becomes the item index by subtracting one when a cover occupies
                // child 0; the item index is then mapped to the matching non-null nav.
                int _i = i;
                if(hasCover){
                    _i--;
                }
                _i = navIndexFor(_i);
                // An index past the non-null navs comes back as navList.size() and is skipped.
                if(_i<0||_i>=navList.size()){
                    continue;
                }
                VipItemTemplate view = (VipItemTemplate)getChildAt(i);
                RecommendNav nav = navList.get(_i);
                if (view == null || nav == null) {
                    continue;
                }
                // Each item gets this template's moduleId as its module type before it is
                // refilled.
                view.setModuleType(moduleId);
                view.fillData(nav);
            }
        }
    }

    /**
     * Returns the list position of the itemIndex-th non-null nav; for example, [A, null, B] with
     * index 1 gives 2. With too few non-null navs it returns navList.size().
     */
    private int navIndexFor(int itemIndex) {
        int seen = 0;
        for (int n = 0; n < navList.size(); n++) {
            if (navList.get(n) == null) {
                continue;
            }
            if (seen == itemIndex) {
                return n;
            }
            seen++;
        }
        return navList.size();
    }

    @Override
    public void updateData(BaseModel data) {
        fillData(data);
        invalidate();
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public void setData(BaseModel data) {
        // Missing data, or a module with neither list, is logged and nothing is built.
        if (data == null) {
            LogUtils.error("data set error");
            return;
        }
        module = (com.zalnera.android.data.model.category.Module)data;
        navList = (ArrayList<RecommendNav>) module.list;
        coverList = (ArrayList<Cover>) module.otherList;
        if (navList == null && coverList == null) {
            LogUtils.error("data set error");
            return;
        }

        initViews();
        fillData(module);
    }

    @Override
    public void setListener(TemplateListener listener) {
        super.setListener(listener);

        // Only item children present now receive the listener; items added by a later setData do
        // not.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) instanceof VipItemTemplate) {
                VipItemTemplate view = (VipItemTemplate) getChildAt(i);
                if (view != null) {
                    view.setListener(listener);
                }
            }
        }
    }


}
