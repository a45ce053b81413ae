package com.zalnera.androidphone.ui.information;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.database.FavoriteManager;
import com.zalnera.android.data.model.config.ServerConfig;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The information page of a signed-in user lists the news items saved to the favourite store
 * (the sync's requests go to a server on 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class InformationListTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void savedNewsItemsAreListed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // as a sign-in leaves the account store
        app.getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putBoolean("login", true).putString("username", "reader").commit();
        // The row's title comes from the secret field, as the assertion below checks; the host
        // serves as the item's id.
        ServerConfig item = new ServerConfig();
        item.setHost("n1");
        item.setSecret("Harbour opens");
        item.setPath("2026-12-01 10:00:00");
        FavoriteManager.getInstance(app).addFavorite(item);

        InformationManageActivity activity = Robolectric.buildActivity(InformationManageActivity.class).setup().get();
        ListView list = null;
        // The list is looked up again on every pass. If it never fills within 200 × 50 ms = 10 s,
        // it may still be null at the assertion.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            list = (ListView) activity.findViewById(R.id.listView);
            // Counts only real rows, leaving out header and footer views.
            if (list != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0) {
                break;
            }
        }
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Harbour opens", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }
}
