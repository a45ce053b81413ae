/*
 * Shows a title bar whose content is inflated from a layout resource. On KitKat and later it adds
 * a spacer the height of the status bar above that content. The title comes from the android:text
 * attribute or from the setText overloads, which do nothing when no title view was found. The
 * background can be replaced by an image loaded from a URL, and a failed load puts the default
 * drawable back.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.ImageLoaderUtils;
import com.zalnera.imageloader.ImageLoadCallback;

/**
 * 透明标题栏控件
 */
public class TransparentTitleBar extends LinearLayout {

    private View contentView;
    private TextView titleView;
    private LinearLayout topButtonsView;
    private FrameLayout topLogoView;
    /**
     * Holds only android:text, so index 0 of the styled attributes read in the constructor is the
     * title.
     */
    public static int[] textAttrs = { android.R.attr.text  };
    
    public TransparentTitleBar(Context context) {
        this(context, null);
    }

    public TransparentTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransparentTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        setOrientation(LinearLayout.VERTICAL);
        
        // Runs before the attributes are read, so titleView is already looked up when setText is
        // called; in the layout editor initView skips inflation, titleView stays null and setText
        // does nothing.
        initView();
        
        try {
        	 TypedArray attrArray = context.obtainStyledAttributes(attrs, textAttrs);
        	 
        	 // title
           	 CharSequence title = attrArray.getText(0);
           	 setText(title);
            
           	  attrArray.recycle();
		} catch (Exception e) {
			// A failure while reading attributes is only printed, and the title keeps whatever the
			// inflated layout gave it.
			e.printStackTrace();
		}
    }

    private void initView() {
        if (!isInEditMode()) {
            inflate(getContext(), R.layout.title_bar_layout_transparent, this);
            contentView = findViewById(R.id.content);
            titleView = (TextView) findViewById(R.id.title_bar_title);
            topLogoView = (FrameLayout) findViewById(R.id.top_logo_view);
            topButtonsView = (LinearLayout) findViewById(R.id.top_buttons_view);
            // Called after inflation, so the spacer inserted at index 0 sits above the inflated
            // content in this vertical layout.
            addStatusBarPadding();
            setBackgroundResource(R.drawable.topbar_img);
        }
    }
    
    private void addStatusBarPadding() {
    	int statusBarHeight = 0;
    	// Below KitKat the height stays 0 and no spacer is added.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    		statusBarHeight = AppUtils.getStatusBarHeight(getContext());
    	}
		if (statusBarHeight > 0) {
			// add normal status bar
			View statusBarView = new View(getContext());
			statusBarView.setBackgroundResource(R.drawable.statusbar_cover_bg);
			// The spacer fills the width and is exactly the status bar height; for example, a 72
			// px status bar pushes the title content down by 72 px.
			addView(statusBarView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, statusBarHeight));
		}
    }
    
    public LinearLayout getTopButtonsView() {
		return topButtonsView;
	}
    
	public FrameLayout getTopLogoView() {
		return topLogoView;
	}
	
    public void setBackgroundUrl(String url) {
    	ImageLoaderUtils.loadImage(getContext(), url, new ImageLoadCallback() {
			@Override
			public void onLoadingComplete(String imageUri, Bitmap bitmap) {
				// A null bitmap leaves the current background unchanged, while a failed load
				// restores the same default drawable that initView sets.
				if (bitmap != null) {
					setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}
			
			@Override
			public void onLoadingFail(String imageUri) {
				setBackgroundResource(R.drawable.topbar_img);
			}
    	});
    }

    /**
     * 资源id为0时，清空标题。
     * 
     * @param text
     */
    public void setText(int text) {
        if (titleView != null) {
            if (text == 0) {
                titleView.setText("");
            } else {
                titleView.setText(text);
            }
        }
    }

    public void setText(CharSequence text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setTextColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }
}
