/*
 * Connects a ShortLongVideoTemplate to the views of its inflated layout. The constructor looks up
 * each required id in source and stores it in the matching target field, cast to the expected
 * widget type where one is declared. It also forwards clicks on six views to methods of the
 * target. Those six views are kept in private fields, because two of them (comment and
 * longTemplate) have no target field and unbind still has to detach every listener. unbind undoes
 * the constructor's work and may be called only once: it clears the target fields first, then the
 * listeners.
 */
package com.zalnera.androidphone.layout.template.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

public class ShortLongVideoTemplate_ViewBinding implements Unbinder {
  /**
   * Holds the template only between construction and unbind; unbind sets it to null, which is how
   * a second unbind call is detected.
   */
  private ShortLongVideoTemplate target;

  /**
   * This field and the five like it keep each view that got a click listener, so unbind can remove
   * the listener even from views the target does not store.
   */
  private View exchangeView;

  private View uploaderImageView;

  private View shareView;

  private View commentView;

  private View collectView;

  private View longTemplateView;

  @UiThread
  public ShortLongVideoTemplate_ViewBinding(final ShortLongVideoTemplate target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field or method when the id is missing
    // from source, so every id used here must exist in the layout.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_exchange is stored as a plain View, and the description names both the field and the
    // refresh method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tv_exchange' and method 'refresh'");
    target.tv_exchange = view;
    exchangeView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls refresh
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refresh();
      }
    });
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", AsyncImageView.class);
    target.layout_cover = Utils.findRequiredViewAsType(source, R.id.layout_cover, "field 'layout_cover'", RelativeLayout.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.videoTitle, "field 'videoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.uploaderImage, "field 'uploaderImage' and method 'jumpPgcDetail'");
    // castView checks the found view against AsyncImageView before assigning it, so a wrong widget
    // type fails with the field description instead of a bare cast error.
    target.uploaderImage = Utils.castView(view, R.id.uploaderImage, "field 'uploaderImage'", AsyncImageView.class);
    uploaderImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpPgcDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'share'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", AsyncImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    target.tv_view_count = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'tv_view_count'", TextView.class);
    target.longVideoImage = Utils.findRequiredViewAsType(source, R.id.longVideoImage, "field 'longVideoImage'", AsyncImageView.class);
    target.showInfoStub = Utils.findRequiredViewAsType(source, R.id.showInfoStub, "field 'showInfoStub'", ViewStub.class);
    target.otherInfoStub = Utils.findRequiredViewAsType(source, R.id.otherInfoStub, "field 'otherInfoStub'", ViewStub.class);
    target.tag = Utils.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", TextView.class);
    target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", TextView.class);
    target.tag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tag3'", TextView.class);
    target.tag4 = Utils.findRequiredViewAsType(source, R.id.tag4, "field 'tag4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'collect'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", ImageView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers, collect receives the clicked view itself.
        target.collect(v);
      }
    });
    // comment and longTemplate are bound only for their click handlers; the target gets no field
    // for either of them.
    view = Utils.findRequiredView(source, R.id.comment, "method 'jumpShortDetailViaComment'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpShortDetailViaComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.longTemplate, "method 'jumpLongDetail'");
    longTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpLongDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortLongVideoTemplate target = this.target;
    // A second call finds the target already null and throws, so each binding can be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the work below, which goes on through the local copy.
    this.target = null;

    target.content = null;
    target.tv_title = null;
    target.tv_exchange = null;
    target.iv_image = null;
    target.layout_cover = null;
    target.videoTitle = null;
    target.uploaderImage = null;
    target.share = null;
    target.tv_view_count = null;
    target.longVideoImage = null;
    target.showInfoStub = null;
    target.otherInfoStub = null;
    target.tag = null;
    target.tag1 = null;
    target.tag2 = null;
    target.tag3 = null;
    target.tag4 = null;
    target.collect = null;

    // Listeners are detached only after the target fields are nulled; the private view fields
    // still hold the views, so this also covers comment and longTemplate.
    exchangeView.setOnClickListener(null);
    exchangeView = null;
    uploaderImageView.setOnClickListener(null);
    uploaderImageView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    longTemplateView.setOnClickListener(null);
    longTemplateView = null;
  }
}
