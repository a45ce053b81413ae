/*
 * Builds and fills a vertical two-column grid: a TemplateTitle at child 0, rows of inflated
 * template_item4 cells, and a divider last. setData validates the model with bindModule, which
 * caches the Module, its item list and a height-to-width scale defaulting to 9/16. It then calls
 * initViews to build the views and fillData to fill them. Each cell shows an image sized from
 * itemWidth and scale, a cover strip with left and right texts, a title line and an optional
 * corner mark. A scale of exactly 1 swaps which of title and anchor appears on the cover and which
 * below the image.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.Random;

public class GridTemplate4 extends BaseView {

	private Module module;
    private ArrayList<DlistItem> dlistItems;
    private int columnCount = 2;
    /**
     * Height-to-width ratio of each image; 0.5625 is 9/16, and bindModule resets it from the model
     * on every bind.
     */
    private float scale = 0.5625f;
    private  int dividerWidth ;
    private int screenHeight;
    private int itemWidth,itemHeight;
	public GridTemplate4(Context context,String viewFrom) {
		super(context,viewFrom);
		setOrientation(VERTICAL);
		// One dp in pixels, truncated, used as the horizontal gap between cells.
		dividerWidth =(int) (context.getResources().getDisplayMetrics().density * 1);
		// addRows derives item widths from this value.
		screenHeight = DisplayUtil.screenHeightPx(context);
	}
	
	// Returns true when the model can't be shown.
	private boolean bindModule(BaseModel baseModel){
		// Called by both setData and fillData; null and non-Module models both fail here.
		if (!(baseModel instanceof Module)) {
            LogUtils.error("module data is null");
            return true;
        }
		module = (Module) baseModel;
        dlistItems = (ArrayList<Module.DlistItem>) module.list;

        if (dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module dList data is null");
            return true;
        }
        
        // Non-positive scales fall back to 9 / 16, so a 480 px wide image is 270 px tall.
        scale = module.scale > 0 ? module.scale : 9 / 16f;
        setModuleType(module.moudleId);
        return false;
	}
	
	private void addTitle() {
		TemplateTitle title = new TemplateTitle(context);
		// Inserted at index 0 so the title sits above the rows; bindTitle casts child 0 back to
		// TemplateTitle.
		addView(title, 0);
	}
	
	private void addRows() {
		// Rounds up: 3 items give 3 / 2 + 1 = 2 rows, leaving one spare cell for bindItems to
		// hide.
		int rows = (dlistItems.size() % columnCount) == 0 ? dlistItems.size() / columnCount : dlistItems.size() / columnCount + 1;
		for (int i = 0 ; i < rows ; i++) {
			LinearLayout lineLayout = new LinearLayout(context);
			addView(lineLayout);
			lineLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0 ; j < columnCount; j++){
				// Equal weights with zero width give each cell half the row.
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,1);
				View view = View.inflate(context, R.layout.template_item4, null);
				lParams.leftMargin  = j == 0 ? 0:dividerWidth;
				ItemHolder itemHolder = new ItemHolder();
				itemHolder.bindViews(view);
				RelativeLayout.LayoutParams itemLayoutParams = (RelativeLayout.LayoutParams)itemHolder.image.getLayoutParams();
				// Because itemHeight is still 0 here on the first build, itemWidth is recomputed
				// for each cell from the same formula.
				if (itemHeight==0||itemWidth==0) {
					// E.g. screen height 1280 and gap 2 give (1280 - 2) / 2 = 639, then the cell
					// padding and the image margins and padding are subtracted.
					itemWidth = (screenHeight - (columnCount-1)*dividerWidth)/columnCount - (view.getPaddingLeft()+view.getPaddingRight()) - (itemLayoutParams.leftMargin + itemLayoutParams.rightMargin +itemHolder.image.getPaddingLeft()+itemHolder.image.getPaddingRight());
				}
				// With two columns the right cell is one pixel wider; bindItems overwrites this
				// with plain itemWidth.
				int width = j == (columnCount - 1) ? (itemWidth + columnCount - 1) : itemWidth;
				int height = itemHeight;

				itemLayoutParams.width=width+itemHolder.image.getPaddingLeft()+itemHolder.image.getPaddingRight();
                itemLayoutParams.height=height+itemHolder.image.getPaddingTop()+itemHolder.image.getPaddingBottom();
                
				// Tagging lets bindItems fetch the holder from the cell view.
				view.setTag(itemHolder);
				lineLayout.addView(view, lParams);
			}
		}
		
	}
	
	private void bindItems() {
		int dCount = dlistItems.size();
		int rowCount = getChildCount();
		int index = 0;
		// Child 0 is the title and the last child is the divider, so only the rows in between are
		// visited.
		for (int i = 1; i < rowCount - 1; i++) {
			ViewGroup itemLineLayout = (ViewGroup) getChildAt(i);
			if (itemLineLayout == null) {
				continue;
			}
			int itemCount = itemLineLayout.getChildCount();
			for (int j = 0; j < itemCount; j++) {
				View itemView = itemLineLayout.getChildAt(j);
				if (itemView == null) {
					continue;
				}
				// Cells are made visible again before deciding, undoing any hiding from a previous
				// bind.
				itemView.setVisibility(View.VISIBLE);
				if(index >= dCount) {
					// Kept INVISIBLE rather than GONE so a lone item in the last row stays half
					// width.
					itemView.setVisibility(View.INVISIBLE);
					continue;
				}
				final DlistItem item = dlistItems.get(index);
                if (item == null) {
                    // A null entry consumes both the index and the cell without touching it.
                    index++;
                    continue;
                }
                itemView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						reportClick(item);
					}
				});
                ItemHolder holder = (ItemHolder) itemView.getTag();
				// The stored itemHeight is recomputed for every bound cell; with itemWidth 480 and
				// scale 0.5625 it is 270.
				itemHeight = (int)(itemWidth * scale );
				holder.image.getLayoutParams().height = itemHeight +holder.image.getPaddingTop()+holder.image.getPaddingBottom();
				holder.image.getLayoutParams().width = itemWidth + holder.image.getPaddingLeft()+holder.image.getPaddingRight();
				
                // The second argument is random in 300 to 399; the third is -1.
                holder.image.setFadeInImageUrl(item.img, new Random().nextInt(100) + 300, -1);
                
                // Exact float comparison: only a scale of exactly 1 takes this branch, putting the
                // trimmed title on the cover and the anchor below the image.
                if(scale == 1){
                	// The cover strip shows if either title or acu has non-blank text and is GONE
                	// when both are blank.
                	if ((item.title != null && !TextUtils.isEmpty(item.title.trim()))||
                			(item.acu != null && !TextUtils.isEmpty(item.acu.trim()))) {
                    	holder.coverLayout.setVisibility(View.VISIBLE);
                    	if (item.title != null && !TextUtils.isEmpty(item.title.trim())) {
                    		holder.coverLeft.setText(item.title.trim());
                    		holder.coverLeft.setVisibility(View.VISIBLE);
                    	} else {
                    		// With only acu present, the left text keeps its space as INVISIBLE,
                    		// while a missing acu is removed with GONE.
                    		holder.coverLeft.setVisibility(View.INVISIBLE);
                    	}
                    	if (item.acu != null && !TextUtils.isEmpty(item.acu.trim())) {
                    		holder.coverRight.setText(item.acu.trim());
                    		holder.coverRight.setVisibility(View.VISIBLE);
                    	} else {
                    		holder.coverRight.setVisibility(View.GONE);
                    	}
                    } else {
                    	holder.coverLayout.setVisibility(View.GONE);
                    }
                	holder.titleText.setText(item.anchor);
                }else{
                	// Otherwise the anchor goes on the cover with acu, and the untrimmed title
                	// goes below the image.
                	if ((item.anchor != null && !TextUtils.isEmpty(item.anchor.trim()))||
                			(item.acu != null && !TextUtils.isEmpty(item.acu.trim()))) {
                    	holder.coverLayout.setVisibility(View.VISIBLE);
                    	if (item.anchor != null && !TextUtils.isEmpty(item.anchor.trim())) {
                    		holder.coverLeft.setText(item.anchor.trim());
                    		holder.coverLeft.setVisibility(View.VISIBLE);
                    	} else {
                    		holder.coverLeft.setVisibility(View.INVISIBLE);
                    	}
                    	if (item.acu != null && !TextUtils.isEmpty(item.acu.trim())) {
                    		holder.coverRight.setText(item.acu.trim());
                    		holder.coverRight.setVisibility(View.VISIBLE);
                    	} else {
                    		holder.coverRight.setVisibility(View.GONE);
                    	}
                    } else {
                    	holder.coverLayout.setVisibility(View.GONE);
                    }
                	holder.titleText.setText(item.title);
                }
                
                // Null or empty corner text hides the mark but keeps its space.
                if (TextUtils.isEmpty(item.newCornerText)) {
                    holder.cornerMark.setVisibility(View.INVISIBLE);
                } else {
                    // parseColor throws on a null or malformed colour; the mark then stays visible
                    // with its text already set and any unparsed colour left as before.
                    try {
                        holder.cornerMark.setVisibility(View.VISIBLE);
                        holder.cornerMark.setText(item.newCornerText);
                        holder.cornerMark.setTextColor(Color.parseColor(item.newCornerTextColor));
                        holder.cornerMark.setBackgroundColor(Color.parseColor(item.newCornerBgColor));
                    } catch (Exception e) {
                        LogUtils.error("" + e);
                    }
                }
                // Advanced only for bound items, so data and cells stay in step.
                index++;
            } 
        } 
    }
	
	
	private void bindTitle() {
		// Assumes initViews added the title at index 0.
		TemplateTitle title = (TemplateTitle) getChildAt(0);
		if (title != null) {
			title.bind(module, viewFrom);
		}
	}
	
	@Override
	public void initViews() {
		// Guards direct calls; setData has already passed bindModule before reaching here.
		if (module == null || dlistItems == null || dlistItems.size() == 0) {
            LogUtils.error("data is null module = " + module + " , dList + " + dlistItems);
            return;
        }
		addTitle();
		addRows();
		// Added after the rows so it is the last child, which the loop limit in bindItems depends
		// on.
		addDivider();
		
	}

	@Override
	public void fillData(BaseModel baseModel) {
		if (bindModule(baseModel)) {
			return;
		}
		bindTitle();
		bindItems();
		
	}

	@Override
	public void addDivider() {
		// Created once; later calls do nothing.
		if(divider == null){
			divider =new View(context);
			divider.setBackgroundColor(getResources().getColor(R.color.model_divider_outter2));
			divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,context.getResources().getDimensionPixelOffset(R.dimen.model_divider_height)));
			addView(divider);
		}
	}

	@Override
	public BaseModel getData() {
		return module;
	}
	
	public float getScale() {
		return scale;
	}
	
	@Override
	public void setData(BaseModel baseModel) {
		if (bindModule(baseModel)) {
			return;
		}
		// Views must exist before fillData, which only binds the children initViews created.
		initViews();
		fillData(baseModel);
	}
	
	/**
	 * Caches the subviews of one template_item4 cell; stored as the cell's tag in addRows and read
	 * in bindItems.
	 */
	private class ItemHolder {
        AsyncImageView image;
        TextView titleText;
        TextView cornerMark;
        TextView coverLeft,coverRight;
        View coverLayout;

        void bindViews(View view) {
            image = (AsyncImageView) view.findViewById(R.id.iv_image);
            cornerMark = (TextView) view.findViewById(R.id.tv_mark);
            coverLayout = view.findViewById(R.id.ll_cover);

            coverLeft = (TextView) view.findViewById(R.id.tv_cover_left);
            coverRight = (TextView) view.findViewById(R.id.tv_cover_right);
            titleText = (TextView) view.findViewById(R.id.tv_title);
        }
    } // ItemHolder
    
}
