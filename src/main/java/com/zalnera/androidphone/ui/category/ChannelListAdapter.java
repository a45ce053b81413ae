/*
 * Shows a flat list of ChannelInfo items as grid rows: each list row is a horizontal LinearLayout
 * holding columnCount tiles, so getCount reports rows and getView binds items starting at position
 * times columnCount. The constructor calls initLayout, which reads the density and the screen
 * width (casting the context to Activity) and picks the column count and aspect ratio from
 * layoutType. Tile image sizes are worked out from the screen width the first time a row is built
 * and then kept in imageWidth and imageHeight for every later row. Rows are not clickable; each
 * tile gets its own click listener that passes its item to the OnItemClickListener.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;

public class ChannelListAdapter extends BaseAdapter {

	private static DecimalFormat countFormat = new DecimalFormat(",###");

	private static DateFormat compactDateFormat = new SimpleDateFormat(
			"yyyyMMdd");
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private Context context = null;
	/**
	 * Types 1 and 2 get their columns and ratio set in initLayout; any other value keeps the
	 * defaults of 3 columns at 3/4.
	 */
	private int layoutType = 2;
	// 一行显示的图片数
	private int columnCount = 3;
	/**
	 * Width divided by height, so 3/4 gives portrait tiles and 1.7778 gives wide tiles.
	 */
	private float aspectRatio = 3.0f / 4;
	private float density;
	private int screenWidth;

	/**
	 * Zero until the first row is built in getView, then computed once and reused for every tile.
	 */
	private int imageHeight;
	private int imageWidth;
	private int categoryId;
	private int coverType;

	private ImageUrlResizer imageUrlHelper;

	private ArrayList<ChannelInfo> items = new ArrayList<ChannelInfo>();

	/**
	 * Hours are shown only when nonzero, for example 3725 seconds gives 1, 2 and 5, so "1:02:05",
	 * while 125 seconds gives "02:05".
	 */
	private String formatDuration(int seconds) {
		int totalSeconds = seconds;
		
		int sec = totalSeconds % 60; 
		int min = (totalSeconds / 60) % 60; 
		int hour = totalSeconds / 3600; 
		Formatter formatter = new Formatter(); 
		
		if (hour > 0) {
			return formatter.format("%d:%02d:%02d", hour, min, sec).toString(); 
		} else {
			return formatter.format("%02d:%02d", min, sec).toString(); 
		}
	}

	public ChannelListAdapter(Context context, int categoryId, int coverType,
							  int layoutType) {
		this.context = context;
		this.categoryId = categoryId;
		this.coverType = coverType;
		this.layoutType = layoutType;
		imageUrlHelper = new ImageUrlResizer(context);
		initLayout();
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	private void setCoverText(ChannelInfo info, TextView textView) {
		String text = null;
		// The cover text depends on categoryId: a mark, a vsTitle shown with one of two string
		// templates, a date, or the duration.
		if (categoryId == 1 || categoryId == 75099) {

			text = info.getMark() + "";
			textView.setTextColor(context.getResources().getColor(
					R.color.default_orange_color));
		} else if (categoryId == 2 || categoryId == 3) {
			textView.setTextColor(context.getResources().getColor(
					R.color.category_cover_text));
			if (!TextUtils.isEmpty(info.vsTitle)) {
				// Any vsValue other than "3" or "4" leaves text null, so the cover label is
				// hidden.
				if("3".equals(info.vsValue)){
					text = context.getString(R.string.category_cover_quan,
							info.vsTitle);
				}else if("4".equals(info.vsValue)){
					text = context.getString(R.string.category_cover_jishu,
							info.vsTitle);
				}
			}
		} else if (categoryId == 4 || categoryId == 210784) {
			textView.setTextColor(context.getResources().getColor(
					R.color.category_cover_text));
			try {
				Date date;
				// vsTitle is expected in yyyyMMdd form and is shown again as yyyy-MM-dd inside the
				// template; if parsing throws, the catch shows the raw vsTitle.
				if (!TextUtils.isEmpty(info.vsTitle)
						&& (date = compactDateFormat.parse(info.vsTitle)) != null) {
					text = context.getString(R.string.category_cover_qi,
							dateFormat.format(date));
				}

			} catch (Exception e) {
				text = info.vsTitle;
			}
		} else {
			textView.setTextColor(context.getResources().getColor(
					R.color.category_cover_text));
			text = formatDuration(info.durationSecond);

		}

		if (!TextUtils.isEmpty(text)) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(text);
		} else {
			// INVISIBLE rather than GONE keeps the tile layout the same whether or not a label is
			// shown.
			textView.setVisibility(View.INVISIBLE);
		}
	}

	private void initLayout() {
		density = context.getResources().getDisplayMetrics().density;
		screenWidth = DisplayUtil.getDisplayWidth((Activity) context);

		if (layoutType == 2) {
			columnCount = 3;
			aspectRatio = 3.0f / 4;
		} else if (layoutType == 1) {
			columnCount = 2;
			aspectRatio = 1.7778f;
		}
	}

	private OnItemClickListener itemClickListener;

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Appends rather than replaces; a null or empty list returns early and does not notify the
	 * list.
	 */
	public void addItems(ArrayList<ChannelInfo> items) {
		if (items == null || items.isEmpty()) {
			return;
		}
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Returns the adapter's own list, so changes made through it need notifyDataSetChanged to be
	 * shown.
	 */
	public ArrayList<ChannelInfo> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (items != null && !items.isEmpty()) {
			// Rounds up to whole rows, for example 7 items in 3 columns gives 2 + 1 = 3 rows, the
			// last one partly filled.
			count = items.size() / columnCount
					+ (items.size() % columnCount != 0 ? 1 : 0);
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public interface OnItemClickListener {
		void onClick(ChannelInfo info);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout childGroup;
		View childView;
		ViewHolder holder;
		// A recycled row already has columnCount tiles with holders, so it is only rebound below.
		if (convertView == null) {
			childGroup = new LinearLayout(context);
			childGroup.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			int commonMargin = (int) (1.0f * density);
			param.bottomMargin = (int) (0.0f * density);
			for (int i = 0; i < columnCount; i++) {
				childView = View.inflate(context, R.layout.channel_list_item,
						null);
				if (i == columnCount - 1) {
					param.rightMargin = 0;
				} else {
					param.rightMargin = commonMargin;
				}
				holder = new ViewHolder();
				holder.coverImage = (AsyncImageView) childView
						.findViewById(R.id.iv_image);
				RelativeLayout.LayoutParams imageParam = (RelativeLayout.LayoutParams) holder.coverImage
						.getLayoutParams();
				if (imageHeight == 0 || imageWidth == 0) {
					// The screen width minus the gaps between columns is split evenly, and then
					// tile padding and image margins and padding are taken off. For example, width
					// 1080 at density 3 gives 3 px gaps, so (1080 - 6) / 3 = 358 with no padding,
					// and the height is 358 / 0.75 = 477.
					imageWidth = (screenWidth - (columnCount - 1)
							* commonMargin)
							/ columnCount
							- (childView.getPaddingLeft() + childView
							.getPaddingRight())
							- (imageParam.leftMargin
							+ imageParam.rightMargin
							+ holder.coverImage.getPaddingLeft() + holder.coverImage
							.getPaddingRight());
					imageHeight = (int) (imageWidth / aspectRatio);
				}
				imageParam.width = imageWidth
						+ holder.coverImage.getPaddingLeft()
						+ holder.coverImage.getPaddingRight();
				imageParam.height = imageHeight
						+ holder.coverImage.getPaddingTop()
						+ holder.coverImage.getPaddingBottom();

				holder.iconLayout = (IconLayout) childView
						.findViewById(R.id.icon_layout);
				RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) holder.iconLayout
						.getLayoutParams();
				// The icon overlay is sized to match the image exactly so corner marks line up
				// with the cover.
				iconParams.width = imageParam.width;
				iconParams.height = imageParam.height;

				holder.coverText = (TextView) childView
						.findViewById(R.id.tv_cover);
				holder.titleText = (TextView) childView
						.findViewById(R.id.tv_title);

				if (layoutType == 1) {
					holder.titleText.setSingleLine(false);
					holder.titleText.setMaxLines(2);
				} else {
					holder.titleText.setSingleLine(true);
				}
				holder.pvText = (TextView) childView.findViewById(R.id.tv_pv);
				holder.pvLayout = childView.findViewById(R.id.layout_pv);

				childView.setTag(holder);
				childGroup.addView(childView, param);
			}
		} else {
			childGroup = (LinearLayout) convertView;
		}

		final int dataSize = items.size();
		// The first item of this row; it goes up by one per tile, including tiles whose item is
		// null.
		int dataIndex = position * columnCount;
		for (int i = 0, len = columnCount; i < len; i++) {
			childView = childGroup.getChildAt(i);
			if (childView == null) {
				continue;
			}
			holder = (ViewHolder) childView.getTag();
			if (holder == null) {
				childView.setVisibility(View.INVISIBLE);
				continue;
			}
			if (dataIndex < dataSize) {
				final ChannelInfo info = items.get(dataIndex);
				if (info == null) {
					childView.setVisibility(View.INVISIBLE);
					dataIndex++;
					continue;
				}
				childView.setVisibility(View.VISIBLE);
				holder.titleText.setText(info.getTitle());
				String imageUrl;
				if (layoutType == 2) {
					// Layout type 2 uses getImgurl and every other type uses getSloturl.
					imageUrl = imageUrlHelper.resizeImageUrl(info.getImgurl());
				} else {
					imageUrl = imageUrlHelper.resizeImageUrl(info.getSloturl());
				}
				holder.coverImage.setFadeInImageUrl(imageUrl, 200, -1);
				setCoverText(info, holder.coverText);
				holder.iconLayout.setCornerMark(info.ftAll, info.icon);
				String pv = AppUtils.formatCount(info.getPv(), 1);
				// A formatted count of "0" hides the whole views block instead of showing zero.
				if ("0".equals(pv)) {
					holder.pvLayout.setVisibility(View.GONE);
				} else {
					holder.pvLayout.setVisibility(View.VISIBLE);
					holder.pvText.setVisibility(View.VISIBLE);
					holder.pvText.setText(pv);
				}
				holder.channelInfo = info;
				// The listener is set again on every bind so a recycled tile reports its current
				// item, which the closure captures.
				childView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (itemClickListener != null) {
							itemClickListener.onClick(info);
						}
					}
				});

			} else {
				childView.setVisibility(View.INVISIBLE);
				// Clears the image so an empty slot at the end of a row does not keep a bitmap
				// from its last use.
				holder.coverImage.setImageBitmap(null);
			}
			dataIndex++;
		}

		return childGroup;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * Stored as each tile's tag in getView and read back when a recycled row is rebound.
	 */
	public static class ViewHolder {

		public AsyncImageView coverImage;
		public TextView coverText;
		public IconLayout iconLayout;
		public TextView titleText;
		public TextView pvText;
		public View pvLayout;
		public ChannelInfo channelInfo;
	}
}
