package com.selterel.tga.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.tencent.smtt.sdk.WebView;
import android.widget.TextView;

import cn.calvavel.ptrlayout.PtrFrameLayout;
import cn.calvavel.ptrlayout.PtrState;

/**
 * View helpers of the rooms and lists: clipboard, keyboard, list scrolling, measuring and the
 * confirm dialog.
 */
public class ClipboardUtil {

    /**
     * Keeps only plain text on the clipboard, so that a paste into the chat input brings no
     * styled spans.
     */
    public static void checkClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Nothing to change when the clipboard is empty.
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            // coerceToText also turns uri and intent items into text; only the first item is kept.
            CharSequence text = clip.getItemAt(0).coerceToText(context);
            // This replaces the whole clip, including any further items; null text becomes an
            // empty string.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text.toString()));
        }
    }

    public static void hideSoftInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The view's window token tells the platform which window's keyboard to hide.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        // With no focused view there is no keyboard to hide from here.
        if (activity != null && activity.getCurrentFocus() != null) {
            hideSoftInput(activity.getCurrentFocus(), activity);
        }
    }

    /**
     * Cuts the text input to maxLength characters.
     */
    public static void limitLength(TextView textView, int maxLength) {
        // Replaces any filters the view already had.
        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * The width the view asks for when nothing limits it.
     */
    public static int measureWidth(View view) {
        // UNSPECIFIED lets the view take the size it wants; the result replaces its measured size
        // until the next layout.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    public static void scrollToTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Stops the list where it is and shows its first item.
     */
    public static void reset(RecyclerView recyclerView) {
        // Stopping first keeps a running fling from moving the list after the jump.
        recyclerView.stopScroll();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Other layout managers are left stopped where they were.
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(0, 0);
        }
    }

    public static void finishRefresh(PtrFrameLayout layout) {
        // Always reports success, whatever the refresh did.
        layout.refreshComplete(PtrState.REFRESH_SUCCESS);
    }

    public static void release(WebView webView) {
        // Loading stops and child views are removed before destroy; the WebView must not be used
        // afterwards.
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    public static AlertDialog showConfirmDialog(Context context, String message, String ok, String cancel,
                                                DialogInterface.OnClickListener listener) {
        // One listener serves both buttons and tells them apart by the button argument it
        // receives.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(ok, listener)
                .setNegativeButton(cancel, listener)
                .create();
        // Shown before it is returned, so the caller gets a dialog already on screen that it can
        // dismiss.
        dialog.show();
        return dialog;
    }
}
