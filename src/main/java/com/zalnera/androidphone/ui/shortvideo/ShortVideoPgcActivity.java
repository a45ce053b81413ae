package com.zalnera.androidphone.ui.shortvideo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnera.android.data.shortvideo.PgcFeedLoader;
import com.zalnera.android.data.shortvideo.ShortVideoApi;
import com.zalnera.android.data.shortvideo.ShortVideoSummary;
import com.zalnera.android.data.shortvideo.model.FeedPage;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.ui.shortvideo.view.LoadMoreRecyclerView2;
import com.zalnera.androidphone.ui.shortvideo.view.PgcHeaderView;
import com.zalnera.androidphone.ui.shortvideo.viewholder.PgcViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The space of a short-video uploader ("author"): the uploader's header, then the uploader's
 * videos and articles, a page more each time the list reaches its end.
 */
public class ShortVideoPgcActivity extends BaseFragmentActivity {

    private PgcHeaderView headerView;
    private PgcFeedLoader loader;
    private final List<FeedPage.VideoItem> items = new ArrayList<FeedPage.VideoItem>();
    private RecyclerView.Adapter<PgcViewHolder> adapter;
    /**
     * The loading flag keeps a second request from starting while one is out.
     */
    private boolean loading;
    /**
     * This is set once a page comes back empty. After that only a first-page load runs.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String author = getIntent().getStringExtra("author");
        // A missing author is passed on as "" so the loader never gets null.
        loader = new PgcFeedLoader(this, author == null ? "" : author);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        headerView = new PgcHeaderView(this);
        root.addView(headerView);
        LoadMoreRecyclerView2 listView = new LoadMoreRecyclerView2(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<PgcViewHolder>() {
            @Override
            public PgcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PgcViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.short_video_pgc_item, parent, false));
            }

            @Override
            public void onBindViewHolder(PgcViewHolder holder, int position) {
                holder.bind(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This fires only while scrolling down with the list's end on screen. Repeats
                // during a load are dropped by load's own checks.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    load(false);
                }
            }
        });
        // Height 0 with weight 1 makes the list take all the height the header leaves.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // The uploader's info is fetched off the main thread. A null result or a closing page
        // leaves the header unset.
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                final ShortVideoSummary summary = ShortVideoApi.getUserInfo(author);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && summary != null) {
                            headerView.setData(summary);
                        }
                    }
                });
            }
        });
        load(true);
    }

    /** The first page, or the next one; a page that comes back empty ends the list. */
    private void load(final boolean first) {
        // Skip while a page is loading. After the end, only a first load goes through.
        if (loading || (finished && !first)) {
            return;
        }
        loading = true;
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                // The loader is called on the pool thread, so its blocking calls never hold up the
                // UI.
                final FeedPage page = first ? loader.reload() : loader.loadNext();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is cleared before the finishing check so it can never stay set.
                        loading = false;
                        if (isFinishing()) {
                            return;
                        }
                        // A null, finished or empty page ends the list. The items shown stay as
                        // they are, even on a first load.
                        if (page == null || page.isFinished() || page.videos == null || page.videos.isEmpty()) {
                            finished = true;
                            return;
                        }
                        // A first load replaces the items; later pages append to them.
                        if (first) {
                            items.clear();
                        }
                        items.addAll(page.videos);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
