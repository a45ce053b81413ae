package com.zalnera.androidphone.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.CacheDatabase;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.JumpProxyActivity;

import java.util.ArrayList;

/**
 * The home-screen widget: one recommended video of the current tab (title, subtitle, score and
 * cached cover) from the recommendations {@link NewsService} saved. "Refresh" asks the service for
 * new ones, "change" shows the next video (then the next tab), a tap on the video opens it.
 */
public class WidgetNew extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        refreshContent(context);
        // Shows the saved recommendations at once, then asks the service to fetch fresh ones.
        context.startService(new Intent(NewsService.ACTION_UPDATE_ALL).setClass(context, NewsService.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the "change" action is handled here; everything else goes to AppWidgetProvider,
        // which dispatches onUpdate and the other callbacks.
        if (NewsService.ACTION_CHANGE_TYPE.equals(intent.getAction())) {
            ArrayList<RecommendNav> navs = loadNavs(context);
            int nav = WidgetPrefs.getCurrentNav(context);
            int page = WidgetPrefs.getCurrentPage(context) + 1;
            // Past the last video of the tab, or when the saved tab no longer exists, go to page 0
            // of the next tab, wrapping round. With 3 tabs, the last video of tab 2 leads to tab
            // 0, page 0; a stale tab 5 also leads to tab 0.
            if (navs == null || nav >= navs.size() || navs.get(nav).recommendList == null
                    || page >= navs.get(nav).recommendList.size()) {
                page = 0;
                nav = navs == null || navs.isEmpty() ? 0 : (nav + 1) % navs.size();
            }
            WidgetPrefs.setCurrentNav(context, nav);
            WidgetPrefs.setCurrentPage(context, page);
            refreshContent(context);
        } else {
            super.onReceive(context, intent);
        }
    }

    private static ArrayList<RecommendNav> loadNavs(Context context) {
        return new CacheDatabase(context).queryRecommendNavs(DataCommon.platform.toString(), CacheDatabase.getWayValue(context));
    }

    private static void update(Context context, android.widget.RemoteViews views) {
        AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, WidgetNew.class), views);
    }

    private static android.widget.RemoteViews baseViews(Context context) {
        android.widget.RemoteViews views = new android.widget.RemoteViews(context.getPackageName(), R.layout.widget_new);
        // Both buttons use request code 0, but one is a service and one a broadcast, so the two
        // PendingIntents stay distinct.
        views.setOnClickPendingIntent(R.id.widget_refresh, PendingIntent.getService(context, 0,
                new Intent(NewsService.ACTION_REFRESH).setClass(context, NewsService.class), PendingIntent.FLAG_IMMUTABLE));
        views.setOnClickPendingIntent(R.id.widget_change, PendingIntent.getBroadcast(context, 0,
                new Intent(NewsService.ACTION_CHANGE_TYPE).setClass(context, WidgetNew.class), PendingIntent.FLAG_IMMUTABLE));
        return views;
    }

    /** Shows that new recommendations are being fetched. */
    public static void refreshWidget(Context context) {
        android.widget.RemoteViews views = baseViews(context);
        views.setTextViewText(R.id.widget_title, context.getString(R.string.widget_refreshing));
        // updateAppWidget replaces the whole view, so tab name, subtitle and cover return to the
        // layout's defaults until refreshContent runs.
        update(context, views);
    }

    /** Shows the current video of the current tab from the saved recommendations. */
    public static void refreshContent(Context context) {
        android.widget.RemoteViews views = baseViews(context);
        ArrayList<RecommendNav> navs = loadNavs(context);
        int nav = WidgetPrefs.getCurrentNav(context);
        int page = WidgetPrefs.getCurrentPage(context);
        if (navs != null && nav < navs.size() && navs.get(nav).recommendList != null
                && page < navs.get(nav).recommendList.size()) {
            ChannelInfo item = navs.get(nav).recommendList.get(page);
            views.setTextViewText(R.id.widget_nav, navs.get(nav).getName());
            views.setTextViewText(R.id.widget_title, item.getTitle());
            views.setTextViewText(R.id.widget_subtitle, WidgetPrefs.getSubtitle(context, item.getVid()));
            views.setTextViewText(R.id.widget_score, WidgetPrefs.getScore(context, item.getVid()));
            Uri image = WidgetImageCache.getCachedImageUri(item.getImgurl(), context);
            // Without a cached cover the layout's default image stays, because each update starts
            // from a fresh RemoteViews.
            if (image != null) {
                views.setImageViewUri(R.id.widget_image, image);
            }
            // The widget starts the activity from outside any task, hence FLAG_ACTIVITY_NEW_TASK.
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv://page/player/halfscreen?type=vod&vid=" + item.getVid()))
                    .setClass(context, JumpProxyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // All videos share request code 0; the vid in the uri keeps each video's intent
            // distinct.
            views.setOnClickPendingIntent(R.id.widget_image, PendingIntent.getActivity(context, 0, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            // Also shown when the saved tab or page points past the lists; the saved position is
            // not reset here.
            views.setTextViewText(R.id.widget_title, context.getString(R.string.widget_empty));
        }
        update(context, views);
    }
}
