/*
 * Connects a ShortVideoDetailFragment to its layout: the constructor looks up each required view
 * under source by id and stores it in the matching fragment field, and unbind sets those fields
 * back to null. The two calls are paired, and unbind may run only once per binding.
 */
package com.zalnera.androidphone.ui.shortvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.comment.SendCommentView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;

public class ShortVideoDetailFragment_ViewBinding implements Unbinder {
  private ShortVideoDetailFragment target;

  @UiThread
  public ShortVideoDetailFragment_ViewBinding(ShortVideoDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field when the id is absent or the view has another
    // type, so the layout must hold all eight views.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", PullToRefreshExpandableListView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", ViewGroup.class);
    target.sendCommentView = Utils.findRequiredViewAsType(source, R.id.send_comment, "field 'sendCommentView'", SendCommentView.class);
    target.detailLayout = Utils.findRequiredView(source, R.id.detail_layout, "field 'detailLayout'");
    target.loadingView = Utils.findRequiredView(source, R.id.category_loading, "field 'loadingView'");
    target.emptyViewStub = Utils.findRequiredViewAsType(source, R.id.empty_view_stub, "field 'emptyViewStub'", ViewStub.class);
    target.noNetViewStub = Utils.findRequiredViewAsType(source, R.id.no_net_view_stub, "field 'noNetViewStub'", ViewStub.class);
    target.popupView = Utils.findRequiredViewAsType(source, R.id.popupview, "field 'popupView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoDetailFragment target = this.target;
    // Clearing target first makes a second unbind throw and drops this object's reference to the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.contentView = null;
    target.sendCommentView = null;
    target.detailLayout = null;
    target.loadingView = null;
    target.emptyViewStub = null;
    target.noNetViewStub = null;
    target.popupView = null;
  }
}
