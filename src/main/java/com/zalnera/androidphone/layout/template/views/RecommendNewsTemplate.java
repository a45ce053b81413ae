/*
 * Builds and binds a horizontal card that shows a single news entry from a Module: setData stores
 * the module, initViews inflates at most one row holding an image, title, subtitle and corner tag,
 * and fillData writes the first list entry into it. The module field is shared state. initViews
 * reads it and builds nothing while it or its list is null, so setData assigns it before calling
 * initViews and then fillData. fillData pairs child i with list entry i, so a row is only bound
 * when the entry at the same index is a DlistItem.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

/**
 * 推荐新闻模板
 *
 */
public class RecommendNewsTemplate  extends BaseView {

	private Module module;
	private Context context;

	public RecommendNewsTemplate(Context context, String templateId) {
		super(context, templateId);
		this.context = context;
	}

	@Override
	public void initViews() {
		if (module == null || module.list == null) {
			return;
		}

		setBackgroundColor(getResources().getColor(R.color.model_divider_outter));
		setOrientation(LinearLayout.HORIZONTAL);

		// Caps the row count at one: a list of five entries still yields a single row, and an
		// empty list yields none.
		int viewCount = module.list.size() > 1 ? 1 : module.list.size();
		for (int i = 0; i < viewCount; i++) {
			BaseModel model = module.list.get(i);
			// Entries that are not DlistItem get no view, so a list whose first entry has another
			// type leaves the template empty.
			if (model instanceof DlistItem) {
				NewsViewHolder holder = new NewsViewHolder();
				View item = LayoutInflater.from(context).inflate(R.layout.recommend_news_template, this, false);
				holder.image = (AsyncImageView) item.findViewById(R.id.recommend_news_iv);
				holder.title = (TextView) item.findViewById(R.id.recommend_news_title);
				holder.subtitle = (TextView) item.findViewById(R.id.recommend_news_subtitle);
				holder.tag = (TextView) item.findViewById(R.id.recommend_news_tag);
				// The holder is stored as the view tag; fillData skips any child whose tag is
				// null.
				item.setTag(holder);
				addView(item, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
		}

		// 修复模块间隔间距
		if (getChildCount() > 0) {
			// Only the last child gets the bottom margin, which spaces this module from the one
			// below it.
			View view = getChildAt(getChildCount() - 1);
			if (view != null) {
				LinearLayout.LayoutParams lpItem = (LinearLayout.LayoutParams) view.getLayoutParams();
				if (lpItem != null) {
					lpItem.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.model_divider_height);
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
		if (module.list == null || getChildCount() == 0) {
			return;
		}

		setModuleType(module.moudleId);
		int num = getChildCount();
		for (int i = 0; i < num; i++) {
			if (i < module.list.size()) {
				BaseModel bm = module.list.get(i);
				if (bm instanceof DlistItem) {
					View view = getChildAt(i);
					if (view == null || view.getTag() == null) {
						continue;
					}

					final DlistItem item = (DlistItem) module.list.get(i);
					NewsViewHolder holder = (NewsViewHolder) view.getTag();
					holder.title.setText(item.title);
					holder.subtitle.setText(item.subTitle);									
					// An empty image URL leaves the image view as it was.
					if(!TextUtils.isEmpty(item.img)) {
						holder.image.setImageUrl(item.img, 0);
					}
					
					// An empty corner text leaves the tag's current text in place.
					if(!TextUtils.isEmpty(item.newCornerText)) {
						holder.tag.setText(item.newCornerText);
					}
					
					// Color.parseColor throws for a missing or malformed color string, and the
					// catch only logs it. If just the background color fails, the text color set
					// on the line before stays applied.
					try {
						holder.tag.setTextColor(Color.parseColor(item.newCornerTextColor));
						holder.tag.setBackgroundColor(Color.parseColor(item.newCornerBgColor));
					} catch(Exception e) {
						LogUtils.info("jdoe -- > " + e);
					}
					
					// The listener captures the entry bound here; a click on an entry without a
					// link does nothing.
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(item.link)) {
								reportClick(item);
							}
						}
					});
				}
			}
		}

		updateBorder(module);
	}

	@Override
	public void updateData(BaseModel model) {
		// Rebinds the rows that already exist without inflating new ones.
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
			// A module with a null list is stored but leaves the template unbuilt and unbound.
			moduleId = module.moudleId;
			initViews();
			fillData(module);
		}
	}

	private class NewsViewHolder {
		AsyncImageView image;
		TextView title;
		TextView subtitle;
		TextView tag;			
	}
}
