package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.User;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.LocalServerRule;
import com.zalnera.androidphone.ui.login.AuthBaseTask;
import com.zalnera.androidphone.ui.login.PptvLoginTask;
import com.zalnera.androidphone.ui.login.UserType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * After a right password login the user tab shows the user: the name, the VIP state (none: the
 * VIP servers are not reached, so the tab offers to buy it) and the assets row.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTabAfterLoginTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void login(Context context) throws Exception {
        local.server.reply("/exLogin.do", 200, "{\"errorCode\":0,\"message\":\"ok\",\"result\":{\"token\":\"tk1\","
                + "\"refreshToken\":\"rt1\",\"userprofile\":{\"username\":\"harbour\"}}}");
        Field host = PptvLoginTask.class.getDeclaredField("passportHost");
        host.setAccessible(true);
        Object saved = host.get(null);
        host.set(null, "http://" + local.server.hostPort());
        try {
            final boolean[] ok = new boolean[1];
            PptvLoginTask task = new PptvLoginTask(context, "13800138000", "right", UserType.PPTV, null, null,
                    new AuthBaseTask.EmptyAuthListener() {
                        @Override
                        public void onResult(boolean result, String message, User user) {
                            ok[0] = result;
                        }
                    });
            task.execute();
            task.get(30, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            assertTrue(ok[0]);
        } finally {
            host.set(null, saved);
        }
    }

    @Test
    public void aLoggedInUserIsShownWithVipStateAndAssets() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        login(activity);
        UserCenterFragment tab = new UserCenterFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "user").commitNow();

        View root = activity.getWindow().getDecorView();
        String buyVip = activity.getString(R.string.buy_film_vip);
        TextView name = null;
        for (int i = 0; i < 200 && (name == null || withText(root, buyVip) == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            name = withText(root, "harbour");
        }
        assertNotNull(name);
        assertEquals(R.id.usercenter_nickName, name.getId());
        assertNotNull(withText(root, buyVip));
        assertEquals(View.GONE, root.findViewById(R.id.usercenter_vip_avatar).getVisibility());
        assertEquals("云钻 0", ((TextView) root.findViewById(R.id.usercenter_yunzuan)).getText().toString());
        // The assets entry stands further down the list.
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        list.layout(0, 0, list.getWidth(), list.getHeight());
        assertNotNull(withText(root, "我的资产"));
    }
}
