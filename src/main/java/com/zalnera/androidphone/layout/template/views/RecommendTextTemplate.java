/*
 * Shows up to three tappable text labels in one row, one per DlistItem in a Module's list, with
 * thin dividers between them. initViews creates plain TextViews directly on this layout and tags
 * each with a holder, and fillData walks all children, skipping the untagged dividers, to set each
 * label's title and click handler. setData assigns the shared module field before both calls,
 * since initViews builds nothing while it is null.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;

/**
 * 文本推荐模板
 */
public class RecommendTextTemplate extends BaseView {

	private Module module;
	private Context context;

	public RecommendTextTemplate(Context context, String templateId) {
		super(context, templateId);
		this.context = context;
	}

	@Override
	public void initViews() {
		if (module == null ||  module.list == null) {
			return;
		}

		setBackgroundColor(getResources().getColor(R.color.model_divider_outter));
		
		// At most three labels: a list of five entries builds three, a list of two builds two.
		int viewCount = module.list.size() > 3 ? 3 : module.list.size();
		setOrientation(LinearLayout.HORIZONTAL);
		// Width 0 with weight 1 splits the row evenly among the labels, each 50dp tall. The same
		// params object is passed to every label, so all of them carry the bottom margin set on
		// the next line.
		LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(context, 50), 1);
		lpItem.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.model_divider_height);
		for (int i = 0; i < viewCount; i++) {
			BaseModel model = module.list.get(i);
			if (model instanceof DlistItem) {
				TextViewHolder holder = new TextViewHolder();
				TextView tv = new TextView(context);
				tv.setBackgroundResource(R.drawable.recommend_text_template_bg);
				// Label style is fixed here: text color, 14dp size, centered text, one line with a
				// trailing ellipsis for long titles.
				tv.setTextColor(Color.parseColor("#00C3ED"));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				tv.setGravity(Gravity.CENTER);
				tv.setSingleLine();
				tv.setEllipsize(TruncateAt.END) ;
				tv.setTag(holder);
				
				holder.label = tv;
				addView(tv, lpItem);
				
				// Dividers are 1dp wide and 50dp tall like the labels, and no divider follows the
				// label built from the last index.
				if (i < viewCount - 1) {
					View view = new View(context);
					view.setBackgroundColor(getResources().getColor(R.color.model_divider_inner));
					addView(view, DisplayUtil.dip2px(context, 1), DisplayUtil.dip2px(context, 50));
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
		int indexBm = 0;
		int num = getChildCount();
		for (int i = 0; i < num; i++) {
			// Non-DlistItem entries are skipped so each label binds to the next DlistItem.
			while (indexBm < module.list.size() && !(module.list.get(indexBm) instanceof DlistItem)) {
				indexBm++;
			}
			if (indexBm < module.list.size()) {
				BaseModel bm = module.list.get(indexBm);
				if (bm instanceof DlistItem) {
					// Child i can be a divider; its tag is null, so it is skipped without moving
					// indexBm and the next label still pairs with the next DlistItem.
					View view = getChildAt(i);
					if (view == null || view.getTag() == null) {
						continue;
					}
					final DlistItem item = (DlistItem) module.list.get(indexBm);
					TextViewHolder holder = (TextViewHolder) view.getTag();
					holder.label.setText(item.title);
					holder.label.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(item.link)) {
								reportClick(item);
							}
						}
					});

					// Advances only after a bind, so a list of A, other, B fills the first label
					// with A and the second with B.
					indexBm++;
				}
			}
		}

		updateBorder(module);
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
			// A module with a null list is stored but leaves the row unbuilt.
			moduleId = module.moudleId;
			initViews();
			fillData(module);
		}
	}

	private class TextViewHolder {
		TextView label;
	}
}
