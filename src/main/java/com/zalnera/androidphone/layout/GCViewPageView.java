/*
 * Combines a row of tabs, a sliding cursor under them and a ViewPager of caller-supplied views,
 * all inflated from gc_viewpage_view. Construction inflates the root and sizes the cursor from the
 * screen width. Callers then call setTabName to create the tabs and setViewPage to install the
 * pages. Tapping a tab sets the pager's page, and each page change slides the cursor, updates the
 * selected tab and notifies an optional OnPageChangeFun.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于左右对象分页
 */
public class GCViewPageView extends RelativeLayout{
	protected Context context;
	private int cursorOffset = 0;
	private int cursorWidth ;
	/**
	 * Fixed at 3. setTabName therefore needs at least three names, and the cursor is sized for
	 * three columns.
	 */
	private int tabCount = 3 ;
	private ArrayList<View> tabViews = new ArrayList<View>() ;
	/**
	 * The starting page and starting cursor column; nothing here changes it from 0.
	 */
	private int currentIndex = 0 ;
	private ViewGroup tabContainer;

	private ImageView cursorView;
	private ViewPager viewPager;
	private View rootView ;
	private ArrayList<String> tabNames ;
	/**
	 * The page shown before the current change; the cursor animation starts from it.
	 */
	private int lastPosition = 0 ;
    LayoutInflater inflater;
	/**
	 * The width of one tab column in pixels, equal to the screen width divided by tabCount, apart
	 * from integer rounding.
	 */
	private int pageWidth;

	
	/**
	 * Needs the tabs to exist after setTabName. It clears the selection on all tabs, then selects
	 * the one at the given position.
	 */
	public void setTab(int position){
		for(int i = 0 ; i < tabCount ; i++){
			tabViews.get(i).setSelected(false);
		}
		tabViews.get(position).setSelected(true);
	}

	private class TabClickListener implements OnClickListener{
		private int position = 0;
		public TabClickListener(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// The click only changes the page; the resulting onPageSelected then moves the cursor
			// and the selection.
			viewPager.setCurrentItem(position);
		}
	}
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// 从上一页位置平移游标到当前页
			Animation anim = null;
			// A reselected page gets no animation. Going from page 1 to page 2 with 360-pixel
			// columns translates from 360 to 720, one column to the right. Leaving page 0 starts
			// from cursorOffset instead.
			if (lastPosition != position) {
				anim = new TranslateAnimation((0 == lastPosition ? cursorOffset
						: lastPosition * pageWidth) -pageWidth * currentIndex, pageWidth * position
						- pageWidth * currentIndex, 0, 0);
			}
			if (pageChangeListener != null) {
				pageChangeListener.onPageChanged(position);
			}
			lastPosition = position;
			setTab(position);
			if (anim != null) {
				// fillAfter keeps the cursor at the end position of the animation, because the
				// layout margin itself is never moved.
				anim.setFillAfter(true);
				anim.setDuration(300);
				cursorView.startAnimation(anim);
			}
		}
	}

	/**
	 * Serves the given views as pages, with each view as its own key object. A view is added at
	 * index 0 when created and removed when destroyed, and no state is saved.
	 */
	private class ViewListPagerAdapter extends PagerAdapter {

		public List<View> pages;

		public ViewListPagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pages.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages.get(position), 0);
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}
	
	
	public GCViewPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
        init(context);
	}
	private void init(Context context){
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, then added to this layout at the end of init.
		rootView = inflater.inflate(R.layout.gc_viewpage_view, null);
		tabContainer = (ViewGroup) rootView.findViewById(R.id.tabs);
        initCursor();
        addView(rootView);
	}
	
	private void addTabs(){
		for(int i = 0 ; i < tabCount ; i++){
			View view = inflater.inflate(R.layout.gc_viewpage_view_tab, null);
			TextView textView = (TextView)view.findViewById(R.id.gc_viewpage_tab_text);
			textView.setText(tabNames.get(i));
			// Zero width with weight 1 splits the tab row equally among the tabs.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0 , LayoutParams.MATCH_PARENT);
			params.weight = 1 ;
			view.setLayoutParams(params);
			
	        tabViews.add(view);
	        view.setOnClickListener(new TabClickListener(i));
			tabContainer.addView(view);
		}
		// Marks the starting tab as selected. Each call of addTabs appends another tabCount tabs
		// to both the row and the list.
		tabViews.get(currentIndex).setSelected(true);
	}
	
    // 初始化头标
    public void initCursor() {
        cursorView = (ImageView) rootView.findViewById(R.id.tab_cursor);
        cursorView.setSelected(true);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // For a 1080-pixel screen: cursorWidth = 1080/3/2 = 180, cursorOffset = (360-180)/2 = 90
        // and pageWidth = 90*2+180 = 360. The 180-pixel cursor therefore sits centred under the
        // first 360-pixel column.
        cursorWidth = screenW / tabCount / 2 ;
        cursorOffset = (((screenW / tabCount)-cursorWidth)) / 2;
        pageWidth = cursorOffset*2+cursorWidth;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        		cursorWidth, 3);
        params.setMargins(cursorOffset+pageWidth*currentIndex, 0, 0, 0);
        cursorView.setLayoutParams(params);
        
    }
	
	
	private OnPageChangeFun pageChangeListener;
	
	public void setOnPageChangeFun(OnPageChangeFun pageChangeListener){
		this.pageChangeListener = pageChangeListener;
	}
	public static interface OnPageChangeFun{
		public abstract void onPageChanged(int position);
	}
	
    public void setTabName(ArrayList<String> tabNames){
    	this.tabNames = tabNames;
    	addTabs();
    }

    /**
     * 设置分页界面
     * @param views
     */
    public void setViewPage(List<View> views){
        // Each call installs a new adapter and change listener, then jumps to the starting page.
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        viewPager.setAdapter(new ViewListPagerAdapter(views));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(currentIndex);
    }

	
}
