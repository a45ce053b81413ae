/*
 * Builds and fills a vertical grid block: a TemplateTitle at child 0, rows of two inflated
 * template_item3 cells, and a divider as the last child. setData first validates the model through
 * bindModule, which caches the Module, its item list and a height-to-width scale. It then calls
 * initViews to build the views and fillData to fill them. bindItems walks only the children
 * between the title and the divider, so it depends on initViews having created exactly that order.
 * Each cell's image is sized from itemWidth, which addRows derives from the screen height, and
 * from itemHeight, which bindItems sets to itemWidth times scale.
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

public class GridTemplate3 extends BaseView {

	private Module module;
    private ArrayList<DlistItem> dlistItems;
    private int columnCount = 2;
    private float scale = 1f;
    private  int dividerWidth ;
    private int screenHeight;
    private int itemWidth,itemHeight;
	public GridTemplate3(Context context, String viewFrom) {
		super(context, viewFrom);
		setOrientation(VERTICAL);
		// One dp converted to pixels and truncated, so density 2.75 gives 2; used as the gap
		// between cells in a row.
		dividerWidth =(int) (context.getResources().getDisplayMetrics().density * 1);
		
		screenHeight = DisplayUtil.screenHeightPx(context);
	}
	
	// Returns true when the model can't be shown.
	private boolean bindModule(BaseModel baseModel){
		// Runs from both setData and fillData, so each call replaces the cached module, list and
		// scale; a null model also fails this check.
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
        // A zero or negative scale falls back to 1, making each image square.
        scale = module.scale <= 0 ? 1f : module.scale;
        setModuleType(module.moudleId);
        return false;
	}
	
	private void addTitle() {
		TemplateTitle title = new TemplateTitle(context);
		// Index 0 puts the title above any rows; bindTitle and bindItems both rely on it being
		// child 0.
		addView(title, 0);
	}
	
	private void addRows() {
		// Ceiling of items over columns: 5 items give 5 / 2 + 1 = 3 rows, so a sixth cell is built
		// and later hidden by bindItems.
		int rows = (dlistItems.size() % columnCount) == 0 ? dlistItems.size() / columnCount : dlistItems.size() / columnCount + 1;
		for (int i = 0 ; i < rows ; i++) {
			LinearLayout lineLayout = new LinearLayout(context);
			addView(lineLayout);
			lineLayout.setOrientation(HORIZONTAL);
			for (int j = 0 ; j < columnCount; j++){
				// Zero width with weight 1 splits the row's width equally between the cells.
				LayoutParams lParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT,1);
				View view = View.inflate(context, R.layout.template_item3, null);
				// Only cells after the first get the one-dp left gap.
				lParams.leftMargin  = j == 0 ? 0:dividerWidth;
				ItemHolder itemHolder = new ItemHolder();
				itemHolder.bindViews(view);
				RelativeLayout.LayoutParams itemLayoutParams = (RelativeLayout.LayoutParams)itemHolder.image.getLayoutParams();
				// itemHeight stays 0 until bindItems runs, so on the first build this recomputes
				// itemWidth for every cell.
				if (itemHeight==0||itemWidth==0) {
					// Screen height minus the gaps, split per column, minus the cell's horizontal
					// padding and the image's margins and padding; e.g. 1920 px with a 3 px gap
					// gives (1920 - 3) / 2 = 958 before those deductions.
					itemWidth = (screenHeight - (columnCount-1)*dividerWidth)/columnCount - (view.getPaddingLeft()+view.getPaddingRight()) - (itemLayoutParams.leftMargin + itemLayoutParams.rightMargin +itemHolder.image.getPaddingLeft()+itemHolder.image.getPaddingRight());
				}
				// The last column is made columnCount - 1 pixels wider, one pixel with two
				// columns; bindItems later resets every image to itemWidth.
				int width = j == (columnCount - 1) ? (itemWidth + columnCount - 1) : itemWidth;
				// Zero on the first build, so the image starts with only its vertical padding as
				// height until bindItems sizes it.
				int height = itemHeight;
				itemLayoutParams.width=width+itemHolder.image.getPaddingLeft()+itemHolder.image.getPaddingRight();
                itemLayoutParams.height=height+itemHolder.image.getPaddingTop()+itemHolder.image.getPaddingBottom();
				// The holder is stored as the tag so bindItems can reach the cell's views without
				// another lookup.
				view.setTag(itemHolder);
				lineLayout.addView(view, lParams);
			}
		}
		
	}
	
	private void bindItems() {
		int dCount = dlistItems.size();
		int rowCount = getChildCount();
		int index = 0;
		// Starts at 1 and stops before the last child to skip the title and the divider that
		// initViews added around the rows.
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
				// Reset first so a cell hidden by an earlier binding shows again.
				itemView.setVisibility(View.VISIBLE);
				if(index >= dCount) {
					// INVISIBLE keeps the spare cell's space, so the real cells in the last row
					// keep the same width as the others.
					itemView.setVisibility(View.INVISIBLE);
					continue;
				}
				final DlistItem item = dlistItems.get(index);
                if (item == null) {
                    // A null entry still uses up a cell, which is left as it was.
                    index++;
                    continue;
                }
                itemView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						reportClick(item);
					}
				});
                ItemHolder holder = (ItemHolder) itemView.getTag();
				// Height follows scale, e.g. itemWidth 450 with scale 0.75 gives 337 after
				// truncation; the stored value also affects the zero check in addRows.
				itemHeight = (int)(itemWidth * scale );
				holder.image.getLayoutParams().height = itemHeight + holder.image.getPaddingTop()+holder.image.getPaddingBottom();
				holder.image.getLayoutParams().width = itemWidth + holder.image.getPaddingLeft()+holder.image.getPaddingRight();
				
                // The second argument is a random value from 300 to 399.
                holder.image.setFadeInImageUrl(item.img, new Random().nextInt(100) + 300, -1);
                holder.userIcon.setCircleImageUrl(item.avatar, R.drawable.avatar);
                
                // A blank anchor hides the name but keeps its space, while a blank acu below
                // removes the count with GONE.
                if (item.anchor != null && !TextUtils.isEmpty(item.anchor.trim())) {
                	holder.userName.setText(item.anchor.trim());
                	holder.userName.setVisibility(View.VISIBLE);
                } else {
                	holder.userName.setVisibility(View.INVISIBLE);
                }
                if (item.acu != null && !TextUtils.isEmpty(item.acu.trim())) {
                	holder.onlineNum.setText(item.acu.trim());
                	holder.onlineNum.setVisibility(View.VISIBLE);
                } else {
                	holder.onlineNum.setVisibility(View.GONE);
                }
              
                if (TextUtils.isEmpty(item.newCornerText)) {
                    holder.cornerMark.setVisibility(View.INVISIBLE);
                } else {
                    // Color.parseColor throws on a null or unparsable string; the catch logs it
                    // and leaves the mark visible with its text, with any colour not yet applied
                    // left unchanged.
                    try {
                        holder.cornerMark.setVisibility(View.VISIBLE);
                        holder.cornerMark.setText(item.newCornerText);
                        holder.cornerMark.setTextColor(Color.parseColor(item.newCornerTextColor));
                        holder.cornerMark.setBackgroundColor(Color.parseColor(item.newCornerBgColor));
                    } catch (Exception e) {
                        LogUtils.error("" + e);
                    }
                }
                holder.titleText.setText(item.title);
                index++;
            } 
        } 
    }
	
	
	private void bindTitle() {
		// The cast relies on addTitle having put the TemplateTitle at index 0.
		TemplateTitle title = (TemplateTitle) getChildAt(0);
		if (title != null) {
			title.bind(module, viewFrom);
		}
	}
	
	@Override
	public void initViews() {
		// setData has already passed bindModule, so this guard only matters when initViews is
		// called directly.
		if (module == null || dlistItems == null || dlistItems.size() == 0) {
            LogUtils.error("data is null module = " + module + " , dList + " + dlistItems);
            return;
        }
		addTitle();
		addRows();
		// The divider goes after the rows, which the loop bound in bindItems relies on.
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
		// The divider is created and added only once; later calls leave it where it is.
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
		// initViews must run before fillData, because bindTitle and bindItems read the children it
		// adds.
		initViews();
		fillData(baseModel);
	}
	
	/**
	 * Caches the subviews of one template_item3 cell; set as the cell's tag in addRows and read
	 * back in bindItems.
	 */
	private class ItemHolder {
        AsyncImageView image;
        TextView cornerMark;
        AsyncImageView userIcon;
        TextView userName;
        TextView onlineNum;
        TextView titleText;

        void bindViews(View view) {
            image = (AsyncImageView) view.findViewById(R.id.iv_image);
            cornerMark = (TextView)view.findViewById(R.id.tv_mark);
            userIcon = (AsyncImageView)view.findViewById(R.id.user_icon);
            userName = (TextView)view.findViewById(R.id.user_name);
            onlineNum = (TextView) view.findViewById(R.id.online_num);
            titleText = (TextView) view.findViewById(R.id.tv_title);
        }
    } // ItemHolder

}
