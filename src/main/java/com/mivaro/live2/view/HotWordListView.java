/*
 * A LinearLayout that inflates hot_word_list_view into itself and gives its RecyclerView a
 * LinearLayoutManager. Both constructors take an AttributeSet and run the same setup.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalnera.androidphone.sport.R;

/**
 * 热词列表view
 */

public class HotWordListView extends LinearLayout {
    private Context context;
    private RecyclerView recyclerView;

    public HotWordListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HotWordListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.hot_word_list_view, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // LinearLayoutManager built from just a context lays items out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }
}
