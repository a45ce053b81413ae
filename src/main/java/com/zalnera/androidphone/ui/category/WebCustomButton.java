/*
 * Builds a button view from a JSON object: create parses size, font, border and per-state fields
 * into ButtonParams, constructs the view and applies them through setDatas. The view wraps one
 * inflated content view, 44 dp high, holding a title and an icon, and a border is drawn by padding
 * the outer frame and coloring its background. The normal state is applied at once; when a
 * highlight title or image is configured, a touch listener switches to the highlight state on
 * press and back to normal on every other touch action.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.imageloader.BitmapLoadListener;
import com.zalnera.imageloader.ImageFetcher;

import org.json.JSONObject;

public class WebCustomButton extends FrameLayout {

    private View contentView = null;
    private TextView titleView = null;
    private AsyncImageView iconView = null;

    public WebCustomButton(Context context) {
        this(context, null);
    }

    public WebCustomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebCustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Defaults for missing JSON fields; sizes and border width are in dp, font size in dip units,
     * and an empty string means the field is not set.
     */
    private static class ButtonParams {
        public int     width             = 0;
        public int     height            = 0;
        public int     fontSize          = 16;

        public String  borderColor       = "";
        public int     borderWidth       = 0;

        public String  normalTitle       = "";
        public String  normalTitleColor  = "";
        public String  normalImg         = "";
        public String  normalBgImg       = "";

        public String  highlightTitle       = "";
        public String  highlightTitleColor  = "";
        public String  highlightImg         = "";
        public String  highlightBgImg       = "";
    }

    private int parseColor(String rawColor, int defaultColor) {
        // A default of zero or below falls back to R.color.transparent; the default is a color
        // resource id and is resolved before parsing.
        if (defaultColor <= 0) {
            defaultColor = R.color.transparent;
        }
        int color = getContext().getResources().getColor(defaultColor);
        try {
            // Accepts colors with or without "#", so "ff0000" becomes "#ff0000"; any parse
            // failure, including a null string, returns the resolved default.
            if (!rawColor.contains("#")) {
                rawColor = "#" + rawColor;
            }
            color = Color.parseColor(rawColor);
        } catch (Exception e) {
        }
        return color;
    }

    private static ButtonParams parseParams(JSONObject jObj) {
        ButtonParams params = null;
        try {
            JSONObject subObj = null;

            // The opt methods return the given defaults for absent or mistyped fields, so a
            // partial object still yields params, with the defaults kept for every missing part.
            JSONObject sizeObj = jObj.optJSONObject("size");
            params = new ButtonParams();
            if (sizeObj != null) {
                params.width = sizeObj.optInt("width", 0);
                params.height = sizeObj.optInt("height", 0);
            }

            JSONObject fontObj = jObj.optJSONObject("font");
            if (fontObj != null) {
                params.fontSize = fontObj.optInt("size", 16);
            }

            JSONObject borderObj = jObj.optJSONObject("border");
            if (borderObj != null) {
                params.borderColor = borderObj.optString("color", "");
                params.borderWidth = borderObj.optInt("width", 0);
            }

            subObj = jObj.optJSONObject("normal");
            if (subObj != null) {
                params.normalTitle = subObj.optString("title", "");
                params.normalTitleColor = subObj.optString("titleColor", "");
                params.normalImg = subObj.optString("img", "");
                params.normalBgImg = subObj.optString("bgImg", "");
            }

            subObj = jObj.optJSONObject("highlight");
            if (subObj != null) {
                params.highlightTitle = subObj.optString("title", "");
                params.highlightTitleColor = subObj.optString("titleColor", "");
                params.highlightImg = subObj.optString("img", "");
                params.highlightBgImg = subObj.optString("bgImg", "");
            }

        } catch (Exception e) {
            LogUtils.error("rsmith json to params error " + e, e);
        }

        return params;
    }

    public static WebCustomButton create(Context context, JSONObject jObj) {
        WebCustomButton btn = null;
        // Returns null when the context or the JSON is missing.
        if (context != null
                && jObj != null) {
            ButtonParams params = parseParams(jObj);
            if (params != null) {
                btn = new WebCustomButton(context);
                btn.setDatas(params);
            }
        }
        return btn;
    }

    private void initView() {
        // Skipped in the layout editor, where titleView and iconView then stay null.
        if (!isInEditMode()) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.web_custom_bt_layout, this, false);
            titleView = (TextView) contentView.findViewById(R.id.web_custom_tv);
            iconView = (AsyncImageView) contentView.findViewById(R.id.web_custom_iv);
            // The content fills the width at a fixed 44 dp height, which is why setDatas caps the
            // configured height at 44.
            addView(contentView, LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 44.0));
        }
    }

    private void setBackgroundByUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The value is first tried as a color, and a non-zero result is used directly; a URL
            // fails to parse and gets the transparent default, so it reaches the image branch only
            // when that default resolves to 0, and an explicit fully transparent color lands there
            // too.
            int color = parseColor(url, -1);
            if (color != 0) {
                contentView.setBackgroundColor(color);
            } else {
                ImageFetcher.loadBitmap(getContext(), url, new BitmapLoadListener() {
                    @Override
                    public void onLoadingComplete(String s, Bitmap bitmap) {
                        if (bitmap != null) {
                            // The bitmap replaces the background asynchronously; a failed load
                            // leaves the previous background.
                            contentView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                        }
                    }

                    @Override
                    public void onLoadingFail(String s) {
                    }
                });
            }
        }
    }

    /**
     * The configured height is capped first, e.g. 60 becomes 44 while 30 stays 30.
     */
    private void setDatas(final ButtonParams params) {
        // 将高度限制在44dp以内
        params.height = params.height <= 44 ? params.height : 44;

        // 图片大小调整
        if (params.height > 0
                && (!TextUtils.isEmpty(params.normalImg)
                        || !TextUtils.isEmpty(params.highlightImg))) {
            // Reached only when a height and at least one icon image are set; the width changes
            // only when it is positive, otherwise the layout's width stays.
            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            if (params.width > 0) {
                lParams.width = DisplayUtil.dip2px(getContext(), params.width);
            }
            lParams.height = DisplayUtil.dip2px(getContext(), params.height);
        }

        // 文字大小设置
        if (params.fontSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, params.fontSize);
        }

        // border配置
        if (params.borderWidth > 0) {
            // E.g. borderWidth 2 pads every side by 2 dp, and the frame's background color shows
            // in that band around the content.
            int padding = DisplayUtil.dip2px(getContext(), params.borderWidth);
            setPadding(padding, padding, padding, padding);
            setBackgroundColor(parseColor(params.borderColor, -1));
        }

        setNormalStatus(params);

        if (!TextUtils.isEmpty(params.highlightTitle)
                || !TextUtils.isEmpty(params.highlightImg)) {
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the event unconsumed, so click handling still runs;
                    // any action other than ACTION_DOWN, such as move, up or cancel, restores the
                    // normal state.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        setHighlightStatus(params);
                    } else {
                        setNormalStatus(params);
                    }
                    return false;
                }
            });
        }
    }

    private void setHighlightStatus(ButtonParams params) {
        // The highlight title and icon are applied even when empty, while the title color changes
        // only when one is given.
        titleView.setText(params.highlightTitle);
        if (!TextUtils.isEmpty(params.highlightTitleColor)) {
            titleView.setTextColor(parseColor(params.highlightTitleColor, R.color.model_title));
        }
        iconView.setImageUrl(params.highlightImg);
        setBackgroundByUrl(params.highlightBgImg);
    }

    private void setNormalStatus(ButtonParams params) {
        // An empty normal title leaves the current text in place; without a normal image the icon
        // is hidden and cleared.
        if (!TextUtils.isEmpty(params.normalTitle)) {
            titleView.setText(params.normalTitle);
            titleView.setTextColor(parseColor(params.normalTitleColor, R.color.model_title));
        }
        if (!TextUtils.isEmpty(params.normalImg)) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageUrl(params.normalImg);
        } else {
            iconView.setVisibility(View.GONE);
            iconView.setImageDrawable(null);
        }
        setBackgroundByUrl(params.normalBgImg);
    }
}
