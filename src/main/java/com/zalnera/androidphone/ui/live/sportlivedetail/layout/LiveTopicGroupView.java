/*
 * Pages through topic cards in a ViewPager, one LiveTopicView per topic from LiveTopicListData,
 * and draws page-indicator dots near the bottom edge. onMeasure sizes the pager to its tallest
 * page and stores the width and height that the dot layout uses. The page-change listener keeps
 * currentPage up to date for the filled dot. Horizontal drags past the touch slop stop the parent
 * from taking over the gesture.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.zalnera.android.data.topic.TopicData;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveModuleView;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveSportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveTopicListData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;

import java.util.List;

/**
 * 直播详情，话题页面
 *
 */


public class LiveTopicGroupView extends ViewPager implements LiveModuleView{

	private int downX;
	private Context context;
	private TopicPagerAdapter adapter;
	private float viewWidth;
	private float viewHeight;
	private float density;
	private float dotSpacing;
	/**
	 * Index of the selected page; the dot at this index is drawn filled and the others as
	 * outlines.
	 */
	private int currentPage;
	private Paint dotPaint;
	private RectF dotRect;
	private int touchSlop;
	private List<TopicData> topics;
	private LiveTopicListData topicModule;
	private LiveSportsStatus status;
	
	public LiveTopicGroupView(Context context) {
		super(context);
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		dotSpacing = density * 13;
		adapter = new TopicPagerAdapter();
		setAdapter(adapter);
		
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(context.getResources().getColor(R.color.live_light_gray));
        float radius = context.getResources().getDimension(R.dimen.live_topic_pointSize);
        // A square centred on the origin whose side is the live_topic_pointSize dimension;
        // dotBounds copies it and moves it for each dot.
        dotRect = new RectF(-radius/2, -radius/2, radius/2, radius/2);
        
        setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				currentPage = arg0;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	class TopicPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			// Zero pages until setModuleData supplies a topic list.
			return topics != null ? topics.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LiveTopicView view = new LiveTopicView(context);
			TopicData data = topics.get(position);
			view.setData(data);
			// Pages read status when they are created, so only pages built after setStatus receive
			// it.
			view.setStatus(status);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			removeView((View)object);
		}		
	}
	/**
	 * Centres the dots on the view width, dotSpacing apart and 14dp above the bottom. With width
	 * 400, density 1 and 4 dots, the centres are at 180.5, 193.5, 206.5 and 219.5; with 3 dots
	 * they are at 187, 200 and 213.
	 */
	private RectF dotBounds(int index, int count){
		float x;
		if(count % 2 == 0){
			x = viewWidth/2 - (count/2 - index) * dotSpacing + dotSpacing/2;
		}
		else{
			x = viewWidth/2 - (count/2 - index) * dotSpacing;
		}
		float y = viewHeight - 14 * density;
		RectF rect = new RectF(dotRect);
		rect.offset(x, y);
		return rect;
	}
	/**
	 * No dots are drawn for zero or one page.
	 */
	private void drawDots(Canvas canvas){
		int count = adapter.getCount();
		if(count <= 1){
			return;
		}
		float[] values = new float[9];
		canvas.getMatrix().getValues(values);
		canvas.save();
		// Cancels the canvas's current horizontal translation, so the dots are placed in view
		// coordinates and do not move with the scrolled pages.
		canvas.translate(-values[Matrix.MTRANS_X], 0);

		for(int i=0;i<count;i++){
			RectF rect = dotBounds(i, count);
			if(i == currentPage){
				dotPaint.setStyle(Paint.Style.FILL);
				canvas.drawArc(rect, 0, 360, false, dotPaint);
			}
			else{
				dotPaint.setStyle(Paint.Style.STROKE);
				canvas.drawArc(rect, 0, 360, false, dotPaint);
			}
		}
		canvas.restore();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			// Raw screen x is used so the distance is measured from where the finger went down.
			downX = (int)ev.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int)(ev.getRawX() - downX);
			// Once the finger has moved horizontally by at least the touch slop, the parent is
			// asked not to intercept, which leaves the swipe to this pager.
			if(Math.abs(dx) >= touchSlop){
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawDots(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int maxHeight = 0;
		for(int i=0;i<getChildCount();i++){
			View child = getChildAt(i);
			// Each page is measured with unbounded height to find its natural height; the pager
			// then takes the tallest page's height exactly.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			if(child.getMeasuredHeight() > maxHeight){
				maxHeight = child.getMeasuredHeight();
			}
		}
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		viewWidth = getMeasuredWidth();
		// Stored for dotBounds, which places the dots 14dp above this height.
		viewHeight = maxHeight;
	}

	@Override
	public void setCompetitionData(MatchSchedule data) {		
	}

	@Override
	public void setModuleData(CompetitionData data) {
		if(null != data ){
			topicModule = (LiveTopicListData)data;
			topics = topicModule.topics;
			// Setting the adapter again makes the pager rebuild its pages from the new topics.
			// requestLayout re-runs onMeasure for the new heights, and the indicator returns to
			// the first page.
			setAdapter(adapter);
			requestLayout();
			currentPage = 0;
		}
	}

	@Override
	public void setStatus(LiveSportsStatus status) {
		this.status = status;
	}
}
