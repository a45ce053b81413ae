/*
 * Shows a single logo image, falling back to the bundled home_logo drawable when there is no data,
 * no first item or no icon address. When the first item exists, clicks report it and a skin target
 * is registered that reapplies the skin drawable and then sets the logo again from the icon
 * address. The theme is applied after each such fill and again whenever the view is attached to a
 * window.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.skin.Skin;
import com.zalnera.androidphone.skin.target.SkinDrawableView;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class PPTVLogoTemplate extends BaseView {
	//标准高度
	private static int logoWidth = 88;
	/**
	 * Static, so every instance shares these sizes; each constructor overwrites both with 44 dp
	 * and 99 dp converted to pixels.
	 */
	private static int logoHeight = 198;
	private Module module;
	private ArrayList<DlistItem> dlistItems;

	private AsyncImageView logoView;
	private String iconUrl;
	
	private Skin skin = new Skin();
	private boolean loaded = true;
	private Context context;
	
	public PPTVLogoTemplate(Context context, String templateId) {
		super(context, templateId);
		this.context = context;
		setGravity(Gravity.CENTER);
		logoWidth = DisplayUtil.dip2px(context, 44.0);
		logoHeight = DisplayUtil.dip2px(context, 99.0);
		// The logo view is created only here; setData and updateData only rebind it.
		initViews();
	}

	@Override
	public void initViews() {
		logoView = new AsyncImageView(context, null);
		logoView.setScaleType(ImageView.ScaleType.FIT_XY);
		logoView.setImageResource(R.drawable.home_logo);
		// LayoutParams take width then height, so the logo is logoHeight (99 dp) wide and
		// logoWidth (44 dp) high.
		addView(logoView, new LinearLayout.LayoutParams(logoHeight, logoWidth));
	}

	@Override
	public void fillData(BaseModel data) {
		// 检测数据完整性
		if (null == data) {
			LogUtils.error("module data is null");
			logoView.setImageResource(R.drawable.home_logo);
			return;
		}
		
		// A non-Module model fails at this cast.
		this.module = (Module) data;
		this.dlistItems = (ArrayList<DlistItem>) this.module.list;
		if (dlistItems == null || dlistItems.isEmpty()) {
			LogUtils.error("module dlist data is null");
			logoView.setImageResource(R.drawable.home_logo);
			return;
		}
		setModuleType(this.module.moudleId);
		final DlistItem dlistItem = dlistItems.get(0);
		if (dlistItem == null) {
			logoView.setImageResource(R.drawable.home_logo);
		} else {
			logoView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					reportClick(dlistItem);
				}
			});
			
			iconUrl = dlistItem.icon;
			{
				// Each fillData call with a non-null first item registers another target.
				skin.addTarget(new SkinDrawableView(logoView, Skin.SkinType.srcDrawable,
						R.drawable.app_skin_logo_home) {

					@Override
					public void apply() {
						// The skin drawable is applied first, then the image is set again from
						// iconUrl or the default.
						super.apply();
						if (TextUtils.isEmpty(iconUrl)) {
							logoView.setImageResource(R.drawable.home_logo);
						} else {
							logoView.setImageUrl(iconUrl);
						}
					}
				});
			}
			
			// Sets the image right away as well, before the theme pass below runs.
			if (TextUtils.isEmpty(iconUrl)) {
				logoView.setImageResource(R.drawable.home_logo);
			} else {
				logoView.setImageUrl(iconUrl);
			}
			skin.applyTheme(getContext());
		}

	}


	@Override
	public void updateData(BaseModel data) {
		fillData(data);
		invalidate();
	}

	@Override
	public BaseModel getData() {
		return module;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-applies the theme on attach, so the logo follows any skin applied while the view was
		// detached.
		if (skin != null) {
			skin.applyTheme(getContext());
		}
	}

	@Override
	public void setData(BaseModel module) {
		fillData(module);
	}

}
