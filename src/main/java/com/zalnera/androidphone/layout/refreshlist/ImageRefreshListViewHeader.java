/*
 * Pull-to-refresh list header that shows an animated image from a drawable resource and,
 * optionally, a background bitmap fetched from a URL. The constructor inflates the layout and
 * fixes the content height. showResourceImage installs a Fresco controller whose listener captures
 * the Animatable once the final image is set. setState then drives that Animatable: entering
 * REFRESHING starts it, and leaving REFRESHING notifies the stop listener and later stops and
 * reloads the image. The list controls the visible size through setHeight, which resizes the
 * container view.
 */
package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.imageloader.ImageLoadListener;
import com.zalnera.imageloader.ImageLoader;

public class ImageRefreshListViewHeader implements IPullToRefreshListViewHeader {
	private int contentHeight;
	private Context context;
	private View containerView;
	private AsyncImageView image;
	private View contentView;
	private View gifView;
	private View sloganView;
	private View rootView;
	/**
	 * Kept so the delayed stop can reload the same image; stays 0 until showResourceImage receives
	 * a non-zero id.
	 */
	private int resourceId;
	private State state;
	/**
	 * Null until Fresco reports the final image for the current controller, so a refresh started
	 * before then shows no animation.
	 */
	private Animatable animatable;
	private OnAnimationStopListener animationStopListener;
	private ControllerListener<ImageInfo> controllerListener;

	@Override
	public int getHeight() {
		return rootView.getHeight();
	}

	public ImageRefreshListViewHeader(Context context) {
		// The application context is used for the package name, resources and image loading, while
		// the inflater uses the context that was passed in.
		this.context = context.getApplicationContext();
		rootView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_listview_header,null);
		containerView = rootView.findViewById(R.id.container);
		image = (AsyncImageView) rootView.findViewById(R.id.image);
		contentView = rootView.findViewById(R.id.content);
		gifView = rootView.findViewById(R.id.gif_content);
		sloganView = rootView.findViewById(R.id.slogan_image);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		// The content area is fixed at 82dp, converted to pixels for the device density.
		params.height = DisplayUtil.dip2px(context, 82.0);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
		// The image slot plus its vertical margins, e.g. 60px tall with 10px margins gives 80px;
		// isFullyShown compares the header height against this.
		contentHeight = layoutParams.height + layoutParams.topMargin + layoutParams.bottomMargin;
		controllerListener = new BaseControllerListener<ImageInfo>() {
			// Stores the Animatable, which may be null for a still image, on the outer header.
			public void setAnimatable(String id, @Nullable ImageInfo imagtInfo, @Nullable Animatable animatable) {
				ImageRefreshListViewHeader.this.animatable = animatable;
			}

			@Override
			public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
				setAnimatable(id, imageInfo, animatable);
			}
		};
	}

	private void startAnimation() {
		if (animatable != null) {
			animatable.start();
		}
	}

	private void stopAnimation() {
		// The listener is told at once, before the delayed stop runs.
		if (animationStopListener != null) {
			animationStopListener.onAnimationStopped();
		}
		// Stop the animation after a short delay and reload the image so it starts from its first frame
		image.postDelayed(new Runnable() {
			@Override
			public void run() {
				// If no Animatable was captured, the reload is skipped as well.
				if (animatable != null) {
					animatable.stop();
					showResourceImage(resourceId);
				}
			}
		},400);
	}

	public void showResourceImage(int resourceId) {
		// Zero means no resource, so the stored id and the current image stay as they are.
		if (resourceId == 0)
			return;
		this.resourceId = resourceId;
		Uri uri = Uri.parse("res://" + context.getPackageName() + "/" + resourceId);
		// Each call builds a new controller, so the Animatable field is replaced when the new
		// image finishes loading.
		DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setControllerListener(controllerListener).build();
		image.setController(controller);
	}

    @Override
    public void loadBackground(String url,int resource) {
        if (gifView != null) {
			ImageLoader.loadImage(context, url,new ImageLoadListener() {
				@Override
				public void onLoadingComplete(String arg0, Bitmap bitmap) {
					if (bitmap != null) {
						// Width over height, e.g. a 720x360 bitmap gives 2.0; with a 1080px width
						// the content height becomes 540 plus the slogan view's height.
						float rate = (float) bitmap.getWidth()/bitmap.getHeight();
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
						layoutParams.width = DisplayUtil.screenHeightPx(context);
						layoutParams.height = (int) (layoutParams.width / rate) + sloganView.getLayoutParams().height;
						gifView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
					}
				}

				@Override
				public void onLoadingFail(String s) {
				}
			});
        }
    }

    @Override
	public boolean hasHeight() {
		// Reads the root view's height, which is 0 before it has been laid out.
		return getHeight() > 0;
	}

	@Override
	public boolean isFullyShown() {
		return getHeight() >= getContentHeight();
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean usesImageHeader() {
		return true;
	}

	@Override
	public int getContentHeight() {
		return contentHeight;
	}

	@Override
	public TextView getTimeView() {
		return null;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void setHeaderBackground(int resId) {
		// The int is passed straight to setBackgroundColor, so it is applied as a colour value.
		rootView.setBackgroundColor(resId);
	}

	@Override
	public void setHeight(int height) {
		// Negative heights are clamped to 0, which collapses the container.
		height = height <= 0 ? 0 : height;
		ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
		layoutParams.height = height;
		containerView.setLayoutParams(layoutParams);
	}

	@Override
	public void setOnAnimationStopListener(OnAnimationStopListener listener) {
		this.animationStopListener = listener;
	}

	@Override
	public void setState(State state) {
		// A repeated state is ignored, so the animation is not started or stopped twice.
		if (this.state == state)
			return;
		switch (state) {
			case NORMAL:
				// Only a transition out of REFRESHING stops the animation; moving between the
				// other states changes nothing visible.
				if (this.state == State.REFRESHING)
					stopAnimation();
				break;
			case READY:
				if (this.state == State.REFRESHING)
					stopAnimation();
				break;
			case REFRESHING:
				// This does nothing while no Animatable has been captured.
				startAnimation();
				break;
			case STOP:
				if (this.state == State.REFRESHING)
					stopAnimation();
				break;
		}
		this.state = state;
	}
}
