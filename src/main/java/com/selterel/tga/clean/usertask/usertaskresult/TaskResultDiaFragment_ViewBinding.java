/*
 * Binds the dialog's views to TaskResultDiaFragment's fields and routes four button clicks to its
 * onClick, and unbind undoes all of this. The constructor looks up each view in the inflated
 * layout. unbind clears the fields and listeners and can be called only once.
 */
package com.selterel.tga.clean.usertask.usertaskresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.clean.usertask.awardview.AwardLayout;

public class TaskResultDiaFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the bindings as cleared.
   */
  private TaskResultDiaFragment target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners.
   */
  private View viewKnowIt;

  private View viewNextTimeDo;

  private View viewMakeSure;

  private View viewGoToFinish;

  @UiThread
  public TaskResultDiaFragment_ViewBinding(final TaskResultDiaFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or has a different
    // type, so the layout must contain every one of these views.
    target.al = Utils.findRequiredViewAsType(source, R.id.al, "field 'al'", AwardLayout.class);
    target.ivAward = Utils.findRequiredViewAsType(source, R.id.iv_award, "field 'ivAward'", ImageView.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    target.tvNextTaskDescribe = Utils.findRequiredViewAsType(source, R.id.tv_next_task_describe, "field 'tvNextTaskDescribe'", TextView.class);
    target.llMakeSure = Utils.findRequiredViewAsType(source, R.id.ll_make_sure, "field 'llMakeSure'", LinearLayout.class);
    target.llNextTask = Utils.findRequiredViewAsType(source, R.id.ll_next_task, "field 'llNextTask'", LinearLayout.class);
    target.llNextNewbieTask = Utils.findRequiredViewAsType(source, R.id.ll_next_newbie_task, "field 'llNextNewbieTask'", LinearLayout.class);
    // tv_know_it is both a field and a click target, so it is found once and then cast; the other
    // three buttons only get listeners.
    view = Utils.findRequiredView(source, R.id.tv_know_it, "field 'tvKnowIt' and method 'onClick'");
    target.tvKnowIt = Utils.castView(view, R.id.tv_know_it, "field 'tvKnowIt'", TextView.class);
    viewKnowIt = view;
    // Each listener forwards to the fragment's shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_time_do, "method 'onClick'");
    viewNextTimeDo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_make_sure, "method 'onClick'");
    viewMakeSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_to_finish, "method 'onClick'");
    viewGoToFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskResultDiaFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's show helpers see that the views are gone.
    target.al = null;
    target.ivAward = null;
    target.flMain = null;
    target.tvNextTaskDescribe = null;
    target.llMakeSure = null;
    target.llNextTask = null;
    target.llNextNewbieTask = null;
    target.tvKnowIt = null;

    // Listeners are removed as well, because they hold a reference to the fragment.
    viewKnowIt.setOnClickListener(null);
    viewKnowIt = null;
    viewNextTimeDo.setOnClickListener(null);
    viewNextTimeDo = null;
    viewMakeSure.setOnClickListener(null);
    viewMakeSure = null;
    viewGoToFinish.setOnClickListener(null);
    viewGoToFinish = null;
  }
}
