/*
 * Binds PersonalActivity's layout to its fields and click handlers with ButterKnife. The
 * constructor looks up each view by id under the given root view and casts it into the matching
 * activity field. It gives each clickable view a debouncing listener that calls the activity's
 * jump or switchUser with the clicked view. Each clickable view is also kept in a private field of
 * this binding, so that unbind can later detach its listener. unbind may run only once: it clears
 * the activity's view fields, removes every listener and drops the activity reference.
 */
package com.selterel.tga.clean.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selterel.views.CircleImageView;
import com.selterel.views.level.LevelView;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, and that null is how a second unbind is
   * detected.
   */
  private PersonalActivity target;

  /**
   * The view* fields hold only the views that received a click listener. They exist so unbind can
   * clear those listeners, including on the three views that have no activity field.
   */
  private View viewRlHeaderView;

  private View viewUserHeaderLayout;

  private View viewLlPersonalInfo;

  private View viewLlSignUp;

  private View viewLlMyGrade;

  private View viewLlGoldRecharge;

  private View viewIvMoreFollow;

  private View viewRlWatchRecord;

  private View viewRlMyPackage;

  private View viewRlSubNoLive;

  private View viewRbSwitch;

  private View viewLlUserStealthly;

  private View viewRlGiftExchange;

  private View viewRlNewbieTask;

  private View viewRlActivityCenter;

  private View viewRlVip;

  private View viewRlGameCenter;

  /**
   * Must run on the main thread, after the layout that holds every id below has been inflated
   * under source. A missing view, or one of the wrong type, makes the ButterKnife lookup throw an
   * IllegalStateException whose message names the field from the description string. The binding
   * therefore fails at construction rather than at first use.
   */
  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: find it once, cast it into the field, remember it
    // for unbind, then attach the listener.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call, for views that need a field
    // but no listener.
    target.spaceAvatarIv = Utils.findRequiredViewAsType(source, R.id.spaceAvatarIv, "field 'spaceAvatarIv'", CircleImageView.class);
    target.iv_certification = Utils.findRequiredViewAsType(source, R.id.iv_certification, "field 'iv_certification'", ImageView.class);
    // For a view that needs both a field and a click handler, the untyped lookup comes first. That
    // way the same View object can be cast for the field and also stored for unbind.
    view = Utils.findRequiredView(source, R.id.rl_header_view, "field 'rl_header_view' and method 'jump'");
    target.rl_header_view = Utils.castView(view, R.id.rl_header_view, "field 'rl_header_view'", RelativeLayout.class);
    viewRlHeaderView = view;
    // ButterKnife's DebouncingOnClickListener keeps one enable flag shared by all these listeners
    // and re-enables it through a task posted to the main thread. A second click on any bound view
    // before that task runs is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener holds target, so each view keeps the activity reachable until
        // unbind removes the listener.
        target.jump(v);
      }
    });
    // These are display-only views: the activity gets a typed field for each, but their clicks are
    // not handled here.
    target.tv_user_nickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nickName, "field 'tv_user_nickName'", TextView.class);
    target.iv_user_gender = Utils.findRequiredViewAsType(source, R.id.iv_user_gender, "field 'iv_user_gender'", ImageView.class);
    target.tv_uid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tv_uid'", TextView.class);
    target.lv_user_level = Utils.findRequiredViewAsType(source, R.id.lv_user_level, "field 'lv_user_level'", LevelView.class);
    target.levelGroupLayout = Utils.findRequiredViewAsType(source, R.id.level_group_layout, "field 'levelGroupLayout'", LinearLayout.class);
    target.tv_longbi = Utils.findRequiredViewAsType(source, R.id.tv_longbi, "field 'tv_longbi'", TextView.class);
    target.rlHasLogin = Utils.findRequiredViewAsType(source, R.id.rl_has_login, "field 'rlHasLogin'", RelativeLayout.class);
    // jump receives the clicked View, so every view that shares this handler can be told apart
    // only inside jump.
    view = Utils.findRequiredView(source, R.id.userHeaderLayout, "field 'userHeaderLayout' and method 'jump'");
    target.userHeaderLayout = Utils.castView(view, R.id.userHeaderLayout, "field 'userHeaderLayout'", RelativeLayout.class);
    viewUserHeaderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_info, "field 'll_personal_info' and method 'jump'");
    target.ll_personal_info = Utils.castView(view, R.id.ll_personal_info, "field 'll_personal_info'", LinearLayout.class);
    viewLlPersonalInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign_up, "field 'll_sign_up' and method 'jump'");
    target.ll_sign_up = Utils.castView(view, R.id.ll_sign_up, "field 'll_sign_up'", LinearLayout.class);
    viewLlSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_grade, "field 'll_my_grade' and method 'jump'");
    target.ll_my_grade = Utils.castView(view, R.id.ll_my_grade, "field 'll_my_grade'", LinearLayout.class);
    viewLlMyGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump(v);
      }
    });
    // The description names the field llGoldRecharge while the id is ll_gold_recharge; the
    // description string is used only in error messages.
    view = Utils.findRequiredView(source, R.id.ll_gold_recharge, "field 'llGoldRecharge' and method 'jump'");
    target.llGoldRecharge = Utils.castView(view, R.id.ll_gold_recharge, "field 'llGoldRecharge'", LinearLayout.class);
    viewLlGoldRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump(v);
      }
    });
    target.tvMySubscribeAnchor = Utils.findRequiredViewAsType(source, R.id.tv_my_subscribe_anchor, "field 'tvMySubscribeAnchor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivMoreFollow, "field 'ivMoreFollow' and method 'jump'");
    target.ivMoreFollow = Utils.castView(view, R.id.ivMoreFollow, "field 'ivMoreFollow'", ImageView.class);
    viewIvMoreFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump(v);
      }
    });
    target.ll_subscription_item = Utils.findRequiredViewAsType(source, R.id.ll_subscription_item, "field 'll_subscription_item'", LinearLayout.class);
    target.rl_subscribe_more = Utils.findRequiredViewAsType(source, R.id.rl_subscribe_more, "field 'rl_subscribe_more'", RelativeLayout.class);
    target.tvWatchRecord = Utils.findRequiredViewAsType(source, R.id.tv_watch_record, "field 'tvWatchRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_watch_record, "field 'rlWatchRecord' and method 'jump'");
    target.rlWatchRecord = Utils.castView(view, R.id.rl_watch_record, "field 'rlWatchRecord'", RelativeLayout.class);
    viewRlWatchRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump(v);
      }
    });
    target.tvMyPackage = Utils.findRequiredViewAsType(source, R.id.tv_my_package, "field 'tvMyPackage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_package, "field 'rlMyPackage' and method 'jump'");
    target.rlMyPackage = Utils.castView(view, R.id.rl_my_package, "field 'rlMyPackage'", RelativeLayout.class);
    viewRlMyPackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sub_no_live, "field 'rl_sub_no_live' and method 'jump'");
    target.rl_sub_no_live = Utils.castView(view, R.id.rl_sub_no_live, "field 'rl_sub_no_live'", RelativeLayout.class);
    viewRlSubNoLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump(v);
      }
    });
    target.llSub = Utils.findRequiredViewAsType(source, R.id.llsub, "field 'llSub'", LinearLayout.class);
    target.imgActivityNew = Utils.findRequiredViewAsType(source, R.id.tvActivityCenterTip, "field 'imgActivityNew'", ImageView.class);
    // rbSwitch and llUserStealthly both call switchUser instead of jump, so these two controls
    // reach the same handler with different source views.
    view = Utils.findRequiredView(source, R.id.rbSwitch, "field 'rbSwitch' and method 'switchUser'");
    target.rbSwitch = Utils.castView(view, R.id.rbSwitch, "field 'rbSwitch'", RadioButton.class);
    viewRbSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchUser(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUserStealthly, "field 'llUserStealthly' and method 'switchUser'");
    target.llUserStealthly = Utils.castView(view, R.id.llUserStealthly, "field 'llUserStealthly'", LinearLayout.class);
    viewLlUserStealthly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchUser(v);
      }
    });
    target.tvUserStealthlyVisible = Utils.findRequiredViewAsType(source, R.id.tvUserStealthlyVisible, "field 'tvUserStealthlyVisible'", TextView.class);
    target.sdvStealthly = Utils.findRequiredViewAsType(source, R.id.sdvStealthly, "field 'sdvStealthly'", SimpleDraweeView.class);
    target.tvUserStealthly = Utils.findRequiredViewAsType(source, R.id.tvUserStealthly, "field 'tvUserStealthly'", TextView.class);
    target.tvGameCenterTip = Utils.findRequiredViewAsType(source, R.id.tvGameCenterTip, "field 'tvGameCenterTip'", TextView.class);
    target.mArrowRightIv = Utils.findRequiredViewAsType(source, R.id.arrowRightIv, "field 'mArrowRightIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_giftExchange, "field 'rl_giftExchange' and method 'jump'");
    // Assigned without castView, so rl_giftExchange receives the plain View.
    target.rl_giftExchange = view;
    viewRlGiftExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump(v);
      }
    });
    // Found with no type check; the lookup only requires that the view exists.
    target.line_gift_exchange = Utils.findRequiredView(source, R.id.line_gift_exchange, "field 'line_gift_exchange'");
    target.siv_vip = Utils.findRequiredViewAsType(source, R.id.siv_vip, "field 'siv_vip'", SimpleDraweeView.class);
    target.lv_anchor_level = Utils.findRequiredViewAsType(source, R.id.lv_anchor_level, "field 'lv_anchor_level'", LevelView.class);
    target.btn_xiandou = Utils.findRequiredViewAsType(source, R.id.btn_xiandou, "field 'btn_xiandou'", TextView.class);
    target.btn_longdou = Utils.findRequiredViewAsType(source, R.id.btn_longdou, "field 'btn_longdou'", TextView.class);
    // The newbie task row is clickable, while its new-badge and red-point icons below are plain
    // fields with no listener.
    view = Utils.findRequiredView(source, R.id.rl_newbie_task, "field 'rlNewbieTask' and method 'jump'");
    target.rlNewbieTask = Utils.castView(view, R.id.rl_newbie_task, "field 'rlNewbieTask'", RelativeLayout.class);
    viewRlNewbieTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump(v);
      }
    });
    target.ivNewbieTaskNew = Utils.findRequiredViewAsType(source, R.id.iv_newbie_task_new, "field 'ivNewbieTaskNew'", ImageView.class);
    target.ivNewbieTaskRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_newbie_task_red_point, "field 'ivNewbieTaskRedPoint'", ImageView.class);
    // These last three views carry only a click handler: the description names just the method,
    // and no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.rl_activity_center, "method 'jump'");
    viewRlActivityCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip, "method 'jump'");
    viewRlVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_game_center, "method 'jump'");
    viewRlGameCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before clearing anything, so a repeated call
    // reaches the check below and throws IllegalStateException.
    PersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each activity field means later code in the activity sees null instead of a view
    // from the unbound layout. The fields are cleared in the order they were bound.
    target.spaceAvatarIv = null;
    target.iv_certification = null;
    target.rl_header_view = null;
    target.tv_user_nickName = null;
    target.iv_user_gender = null;
    target.tv_uid = null;
    target.lv_user_level = null;
    target.levelGroupLayout = null;
    target.tv_longbi = null;
    target.rlHasLogin = null;
    target.userHeaderLayout = null;
    target.ll_personal_info = null;
    target.ll_sign_up = null;
    target.ll_my_grade = null;
    target.llGoldRecharge = null;
    target.tvMySubscribeAnchor = null;
    target.ivMoreFollow = null;
    target.ll_subscription_item = null;
    target.rl_subscribe_more = null;
    target.tvWatchRecord = null;
    target.rlWatchRecord = null;
    target.tvMyPackage = null;
    target.rlMyPackage = null;
    target.rl_sub_no_live = null;
    target.llSub = null;
    target.imgActivityNew = null;
    target.rbSwitch = null;
    target.llUserStealthly = null;
    target.tvUserStealthlyVisible = null;
    target.sdvStealthly = null;
    target.tvUserStealthly = null;
    target.tvGameCenterTip = null;
    target.mArrowRightIv = null;
    target.rl_giftExchange = null;
    target.line_gift_exchange = null;
    target.siv_vip = null;
    target.lv_anchor_level = null;
    target.btn_xiandou = null;
    target.btn_longdou = null;
    target.rlNewbieTask = null;
    target.ivNewbieTaskNew = null;
    target.ivNewbieTaskRedPoint = null;

    // Removing each listener breaks the reference from the view to the activity held by the
    // anonymous listener. These view fields are non-null here, because a constructed binding has
    // set all of them and target was still non-null.
    viewRlHeaderView.setOnClickListener(null);
    viewRlHeaderView = null;
    viewUserHeaderLayout.setOnClickListener(null);
    viewUserHeaderLayout = null;
    viewLlPersonalInfo.setOnClickListener(null);
    viewLlPersonalInfo = null;
    viewLlSignUp.setOnClickListener(null);
    viewLlSignUp = null;
    viewLlMyGrade.setOnClickListener(null);
    viewLlMyGrade = null;
    viewLlGoldRecharge.setOnClickListener(null);
    viewLlGoldRecharge = null;
    viewIvMoreFollow.setOnClickListener(null);
    viewIvMoreFollow = null;
    viewRlWatchRecord.setOnClickListener(null);
    viewRlWatchRecord = null;
    viewRlMyPackage.setOnClickListener(null);
    viewRlMyPackage = null;
    viewRlSubNoLive.setOnClickListener(null);
    viewRlSubNoLive = null;
    viewRbSwitch.setOnClickListener(null);
    viewRbSwitch = null;
    viewLlUserStealthly.setOnClickListener(null);
    viewLlUserStealthly = null;
    viewRlGiftExchange.setOnClickListener(null);
    viewRlGiftExchange = null;
    viewRlNewbieTask.setOnClickListener(null);
    viewRlNewbieTask = null;
    // rl_activity_center, rl_vip and rl_game_center are reachable only through these fields, since
    // the activity holds no field for them.
    viewRlActivityCenter.setOnClickListener(null);
    viewRlActivityCenter = null;
    viewRlVip.setOnClickListener(null);
    viewRlVip = null;
    viewRlGameCenter.setOnClickListener(null);
    // After this the binding holds no views and no activity, and cannot be used again.
    viewRlGameCenter = null;
  }
}
