/*
 * Shows and hides the soft keyboard through InputMethodManager and works out the height of a panel
 * shown in the keyboard's place. The panel limits come from dimension resources and the keyboard
 * height comes from KeyboardPreferences, each read once and then cached in a static field.
 * saveKeyboardHeight updates the cache and the stored value together.
 */
package com.zalnera.androidphone.comment.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalnera.androidphone.R;

public class KeyboardUtils {

    /**
     * Zero means not loaded, so while it is 0 each getKeyboardHeight call reads
     * KeyboardPreferences again, passing the min panel height as the second argument.
     */
    private static int keyboardHeight = 0;
    private static int maxPanelHeight = 0;
    private static int minPanelHeight = 0;

    public static void showKeyboard(View editView) {
        editView.requestFocus();
        InputMethodManager imm = (InputMethodManager) editView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editView, 0);
    }

    public static void hideKeyboard(View editView) {
        InputMethodManager imm = (InputMethodManager) editView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        editView.clearFocus();
        imm.hideSoftInputFromWindow(editView.getWindowToken(), 0);
    }

    // Saved keyboard height, clamped between the min and max panel heights.
    public static int getPanelHeight(Context context) {
        // With a min of 200 and a max of 800, a saved 1000 gives 800, a saved 100 gives 200 and a
        // saved 500 stays 500.
        return Math.min(getMaxPanelHeight(context.getResources()), Math.max(getMinPanelHeight(context.getResources()), getKeyboardHeight(context)));
    }

    public static int getMinPanelHeight(Resources res) {
        if (minPanelHeight == 0) {
            minPanelHeight = res.getDimensionPixelSize(R.dimen.min_panel_height);
        }
        return minPanelHeight;
    }

    public static int getMaxPanelHeight(Resources res) {
        if (maxPanelHeight == 0) {
            maxPanelHeight = res.getDimensionPixelSize(R.dimen.max_panel_height);
        }
        return maxPanelHeight;
    }

    public static int getKeyboardHeight(Context context) {
        if (keyboardHeight == 0) {
            int height = KeyboardPreferences.getKeyboardHeight(context, getMinPanelHeight(context.getResources()));
            keyboardHeight = height;
        }
        return keyboardHeight;
    }

    public static boolean saveKeyboardHeight(Context context, int height) {
        boolean saved = false;
        // A negative height, or one equal to the cached value, leaves preferences untouched and
        // returns false; otherwise the result is whatever KeyboardPreferences reports.
        if (keyboardHeight != height && height >= 0) {
            keyboardHeight = height;
            Log.d("KeyBordUtil", String.format("save keyboard: %d", height));
            saved = KeyboardPreferences.saveKeyboardHeight(context, height);
        }
        return saved;
    }
}
