/*
 * Keeps detached item views in per-type SparseArray piles keyed by list position, so an adapter
 * can get back the view for the same position or, failing that, any view of the right type.
 * setViewTypeCount must run first: it builds the piles and points mainScrap at pile 0, which every
 * single-type path uses. scrapActiveViews moves views from the active arrays into the piles, then
 * pruneScrap trims each pile.
 */
package com.zalnera.androidphone.ui.guessyoulike.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * 按位置和类型缓存回收的 view
 */
public class ViewRecycler {
    private View[] activeViews = new View[0];
    private SparseArray<View>[] scrapViews;
    private int viewTypeCount;
    private SparseArray<View> mainScrap;

	/**
	 * @param scrap the scrap view to add
	 * 添加到特定的缓存中去
	 */
	@SuppressLint("NewApi")
	void addScrapView(View scrap,int position , int viewType) {
		// With one type, pile 0 is used through mainScrap and viewType is ignored; otherwise
		// viewType must lie in 0..viewTypeCount-1 or the array index throws.
		if (viewTypeCount == 1) {
			mainScrap.put(position, scrap);
		} else {
			scrapViews[viewType].put(position, scrap);
		}
		// setAccessibilityDelegate exists only from API 14, hence the runtime guard and the NewApi
		// suppression; clearing it drops any delegate set on the view before it was scrapped.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			scrap.setAccessibilityDelegate(null);
	}
	
	/**
	 * @param position 返回相应的view
	 */
	@SuppressLint("NewApi")
	View getScrapView(int position,int viewType) {
		if(viewTypeCount == 1){
			return retrieveFromScrap(mainScrap, position);
		}else if(viewType >= 0 && viewType < scrapViews.length){
			return retrieveFromScrap(scrapViews[viewType], position);
		}
		
		return null;
	}
	
	/**
	 *  在适当的时机将view回收到缓存中
	 */
    void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleScrap = viewTypeCount > 1;

        SparseArray<View> scrapViews = mainScrap;

        // Each slot index becomes the position key. The slot is emptied before the type check, so
        // views whose type shouldRecycleType rejects are dropped rather than left active.
        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                final int whichScrap = activeViewTypes[i];
                int position = i;

                activeViews[i] = null;
                activeViewTypes[i] = -1;

                if (!shouldRecycleType(whichScrap)) {
                    continue;
                }

                if (multipleScrap) {
                    scrapViews = this.scrapViews[whichScrap];
                }
                scrapViews.put(position, victim);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }
        pruneScrap();
    }
    
    /**
     *  裁剪缓存，使每种类型的缓存不超过 activeViews 的数量
     */
	private void pruneScrap() {
		int activeViewCount = activeViews.length;
		int viewTypeCount = this.viewTypeCount;
		SparseArray<View>[] scrapViews = this.scrapViews;
		for (int i = 0; i < viewTypeCount; ++i) {
			final SparseArray<View> scrapPile = scrapViews[i];
			// Removes entries from the highest key down until the pile holds activeViews.length
			// entries; e.g. a pile of 5 with 3 active slots loses its two largest positions.
			int extras = scrapPile.size() - activeViewCount;
			int last = scrapPile.size() - 1;
			while (extras > 0) {
				scrapPile.remove(scrapPile.keyAt(last--));
				extras--;
			}
		}
        
	}
	
	/**
	 * Returns and removes the view stored under exactly this position; if there is none, it takes
	 * the view at the highest key, since SparseArray keeps keys ascending. E.g. keys {2,5,9}:
	 * position 5 yields the view at 5, position 4 yields the one at 9. Returns null only for an
	 * empty pile.
	 */
	static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
		int size = scrapViews.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				int fromPosition = scrapViews.keyAt(i);
				View view = scrapViews.get(fromPosition);
				if (fromPosition == position) {
					scrapViews.remove(fromPosition);
					return view;
				}
			}
			int index = size - 1;
			View r = scrapViews.valueAt(index);
			scrapViews.remove(scrapViews.keyAt(index));
			return r;
		} else {
			return null;
		}
	}
	
	public void setViewTypeCount(int viewTypeCount) {
		if (viewTypeCount < 1) {
			throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
		}
		@SuppressWarnings("unchecked")
		SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
		for (int i = 0; i < viewTypeCount; i++) {
			scrapViews[i] = new SparseArray<View>();
		}
		this.viewTypeCount = viewTypeCount;
		mainScrap = scrapViews[0];
		this.scrapViews = scrapViews;
	}
	
	
	/**
	 * @return Whether items of a particular type should be recycled.
	 */
	protected boolean shouldRecycleType(int viewType) {
		// Negative types are never recycled; subclasses can narrow this further.
		return viewType >= 0;
	}

	private int activeViewTypes[] = new int[0];
}
