package com.zalnera.androidphone.ui.download;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.TitleBar;

/**
 * The download manager that links, notifications and the detail page open: the download list
 * (running and finished tasks), titled by the link's EXTRA_TITLE_STR when it gives one.
 */
public class DownloadManageActivity extends DownloadListActivity {

    public static final String EXTRA_TITLE_STR = "EXTRA_TITLE_STR";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty title keeps the layout's own title. Runs after super.onCreate, which
        // must have set the layout holding R.id.title_bar.
        String title = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_TITLE_STR);
        if (!TextUtils.isEmpty(title)) {
            ((TitleBar) findViewById(R.id.title_bar)).setText(title);
        }
    }
}
