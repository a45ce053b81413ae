/*
 * Shows a paged list of recommended topics. A CURRENT load resets paging, reads the page's module
 * list to send its title to the callback and to put a cover item first, then requests ten topics
 * per page; a NEXT load requests the page after pageIndex. onDataLoaded advances pageIndex after
 * every load and marks a CURRENT load as done. Resuming or becoming visible reloads only when the
 * stored user id no longer matches the current username.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.content.SharedPreferences;
import android.widget.AbsListView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.personalrecom.RecommendTopicHandler;
import com.zalnera.android.data.personalrecom.RecommendTopicItem;
import com.zalnera.android.data.personalrecom.RecommendTopicResult;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidphone.ui.category.CategoryTitleCallback;
import com.zalnera.androidphone.ui.category.ChannelRecommendView;
import com.zalnera.androidphone.ui.fans.BaseListFragment;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalRecommendFragment extends BaseListFragment<RecommendTopicItem> implements ChannelRecommendView {

    /**
     * Last page loaded. A CURRENT load sets it to 0 and onDataLoaded then increments it to 1, so
     * the next NEXT load asks for page 2.
     */
    private int pageIndex = 1;
    private int totalPages = 0;
    /**
     * Kept as a string so that a color set before the list exists can still be applied in
     * initViews; null means no color was set.
     */
    private String headerColor;
    private CategoryTitleCallback callback;
    /**
     * True once a CURRENT load has finished; it is cleared when the view is destroyed or the
     * fragment is hidden, so the user check runs again next time.
     */
    private boolean hasLoaded = false;

    /**
     * Reloads only when no CURRENT load has completed and the user differs from the one stored
     * under USER_ID_KEY.
     */
    private void initFragmentData(){
        if (!hasLoaded) {
            boolean isSwitchUser = isSwitchUser();
            if (isSwitchUser) {
                loadData(LoadType.CURRENT);
            }
        }
    }

    /**
     * 是否切换用户
     */
    private boolean isSwitchUser() {
        SharedPreferences preferences = PreferencesUtils.getPreferences(context);
        String spName = preferences.getString(RecommendTopicHandler.USER_ID_KEY, "");
        String userName = AccountPreferences.getUsername(context);
        boolean isSwitchUser = !spName.equals(userName);
        LogUtils.error("tiantangbao PersonalRecommendFragment isSwitchUser " + isSwitchUser);
        return isSwitchUser;
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (headerColor != null) {
            // Parses back the decimal string written by setHeaderBackground.
            listView.setHeaderBackground(Integer.parseInt(headerColor));
        }
    }

    @Override
    public void setHeaderBackground(int color) {
        headerColor = "" + color;
        if (listView != null) {
            listView.setHeaderBackground(color);
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        super.setOnScrollListener(listener);
    }

    @Override
    public void setCallback(CategoryTitleCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDataLoaded(List<RecommendTopicItem> data, LoadType loadType) {
        pageIndex ++;
        super.onDataLoaded(data, loadType);
        if (loadType == LoadType.CURRENT)
            hasLoaded = true;
    }

    @Override
    protected void initData() {
        // Refresh is on, there is no earlier data and later pages are allowed; the adapter is
        // created once and kept across view rebuilds.
        canRefresh = true;
        hasPreData = false;
        hasNextData = true;
        if (adapter == null) {
            adapter = new PersonalRecommendAdapter(context, this);
        }
    }

    @Override
    public void scrollToTop() {
        if (listView != null) {
            AppUtils.scrollListToTop(listView);
        }
    }

    @Override
    protected void loadData(LoadType loadType) {
        super.loadData(loadType);
    }

    @Override
    protected boolean hasMoreData(LoadType loadType) {
        return loadType == LoadType.NEXT && pageIndex >= totalPages;
    }

    @Override
    protected List<RecommendTopicItem> fetchData(LoadType mLoadType) {
        // Page to request, separate from the field: CURRENT asks for page 1, NEXT for the field
        // plus one, and any other load type for page 0.
        int pageIndex;
        List<RecommendTopicItem> totalData = new ArrayList<>();
        if (mLoadType == LoadType.CURRENT) {
            this.pageIndex = 0;
            pageIndex = 1;
            AppModulesObject moduleLists = DataService.get(context).getModuleLists("pptv://page/cate/personal", true, false);
            final String title = moduleLists == null ? "" : moduleLists.appTitle;
            // The title goes out through mainHandler, so the callback runs on that handler's
            // thread; a missing module list gives an empty title.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTitleChanged(title);
                    }
                }
            });
            Module dlistItem = null;
            if (moduleLists != null && moduleLists.moduleLists != null && !moduleLists.moduleLists.isEmpty()) {
                ArrayList<Module> modules = moduleLists.moduleLists;
                for (Module item : modules) {
                    if (item != null && "t_personal_info_1".equals(item.templateId)) {
                        dlistItem = item;
                        break;
                    }
                }
            }
            // The first non-null module with the matching template id becomes the cover row; type
            // 2 makes the adapter show it with RecommendCoverView.
            if (dlistItem != null) {
                RecommendTopicItem recommendTopicItem = new RecommendTopicItem();
                recommendTopicItem.module = dlistItem;
                recommendTopicItem.setType(2);
                totalData.add(recommendTopicItem);
            }
        } else if (mLoadType == LoadType.NEXT) {
            pageIndex = this.pageIndex + 1;
        } else {
            pageIndex = 0;
        }
        RecommendTopicHandler handler = new RecommendTopicHandler(context);
        RecommendTopicResult result = handler.getTopics(pageIndex, 10);
        if (result != null) {
            // totalPages is updated whenever a result comes back, even one with no topics.
            totalPages = result.totalPages;
            if (result.topics != null && !result.topics.isEmpty()) {
                List<RecommendTopicItem> data = result.topics;
                totalData.addAll(data);
                LogUtils.error("tiantangbao PersonalRecommendFragment getData pageIndex: " + pageIndex + ", currentPage: " + this.pageIndex  + ", size: " + totalData.size());
                return totalData;
            }
        }
        LogUtils.error("tiantangbao PersonalRecommendFragment getData null");
        // Null is returned whenever the topic request yields nothing, so a cover item built above
        // is dropped too.
        return null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hasLoaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstLoad) {
            initFragmentData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any call other than a visible, non-first one clears hasLoaded, so becoming visible later
        // rechecks the user.
        if (isVisibleToUser && !isFirstLoad)
            initFragmentData();
        else
            hasLoaded = false;
    }
}
