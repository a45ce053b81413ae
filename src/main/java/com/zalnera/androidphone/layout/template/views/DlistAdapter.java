/*
 * Binds a list of DlistItem entries to RecyclerView cells sized as a 3.5-column share of the
 * screen's short side. The constructor computes one cell width and height. createItemHolder
 * applies that size to each new cell. bindItem fills the cell through the holder's bind, attaches
 * a click that navigates and then reports the event, and finally applies the optional ColorStyle.
 * setItems replaces the whole list and rebinds every cell; setItemSize affects only cells created
 * afterwards and setColorStyle only cells bound afterwards.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.CategoryLabel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.CornerView;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class DlistAdapter extends RecyclerView.Adapter {
	/**
	 * The shown code never replaces this list; setItems only clears and refills it.
	 */
	protected List<DlistItem> items = new ArrayList<DlistItem>();
	Context context;

	/**
	 * Passed unchanged to CategoryNavigator.navigate on every click.
	 */
	private int fromType;

    private final float columnRatio = 3.5f;
    /**
     * Gap between cells in dp, converted to pixels in the constructor.
     */
    private final int spacing = 1;
	private int itemWidth;
	private int itemHeight;
	/**
	 * Only the constructor uses this to derive itemHeight; setItemSize stores a new value but
	 * takes its height from the height argument.
	 */
	private float aspectRatio = 1.33f;
	/**
	 * Page and block ids sent with each click event to BipManager.onEvent.
	 */
	private String pvPageId = "";
    private String pvBlockId = "";
	private ColorStyle colorStyle = null;

	/**
	 * Optional resource overrides applied after binding; a field left at -1 keeps whatever the
	 * layout or bind already set.
	 */
	public static class ColorStyle {

		int backgroundRes = -1;
		int titleColorRes = -1;
		int pvColorRes = -1;
	}

	public DlistAdapter(Context context, int type, String pvPageId, String pvBlockId) {
		this.context = context;
		this.fromType = type;
		this.pvPageId = pvPageId;
        this.pvBlockId = pvBlockId;

        // Four gaps fit between 3.5 columns: (screen - 3 * 1dp) / 3.5, e.g. (1080 - 3) / 3.5 =
        // 307. screenHeightPx is the screen's short side, the width in portrait.
        double width = (DisplayUtil.screenHeightPx(this.context)
                - ((Math.ceil(columnRatio) - 1) * DisplayUtil.dip2px(this.context,
                spacing))) / columnRatio;
        itemWidth = (int)width;
        // The height is derived from the default ratio of 1.33, e.g. 307 * 1.33 = 408.
        itemHeight = (int)(itemWidth * aspectRatio);
	}

    /**
     * Runs after bind in bindItem, so a set pvColorRes overrides the pv or subtitle color chosen
     * in bind; a null style leaves the cell untouched.
     */
    private void applyColorStyle(DlistViewHolder holder) {
        if(colorStyle != null) {
            if(colorStyle.backgroundRes != -1)
                holder.layout.setBackgroundResource(colorStyle.backgroundRes);
            if(colorStyle.titleColorRes != -1)
                holder.itemTitle.setTextColor(context.getResources().getColor(colorStyle.titleColorRes));
            if(colorStyle.pvColorRes != -1)
                holder.pvText.setTextColor(context.getResources().getColor(colorStyle.pvColorRes));
        }
    }

	/**
	 * The view type argument is ignored because every cell uses template_item2. The image gets the
	 * fixed itemWidth x itemHeight, and the cell root gets a fixed width with wrapped height, so
	 * cells created before a later setItemSize keep the old size.
	 */
	public DlistViewHolder createItemHolder(ViewGroup parent, int i) {
		DlistViewHolder holder = new DlistViewHolder(LayoutInflater.from(context).inflate(R.layout.template_item2, parent, false));
        holder.image.getLayoutParams().width = itemWidth;
        holder.image.getLayoutParams().height = itemHeight;
        // Assigning the changed params back makes the image lay out again at the new size.
        holder.image.setLayoutParams(holder.image.getLayoutParams());
        holder.layout.setLayoutParams(new RecyclerView.LayoutParams(itemWidth,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return holder;
	}

	/**
	 * Applies only to holders created afterwards; the height is used as given and is not
	 * recomputed from aspectRatio.
	 */
	public void setItemSize(int width, int height, float aspectRatio) {
		itemWidth = width;
		itemHeight = height;
		this.aspectRatio = aspectRatio;
	}

	public void setColorStyle(ColorStyle style) {
		this.colorStyle = style;
	}

	/**
	 * Position i must be within items. The click listener captures this position's item, and
	 * navigation runs before the event report.
	 */
	public void bindItem(DlistViewHolder holder, final int i) {
		final DlistItem item = items.get(i);
		holder.bind(item, true);

        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CategoryNavigator.navigate(context, item, fromType);
                BipManager.onEvent(context, item, pvPageId, pvBlockId);
            }
        });

        applyColorStyle(holder);

	}

	/**
	 * A null list is ignored and the current items stay. Otherwise the old entries are dropped,
	 * the new ones are copied in, and every cell is rebound.
	 */
	public void setItems(List<Module.DlistItem> items) {
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount() {
		// Returns 0 for an empty list, otherwise its size.
		return (items == null || items.isEmpty()) ? 0 : items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		bindItem((DlistViewHolder) viewHolder, i);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createItemHolder(viewGroup, i);
	}

	/**
	 * Looks up all of a cell's views once when the cell is inflated, so binding does no view
	 * searches.
	 */
	static class DlistViewHolder extends RecyclerView.ViewHolder {
		public View layout; // container
		public AsyncImageView image; // 左部大图

		public TextView coverLeft; // 角标 左
		public TextView coverRight; // 角标 右

		public View coverLayout;

		public CornerView cornerMark; // 右上角角标
		public TextView itemTitle; // 中部标题
		public TextView pvText;

		public View pvLayout;

		public ImageView pvIcon;

		public ViewGroup coverContainer;

		public DlistViewHolder(View itemView) {
			super(itemView);

			layout = itemView.findViewById(R.id.template_item_2_layout);

			image = (AsyncImageView) itemView.findViewById(R.id.iv_image);

            coverLayout = itemView.findViewById(R.id.ll_cover);
			coverLeft = (TextView) itemView.findViewById(R.id.tv_cover_left);
			coverRight = (TextView) itemView.findViewById(R.id.tv_cover_right);

			cornerMark = (CornerView) itemView.findViewById(R.id.tv_mark);
			itemTitle = (TextView) itemView.findViewById(R.id.tv_title);

			pvText = (TextView) itemView.findViewById(R.id.tv_pv);

			pvIcon = (ImageView) itemView.findViewById(R.id.iv_pv_icon);

			pvLayout = itemView.findViewById(R.id.layout_pv);

			coverContainer = (ViewGroup)itemView.findViewById(R.id.layout_cover);
		}

		/**
		 * A null item returns at once, leaving whatever a recycled cell showed before. When isC is
		 * true, the title's line count follows whether a pv line is shown.
		 */
		public void bind(DlistItem item, boolean isC) {
			if (item == null) {
				return;
			}

			image.setImageUrl(item.img);

            if (TextUtils.isEmpty(item.newOverlapLeft) && TextUtils.isEmpty(item.newOverlapRight)) {
                // INVISIBLE rather than GONE keeps the overlay's space reserved.
                coverLayout.setVisibility(View.INVISIBLE);
            } else {
                coverLayout.setVisibility(View.VISIBLE);
                coverLeft.setText(item.newOverlapLeft);
                coverRight.setText(item.newOverlapRight);
            }

            //角标。如果cornericon存在，就不用再管newCornerText
            boolean hasCornerIcon = false;
            // A numeric cornericon selects the corner image. A non-numeric one is logged, and the
            // text mark below is used instead; for example "12" sets the image, while "new" falls
            // through.
            if(!TextUtils.isEmpty(item.cornericon)) {
                try {
                    int cornerIcon = Integer.valueOf(item.cornericon);
                    cornerMark.setCornerImageById(cornerIcon);
                    hasCornerIcon = true;
                } catch (NumberFormatException e) {
                    LogUtils.error("dev--> cornericon 不是数字");
                    hasCornerIcon = false;
                }
            }

            // The corner mark is hidden when neither an icon nor text is present.
            if(!hasCornerIcon && !TextUtils.isEmpty(item.newCornerText)) {
                // The label carries the text in name, its text color in icon and its background
                // color in code.
                CategoryLabel label = new CategoryLabel();
                label.name = item.newCornerText;
                label.icon = item.newCornerTextColor;
                label.code = item.newCornerBgColor;
                cornerMark.setCornerTextByObject(label);
            }
            if (!hasCornerIcon && TextUtils.isEmpty(item.newCornerText)) {
                cornerMark.setVisibility(View.INVISIBLE);
            }

			itemTitle.setText(item.title);
            boolean pvAvailable = false;
			// A click count of "0" counts as absent, so an item with clkNum "0" and subTitle "New"
			// shows the subtitle without the icon.
			if (!TextUtils.isEmpty(item.clkNum) && !item.clkNum.equals("0")) {
                pvAvailable = true;
				pvLayout.setVisibility(View.VISIBLE);
				pvIcon.setVisibility(View.VISIBLE);
				pvText.setTextColor(pvText.getResources().getColor(
						R.color.category_pv_text));
				pvText.setText(item.clkNum);
			} else if (!TextUtils.isEmpty(item.subTitle)) {
                pvAvailable = true;
				pvLayout.setVisibility(View.VISIBLE);
				pvIcon.setVisibility(View.GONE);
				pvText.setTextColor(pvText.getResources().getColor(
						R.color.category_subtitle_text));
				pvText.setText(item.subTitle);
			} else {
                pvAvailable = false;
				// GONE removes the pv row entirely, which is the case where the title may take two
				// lines below.
				pvLayout.setVisibility(View.GONE);
			}

            if(isC) {
                // without a pv line the title may use two lines
                if(!pvAvailable) {
                    // Turning single-line mode off lets the title wrap up to the two lines set
                    // next.
                    itemTitle.setSingleLine(false);
                    itemTitle.setMaxLines(2);
                } else {
                    itemTitle.setLines(1);
                }
            }
		}
	}

}
