/*
 * Draws a centred horizontal row of page dots and marks one as selected by switching background
 * drawables. Dot size and spacing are held in pixels: the 8 dp and 4 dp defaults are converted in
 * init, and setDotSize converts its argument the same way.
 */
package com.selterel.tga.clean.view.giftlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.selterel.utils.common.ScreenUtil2;

import java.util.List;

public class PageIndicatorView extends LinearLayout{
  private Context context = null;
  private int dotSize = 8;
  private int dotSpacing = 4;
  private List<View> dotViews = null;
  private int selectedPage = 0;
  int selectedDrawable = android.R.drawable.presence_online;
  int unselectedDrawable = android.R.drawable.presence_invisible;

  public PageIndicatorView(Context context) {
    this(context, null);
  }

  public PageIndicatorView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    setGravity(Gravity.CENTER);
    setOrientation(LinearLayout.HORIZONTAL);
    // Converts the default dp values to pixels. Running this twice would convert pixels again, so
    // it is called only once, from the constructor.
    dotSize = ScreenUtil2.getInstance().dip2px(dotSize);
    dotSpacing = ScreenUtil2.getInstance().dip2px(dotSpacing);
  }

  /**
   * 设置小点图片
   */
  public void setDotDrawables(int selectedResId, int unselectedResId) {
    // A resource id of 0 keeps the current drawable, so either dot image can be changed on its
    // own.
    if (selectedResId != 0) {
      selectedDrawable = selectedResId;
    }
    if (unselectedResId != 0) {
      unselectedDrawable = unselectedResId;
    }
  }

  /**
   * 设置小点大小
   */
  public void setDotSize(int dp) {
    // Values of 0 or less keep the current size.
    if (dp > 0) {
      dotSize = ScreenUtil2.getInstance().dip2px(dp);
    }
  }

  /**
   * 设置选中的页
   * @param position 设置小点选中的位置
   */
  public void setSelectedPage(int position) {
    // Does nothing while dotViews is null. A position outside the list marks every dot unselected
    // and leaves selectedPage unchanged.
    if (dotViews != null) {
      for (int i = 0; i < dotViews.size(); i++) {
        if (i == position) {
          selectedPage = position;
          dotViews.get(i).setBackgroundResource(selectedDrawable);
        } else {
          dotViews.get(i).setBackgroundResource(unselectedDrawable);
        }

      }
    }
  }

}
