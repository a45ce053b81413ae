/*
 * Shows a Module as a title, a swipeable pager of round avatars and, below them, a horizontal
 * strip of the selected entry's sub-items over a background image. initViews puts the title at
 * child 0, the pager layout at child 1 and a divider after them; bindTitle and bindPager look the
 * views up by those indices. The pager and strip adapters are created on the first bind and reused
 * afterwards. Selecting a page rebinds the header title, strip and background from the module
 * entry at that position, and taps on avatars and strip items go to reportClick.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.base.BaseRecyclerAdapter;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.model.category.Module.DsublistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ViewSwitchUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.guessyoulike.adapter.RecyclingPagerAdapter;
import com.zalnera.androidphone.ui.guessyoulike.view.ClipViewPager;
import com.zalnera.androidphone.ui.guessyoulike.view.ScalePagerTransformer;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.imageloader.ImageLoadListener;
import com.zalnera.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TemplateHSet2 extends BaseView {
	private Module module;

	/**
	 * Strip image size shared by every instance. It is in dp until the first constructor converts
	 * it to pixels with that context's density.
	 */
	private static int itemWidth = 125;
	private static int itemHeight = 70;

	private Context context25;

	public TemplateHSet2(Context context, final String viewFrom) {
		super(context, viewFrom);
		this.context25 = context;
		setOrientation(VERTICAL);
		// the default sizes are in dp; convert them to pixels only once
		if(itemWidth == 125) {
			// With a density of 2, 125 and 70 become 250 and 140 pixels, and later instances then
			// skip the conversion.
			itemWidth = DisplayUtil.dip2px(context, itemWidth);
			itemHeight = DisplayUtil.dip2px(context, itemHeight);
		}
	}
	
	private void addPagerView() {
		// Nothing is added for an empty list. The inflated layout keeps its HeaderHolder as tag,
		// which bindPager checks before binding.
		if (module == null || module.list == null || module.list.isEmpty()) {
			return;
		}
		final View child = LayoutInflater.from(context25)
				.inflate(R.layout.template_h_set_2, this, false);
		final HeaderHolder holder = new HeaderHolder(child);
		child.setTag(holder);
		addView(child, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	private void addTitleView() {
		final View view = new TemplateTitle(context25);
		// Inserted at index 0 so bindTitle finds it as the first child.
		addView(view, 0);
	}
	
	private void bindTitle() {
		final View view = getChildAt(0);
		if (view instanceof TemplateTitle) {
			((TemplateTitle) view).bind(module, viewFrom);
		}
	}
	
	protected class HeaderHolder {
		private View layoutRoot;
		private ClipViewPager pager;
		private TextView titleView;
		private RecyclerView list;

		public HeaderHolder(View view) {
			layoutRoot = view.findViewById(R.id.template_h_set_2_layout);
			pager = (ClipViewPager) view
					.findViewById(R.id.h_set_2_header_viewpager);
			titleView = (TextView) view.findViewById(R.id.h_set_2_header_tv);
			list = (RecyclerView) view.findViewById(R.id.h_set_2_content_list);
		}
	}

	@Override
	public void initViews() {
		if (module == null) {
			return;
		}
		addTitleView();
		addPagerView();
		addDivider();
	}

	/**
	 * position is the pager page this entry belongs to. The image callbacks compare it with the
	 * current page, so a late load for a page the user has already left does not replace the
	 * background.
	 */
	private void bindHeader(final HeaderHolder holder,
			DlistItem dlistItem, final int position) {
		if (dlistItem == null) {
			return;
		}
		holder.titleView.setText(dlistItem.title);
		RecyclerView.Adapter adapter = holder.list.getAdapter();
		// The strip adapter, its horizontal layout manager and its click listener are set up only
		// once; later calls just swap the data.
		if (!(adapter instanceof SublistAdapter)) {
			final SublistAdapter sublistAdapter = new SublistAdapter(context25);
			holder.list.setLayoutManager(new LinearLayoutManager(
					context25, LinearLayoutManager.HORIZONTAL, false));
			holder.list.setAdapter(sublistAdapter);
			sublistAdapter.setItemListener(new BaseRecyclerAdapter.ItemListener.EmptyItemListener<DsublistItem>() {
				@Override
				public void onItemClick(int position, DsublistItem data) {
					super.onItemClick(position, data);
					if (data != null) {
						reportClick(data);
					}
				}
			});
			adapter = sublistAdapter;
		}
		((SublistAdapter) adapter).setData(dlistItem.sublist);
		
		LogUtils.info("tracer t hset2 > " + dlistItem.imgBg);
		// Without an image URL the loading drawable is switched in; a failed load falls back to
		// the same drawable.
		if (TextUtils.isEmpty(dlistItem.imgBg)) {
			ViewSwitchUtils.startSwitchBgAnim(holder.layoutRoot, getResources().getDrawable(R.drawable.cover_bg_loading_big));
		} else {
			ImageLoader.loadImage(context25, dlistItem.imgBg, new ImageLoadListener() {
						@Override
						public void onLoadingFail(String imageUri) {
							if (holder.pager != null && position == holder.pager.getCurrentItem()) {
								LogUtils.info("tracer t hset2 error > " + imageUri);
								ViewSwitchUtils.startSwitchBgAnim(holder.layoutRoot, getResources().getDrawable(R.drawable.cover_bg_loading_big));
							}
						}

						@Override
						public void onLoadingComplete(String imageUri, Bitmap loadedImage) {
							if (loadedImage != null && holder.pager != null && position == holder.pager.getCurrentItem()) {
								LogUtils.info("tracer t hset2 ok > " + imageUri);
								ViewSwitchUtils.startSwitchBgAnim(holder.layoutRoot, new BitmapDrawable(getResources(), loadedImage));
							}
						}
			});
		}
	}
	
	private static class SublistAdapter extends BaseRecyclerAdapter<DsublistItem> {
		SublistAdapter(Context context) {
			super(context);
		}

		@Override
		public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.template_item2, parent, false);
			final View pictureView = itemView.findViewById(R.id.iv_image);
			ViewGroup.LayoutParams picLayoutParams = pictureView.getLayoutParams();
			if (picLayoutParams != null) {
				picLayoutParams.width = itemWidth;
				picLayoutParams.height = itemHeight;
				pictureView.requestLayout();
			}
			final View titleView = itemView.findViewById(R.id.tv_title);
			final ViewGroup.LayoutParams titleLayoutParams = titleView.getLayoutParams();
			if (titleLayoutParams instanceof MarginLayoutParams) {
				((MarginLayoutParams) titleLayoutParams).topMargin = DisplayUtil
						.dip2px(context, 4.0);
				titleView.requestLayout();
			}
			ViewGroup.LayoutParams itemLayoutParams = itemView.getLayoutParams();
			if (itemLayoutParams != null) {
				final int padding = DisplayUtil.dip2px(context, 6.0);
				itemView.setPadding(padding, 0, 0, (padding << 1));
				itemLayoutParams.width = padding + itemWidth;
				itemView.setLayoutParams(itemLayoutParams);
			}
			
			final SublistViewHolder holder = new SublistViewHolder(itemView);
			return holder;
		}

		@Override
		public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
			if (holder instanceof SublistViewHolder) {
				final DsublistItem sublistItem = getItem(position);
				if (sublistItem == null) {
					return;
				}
				final TemplateItemHolder itemHolder = ((SublistViewHolder) holder).content;
				itemHolder.setData(sublistItem, false);
				itemHolder.titleView.setSingleLine();
				itemHolder.extraView.setVisibility(View.GONE);
				itemHolder.containerView.setBackgroundColor(Color.TRANSPARENT);
				if (((SublistViewHolder) holder).root != null) {
					((SublistViewHolder) holder).root.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (itemListener != null) {
										itemListener.onItemClick(position, sublistItem);
									}
								}
							});
				}
			}
		}

		private static class SublistViewHolder extends RecyclerView.ViewHolder {
			TemplateItemHolder content = new TemplateItemHolder();
			View root;
			SublistViewHolder(View itemView) {
				super(itemView);
				this.root = itemView;
				content.initView(itemView);
			}
		}
	}
	
	/**
	 * Pager adapter for the avatars. items is its own list, refilled by setItems.
	 */
	private static class StarPagerAdapter extends RecyclingPagerAdapter {
		private ArrayList<DlistItem> items;
		private Context context;
		private BaseRecyclerAdapter.ItemListener<DlistItem> itemListener;
		
		StarPagerAdapter(Context context) {
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup container) {
			StarViewHolder viewHolder = null;
			// A recycled page reuses the StarViewHolder kept in its tag instead of inflating
			// again.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.template_h_set_2_star_item,
						container, false);
				viewHolder = new StarViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (StarViewHolder) convertView.getTag();
			}
			final DlistItem item = itemAt(position);
			if (item != null) {
				viewHolder.avatar.setCircleImageUrl(item.img);
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (itemListener != null) itemListener.onItemClick(position, item);
					}
				});
			}
			return convertView;
		}
		
		/**
		 * Returns null for an empty list or an out-of-range position; getView then leaves the
		 * page's avatar and click listener unchanged.
		 */
		public DlistItem itemAt(int position) {
			if (items == null || items.isEmpty() || position < 0 || position >= items.size()) {
				return null;
			}
			return items.get(position);
		}
		
		public void setItemListener(BaseRecyclerAdapter.ItemListener<DlistItem> itemListener) {
			this.itemListener = itemListener;
		}

		/**
		 * Entries are copied into the adapter's own list, so later changes to the passed list do
		 * not reach it; null clears all items.
		 */
		public void setItems(List<DlistItem> items) {
			if (this.items == null) {
				this.items = new ArrayList<DlistItem>();
			}
			this.items.clear();
			if (items != null) {
				this.items.addAll(items);
			}
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}
		
		private static class StarViewHolder {
			private AsyncImageView avatar;
			StarViewHolder(View view) {
				this.avatar = (AsyncImageView) view.findViewById(R.id.h_set_2_star_header);
			}
		}
	}
	
	/**
	 * Needs the pager layout at child 1 with its HeaderHolder tag, so initViews must have run
	 * while the list was non-empty.
	 */
	private void bindPager() {
		final View pagerView = getChildAt(1);
		if (pagerView == null || !(pagerView.getTag() instanceof HeaderHolder)) {
			return;
		}
		final HeaderHolder holder = (HeaderHolder) pagerView.getTag();
		PagerAdapter pagerAdapter = holder.pager.getAdapter();
		// The pager is configured only once: adapter, offscreen limit, page transformer, touch
		// forwarding and the page listener.
		if (!(pagerAdapter instanceof StarPagerAdapter)) {
			final StarPagerAdapter starPagerAdapter = new StarPagerAdapter(context25);
			starPagerAdapter.setItemListener(new BaseRecyclerAdapter.ItemListener.EmptyItemListener<DlistItem>() {
				@Override
				public void onItemClick(int position, DlistItem data) {
					super.onItemClick(position, data);
					if (data != null) {
						LogUtils.info("tracer template topic 21 => " + data.title);
						reportClick(data);
					}
				}
				
			});
			holder.pager.setAdapter(starPagerAdapter);
			holder.pager.setOffscreenPageLimit(3);
			holder.pager.setPageTransformer(true, new ScalePagerTransformer());
			// Touches on the root layout are handed to the pager's dispatchClipEvent, and its
			// result decides whether the touch is consumed.
			holder.layoutRoot.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return holder.pager.dispatchClipEvent(event);
				}
			});
			// Reads the module field when a page is selected, so it uses the list from the latest
			// fillData. It rebinds the header and scrolls the strip back to its first item.
			holder.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					super.onPageSelected(position);
					if (module.list != null && position < module.list.size()) {
						DlistItem dlistItem = (DlistItem) module.list.get(position);
						if (dlistItem != null) {
							bindHeader(holder, dlistItem, position);
							holder.list.smoothScrollToPosition(0);
						}
					}
				}
			});
			pagerAdapter = starPagerAdapter;
		}
		((StarPagerAdapter) pagerAdapter).setItems((List) module.list);
		// With current page 5 and a new list of 3 entries, the position becomes 2. fillData has
		// already checked that the list is non-empty, so the index is never negative.
		final int position = Math.min(holder.pager.getCurrentItem(), module.list.size() - 1);
		// The header is bound from the item of the current page, kept within the list's range.
		final DlistItem dlistItem = (DlistItem) module.list.get(position);
		bindHeader(holder, dlistItem, position);
		updateBorder(module);
	}
	
	@Override
	public void fillData(BaseModel data) {
		// A null argument returns without touching the stored module.
		if (data == null) {
			return;
		}
		
		module = (Module) data;
		// The first entry must be a DlistItem because bindPager and the page listener cast list
		// entries to DlistItem.
		if (module.list == null || module.list.size() == 0 || !(module.list.get(0) instanceof DlistItem)) {
			return;
		}
		
		setModuleType(module.moudleId);
		
		bindTitle();
		
		bindPager();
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
	public void setData(BaseModel data) {
		// A null argument is logged and ignored. initViews adds the title, pager layout and
		// divider before fillData binds them by child index.
		if (data == null) {
			LogUtils.error("data set error");
			return;
		}
		
		module = (Module) data;
		
		initViews();
		fillData(module);

	}
	
}
