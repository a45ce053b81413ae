/*
 * Shows up to two images side by side in a horizontal row, each with a width-to-height ratio of
 * 2.95. setData caches the Module and its item list, and initViews creates one padded
 * AsyncImageView per item, up to two. fillData then loads each item's image into the child at the
 * same index and attaches its click report. updateData runs fillData again over the existing image
 * views and redraws without rebuilding them.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.Random;

/**
 * 两个360*122的图片
 * 
 */
public class GroupTemplate extends BaseView {

	private Module module;
	private ArrayList<DlistItem> dlistItems;

    /**
     * Width divided by this gives height; 360 / 122 is about 2.95.
     */
    private float ratio = 2.95f;
    private int itemWidth = 0;
    private int itemHeight = 0;
    private float density;
    private  int screenWidth;
    
	public GroupTemplate(Context context,String viewFrom) {
		super(context,viewFrom);
		density = getContext().getResources().getDisplayMetrics().density;
		// Requires an Activity context, since the context is cast to one to read the display
		// width.
		screenWidth = ((Activity)getContext()).getWindowManager().getDefaultDisplay().getWidth();
		setBackgroundColor(getResources().getColor(R.color.category_whole_bg));
		setOrientation(HORIZONTAL);
	}
	
	/**
	 * 添加两个AsycImageView 到ViewGroup 适用于360*122两个图片的处理。
	 */
	@Override
	public void initViews() {
		if (module == null || dlistItems == null || dlistItems.isEmpty()) {
			LogUtils.error("module data is null");
			return;
		}
		
		// At most two views are made, however many items there are.
		int count = dlistItems.size() > 2 ? 2 : dlistItems.size();
		for (int i = 0; i < count; i++) {
			AsyncImageView imageView = new AsyncImageView(getContext(), null);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Padding is in dp converted to pixels, e.g. at density 2 it is 16 left, 20 top, 5
			// right, 0 bottom.
			imageView.setPadding((int)(8 * density), (int)(10 * density), (int)(2.5 * density), 0);
			  
			 LinearLayout.LayoutParams lParams  = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		        if (itemWidth==0||itemHeight==0) {
		        	// Half of what is left after the row padding and both images' horizontal
		        	// padding; at 1080 px, density 2 and no row padding, (1080 - 2 * 21) / 2 =
		        	// 519, so height is (int)(519 / 2.95) = 175.
		        	itemWidth = (screenWidth - getPaddingLeft() - getPaddingRight() - (imageView.getPaddingLeft() + imageView.getPaddingRight()) * 2) / 2;
		        	itemHeight = (int)(itemWidth/ratio);
		        }
		        // Adding the padding back gives 540 x 195 in that example, so the two views fill
		        // the 1080 px row.
		        lParams.width = itemWidth + imageView.getPaddingLeft() + imageView.getPaddingRight();
		        lParams.height = itemHeight + imageView.getPaddingTop() + imageView.getPaddingBottom();
			 imageView.setLayoutParams(lParams);
			addView(imageView);
		}
	}
	
	/**
	 * 填充数据
	 * 
	 * @param model
	 */
	@Override
	public void fillData(BaseModel model) {
		// Expects a Module; a null model is logged and ignored.
		module = (Module) model;
		if (module == null) {
			LogUtils.error("module data is null");
			return;
		}
		dlistItems = (ArrayList<Module.DlistItem>) module.list;
		if (dlistItems == null || dlistItems.isEmpty()) {
			LogUtils.error("module data is null");
			return;
		}
		setModuleType(module.moudleId);
		int count = getChildCount();
		// Bounded by both the child count and the item count, so extra items or missing views are
		// skipped.
		for (int i = 0; i < count && i < dlistItems.size(); i++) {
			final DlistItem item = dlistItems.get(i);
			if (item == null) {
				continue;
			}
			AsyncImageView imageView = (AsyncImageView)getChildAt(i);
			  // The second argument is random from 600 to 999, and a loading placeholder drawable
			  // is passed.
			  imageView.setFadeInImageUrl(item.img, new Random().nextInt(400)+600, R.drawable.cover_bg_loading_small);
			imageView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					reportClick(item);
				}
			});

		}

        updateBorder(module);
	}

	@Override
	public void updateData(BaseModel model) {
		fillData(model);
		// invalidate requests a redraw after the existing image views are rebound.
		invalidate();
	}

	@Override
	public BaseModel getData() {
		return null;
	}

	@Override
	public void setData(BaseModel baseModel) {
		if (baseModel == null) {
			LogUtils.error("module data is null");
			return;
		}
		module = (Module) baseModel;
		dlistItems = (ArrayList<DlistItem>) module.list;
		if (dlistItems == null || dlistItems.isEmpty()) {
			LogUtils.error("module dlist data is null");
			return;
		}
		// The id is assigned directly here, while fillData also passes it to setModuleType.
		moduleId = module.moudleId;
		// Views are built before fillData because it binds into the children initViews adds.
		initViews();
		fillData(module);
	}
}
