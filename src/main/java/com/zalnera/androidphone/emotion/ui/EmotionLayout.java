/*
 * Builds a fixed grid of emotion cells as a vertical stack of horizontal rows, then binds emotion
 * items to it. The full constructor stores the grid size and pixel dimensions, computes a square
 * cell size that fits both, and inflates every cell once, keeping an EmojiViewHolder in each
 * cell's tag. setData walks the cells row by row, loading each item's image and wiring a click
 * that inserts its name through the EmojiInputHelper, while the final cell of the last row acts as
 * a delete key.
 */
package com.zalnera.androidphone.emotion.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.emotion.EmotionManager.EmotionType;
import com.zalnera.androidphone.emotion.input.EmojiInputHelper;
import com.zalnera.androidphone.emotion.model.EmotionItem;
import com.zalnera.imageloader.AsyncImageView;

import java.util.List;

public class EmotionLayout extends LinearLayout {
	
	private int columns;
	private int rows;
	/**
	 * Side of each square image in pixels, set by computeCellSize.
	 */
	private int cellSize;
	/**
	 * Top margin of the first row, centering the grid vertically when the width limits the cell
	 * size.
	 */
	private int topOffset;
	private int horizontalPadding;
	private int height;
	private int width;
	private Context context;
	private EmojiInputHelper emojiClickListener;
	private EmotionType emotionType;
	
	/**
	 * Leaves rows and columns at 0 and builds no cells, so setData on such a layout binds nothing.
	 */
	public EmotionLayout(Context context) {
		super(context);
	}
	
	public EmotionLayout(final Context context, int rows, int columns, int height, int width, EmotionType emotionType) {
		this(context);
		this.columns = columns;
		this.rows = rows;
		this.height = height;
		this.width = width;
		this.context = context;
		this.emotionType = emotionType;
		this.setOrientation(LinearLayout.VERTICAL);
		computeCellSize();
		populateRows();
	}
	
	/**
	 * Tries the width-limited size first, with the margin on both sides: width 720, margin 20, 7
	 * columns gives 680/7 = 97. If the rows fit, e.g. height 300 and 3 rows, the spare 9 pixels
	 * become a topOffset of 4. Otherwise height decides, e.g. height 240 gives 80, and the spare
	 * width (720 - 560 - 40)/7/2 = 8 pads each side of every cell. Zero or negative rows or
	 * columns leave every size at 0.
	 */
	private void computeCellSize() {
		if (this.rows <= 0 || this.columns <= 0) return;
		int margin = this.context.getResources().getDimensionPixelSize(R.dimen.emoji_horizontal_spacing);
		this.cellSize = (width - (2 * margin)) / columns;
		
		if(height - this.cellSize * this.rows > 0){
			this.topOffset = (height - this.cellSize * this.rows) / 2;
			this.horizontalPadding = 0;
		}else{
			this.cellSize = height / this.rows;
			this.horizontalPadding = (width -  this.columns *this.cellSize - (2 * margin)) / this.columns / 2;
			this.topOffset = 0;
		}
	}
	
	public void populateRows() {
		
		final int margin = this.context.getResources().getDimensionPixelSize(R.dimen.emoji_horizontal_spacing);
        
        // One params object is shared by every cell: width 0 with weight 1 makes the cells of a
        // row split its width equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		
        for (int i = 0; i < this.rows; i++) {
            LinearLayout row = new LinearLayout(this.context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(margin, 0, margin, 0);
            
            for (int j = 0; j < this.columns; j++) {
            	
                View emotion_item = LayoutInflater.from(this.context).inflate(R.layout.emotion_item_image, null);
                // Horizontal padding is 0 unless the height limited the cell size in
                // computeCellSize.
                emotion_item.setPadding(this.horizontalPadding, 0, this.horizontalPadding, 0);
                EmojiViewHolder holder = new EmojiViewHolder();
                holder.image = (AsyncImageView)emotion_item.findViewById(R.id.image);
                LayoutParams image_params = (LayoutParams)holder.image.getLayoutParams();
                // Both branches give the image the square cellSize; these two types also pad the
                // image on all sides by a dimension resource, shrinking the picture inside the
                // cell.
                if(emotionType == EmotionType.yunzai || emotionType == EmotionType.dinosaur){
                	int yunzai_padding_top = this.getResources().getDimensionPixelSize(R.dimen.emoji_yunzai_spacing);
                	image_params.height = this.cellSize;
                	image_params.width = this.cellSize;
                	holder.image.setPadding(yunzai_padding_top, yunzai_padding_top, yunzai_padding_top, yunzai_padding_top);
                }else {
                	image_params.height = this.cellSize;
                	image_params.width = this.cellSize;
                }
                // setData reads this holder back from the tag; a cell without it stops binding.
                emotion_item.setTag(holder);
                row.addView(emotion_item, params);
            }
            
            // Only the first row gets a top margin, which shifts the whole stack down by
            // topOffset.
            if (i == 0) {
                LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                topParams.topMargin = this.topOffset;
                row.setLayoutParams(topParams);
            }
            
            this.addView(row);
        }
	}
	
	public class EmojiViewHolder {
		/**
		 * 表情:图片
		 */
		public AsyncImageView image;
	}
	
	 /**
	  * Items fill cells in row order from index 0: with 3 rows and 7 columns, 20 items fit and the
	  * 21st cell is the delete key. A null or empty list leaves the grid untouched, and a missing
	  * row, cell or holder ends binding early.
	  */
	 public void setData(final List<EmotionItem> emotionItems) {
		if (emotionItems == null || emotionItems.size() ==0) {
			return;
		}
		final int childCount = this.getChildCount();
		int index = 0;
		for (int i = 0; i < childCount; i++) {
			ViewGroup itemRow = (ViewGroup) this.getChildAt(i);
			if (itemRow == null) {
				return;
			}
			for (int j = 0; j < this.columns; j++) {
				View itemView = itemRow.getChildAt(j);
				if (itemView == null) {
					return;
				}
				final EmojiViewHolder holder = (EmojiViewHolder) itemView.getTag();
				if (holder == null) {
					return;
				}
				// The last cell of the last row gets the delete image and click whatever the list
				// size; index still advances past it.
				if(i == (this.rows - 1) && j ==(this.columns -1)){
					holder.image.setImageUrl("res:///2130838796");
					itemRow.getChildAt(j).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (emojiClickListener != null) {
								emojiClickListener.deleteBackward();
							}
						}
					});
				}else if (index < emotionItems.size()) {
					// A null entry uses up its cell without setting an image or click.
					final EmotionItem item = emotionItems.get(index);
					if (item != null) {
						// 加载表情
						if (item != null) {
							holder.image.setImageUrl(item.getResourceUri(), false);
						}
						itemRow.getChildAt(j).setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The listener is read at click time, so it may be set after
								// setData.
								if (emojiClickListener != null && item != null) {
									emojiClickListener.insertText(item.getName());
								}
							}
						});
					}
					
				} else {
					// Cells beyond the list only get a transparent background and no new image or
					// click.
					itemRow.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);
				}
				index++;
			}
		}
	 }
	 
	 public void setOnEmojiClickListener(EmojiInputHelper onEmojiClickListener) {
		 this.emojiClickListener = onEmojiClickListener;
	 }
}
