/*
 * Exposes a plain Android TextView to React Native as PluTextView, with props for HTML text, line
 * limit, size, color, width bounds and alignment, each applied directly to the view as it arrives.
 */
package com.selterel.tga.clean.react.view;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;

public class ReactTextView extends SimpleViewManager<TextView> {

    private static final String MODULE_NAME = "PluTextView";


    @Override
    protected TextView createViewInstance(ThemedReactContext reactContext) {
        TextView textView = new TextView(reactContext);
        // The end ellipsis only shows once a line limit cuts the text, which the lineNumber prop
        // sets.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactProp(name = "text")
    public void setText(TextView textView, final String text) {
        Logger2.debug("ttt-------" + text);
        // Null or empty text leaves the current text in place; anything else is parsed as HTML, so
        // tags like <b> are rendered.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(Html.fromHtml(text));
        }
    }

    @ReactProp(name = "lineNumber")
    public void setLineNumber(TextView textView, final int lineNum) {
        textView.setMaxLines(lineNum);
    }

    @ReactProp(name = "textSize")
    public void setTextSize(TextView textView, final int textSize) {
        // The sp value is converted to pixels first and passed as COMPLEX_UNIT_PX, so Android does
        // not scale it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil2.getInstance().sp2px(textSize));
    }

    @ReactProp(name = "textColor")
    public void setTextColor(TextView textView, final String textColor) {
        // Only values starting with "#" are applied; Color.parseColor takes #RRGGBB or #AARRGGBB
        // and throws IllegalArgumentException for other text.
        if (!TextUtils.isEmpty(textColor) && textColor.startsWith("#")) {
            textView.setTextColor(Color.parseColor(textColor));
        }
    }

    /**
     * Width bounds are passed through as pixels without conversion.
     */
    @ReactProp(name = "maxWidth")
    public void setMaxWidth(TextView textView, final int maxWidth) {
        textView.setMaxWidth(maxWidth);
    }

    @ReactProp(name = "minWidth")
    public void setWidth(TextView textView, final int width) {
        textView.setMinWidth(width);
    }

    @ReactProp(name = "direction")
    public void setTextAlign(TextView textView, final int direction) {
        // 0 means left, 1 center and 2 right; any other number keeps the current gravity.
        if (direction == 0) {
            textView.setGravity(Gravity.LEFT);
        } else if (direction == 1) {
            textView.setGravity(Gravity.CENTER);
        } else if (direction == 2) {
            textView.setGravity(Gravity.RIGHT);
        }
    }
}
