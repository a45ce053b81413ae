package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppMustRecommandResult.AppMustRecommandItem;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.imageloader.AsyncImageView;

/**
 * An app's page in the app store. The list item ("app") fills it at once; the full detail, with
 * its screenshots, is then fetched by the app's id. The button downloads the app as the list's
 * button does and reports the list position ("from") with the click.
 */
public class AppRecommendDetailActivity extends BaseActivity {

    private AppMustRecommandItem item;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = (AppMustRecommandItem) getIntent().getSerializableExtra("app");
        from = getIntent().getStringExtra("from");
        // Without the list item there is nothing to show or download, so the activity finishes
        // before any layout is set.
        if (item == null) {
            finish();
            return;
        }
        setContentView(R.layout.app_recommend_detail);
        bind(item);
        // The download is built from the list item; the fetched detail only changes what is
        // displayed.
        findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStoreUpdate update = new AppStoreUpdate();
                update.setName(item.getName());
                update.setSid(item.getId());
                update.setIcon(item.getIcon());
                update.setLink(item.getDownload());
                update.type = "app";
                AppInstaller.download(AppRecommendDetailActivity.this, update);
                AppInstaller.reportDownloadClick(AppRecommendDetailActivity.this, "click", from, item.getId());
            }
        });

        final Context appContext = getApplicationContext();
        final String id = item.getId();
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                final AppMustRecommandItem detail = DataService.get(appContext).getAppMustRecommandDetail(id);
                // With no detail, the list item's fields stay on screen.
                if (detail != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fetch may return after the activity began finishing; its views
                            // are then left alone.
                            if (!isFinishing()) {
                                bind(detail);
                            }
                        }
                    });
                }
            }
        });
    }

    private void bind(AppMustRecommandItem app) {
        // An empty icon or name keeps what the list item already showed. Size and description are
        // always overwritten.
        if (!TextUtils.isEmpty(app.getIcon())) {
            ((AsyncImageView) findViewById(R.id.icon)).setImageUrl(app.getIcon(), R.drawable.cover_bg_loading);
        }
        if (!TextUtils.isEmpty(app.getName())) {
            ((TextView) findViewById(R.id.name)).setText(app.getName());
        }
        ((TextView) findViewById(R.id.size)).setText(app.getApkSize() + "M  " + app.getApkVersion());
        ((TextView) findViewById(R.id.desc)).setText(TextUtils.isEmpty(app.getIntro()) ? app.getContent() : app.getIntro());
        // A null list keeps the current screenshots. A non-null list replaces them, and an empty
        // one clears them.
        if (app.detailPics != null) {
            LinearLayout pics = (LinearLayout) findViewById(R.id.pics);
            pics.removeAllViews();
            for (String url : app.detailPics) {
                AsyncImageView pic = new AsyncImageView(this);
                pic.setImageUrl(url, R.drawable.cover_bg_loading);
                // Each screenshot is 120 dp wide at full row height, e.g. 240 px at density 2.0.
                pics.addView(pic, new LinearLayout.LayoutParams((int) (120 * getResources().getDisplayMetrics().density),
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }
}
