/*
 * Shows an ad logo over the player. showLogo records whether a logo exists, then on the UI thread
 * hides the view and starts loading the logo's png URL. applyLogoBitmap receives the loaded
 * bitmap, sizes and places it from the logo settings relative to the display width, makes the view
 * visible and reports the size through OnShowListener. The context must be an Activity, because
 * both methods cast it.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.imageloader.ImageLoadListener;
import com.zalnera.imageloader.ImageLoadUtil;
import com.zalnera.imageloader.ImageUrlUtil;

/**
 * 视频播放界面支持广告logo显示功能
 * 
 */
public class PlayerLogo extends AsyncImageView {
	private BoxPlay2 boxPlay;
	
	public interface OnShowListener{
		void onShow(int w,int h,boolean show); 
	}
	
	private OnShowListener showListener = null;
	
	public void setOnShowListener(OnShowListener showListener) {
		this.showListener = showListener;
	}

	/**
	 * Not used for layout; it is only passed back through OnShowListener.onShow.
	 */
	private boolean shouldShow = false;
	
	/**
	 * Updated at once on the caller's thread, before the UI-thread work runs, so hasLogo reflects
	 * the latest call immediately.
	 */
	private boolean logoSet = false;
	
	public boolean hasLogo(){
		return logoSet;
	}
	private String logoUrl = null;
	
	public PlayerLogo(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	public void setBoxPlay(BoxPlay2 boxPlay){
		showLogo(boxPlay,false);
	}
	
	/**
	 * 加载logo图片; shouldShow 会传给 OnShowListener
	 */
	public void showLogo(final BoxPlay2 boxPlay,final boolean shouldShow){
		LogUtils.error("adLogo, 显示vidora的logo" + logoSet);
		this.logoSet = boxPlay != null;
		this.shouldShow = shouldShow;
		((Activity) getContext()).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// The view stays hidden until applyLogoBitmap accepts a bitmap, and clearing
				// boxPlay makes any earlier, late-arriving bitmap be ignored.
				PlayerLogo.this.setVisibility(INVISIBLE);
				PlayerLogo.this.boxPlay = null;
				if(boxPlay != null && boxPlay.logo != null){
					PlayerLogo.this.boxPlay = boxPlay;
                    // logoUrl is kept so that applyLogoBitmap can reject bitmaps loaded for some
                    // other URL.
                    logoUrl = boxPlay.logo.urlMap.get("png");
                    // The listener here does nothing, so the bitmap only appears once
                    // applyLogoBitmap is called with it.
                    ImageLoadUtil.loadImage(getContext(), logoUrl, new ImageLoadListener() {
                        @Override
                        public void onLoadingComplete(String url, Bitmap loadedImage) {

                        }

                        @Override
                        public void onLoadingFail(String url) {

                        }
                    });
                } else {
					// With no logo, both the URL and the image are cleared and the view stays
					// invisible.
					logoUrl = null;
                    PlayerLogo.this.setImageUrl(null);
				}
			}
		});
	}
	
	public void applyLogoBitmap(String url, Bitmap bitmap) {
        if (boxPlay == null) {
            return;
        }
        // The incoming URL must equal logoUrl after resolveUrl, so a bitmap from an earlier logo
        // is dropped.
        if (TextUtils.isEmpty(url) || !url.equals(ImageUrlUtil.resolveUrl(getContext(), logoUrl))) {
            return;
        }
        if (bitmap == null) {
            return;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
		
        //如果指定logo宽度
        if(boxPlay.logo.width > 0){
			// A positive logo width is a fraction of the display width, and the height keeps the
			// bitmap's aspect ratio. For example, a 200x100 bitmap, width 0.1 and a display 1080
			// wide give w = 108 and h = 108 * 100 / 200 = 54.
			w = (int) (boxPlay.logo.width * DisplayUtil.getDisplayWidth((Activity)getContext()));
		}
        
        //计算图片高度
        h = w * h / bitmap.getWidth();
    	
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w,h);
        //设置位置排列
        int offsetx = (int) (boxPlay.logo.ax * DisplayUtil.getDisplayWidth((Activity)getContext()));
        // Both offsets scale by display width, including the vertical one.
        int offsety = (int) (boxPlay.logo.ay * DisplayUtil.getDisplayWidth((Activity)getContext()));
        
        // Alignment strings are matched case-insensitively; any value other than the three listed
        // falls through to the right-top corner.
        if("lefttop".equalsIgnoreCase(boxPlay.logo.align)){
        	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        	lp.leftMargin = offsetx;
        	lp.topMargin = offsety;
        }else if("left_bottom".equalsIgnoreCase(boxPlay.logo.align)){
        	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        	lp.leftMargin = offsetx;
        	lp.bottomMargin = offsety;
        }else if("rightbottom".equalsIgnoreCase(boxPlay.logo.align)){
        	lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        	lp.rightMargin = offsetx;
        	lp.bottomMargin = offsety;
        }else{
        	lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        	lp.rightMargin = offsetx;
        	lp.topMargin = offsety;
        }
        setLayoutParams(lp);
        
        setVisibility(VISIBLE);
        setImageBitmap(bitmap);
        
        // Called only after the bitmap is applied, with the final width and height.
        if(showListener != null){
        	showListener.onShow(w,h,shouldShow);
        }
	}
}
