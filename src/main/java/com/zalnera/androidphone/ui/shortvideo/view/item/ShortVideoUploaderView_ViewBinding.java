/*
 * Connects ShortVideoUploaderView's annotated fields and click methods to the views in its
 * inflated layout, and undoes that on unbind. The constructor finds each required view in source,
 * casts it to the field's type and assigns it to the target. Five views also get a debouncing
 * click listener that calls the matching method on the target. Those five views are kept in fields
 * so unbind can remove their listeners.
 */
package com.zalnera.androidphone.ui.shortvideo.view.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

public class ShortVideoUploaderView_ViewBinding implements Unbinder {
  private ShortVideoUploaderView target;

  private View imageView;

  private View followView;

  private View commentView;

  private View collectView;

  private View shareView;

  /**
   * Each lookup throws IllegalStateException, naming the field or method from its description
   * string, if the id is missing or the view has the wrong type. The layout and the annotations
   * must therefore stay in step.
   */
  @UiThread
  public ShortVideoUploaderView_ViewBinding(final ShortVideoUploaderView target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // A view that is both a field and a click target is fetched once with findRequiredView and
    // then cast, so the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'jumpPgcDetail'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", AsyncImageView.class);
    imageView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run the reset it
    // posts after a click, so a quick double tap reaches jumpPgcDetail only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpPgcDetail();
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow, "field 'follow' and method 'onFollow'");
    target.follow = Utils.castView(view, R.id.follow, "field 'follow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollow();
      }
    });
    target.dividerLine = Utils.findRequiredView(source, R.id.dividerLine, "field 'dividerLine'");
    target.uploadInfo = Utils.findRequiredView(source, R.id.uploadInfo, "field 'uploadInfo'");
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onCommentClick'");
    target.comment = Utils.castView(view, R.id.comment, "field 'comment'", LinearLayout.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'collect'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", ImageView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collect();
      }
    });
    // The share view has no field, only a listener, so only the local reference is kept.
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
  }

  /**
   * Calling unbind a second time throws, because target is cleared first. It sets every bound
   * field on the view to null and removes all five listeners so they can no longer reach the view.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShortVideoUploaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
    target.userName = null;
    target.time = null;
    target.follow = null;
    target.dividerLine = null;
    target.uploadInfo = null;
    target.commentNum = null;
    target.comment = null;
    target.collect = null;

    imageView.setOnClickListener(null);
    imageView = null;
    followView.setOnClickListener(null);
    followView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
