package com.zalnera.androidphone.layout.template.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A channel page built from the page server's answer (here on 127.0.0.1) shows each template's items. */
@RunWith(RobolectricTestRunner.class)
public class TemplatePageTest {

    private static final String PAGE = "{\"code\":200,\"msg\":\"ok\",\"page\":{\"id\":\"movie\",\"modules\":["
            + "{\"id\":\"m1\",\"tid\":\"t_horizontal_1\",\"data\":{\"title\":\"Picks\",\"dlist\":["
            + "{\"id\":\"1\",\"title\":\"Film A\",\"target\":\"native\",\"link\":\"pptv://page/player/halfscreen?vid=1\"},"
            + "{\"id\":\"2\",\"title\":\"Film B\",\"target\":\"native\",\"link\":\"pptv://page/player/halfscreen?vid=2\"}]}},"
            + "{\"id\":\"m2\",\"tid\":\"t_vertical_1\",\"data\":{\"title\":\"Series\",\"showcount\":\"2\",\"dlist\":["
            + "{\"id\":\"3\",\"title\":\"Drama\"},{\"id\":\"4\",\"title\":\"Comedy\"},{\"id\":\"5\",\"title\":\"Crime\"}]}}]}}";

    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.hostPort().substring("127.0.0.1:".length()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.close();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void eachTemplateShowsItsItemsAndAShowCountLimitsThem() throws Exception {
        server.reply("/module", 200, PAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PullToRefreshListView[] list = new PullToRefreshListView[1];
        final List<Module> shown = new ArrayList<Module>();
        TemplateContainerImpl page = new TemplateContainerImpl(activity, "pptv://page/cate/movie", 26);
        page.setCallback(new TemplateCallback() {
            @Override
            public void bindListView(PullToRefreshListView view) {
                list[0] = view;
            }

            @Override
            public void onDataRefreshed(ArrayList<Module> modules, boolean pull2Refresh) {
                shown.clear();
                shown.addAll(modules);
            }
        });
        for (int i = 0; i < 200 && shown.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(2, shown.size());

        ListAdapter adapter = list[0].getAdapter();
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list[0]);
            if (row != null) {
                collectTexts(row, texts);
            }
        }
        assertTrue(texts.toString(), texts.contains("Film A") && texts.contains("Film B"));
        assertTrue(texts.toString(), texts.contains("Drama") && texts.contains("Comedy"));
        // "showcount":"2": the third series waits for the next group.
        assertFalse(texts.toString(), texts.contains("Crime"));
    }
}
