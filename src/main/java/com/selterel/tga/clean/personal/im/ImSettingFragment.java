/*
 * Shows and edits the private-message settings. initData asks the presenter to load them, and the
 * presenter calls back through the ImSettingView methods to set the toggles, radio buttons, grade
 * and greeting. showSettings then matches each sub-panel's visibility to its toggle and saves the
 * state as initialEvent. The user edits through listeners bound in initListener. The grade is held
 * as gradeIndex into gradeValues and mirrored by the seek bar, whose progress is the chosen grade
 * minus the lowest grade. When the view is destroyed, the current state is rebuilt as an
 * ImSetEvent and posted on the default EventBus only if it differs from initialEvent.
 */
package com.selterel.tga.clean.personal.im;

import com.selterel.tga.clean.component.FragmentInjector;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedomain.entity.IMSettingEntity;
import com.selterel.basedomain.entity.clean.ImSetEvent;
import com.selterel.tga.clean.base.fragment.MvpStatusFragment;
import com.selterel.tga.clean.view.ToggleButton;
import com.selterel.utils.common.ConnectivityUtils;
import com.zalnera.selterel.R;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 私聊设置页面
 */
@PrineRex
public class ImSettingFragment extends MvpStatusFragment<FragmentInjector, ImSettingPresenter> implements ImSettingView {

  @BindView(com.selterel.tga.R.id.tb_accept_im_set)
  ToggleButton tbAcceptImSet;
  @BindView(com.selterel.tga.R.id.fl_accept_im_sub_set)
  ViewGroup imAcceptSetLayout;
  @BindView(com.selterel.tga.R.id.cb_accept_all_im)
  RadioButton acceptAllImCheck;
  @BindView(com.selterel.tga.R.id.cb_accept_follows_im)
  RadioButton acceptFollowsImCheck;
  @BindView(com.selterel.tga.R.id.cb_accept_grade_im)
  RadioButton acceptGradeImCheck;
  @BindView(com.selterel.tga.R.id.tv_grade_1)
  TextView tvGrade1;
  @BindView(com.selterel.tga.R.id.tv_grade_2)
  TextView tvGrade2;
  @BindView(com.selterel.tga.R.id.grade_seek_bar)
  SeekBar seekBar;
  @BindView(com.selterel.tga.R.id.tv_grade_float)
  TextView tvGrade;
  @BindView(com.selterel.tga.R.id.img_reduce)
  ImageView imgReduce;
  @BindView(com.selterel.tga.R.id.img_plus)
  ImageView imgPlus;
  @BindView(com.selterel.tga.R.id.tb_red_point_set)
  ToggleButton tbRedPointSet;
  @BindView(com.selterel.tga.R.id.ll_red_point_set)
  ViewGroup redPointSetLayout;
  @BindView(com.selterel.tga.R.id.rb_accept_all_red_point)
  RadioButton acceptAllRedPointCheck;
  @BindView(com.selterel.tga.R.id.rb_accept_sys_msg_red_point)
  RadioButton acceptNoSysMsgRedPointCheck;
  @BindView(com.selterel.tga.R.id.rl_auto_greet)
  RelativeLayout rlAutoGreet;
  @BindView(com.selterel.tga.R.id.tb_auto_greet)
  ToggleButton tbAutoGreet;
  @BindView(com.selterel.tga.R.id.et_auto_greet)
  EditText etAutoGreet;
  @BindView(com.selterel.tga.R.id.content)
  View content;
  /**
   * Index into gradeValues, 0 to 3; it is the single source for the grade shown in the texts and
   * sent in the event, and the seek bar is moved to follow it.
   */
  private int gradeIndex;
  /**
   * 等级值可选项
   */
  private final int[] gradeValues = {8, 15, 25, 30};

  /**
   * 默认的等级最小值.
   */
  private final int defaultGrade = gradeValues[0];
  /**
   * 设置页面为初始化状态的事件, 用来判断最终的设置事件是否需要发送
   */
  private ImSetEvent initialEvent;

  @Inject
  ImSettingPresenter presenter;

  /**
   * Only the colours of the two grade labels change here; the grade number itself is written into
   * tvGrade1 by updateGradeText.
   */
  private void setGradeTextsActive(boolean active) {
    setTextActive(active, tvGrade1);
    setTextActive(active, tvGrade2);
  }

  /**
   * Uses GONE rather than INVISIBLE, so a hidden sub-panel takes no layout space.
   */
  private void setViewVisible(boolean visible, View view) {
    if (visible) {
      view.setVisibility(View.VISIBLE);
    } else {
      view.setVisibility(View.GONE);
    }
  }

  private void setTextActive(boolean active, TextView textView) {
    if (active) {
      textView.setTextColor(Color.parseColor("#ff7e00"));
    } else {
      textView.setTextColor(Color.parseColor("#5a6674"));
    }
  }

  private void updateGradeText(int grade) {
    // Pads one-digit grades to two characters, so 8 is shown as "08" and 15 as "15".
    String gradeString = grade < 10 ? "0" + grade : "" + grade;
    tvGrade1.setText(String.format(getResources().getString(com.selterel.tga.R.string.im_set_grade), gradeString));
  }

  /**
   * 返回值为进度, 方法同时改变gradeIndex属性, 用来让外部就算拿到gradeIndex属性后, 这个属性能放映进度条更新后的等级.
   *
   * @param grade 进度条的进度
   * @return 进度
   */
  private int progressForGrade(int grade) {
    // Maps a raw seek-bar position to the nearest grade band and stores it in gradeIndex. For
    // example, progress 10 falls in 4..12, so index 1 and grade 15, and the method returns 15 - 8
    // = 7. The snapped positions are 0, 7, 17 and 22, and each lies inside its own band.
    if (grade >= 0 && grade <= 3) {
      gradeIndex = 0;
    } else if (grade >= 4 && grade <= 12) {
      gradeIndex = 1;
    } else if (grade >= 13 && grade <= 19) {
      gradeIndex = 2;
    } else if (grade >= 20) {
      gradeIndex = 3;
    } else {
      gradeIndex = 0;
    }
    return gradeValues[gradeIndex] - defaultGrade;
  }

  private void bindAcceptListeners() {
    tbAcceptImSet.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(ToggleButton view, boolean active) {
        // Opening the receive toggle always selects "accept all", so the group never shows with no
        // radio button chosen.
        setViewVisible(active, imAcceptSetLayout);
        if (active) {
          acceptAllImCheck.setChecked(true);
        }
      }
    });

    acceptGradeImCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setGradeTextsActive(isChecked);
        // Leaving the grade option resets the grade to its lowest value, 8, with the seek bar at
        // 0.
        if (!isChecked) {
          seekBar.setProgress(0);
          gradeIndex = 0;
          refreshGradeDisplay();
        }
      }
    });

    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean active) {
        if (progress < 0) seekBar.setProgress(0);
        if (progress > seekBar.getMax()) seekBar.setProgress(seekBar.getMax());
        // The return value is not used here; the call is made only for its update of gradeIndex,
        // so the labels follow the thumb while it is dragged.
        progressForGrade(progress);
        refreshGradeDisplay();
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        tvGrade.setVisibility(View.VISIBLE);
        // Touching the seek bar switches the receive mode to the grade option and shows the
        // floating grade label.
        acceptGradeImCheck.setChecked(true);
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        progressForGrade(seekBar.getProgress());
        refreshGradeDisplay();
        // Snaps the thumb from where it was released onto one of the four grade positions, such as
        // 10 to 7.
        seekBar.setProgress(gradeValues[gradeIndex] - defaultGrade);
        tvGrade.postDelayed(new Runnable() {
          @Override
          public void run() {
            // The label may have been cleared by unbinding during the 2000 ms delay, so it is
            // checked before it is hidden.
            if (tvGrade != null) {
              tvGrade.setVisibility(View.GONE);
            }
          }
        }, 2000);
      }
    });
    imgPlus.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        acceptGradeImCheck.setChecked(true);
        // Plus always selects the grade option but stops at the highest grade, 30; minus below
        // changes nothing at the lowest grade, 8, not even the radio selection.
        if (gradeIndex != gradeValues.length - 1) {
          gradeIndex = gradeIndex + 1;
          refreshGradeDisplay();
          seekBar.setProgress(gradeValues[gradeIndex] - defaultGrade);
        }
      }
    });
    imgReduce.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (gradeIndex != 0) {
          acceptGradeImCheck.setChecked(true);
          gradeIndex = gradeIndex - 1;
          refreshGradeDisplay();
          seekBar.setProgress(gradeValues[gradeIndex] - defaultGrade);
        }
      }
    });
  }

  private void bindRedPointListener() {
    tbRedPointSet.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(ToggleButton view, boolean active) {
        setViewVisible(active, redPointSetLayout);
        if (active) {
          acceptAllRedPointCheck.setChecked(true);
        }
      }
    });
  }

  private void bindAutoGreetListener() {
    tbAutoGreet.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(ToggleButton view, boolean active) {
        setViewVisible(active, etAutoGreet);
        // Fills the box from the last greeting saved under "im_greet" only when it is empty, so a
        // greeting the presenter has just set is not overwritten.
        if (active) { // 如果为打开状态, 读取缓存中是否有上一次的设置内容
          if (TextUtils.isEmpty(etAutoGreet.getText().toString())) {
            String lastSettingContent = PrefsStore.getString(getContext(), "im_greet",
                    "");
            if (!TextUtils.isEmpty(lastSettingContent)) {
              etAutoGreet.setText(lastSettingContent);
            }
          }
        }
      }
    });
  }

  /**
   * 刷新等级显示
   */
  private void refreshGradeDisplay() {
    updateGradeText(gradeValues[gradeIndex]);
    tvGrade.setText(gradeValues[gradeIndex] + "");
  }

  @Override
  protected ImSettingPresenter createPresenter() {
    return presenter;
  }

  @Override
  public void setOptionValue(int grade) {
    // Selects the grade mode for the loaded grade. If grade is not one of gradeValues, the loop
    // finds nothing and gradeIndex keeps its current value.
    tbAcceptImSet.setChecked(true);
    acceptGradeImCheck.setChecked(true);
    for (int i = 0; i < gradeValues.length; i++) {
      if (grade == gradeValues[i]) {
        gradeIndex = i;
        break;
      }
    }
    seekBar.setProgress(gradeValues[gradeIndex] - defaultGrade);
    refreshGradeDisplay();
  }

  @Override
  public void showSettings(IMSettingEntity.Data settings) {
    setViewVisible(tbAcceptImSet.isChecked(), imAcceptSetLayout);
    setViewVisible(tbRedPointSet.isChecked(), redPointSetLayout);
    setViewVisible(tbAutoGreet.isChecked(), etAutoGreet);
    setGradeTextsActive(acceptGradeImCheck.isChecked());
    showContent();
    content.setVisibility(View.VISIBLE);
    // The saved state is the baseline that postSettingsEvent compares against. It stays null if
    // loading never reaches this point, and then no event is posted.
    initialEvent = buildSetEvent();
  }

  @Override
  public void showToast(String content) {
    // Shows the auto-greeting row; empty content turns the greeting off, and otherwise turns it on
    // with that text.
    rlAutoGreet.setVisibility(View.VISIBLE); // 显示自动欢迎语开关
    if (TextUtils.isEmpty(content)) {
      tbAutoGreet.setChecked(false);
    } else {
      tbAutoGreet.setChecked(true);
      etAutoGreet.setText(content); // 设置欢迎语默认值
    }
  }

  @Override
  public void showReceiveAllOption() {
    tbAcceptImSet.setChecked(false);
  }

  @Override
  public void showReceiveFriendsOption() {
    tbAcceptImSet.setChecked(true);
    acceptAllImCheck.setChecked(true);
  }

  @Override
  public void showReceiveVipOption() {
    tbAcceptImSet.setChecked(true);
    acceptFollowsImCheck.setChecked(true);
  }

  @Override
  public void showRemindOption3() {
    tbRedPointSet.setChecked(false);
  }

  @Override
  public void showRemindOption1() {
    tbRedPointSet.setChecked(true);
    acceptAllRedPointCheck.setChecked(true);
  }

  @Override
  public void showRemindOption2() {
    tbRedPointSet.setChecked(true);
    acceptNoSysMsgRedPointCheck.setChecked(true);
  }

  @Override
  protected int getLayout() {
    return com.selterel.tga.R.layout.fragment_im_setting;
  }

  @Override
  protected void initData() {
    // Without an injected presenter nothing can be loaded, so the error state is shown at once.
    if (presenter != null) {
      showLoadingStatus(true);
      presenter
              .loadSetting();
    } else {
      showError(true);
    }
  }

  @Override
  public void initInject() {
    super.initInject();
    initCommon().inject(this);
  }

  @Override
  protected void initListener() {
    super.initListener();
    bindAcceptListeners();
    bindRedPointListener();
    bindAutoGreetListener();
  }

  @Override
  public void showGreetingHidden() {
    rlAutoGreet.setVisibility(View.GONE);
  }

  @Override
  public void showLoadError() {
    showError(true);
  }

  /**
   * 返回当前的设置事件内容
   *
   * @return {@link ImSetEvent}
   */
  @Nullable
  public ImSetEvent buildSetEvent() {
    // Returns null while the needed views are not bound, for example after unbind;
    // postSettingsEvent then posts nothing.
    if (ConnectivityUtils
            .isNull(tbAcceptImSet, acceptAllImCheck, acceptFollowsImCheck, acceptGradeImCheck, tbRedPointSet, acceptAllRedPointCheck, acceptNoSysMsgRedPointCheck, tbAutoGreet, etAutoGreet))
    {
      return null;
    }
    ImSetEvent setEvent = new ImSetEvent();
    // Receive options are 1 for all, 2 for follows and 3 for a grade limit, which also carries
    // gradeValues[gradeIndex], or 4 when the toggle is off. If the toggle is on with no radio
    // button checked, no receive option is set.
    if (tbAcceptImSet.isChecked()) { // 接收私信开关
      if (acceptAllImCheck.isChecked()) {
        setEvent.setReceiveOption(1); // 设置接收所有人
      } else if (acceptFollowsImCheck.isChecked()) {
        setEvent.setReceiveOption(2); // 设置接收好友
      } else if (acceptGradeImCheck.isChecked()) {
        setEvent.setReceiveOption(3); // 设置指定等级接收
        setEvent.setReceiveGrade(gradeValues[gradeIndex]);
      }
    } else {
      setEvent.setReceiveOption(4);
    }
    // Remind options are 1 for all red points, 2 for the second radio choice and 3 when the
    // red-point toggle is off.
    if (tbRedPointSet.isChecked()) { // 小红点设置开关
      if (acceptAllRedPointCheck.isChecked()) {
        setEvent.setRemindOption(1);
      } else if (acceptNoSysMsgRedPointCheck.isChecked()) {
        setEvent.setRemindOption(2);
      }
    } else {
      setEvent.setRemindOption(3);
    }
    if (tbAutoGreet.isChecked()) { // 自动招呼开了
      String content = etAutoGreet.getText().toString();
      // A toggle that is on with empty text leaves the greeting option unset, while a toggle that
      // is off sets it to an empty string. A non-empty greeting is also written to the "im_greet"
      // preference, even when this method is called only to take the initial state.
      if (!TextUtils.isEmpty(content)) {
        setEvent.setGreetingOption(content);
        PrefsStore.putString(getContext(), "im_greet", content); // 缓存设置值
      }
    } else {
      setEvent.setGreetingOption("");
    }
    return setEvent;
  }

  public void postSettingsEvent() {
    ImSetEvent setEvent = buildSetEvent();
    // Compares by ImSetEvent.equals, so leaving the page without changing anything posts no event.
    if (setEvent != null && initialEvent != null && !setEvent.equals(initialEvent)) {
      EventBus.getDefault().post(setEvent);
    }
  }

  @Override
  public void onDestroyView() {
    // Builds and posts the event before the superclass teardown, while the bound views can still
    // be read.
    postSettingsEvent();
    super.onDestroyView();
  }

  @Override
  public void onErrorClick(View errorView) {
    super.onErrorClick(errorView);
    // Retries the same load that initData starts.
    showLoadingStatus(true);
    if (presenter != null) {
      presenter.loadSetting();
    }
  }

}
