/*
 * Builds and binds a fixed-height strip of studio entries from a Module. initViews inflates a
 * header whose inner container receives one fixed-width item per DlistItem, with a thin divider
 * view between items, and fillData walks that container to write each entry's title, subtitle,
 * circular image and click handler. setData assigns the module that initViews reads, then builds
 * and binds in one pass. Because dividers share the container with items, fillData keeps its own
 * list index and advances it only when an item view is bound.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

/**
 * 工作室模板
 *
 */
public class RecommendStudioTemplate  extends BaseView {

	private Module module;
	private Context context;

	public RecommendStudioTemplate(Context context, String templateId) {
		super(context, templateId);
		this.context = context;
	}

	@Override
	public void initViews() {
		if (module == null ||  module.list == null) {
			return;
		}
		
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundColor(getResources().getColor(R.color.model_divider_outter));

		View header = LayoutInflater.from(context).inflate(R.layout.recommend_studio_template, this, false);
		LinearLayout layout = (LinearLayout)header.findViewById(R.id.recommend_sutido_container);
		// The header is 70dp tall, converted to pixels so its physical size stays the same across
		// screen densities.
		addView(header, LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 70));		
		// The bottom margin spaces this module from the next one.
		LinearLayout.LayoutParams lpItem = (LinearLayout.LayoutParams) header.getLayoutParams();
		if (lpItem != null) {
			lpItem.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.model_divider_height);
		}

		// Each item is 210dp wide and as tall as the header; items sit side by side in the
		// container.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 210), LayoutParams.MATCH_PARENT);
		int viewCount = module.list.size();
		for (int i = 0; i < viewCount; i++) {
			BaseModel model = module.list.get(i);
			if (model instanceof DlistItem) {
				StudioViewHolder holder = new StudioViewHolder();
				View item = LayoutInflater.from(context).inflate(R.layout.recommend_studio_template_item, layout, false);
				holder.image = (AsyncImageView) item.findViewById(R.id.recommend_sutido_item_iv);
				holder.title = (TextView) item.findViewById(R.id.recommend_sutido_item_title);
				holder.subtitle = (TextView) item.findViewById(R.id.recommend_sutido_item_subtitle);
				item.setTag(holder);
				layout.addView(item, llp);
				
				// A 1dp divider follows each item except the one built from the last list index.
				if (i < viewCount - 1) {
					View view = new View(context);
					view.setBackgroundColor(getResources().getColor(R.color.model_divider_inner));
					layout.addView(view, DisplayUtil.dip2px(context, 1), LayoutParams.MATCH_PARENT);
				}
			}
		}
	}

	@Override
	public void fillData(BaseModel model) {
		if (model == null) {
			return;
		}

		module = (Module) model;
		if (module.list == null) {
			return;
		}

		setModuleType(module.moudleId);

		// Finds the container inside the inflated header; if initViews has not built it, nothing
		// is bound.
		ViewGroup layout = (ViewGroup) findViewById(R.id.recommend_sutido_container);
		if (layout == null) {
			return;
		}

		int indexBm = 0;
		int num = layout.getChildCount();
		for (int i = 0; i < num; i++) {
			// The whole list is scanned regardless of type; non-DlistItem entries are skipped
			// so they do not stop further binding.
			while (indexBm < module.list.size() && !(module.list.get(indexBm) instanceof DlistItem)) {
				indexBm++;
			}
			if (indexBm < module.list.size()) {
				BaseModel bm = module.list.get(indexBm);
				if (bm instanceof DlistItem) {
					// Container children alternate item and divider. With two DlistItems the
					// children are item0, divider, item1: i=0 binds entry 0 and indexBm becomes 1,
					// i=1 hits the untagged divider and continues without advancing, and i=2 binds
					// entry 1.
					View view = layout.getChildAt(i);
					if (view == null || view.getTag() == null) {
						continue;
					}

					final DlistItem item = (DlistItem) module.list.get(indexBm);
					StudioViewHolder holder = (StudioViewHolder) view.getTag();
					holder.title.setText(item.title);
					holder.subtitle.setText(item.subTitle);
					if(!TextUtils.isEmpty(item.img)) {
						// Loaded as a circular image; an empty URL leaves the image view
						// unchanged.
						holder.image.setCircleImageUrl(item.img, 0);
					}
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(item.link)) {
								reportClick(item);
							}
						}
					});
					// Advancing only after a bind keeps list entries aligned with item views even
					// though dividers are interleaved.
					indexBm++;
				}
			}
		}

		// Passes the model argument, which is the same object just stored in module.
		updateBorder(model);
	}

	@Override
	public void updateData(BaseModel model) {
		fillData(model);
		invalidate();
	}

	@Override
	public BaseModel getData() {
		return module;
	}

	@Override
	public void setData(BaseModel model) {
		if (model == null) {
			return;
		}

		module = (Module) model;
		if (module.list != null) {
			// A module with a null list is stored but nothing is built or bound.
			moduleId = module.moudleId;
			initViews();
			fillData(module);
		}
	}

	private class StudioViewHolder {
		AsyncImageView image;
		TextView title;
		TextView subtitle;
	}
}
