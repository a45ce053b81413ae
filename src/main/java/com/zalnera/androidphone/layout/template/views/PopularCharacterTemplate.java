/*
 * Shows a 2-row by 4-column grid of square, round-cornered images below a title row, paging
 * through the module's items eight at a time. The title view is always child 0 and the grid child
 * 1, and the binding code looks them up by those indexes. Nothing is built until the list holds at
 * least eight items. The current page comes from module.currentGroup and the title's exchange
 * action writes the new page back there, so rebinding the same module keeps the page. The exchange
 * action appears only when there are at least 16 items.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

/**
 * 人气人物模板
 */
public class PopularCharacterTemplate extends BaseView {
	private static int rowItemCount = 4;
	private static int rowCount = 2;
	private Module module;
	private ArrayList<DlistItem> dlistItems;
	/**
	 * Computed once from the screen width and then reused for every cell; 0 means not yet
	 * computed.
	 */
	private int itemSize = 0;
	private int groupIndex = 0;
	/**
	 * Keeps fillData from building the title and grid a second time.
	 */
	private boolean viewsBuilt = false;

	public PopularCharacterTemplate(Context context, String templateId) {
		super(context, templateId);
		setOrientation(VERTICAL);
		setBackgroundColor(context.getResources().getColor(
				R.color.category_whole_bg));
	}

	private void buildGrid() {
		Resources res = context.getResources();
		final LinearLayout gridLayout = new LinearLayout(context);
		gridLayout.setOrientation(LinearLayout.VERTICAL);
		// Casts context to Activity, so this template needs an Activity context.
		int screen_width = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		int padding_l = res
				.getDimensionPixelSize(R.dimen.template_character_padding_l);
		int padding_t = res
				.getDimensionPixelSize(R.dimen.template_character_padding_t);
		int padding_b = res
				.getDimensionPixelSize(R.dimen.template_character_padding_b);
		gridLayout.setBackgroundColor(res
				.getColor(R.color.category_whole_bg));
		gridLayout.setPadding(padding_l, padding_t, padding_l, padding_b);
		gridLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < rowCount; i++) {
			LinearLayout rowLayout = new LinearLayout(context);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);

			int padding = res.getDimensionPixelSize(R.dimen.template_character_row_padding_t);
			rowLayout.setPadding(0, padding, 0, padding);
			rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			for (int j = 0; j < rowItemCount; j++) {
				AsyncImageView imageView = new AsyncImageView(context, null);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);

				int margin_left = res
						.getDimensionPixelSize(R.dimen.template_character_item_magin_l);
				// Example: screen 1080 px, side padding 30 px each, margin 20 px: (1080 − 60 − 3 ×
				// 20) / 4 = 240 px square cells.
				if (itemSize == 0)
					itemSize = (screen_width - gridLayout.getPaddingLeft()
							- gridLayout.getPaddingRight() - (rowItemCount - 1)
							* margin_left)
							/ rowItemCount;

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						itemSize, itemSize);
				// Only cells after the first get a left margin, matching the three gaps in the
				// size formula.
				if (j != 0) {
					params.leftMargin = margin_left;
				} else {
					params.leftMargin = 0;
				}
				imageView.setLayoutParams(params);

				rowLayout.addView(imageView);
			}

			gridLayout.addView(rowLayout);
		}
		addView(gridLayout);
	}

	private void addTitleView() {
		View view = View.inflate(context,
				R.layout.popular_character_template_title, null);
		TitleHolder titleHolder = new TitleHolder();
		titleHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
		titleHolder.iconView = (AsyncImageView) view
				.findViewById(R.id.aiv_icon);
		titleHolder.exchangeText = (TextView) view
				.findViewById(R.id.tv_exchange);
		titleHolder.exchangeIcon = (ImageView) view
				.findViewById(R.id.iv_exchange);
		titleHolder.exchangeLayout = view.findViewById(R.id.ll_exchange);
		// The holder is stored as the view's tag so bindTitle can find the subviews again through
		// child 0.
		view.setTag(titleHolder);
		addView(view, 0);
	}

	private void bindTitle() {
		TitleHolder titleHolder = (TitleHolder) getChildAt(0).getTag();
		if (titleHolder != null) {
			if (!TextUtils.isEmpty(module.icon)) {
				titleHolder.iconView.setVisibility(VISIBLE);
				titleHolder.iconView.setImageUrl(module.icon);
			} else {
				titleHolder.iconView.setVisibility(GONE);
			}
			if (!TextUtils.isEmpty(module.title)) {
				titleHolder.titleView.setText(module.title);
				// Fewer than 16 items, two full pages, hides the exchange action.
				if (dlistItems.size() < rowCount * rowItemCount * 2) {
					// 不足2组时隐藏换一换
					titleHolder.exchangeLayout.setVisibility(GONE);
				} else {
					titleHolder.exchangeText.setText(module.subTitle);
					titleHolder.exchangeLayout
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Advances one page and wraps to 0 when the next page would
									// run past the list: with 20 items the pages are 0 (items 0–7)
									// and 1 (items 8–15), then back to 0.
									groupIndex++;
									if ((groupIndex + 1) * rowCount
											* rowItemCount > dlistItems.size()) {
										groupIndex = 0;
									}
									// Stored on the module so later fillData calls restore the
									// same page.
									module.currentGroup = groupIndex;
									bindItems();
								}
							});
				}
			} else {
				// With no title text the whole title row, including the exchange action, is
				// hidden.
				getChildAt(0).setVisibility(GONE);
			}
		}
	}

	private void bindItems() {
		// Page 1 starts at item 8; cells are filled row by row in list order.
		int startIndex = groupIndex * rowCount * rowItemCount;
		int nextIndex = startIndex;
		ViewGroup gridView = (ViewGroup) getChildAt(1);
		for (int i = 0; i < rowCount; i++) {
			ViewGroup rowView = (ViewGroup) gridView.getChildAt(i);
			int childCount = rowView.getChildCount();
			for (int j = 0; j < childCount; j++) {
				final DlistItem item = dlistItems.get(nextIndex);
				AsyncImageView imageView = (AsyncImageView) rowView
						.getChildAt(j);
				imageView.setRoundCornerImageUrl(item.img,
						R.drawable.popular_character_item_bg,
						DisplayUtil.dip2px(context, 13.0), null);
				// Each bind replaces the cell's listener, so clicks report the item now shown.
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						reportClick(item);
					}
				});

				nextIndex++;
				if (nextIndex >= dlistItems.size())
					break;
			}
		}
	}

	@Override
	public void initViews() {
		// 检测数据完整性
		if (null == module || dlistItems == null || dlistItems.isEmpty()) {
			LogUtils.error("module data is null");
			return;
		}
		// Below one full page of eight items no views are built.
		if (dlistItems.size() < rowCount * rowItemCount)
			return;

		addTitleView();
		buildGrid();
		viewsBuilt = true;
		// 底割线
		addDivider();
	}

	@Override
	public void fillData(BaseModel data) {
		module = (Module) data;
		// 检测数据完整性
		if (null == module) {
			LogUtils.error("module data is null");
			return;
		}
		this.dlistItems = (ArrayList<DlistItem>) module.list;
		if (dlistItems == null) {
			LogUtils.error("module data is null");
			return;
		}

		setModuleType(module.moudleId);
		// Returns before building or binding when there are fewer than eight items; the module and
		// list are still stored.
		if (dlistItems.size() < rowCount * rowItemCount)
			return;

		if (!viewsBuilt)
			initViews();
		// Restores the page saved on the module before the title and grid are bound.
		groupIndex = module.currentGroup;
		bindTitle();
		bindItems();
		updateBorder(module);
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
	public void setData(BaseModel module) {
		// 检测数据完整性
		if (null == module) {
			LogUtils.error("module data is null");
			return;
		}

		this.module = (Module) module;
		this.dlistItems = (ArrayList<DlistItem>) this.module.list;
		if (dlistItems == null || dlistItems.isEmpty()) {
			LogUtils.error("module dlist data is null");
			return;
		}

		moduleId = this.module.moudleId;
		// Builds the views directly; fillData then sees viewsBuilt set and only binds.
		initViews();
		fillData(this.module);
	}

	private class TitleHolder {
		public TextView titleView;
		public AsyncImageView iconView;
		public View exchangeLayout;
		public TextView exchangeText;
		public ImageView exchangeIcon;
	}
}
