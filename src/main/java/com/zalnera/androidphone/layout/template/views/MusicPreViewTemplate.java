/*
 * Shows a module's items as a horizontally scrolling row of cards, each with a picture, a title
 * and a one- or two-part time label, under a title view and above a divider. Card size is fixed
 * once in the constructor from the screen size and dimension resources, and every holder the
 * adapter creates uses it. setData stores the module and list, builds the title, list and divider
 * once through initViews, then fillData refreshes the title and the adapter. fillData also scrolls
 * once to the module's 1-based focus item; initViews re-arms that scroll, so it runs again after
 * each setData but not after plain updateData calls.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

/**
 * 音乐节目预览模板
 * 
 */
public class MusicPreViewTemplate extends BaseView {

	/**
	 * Shared by the title binding, the scroll target and getData; set by fillData and setData
	 * before any binding.
	 */
	private com.zalnera.android.data.model.category.Module module;
	/**
	 * The adapter reads this list directly, so replacing it must be followed by
	 * notifyDataSetChanged or a new adapter.
	 */
	private ArrayList<DlistItem> dlistItems;

	private ItemAdapter adapter;

	/**
	 * A fractional count: the card width divides by 2.5, while the gaps use its ceiling, 3.
	 */
	private float columnCount = 2.5f;
	private int itemWidth;
	private int itemHeight;
	private int itemSpace;

	private HRecyclerView recyclerView;

	private float aspectRatio = 0.56f;// 宽高比约16:9

	/**
	 * Lets the focus scroll run once per initViews, so later refreshes do not pull the row back
	 * while the user browses.
	 */
	private boolean needScroll = true;

	public MusicPreViewTemplate(Context context, String templateId) {
		super(context, templateId);
		initLayout();
	}

	private void initLayout() {
		setOrientation(VERTICAL);

		itemSpace = context.getResources().getDimensionPixelSize(
				R.dimen.music_preview_item_horizontal_space);

		int padding = context.getResources().getDimensionPixelSize(
				R.dimen.music_preview_padding_l);

		// Width splits the screen's short side (the portrait width) minus left padding and the gaps
		// between visible cards by 2.5 columns, so half a card peeks out to hint at scrolling.
		// Example: 1080 px, padding 30, space 20: gaps = 20 × (3 − 1) = 40, (1080 − 30 − 40) / 2.5
		// = 404 px.
		itemWidth = (int) ((DisplayUtil.screenHeightPx(context) - padding - itemSpace
				* (Math.ceil(columnCount) - 1)) / columnCount);

		// Height is 0.56 of width, about 16:9; 404 px wide gives 226 px high.
		itemHeight = (int) (itemWidth * aspectRatio);

		// Created once here so repeated initViews calls reuse the same instance and the adapter
		// stays attached.
		recyclerView = new HRecyclerView(getContext());
	}

	/**
	 * 模块的title
	 */
	private void addTitle() {
		TemplateTitle templateTitle = new TemplateTitle(context);
		addView(templateTitle, 0);
	}

	/**
	 * Depends on addTitle having put the title at child index 0; before initViews has run there is
	 * no child and nothing is bound.
	 */
	private void refreshTitle() {
		TemplateTitle titleView = (TemplateTitle) getChildAt(0);
		if (titleView != null && titleView instanceof TemplateTitle) {
			titleView.bind(module, viewFrom);
		}
	}

	@Override
	public void initViews() {
		// 检测数据完整性
		if (null == module || dlistItems == null || dlistItems.isEmpty()) {
			LogUtils.error("module data is null");
			return;
		}

		// The list has no parent only before the first successful build, so the title, list and
		// divider are added once.
		if (recyclerView.getParent() == null) {
			addTitle();

			int padding = context.getResources().getDimensionPixelSize(
					R.dimen.music_preview_padding_l);
			recyclerView.setPadding(padding, 0, 0, 0);
			addView(recyclerView);
			// 添加底割线
			addDivider();
		}

		// The first build attaches the adapter; later builds only tell it that the shared list
		// changed.
		if (adapter == null) {
			adapter = new ItemAdapter();
			recyclerView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		// Re-arms the one-time scroll so the next fillData jumps to the focus item again.
		needScroll = true;
	}

	@Override
	public void fillData(BaseModel data) {
		// 检测数据完整性
		if (null == data) {
			LogUtils.error("module data is null");
			return;
		}

		// The cast means any model other than a Module fails here with a ClassCastException.
		module = (Module) data;
		this.dlistItems = (ArrayList<Module.DlistItem>) module.list;
		if (dlistItems == null || dlistItems.isEmpty()) {
			LogUtils.error("module data is null");
			return;
		}

		setModuleType(module.moudleId);
		// Builds the views on the first call with data; otherwise only refreshes the adapter.
		if (adapter == null) {
			initViews();
		} else {
			adapter.notifyDataSetChanged();
		}
		refreshTitle();

		// focus is 1-based and must lie within the list; for example, focus 3 with 5 items scrolls
		// to position 2, while focus 0 or 6 is skipped.
		if (needScroll && module.body != null && module.body.focus >= 1
				&& module.body.focus <= dlistItems.size()) {
			recyclerView.scrollToPosition(module.body.focus - 1);
			needScroll = false;
		}

		// Runs on every fillData that reaches this point, after the title and list have been
		// refreshed.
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
		this.dlistItems = (ArrayList<Module.DlistItem>) this.module.list;
		if (dlistItems == null || dlistItems.isEmpty()) {
			LogUtils.error("module dlist data is null");
			return;
		}

		moduleId = this.module.moudleId;
		// initViews builds the views and adapter first, so the fillData call below takes its
		// notifyDataSetChanged branch.
		initViews();
		fillData(this.module);
	}

	static class ItemHolder extends RecyclerView.ViewHolder {

		public TextView leftTime;
		public TextView rightTime;
		public View timeLine;
		public AsyncImageView image;
		public TextView title;

		public ItemHolder(View itemView) {
			super(itemView);
			leftTime = (TextView) itemView.findViewById(R.id.tv_time_left);
			rightTime = (TextView) itemView.findViewById(R.id.tv_time_right);
			timeLine = itemView.findViewById(R.id.time_line_1);
			image = (AsyncImageView) itemView.findViewById(R.id.iv_image);
			title = (TextView) itemView.findViewById(R.id.tv_title);
		}

	}

	/**
	 * A raw Adapter: onCreateViewHolder and onBindViewHolder cast to ItemHolder and forward to the
	 * two typed methods.
	 */
	public class ItemAdapter extends RecyclerView.Adapter {

		public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
			ItemHolder holder = new ItemHolder(LayoutInflater.from(
					parent.getContext()).inflate(
					R.layout.template_music_preview_item, parent, false)
			);
			// Each image gets the card size fixed in initLayout, so every card in the row has the
			// same dimensions.
			holder.image.getLayoutParams().width = itemWidth;
			holder.image.getLayoutParams().height = itemHeight;

			// 根据宽度支撑RecyclerView, +itemSpace为了增加间隔
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					itemWidth + itemSpace, LayoutParams.WRAP_CONTENT);
			holder.itemView.setLayoutParams(layoutParams);

			int padding = context.getResources().getDimensionPixelSize(
					R.dimen.music_preview_padding_t);
			holder.itemView.setPadding(0, padding, 0, padding);

			return holder;
		}

		/**
		 * Sets a fresh click listener on each bind, so a recycled view always opens the item now
		 * at its position.
		 */
		public void bindItemHolder(ItemHolder mItemHolder, int position) {
			final DlistItem item = dlistItems.get(position);
			mItemHolder.itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtils.error("sampledev MusicPreViewTemplate click "
							+ item.title);
					CategoryNavigator
							.navigate(MusicPreViewTemplate.this.context, item, viewFrom);
					BipManager.onEvent(MusicPreViewTemplate.this.context, item, moduleId, templateId);
				}
			});

			// Stays -1 when date is empty or has no space, which selects the single-label layout
			// below.
			int split = -1;

			// date可能包含一个空格，空格前后分别显示在两个TextView中
			if (!TextUtils.isEmpty(item.date)
					&& (split = item.date.indexOf(" ")) != -1) {
				// For "A B" the left label shows "A", right-aligned, and the right label shows
				// "B"; text after a second space stays in the right part.
				String timeLeft = item.date.substring(0, split);
				String timeRight = item.date.substring(split + 1,
						item.date.length());
				mItemHolder.leftTime.setGravity(Gravity.RIGHT);
				mItemHolder.rightTime.setVisibility(View.VISIBLE);
				mItemHolder.leftTime.setText(timeLeft);
				mItemHolder.rightTime.setText(timeRight);
			}

			// Both branches set gravity, visibility and text, so a recycled holder never keeps the
			// other layout's state.
			if (split == -1) {
				mItemHolder.leftTime.setGravity(Gravity.CENTER);
				mItemHolder.rightTime.setVisibility(View.GONE);
				mItemHolder.leftTime.setText(item.date);
			}

			mItemHolder.image.setImageUrl(item.img);
			mItemHolder.title.setText(item.title);

		}

		@Override
		public int getItemCount() {
			// Reports zero items until data has been set.
			return dlistItems == null ? 0 : dlistItems.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindItemHolder((ItemHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createItemHolder(parent, viewType);
		}

	}

}
