/*
 * Builds a titled horizontal strip of image items, sized from the screen width, for two template
 * ids: a landscape one with captions and a portrait one without. The constructor picks aspect
 * ratio, item width, gap and padding from templateId. initViews then adds children in a fixed
 * order (title at index 0, scroll view at index 1, then a divider), and fillData finds the first
 * two by those indexes to bind the title, item images, captions and click handlers. Items are
 * created one per list entry whatever its type, but only DlistItem entries receive data.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.template.container.TemplateListener;
import com.zalnera.imageloader.AsyncImageView;

/**
 * @description 简单排列的item列表，包括 横滑、竖滑的模板
 */
public class ScrollTemplate1 extends BaseView {

	private Module module;
	private Context context;
	private float aspectRatio;
	private int itemWidth;
	private int itemGap;
	private int paddingTop = 0;
	private int paddingBottom = 0;

	public ScrollTemplate1(Context context,  String templateId) {
		super(context, templateId);
		this.context = context;
		this.setOrientation(VERTICAL);

		// Item width is derived from the full screen width in pixels.
		int width = context.getResources().getDisplayMetrics().widthPixels;
		if ("t_hscroll_1".equals(templateId)) {
			aspectRatio = 1.7778F;
			itemGap = 2;
			// The landscape strip shows about 2.33 items per screen width. On a 1080px screen this
			// gives (1080 - 4) / 2.33 = 461px wide, and bindItems makes it 461 / 1.7778 = 259px
			// tall.
			itemWidth = (int) ((width - itemGap * 2) / 2.33);
			paddingTop = 0;
			paddingBottom = 9;
		} else if ("t_vscroll_1".equals(templateId)) {
			// The portrait strip shows three items per screen: on a 1080px screen (1080 - 4) / 3 =
			// 358px wide and 358 / 0.75 = 477px tall. For any other templateId these fields keep
			// their default of 0.
			aspectRatio = 3 / 4F;
			itemGap = 2;
			itemWidth = (width - itemGap * 2) / 3;
			paddingTop = 0;
			paddingBottom = 9;
		}
	}

	private void addTitle() {
		TemplateTitle title = new TemplateTitle(context);
		// Inserted at index 0 so that bindTitle finds it there.
		addView(title, 0);
	}

	private void addScrollItems() {
		HorizontalScrollView scrollView = new HorizontalScrollView(context); // 横向、竖向均使用横向scrollview
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		// Padding values are in pixels; the bottom padding leaves space under the row.
		scrollView.setPadding(0, paddingTop, 0, paddingBottom);

		addView(scrollView, params);

		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// The scroll view holds this single horizontal LinearLayout, which bindItems reads back as
		// the scroll view's first child.
		scrollView.addView(layout);

		// A null list builds no items, though the title and divider are still added around the
		// empty strip.
		int itemSize = module.list == null ? 0 : module.list.size();
		for (int i = 0; i < itemSize; i++) {
			View item = LayoutInflater.from(context).inflate(R.layout.template_scroll_item, layout, false);

			ScrollItemViewHolder holder = new ScrollItemViewHolder();
			holder.image = (AsyncImageView) item.findViewById(R.id.img_scroll);
			holder.title = (TextView) item.findViewById(R.id.text_scroll_title_left);

			// Each item after the first gets itemGap pixels of left padding, giving a 2px gap
			// between neighbours and none before the first.
			if (i > 0) {
				item.setPadding(itemGap, 0, 0, 0);
			}

			item.setTag(holder);
			layout.addView(item);
		}
	}


	private void bindTitle() {
		// Relies on addTitle having placed the title at index 0.
		TemplateTitle title = (TemplateTitle)getChildAt(0);
		if (title != null && title instanceof TemplateTitle) {
			title.bind(module, viewFrom);
		}
	}

	private void bindItems() {
		// Relies on the scroll view being child 1, right after the title.
		View view = getChildAt(1);
		if (view == null && !(view instanceof HorizontalScrollView)) {
			return;
		}

		HorizontalScrollView scroll = (HorizontalScrollView)view;
		final ViewGroup container = (ViewGroup)scroll.getChildAt(0);
		if (container == null) {
			return;
		}

		int viewCount = container.getChildCount();
		// Stops at whichever is shorter, the built item views or the current list, so a longer
		// list than the one used to build the views only fills the existing items.
		for (int i = 0; i < viewCount && i < module.list.size(); i++) {
			// 获取item view， 更新其各个子view
			View item = container.getChildAt(i);
			if (item == null) {
				continue;
			}

			ScrollItemViewHolder holder = (ScrollItemViewHolder)item.getTag();

			// 从模块中获取当前的item
			BaseModel model = module.list.get(i);
			if (model != null && (model instanceof DlistItem)) {

				final DlistItem each = (DlistItem) model;

				// 适应布局，设置图片的宽高
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.image.getLayoutParams();
				// Image size is set on every bind from the constructor values; the cast assumes
				// the image sits in a RelativeLayout in the item layout.
				layoutParams.width = itemWidth;
				layoutParams.height = (int)(itemWidth / aspectRatio);
				holder.image.setFadeInImageUrl(each.img, -1);

				// Only the landscape strip shows captions; the portrait strip hides its title
				// view.
				if ("t_hscroll_1".equals(templateId)) {
					holder.title.setText(each.title);
					holder.title.setVisibility(View.VISIBLE);
				} else if ("t_vscroll_1".equals(templateId)) {
					holder.title.setVisibility(View.GONE);
				}

				item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Entries without a link ignore clicks.
						if (!TextUtils.isEmpty(each.link)) {
							reportClick(each);
						}
					}
				});
			}
		}
	}

	@Override
	public void initViews() {
		if (module != null) {
			// The call order fixes the child indexes that bindTitle and bindItems rely on.
			addTitle();
			addScrollItems();
			addDivider();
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

		bindTitle();
		bindItems();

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
	public void setData(BaseModel data) {
		if (data == null) {
			LogUtils.error("data set error");
			return;
		}

		module = (Module)data;

		// Unlike the other templates, views are built even when the list is null.
		initViews();
		fillData(data);
	}

	@Override
	public void setListener(TemplateListener l) {
		super.setListener(l);
	}

	private static class ScrollItemViewHolder {
		AsyncImageView image;
		TextView title;
	}
}
