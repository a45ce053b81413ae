/*
 * Shows one overlay image taken from the first list item of a module, hidden unless that item has
 * an image address and the load returns a bitmap. setData must run initViews and initListener
 * before fillData, because fillData passes the listener to the image load. The listener sizes the
 * image from the bitmap's pixel size and the screen density, shows the view on success and hides
 * it on failure. Clicking the view reports the first list item.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.imageloader.ImageLoadListener;

public class OverlapImageTemplate extends BaseView {
	private ImageLoadListener imageListener;
	private AsyncImageView image;
	private Module module;

	public OverlapImageTemplate(Context context, String templateId) {
		super(context, templateId);
		setOrientation(HORIZONTAL);
	}

	private void initListener() {
		imageListener = new ImageLoadListener() {

			@Override
			public void onLoadingComplete(String imageUri, Bitmap bitmap) {
				// A missing bitmap gives 0×0 and the view is hidden in the else branch.
				int w = bitmap == null ? 0 : bitmap.getWidth();
				int h = bitmap == null ? 0 : bitmap.getHeight();
				if (bitmap != null) {
					setVisibility(View.VISIBLE);
					float density = getResources().getDisplayMetrics().density;
					// Integer division happens before the density factor: a 301×150 bitmap at
					// density 2.0 gives 100×2 = 200 wide and 50×2 = 100 high.
					image.getLayoutParams().width = (int) (w / 3 * density);
					image.getLayoutParams().height = (int) (h / 3 * density);
					image.invalidate();

					int width = getResources().getDisplayMetrics().widthPixels;
					int height = getResources().getDisplayMetrics().heightPixels;
					LogUtils.info("screnn width-->%s height-->%s density-->%s",
							width, height,
							getResources().getDisplayMetrics().density);

					LogUtils.info("image width-->%s height-->%s",
							image.getLayoutParams().width,
							image.getLayoutParams().width);
				} else {
					setVisibility(View.GONE);
				}
			}

			@Override
			public void onLoadingFail(String imageUri) {
				setVisibility(View.GONE);
			}
		};
	}

	@Override
	public void initViews() {
		// Only the first call creates and adds the image; setData calls it every time.
		if (image != null) {
			return;
		}
		image = new AsyncImageView(context, null);

		image.setAsyncScaleType(ImageView.ScaleType.FIT_XY);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (module != null && module.list != null
						&& module.list.size() > 0) {
					// Clicks are reported only when the module has at least one item.
					reportClick(module.list.get(0));
				}
			}
		});

		//覆盖图
		addView(image, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void fillData(BaseModel data) {
		// 默认不可见，有图片地址时才可见，图片加载失败时再隐藏
		setVisibility(View.GONE);
		if (data == null || !(data instanceof Module)) {
			return;
		}
		// The module is kept even when it has no image, so getData still returns it.
		module = (Module) data;
		if (module.list == null || module.list.size() <= 0
				|| TextUtils.isEmpty(((Module.DlistItem) module.list.get(0)).img)) {
			return;
		}

		moduleId = module.moudleId;
		setVisibility(View.VISIBLE);

		String url = ((Module.DlistItem) module.list.get(0)).img;
		image.setImageUrl(url, -1, imageListener);
	}

	@Override
	public BaseModel getData() {
		return module;
	}

	@Override
	public void setData(BaseModel module) {
		initViews();
		// A new listener is built on each setData call, before fillData hands it to the image
		// load.
		initListener();
		fillData(module);
	}

}
