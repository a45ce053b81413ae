package com.zalnera.androidphone.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.search.model.Video;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every short video of a search result's preview group ("extra_preview_short_videos") under
 * the searched keyword ("extra_search_key"). A tap opens the video's detail page, as the preview
 * row does.
 */
public class SearchShortVideosActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_short_videos);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("extra_search_key"));

        // The cast is unchecked, so the extra must hold a List of Video. A missing extra gives an
        // empty list instead of a crash.
        @SuppressWarnings("unchecked")
        List<Video> list = (List<Video>) getIntent().getSerializableExtra("extra_preview_short_videos");
        final List<Video> videos = list == null ? new ArrayList<Video>() : list;
        // The titles follow the order of videos, so a list position indexes both.
        List<String> titles = new ArrayList<String>();
        for (Video video : videos) {
            titles.add(video.title);
        }
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.search_result_preview_short_item, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The jump is recorded before the detail page starts. Only the video's id is
                // passed to the detail page.
                SearchAnalytics.onJump2PlayEvent(SearchShortVideosActivity.this);
                new ChannelDetailLauncher.Builder(SearchShortVideosActivity.this).withChannel(new ChannelInfo(videos.get(position).id))
                        .withViewFrom(4).build().start();
            }
        });
    }
}
