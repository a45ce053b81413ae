/*
 * Shows the search page header: a ranked hot-keyword list loaded through the injected presenter,
 * and a search-history tag cloud run by SearchHistoryManager. initData starts the hot-keyword load
 * and wires the list. The presenter answers through showHotKeywords or an error method, which
 * shows or hides the hot-search section. The host activity must implement OnSearchInterface, and
 * it receives the first hot keyword as a default, hot keyword taps and history taps. The history
 * manager is created on the first resume, after injection and view binding, and history reloads on
 * every resume.
 */
package com.selterel.tga.clean.search;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.basedomain.entity.HistoryKeyWords;
import com.selterel.basedomain.entity.clean.search.SearchHotKeywords;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.coreviews.recyclerview.adapter.BaseRecyclerAdapter;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.report.ReportUtils;
import com.selterel.tga.view.MyDialog;
import com.selterel.tga.view.TagCloudView;
import com.selterel.utils.log.Logger2;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class SearchHeaderFragment extends MvpFragment implements SearchView {

    @Inject
    SearchPresenter presenter;
    @Inject
    DbUtils dbUtils;
    @BindView(R.id.tagView)
    TagCloudView mTagView;
    @BindView(R.id.hotSearchRCV)
    RecyclerView mHotSearchRCV;
    @BindView(R.id.ivRemoveAll)
    ImageView mIvRemoveAll;
    @BindView(R.id.search_label_history)
    TextView mSearchLabelHistory;
    @BindView(R.id.hotSearchLayout)
    LinearLayout mHotSearchLayout;
    @BindView(R.id.search_history_layout)
    RelativeLayout mHistoryLayout;
    /**
     * Created in initData and filled by showHotKeywords; the item click handler reads its data
     * back by position.
     */
    private HotSearchAdapter hotSearchAdapter;
    /**
     * Set in onAttach and cleared in onDetach, which is why each use here is null-checked.
     */
    private OnSearchInterface searchListener;
    /**
     * Built on the first onResume, so the history save in the hot-keyword click and the clear
     * dialog rely on a resume having happened first.
     */
    private SearchHistoryManager tagPresenter;


    @Override
    public PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    public SearchPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showHotKeywords(List<SearchHotKeywords> keywordsList, boolean isCache) {
        Logger2.debug("onGetHotSearchResult");
        // The first entry becomes the default keyword passed to the host, so the list needs at
        // least one entry.
        String defKw = keywordsList.get(0).getWord();
        if (searchListener != null) {
            searchListener.onDefaultKeywordLoaded(defKw);
        }
        hotSearchAdapter.setData(keywordsList);
        showHotSearchLayout();
    }

    @Override
    public void showHotKeywordsError() {
        hideHotSearchLayout();
        Logger2.error("request hot keywords error");
    }

    @Override
    public void showError(int code, String msg) {
        hideHotSearchLayout();
        Logger2.error("code:" + code + " msg:" + msg);
    }

    public void showHistoryLayout() {
        // Changes visibility only when the layout is hidden, and does nothing while the view is
        // not bound.
        if (mHistoryLayout != null && (mHistoryLayout.getVisibility() == View.GONE || mHistoryLayout.getVisibility() == View.INVISIBLE)) {
            mHistoryLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showHotSearchLayout() {
        if (mHotSearchLayout != null && (mHotSearchLayout.getVisibility() == View.GONE || mHotSearchLayout.getVisibility() == View.INVISIBLE)) {
            mHotSearchLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideHistoryLayout() {
        if (mHistoryLayout != null && mHistoryLayout.getVisibility() == View.VISIBLE) {
            mHistoryLayout.setVisibility(View.GONE);
        }
    }

    public void hideHotSearchLayout() {
        if (mHotSearchLayout != null && mHotSearchLayout.getVisibility() == View.VISIBLE) {
            mHotSearchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getLRTag() {
        return "search";
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_search_header_layout;
    }

    @Override
    protected void initData() {
        // showHotKeywords reads hotSearchAdapter, which is assigned just below, so the result must
        // arrive after this method returns.
        presenter.loadHotKeywords();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        hotSearchAdapter = new HotSearchAdapter(getContext(), R.layout.item_hot_search_item_layout, linearLayoutManager);
        mHotSearchRCV.setLayoutManager(linearLayoutManager);
        mHotSearchRCV.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's own data, which showHotKeywords set.
                String keyword = ((SearchHotKeywords) hotSearchAdapter.getData().get(position)).getWord();
                // Report attributes are built as a JSON string: position 2 with keyword k gives
                // {"label":"hot_rec","index":2,"text":"k"}.
                String attrs = String.format(Locale.CHINA, "{\"label\":\"hot_rec\",\"index\":%1$d,\"text\":\"%2$s\"}", position, keyword);
                ReportUtils.report("search", ReportUtils.EventAction.SEARCH, attrs);

                // The tapped keyword is saved to history before the host is notified.
                tagPresenter.saveKeyword(keyword);
                if (searchListener != null) {
                    searchListener.onHotKeywordSelected(keyword);
                }
            }
        });
        // The section stays hidden until showHotKeywords receives a list.
        hideHotSearchLayout();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mIvRemoveAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClearHistoryDialog();
            }
        });
    }

    @Override
    public void initInject() {
        initCommon().inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host cannot receive the keyword callbacks.
        if (context instanceof OnSearchInterface) {
            searchListener = (OnSearchInterface) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSearchInterface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        searchListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created here rather than in initData, once the injected dbUtils and the bound tag view
        // are both available; later resumes reuse it and only reload.
        if (tagPresenter == null) {
            tagPresenter = new SearchHistoryManager(mTagView, this, dbUtils);
        }
        tagPresenter.loadHistory();
    }

    /**
     * Returns without action when the entry, its keyword text or the host listener is missing;
     * otherwise it forwards the keyword to the host as a search.
     */
    public void onHistoryItemClicked(HistoryKeyWords keyWords, int position) {
        if (keyWords == null || keyWords.getKeyWord() == null || searchListener == null) {
            return;
        }
        searchListener.onKeywordSearched(keyWords.getKeyWord());
    }

    private void showClearHistoryDialog() {
        MyDialog.Builder builder = new MyDialog.Builder(getContext());
        builder.setMessage("确认删除全部历史记录？");
        builder.setPositiveTextColor(getResources().getColor(R.color.dialog_confirm));
        builder.setNegativeTextColor(getResources().getColor(R.color.light_gray_0_3));
        // 设置按钮点击事件
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // 清空历史记录
                ReportUtils.report("search", ReportUtils.EventAction.SEARCH,
                        "{\"label\":\"se_history_clear\"}");
                // Clears stored history through the manager, which must already exist from
                // onResume.
                tagPresenter.clearHistory();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // 创建对话框
        builder.create().show();
    }

    /**
     * Contract the host activity implements to receive keyword events from this fragment.
     */
    public interface OnSearchInterface {
        public void onKeywordSearched(String keyword);

        public void onHotKeywordSelected(String keyword);

        public void onDefaultKeywordLoaded(String keyword);
    }
}
