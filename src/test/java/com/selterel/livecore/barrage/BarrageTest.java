package com.selterel.livecore.barrage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selterel.livecore.barrage.show.BarrageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A received barrage message shows as a text on the room's barrage layer; the container's filtered kinds don't. */
@RunWith(RobolectricTestRunner.class)
public class BarrageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The payload is the text shown; extras are null.
     */
    private static BarrageItem item(final String type, final CharSequence text) {
        return new BarrageItem() {
            public Object getPayload() {
                return text;
            }

            public Map<String, String> getExtras() {
                return null;
            }

            public String getType() {
                return type;
            }

            public void onClick(View view) {
            }
        };
    }

    /**
     * Descends only until a BarrageView, so text views elsewhere in the layer aren't counted.
     */
    private static void collect(View view, List<TextView> shown) {
        if (view instanceof BarrageView) {
            collectTexts(view, shown);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    private static void collectTexts(View view, List<TextView> shown) {
        if (view instanceof TextView) {
            shown.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    @Test
    public void receivedMessageShowsAndFilteredKindDoesNot() throws Exception {
        final FrameLayout layer = new FrameLayout(context);
        BarrageManager barrage = new BarrageManager(new BarrageContainer() {
            public ViewGroup getContainer() {
                return layer;
            }

            public Context getContext() {
                return context;
            }

            public String[] getFilterTypes() {
                // Items of this type must never be shown.
                return new String[]{"SJFP_TYPE"};
            }

            public void destroy() {
            }
        });
        barrage.addBarrage(item("SJFP_TYPE", "filtered"));
        barrage.addBarrage(item("FJFP_TYPE", "主播好"));

        List<TextView> shown = new ArrayList<>();
        // Polls up to 100 × 20 ms = 2 s. collect only appends, so the loop stops after the first
        // pass that finds any text.
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            collect(layer, shown);
        }
        // Exactly one text: the filtered item produced no view.
        assertEquals(1, shown.size());
        assertEquals("主播好", shown.get(0).getText().toString());
    }
}
