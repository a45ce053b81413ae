/*
 * Shows the challenge page for one host. It reads the user id from its arguments, asks the
 * injected presenter for mission data, and fills the presenter's callback into the stage badge,
 * the progress bar, the daily rank line and a tabbed pager built from the stage's tasks and
 * rewards. It can be shown as a dialog, or embedded in an activity with dialog mode off, in which
 * case that activity learns of the back button through CloseListener. Two ViewSwitchers hold the
 * screen state: loadingViewSwitcher flips to an error view on failure and back on retry, and
 * contentViewSwitcher flips to the content once data is shown.
 */
package com.selterel.tga.clean.challenges;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calvavel.customtablayout.SimplePagerTabLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.HostMissionEntity;
import com.selterel.basedomain.event.TaskProgressEvent;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.record.ChallengeTaskRecord;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 挑战赛总页面
 */

public class ChallengeDialogFragment extends MvpDialogFragment implements ChallengePresenter.ChallengeView {

    /**
     * Set by initInject; createPresenter returns this field, so it stays null until injection has
     * run.
     */
    @Inject
    ChallengePresenter presenter;

    @BindView(R.id.checkpointIv)
    ImageView checkpointIv;
    @BindView(R.id.levelProgressBar)
    ProgressBar levelProgressBar;
    @BindView(R.id.levelStartTv)
    TextView levelStartTv;
    @BindView(R.id.currentProgressTv)
    TextView currentProgressTv;
    @BindView(R.id.levelEndTv)
    TextView levelEndTv;
    @BindView(R.id.userNameTV)
    TextView userNameTV;
    @BindView(R.id.yuanQiZhiTv)
    TextView yuanQiZhiTv;
    @BindView(R.id.needYuanQiTipTv)
    TextView needYuanQiTipTv;
    @BindView(R.id.levelNoTv)
    ImageView levelNoTv;
    @BindView(R.id.avatarLayout)
    FrameLayout avatarLayout;
    @BindView(R.id.challenge_tab_layout)
    SimplePagerTabLayout tabLayout;
    @BindView(R.id.hostAvatar)
    SimpleDraweeView hostAvatar;
    @BindView(R.id.challengeViewPager)
    ViewPager challengeViewPager;
    @BindView(R.id.loadingViewSwitcher)
    ViewSwitcher loadingViewSwitcher;
    @BindView(R.id.contentViewSwitcher)
    ViewSwitcher contentViewSwitcher;
    @BindView(R.id.checkpoint_num)
    TextView checkpointNum;
    @BindView(R.id.checkpoint_text)
    TextView checkpointText;

    /**
     * 主播和用户ID
     */
    private int userId;

    /**
     * Progress bar drawables, one per band of ten stages. showMissionInfo picks the entry at
     * (stage - 1) / 10, clamped to 0..9, so stage 25 uses the third entry and any stage above 100
     * uses the last. Each entry must be a layer-list, because the result is cast to LayerDrawable.
     */
    private int[] levelDrawables = {R.drawable.challenge_progress_level_1,
            R.drawable.challenge_progress_level_2,
            R.drawable.challenge_progress_level_3,
            R.drawable.challenge_progress_level_4,
            R.drawable.challenge_progress_level_5,
            R.drawable.challenge_progress_level_6,
            R.drawable.challenge_progress_level_7,
            R.drawable.challenge_progress_level_8,
            R.drawable.challenge_progress_level_9,
            R.drawable.challenge_progress_level_10,
    };

    /**
     * Stores the id in the arguments bundle under "userId", where loadData reads it back;
     * arguments survive fragment recreation, while a constructor parameter would not.
     */
    public static ChallengeDialogFragment newInstance(int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        ChallengeDialogFragment challengeDialogFragment = new ChallengeDialogFragment();
        challengeDialogFragment.setArguments(bundle);
        return challengeDialogFragment;
    }

    /**
     * Keeps the no-argument constructor the framework needs to recreate the fragment. It clears
     * the inherited mIsFullScreen flag and applies the frameless challenge theme used when the
     * fragment is shown as a dialog.
     */
    public ChallengeDialogFragment() {
        mIsFullScreen = false;
        setStyle(STYLE_NO_FRAME, R.style.ThemeChallengeDlg);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Rereads the arguments on every call, so the retry path reloads the same host;
        // showMissionInfo later sends this value as a string in TaskProgressEvent.
        userId = getArguments().getInt("userId");
        presenter.loadMissionInfo(userId);
    }

    /**
     * 当前第几关
     */
    private void showCheckpoint(int checkpoint) {
        // The font is loaded from assets again on each call. Any failure is caught and printed, so
        // the number below is still set, in the default font.
        Typeface customFont = null;
        try {
            customFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/helvet_bc.ttf");
            if (customFont != null) {
                checkpointNum.setTypeface(customFont);
                checkpointText.setTypeface(customFont);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkpointNum.setText(checkpoint + "");
    }

    protected ChallengePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    /**
     * Turns the presenter's mission data into screen state; the flag argument is not read here.
     * Missing parts fall back to defaults: with no current stage this means stage 1 with 0 of 100
     * vigour, no tasks and an empty Rewards, and with no host an empty name and avatar URL.
     */
    @Override
    public void showMissionInfo(HostMissionEntity hostMissionEntity, boolean flag) {
        // 没有当前关卡时按第1关处理
        int currentStageIndex = 1;
        int vigourMax = 100;
        List<HostMissionEntity.Tasks> mcTasks = new ArrayList<>();
        int vigourCurrent = 0;
        HostMissionEntity.Rewards rewards = new HostMissionEntity.Rewards();
        HostMissionEntity.CurrentStage currentStage = hostMissionEntity.getCurrentStage();
        if (currentStage != null) {
            currentStageIndex = currentStage.getIndex();//当前是第几关
            HostMissionEntity.Vigour vigour = currentStage.getVigour();
            if (vigour != null) {
                int vigourMin = vigour.getMin();
                // Vigour is shifted so that each stage starts at zero. For example, min 200,
                // current 250 and max 400 give progress 50 of 200, and these values feed the
                // percent, the bar and both labels.
                vigourCurrent = vigour.getCurrent() - vigourMin;//进度
                vigourMax = vigour.getMax() - vigourMin;//最大值
            }
            mcTasks = currentStage.getTasks();//任务列表
            rewards = currentStage.getRewards();//奖励列表
        }

        // Integer percent, e.g. 50 * 100 / 200 = 25. If the server sends max equal to min,
        // vigourMax is 0 and the percent is reported as 0.
        int percent = vigourMax == 0 ? 0 : vigourCurrent * 100 / vigourMax;
        // Both notifications are sent before any view is touched. Each carries the stage, the
        // integer percent and the day.
        EventBus.getDefault().post(new TaskProgressEvent(currentStageIndex, percent, String.valueOf(userId), hostMissionEntity.getDay()));
        Event.dispatchCustomEvent("get_host_task_status",
                new ChallengeTaskRecord(currentStageIndex, percent, hostMissionEntity.getDay()));

        String hostName = "";
        String hostAvatarUrl = "";
        HostMissionEntity.Host host = hostMissionEntity.getHost();
        if (host != null) {
            hostAvatarUrl = host.getAvatar();
            hostName = host.getUsername();
        }
        userNameTV.setText(hostName);//主播名称
        hostAvatar.setImageURI(hostAvatarUrl);//主播头像

        // Stages 1 to 100 select a level of the checkpoint image. Anything else, including 0 and
        // negative values, shows the default checkpoint image and hides the number and its label.
        if (currentStageIndex <= 100 && currentStageIndex >= 1) {
            checkpointIv.setImageLevel(currentStageIndex == 0 ? currentStageIndex + 1 : currentStageIndex);
        } else {
            checkpointIv.setImageResource(R.drawable.default_check_point);
            checkpointNum.setVisibility(View.GONE);
            checkpointText.setVisibility(View.GONE);
        }

        // Negative stages become 1 before display and band selection. A 0 passes through unchanged
        // and lands in band 0, because (0 - 1) / 10 truncates to 0.
        currentStageIndex = currentStageIndex < 0 ? 1 : currentStageIndex;
        //当前关卡
        showCheckpoint(currentStageIndex);

        LayerDrawable drawable;
        int levelIndex = (currentStageIndex - 1) / 10;
        if (levelIndex < 0) {
            levelIndex = 0;
        } else if (levelIndex > 9) {
            levelIndex = 9;
        }
        drawable = (LayerDrawable) getResources().getDrawable(levelDrawables[levelIndex]);
        levelProgressBar.setProgressDrawable(drawable);

        // The max is set before the progress, so the progress is measured against the new max and
        // not clamped to the old one.
        levelProgressBar.setMax(vigourMax);//最大进度
        levelProgressBar.setProgress(vigourCurrent);//现有进度
        levelEndTv.setText(String.valueOf(vigourMax));//关卡最大值
        levelStartTv.setText("0");
        // Daily rank drives the vigour label and the rank tip. Negative vigour shows as 0. Ranks
        // outside 1..30 hide both the tip and the badge, ranks 1 to 3 set the badge's image level,
        // and ranks 4 to 30 hide the badge but keep the tip.
        HostMissionEntity.DailyRank dailyrank = hostMissionEntity.getDailyrank();
        if (dailyrank != null) {
            int vigour = dailyrank.getVigour();
            int diff = dailyrank.getDiff();
            int rank = dailyrank.getRank();//排名
            //（元气值小于0则显示0）
            yuanQiZhiTv.setText(getString(R.string.user_yuanqi_value, vigour < 0 ? 0 : vigour));
            if (rank > 30 || rank <= 0) {
                needYuanQiTipTv.setVisibility(View.INVISIBLE);
                levelNoTv.setVisibility(View.INVISIBLE);
            } else {
                if (rank > 3) {
                    levelNoTv.setVisibility(View.INVISIBLE);
                } else {
                    levelNoTv.setImageLevel(rank);
                }
                // First place gets its own message, while ranks 2 to 30 get a message formatted
                // with the rank and diff; both strings are HTML and go through Html.fromHtml.
                if (rank == 1) {
                    String issueStr = getString(R.string.yuanqi_number_one, rank);
                    needYuanQiTipTv.setText(Html.fromHtml(issueStr));
                } else {
                    String issueStr = getString(R.string.less_than_previous_yuanqi_value, rank, diff);
                    needYuanQiTipTv.setText(Html.fromHtml(issueStr));
                }
            }
        } else {
            // With no rank data the label shows 0 and both the tip and the badge are hidden.
            yuanQiZhiTv.setText(getString(R.string.user_yuanqi_value, 0));
            needYuanQiTipTv.setVisibility(View.INVISIBLE);
            levelNoTv.setVisibility(View.INVISIBLE);
        }

        currentProgressTv.setText(Html.fromHtml(getString(R.string.current_yuan_qi_zhi, vigourCurrent)));
        String[] challengeTabStr = getResources().getStringArray(R.array.challengeTab);
        // Tab titles come from the challengeTab array. The child fragment manager ties the pager's
        // pages to this fragment.
        ChallengeViewPagerAdapter challengeViewPagerAdapter = new ChallengeViewPagerAdapter(getChildFragmentManager(), challengeTabStr, mcTasks, rewards);
        challengeViewPager.setAdapter(challengeViewPagerAdapter);
        tabLayout.setViewPager(challengeViewPager);
        //第一个默认加粗
        View view = tabLayout.getChildAt(0);
        // Only direct TextView children of the tab layout are restyled; other child types are
        // skipped here and in onPageSelected.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }

        //修改tab选中状态
        challengeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Bolds the tab whose child index equals the selected page and resets the others to
            // normal, so child order must match page order.
            @Override
            public void onPageSelected(int position) {
                int j = tabLayout.getChildCount();
                View child;
                for (int i = 0; i < j; i++) {
                    child = tabLayout.getChildAt(i);
                    if (position == i) {
                        if (child instanceof TextView) {
                            ((TextView) child).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        }
                    } else {
                        if (child instanceof TextView) {
                            ((TextView) child).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                        }
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Flips from the placeholder to the content last, after every view above has been filled.
        contentViewSwitcher.showNext();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // Any load failure flips to the error layout; tapping that layout runs the retry branch in
        // onClick.
        loadingViewSwitcher.showNext();
    }

    @Override
    protected int getLayout() {
        return R.layout.challenge_dialog_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadData();
    }

    @Override
    public void initInject() {
        initCommon().inject(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A light status bar needs API 23. The null checks skip this step when the fragment is
        // embedded with dialog mode off, since there is then no dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && null != getDialog() && null != getDialog().getWindow()) {
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Wired to three views by the binding class, and tells them apart by id.
     */
    @OnClick({R.id.missionRuleIv, R.id.ivBack, R.id.loading_error_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.missionRuleIv://跳转规则
                // Builds a new rule dialog on each tap: the rule text scrolls inside its TextView,
                // and the close icon dismisses only that dialog.
                View view = View.inflate(getContext(), R.layout.challenge_rule_dlg_layout, null);
                final AlertDialog dialog = new AlertDialog.Builder(getContext())
                        .setView(view)
                        .create();
                TextView challengeContent = (TextView) view.findViewById(R.id.challengeRuleContentTv);
                challengeContent.setMovementMethod(new ScrollingMovementMethod());
                view.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.ivBack:
                // The host is told first. The fragment dismisses itself only when it is shown as a
                // dialog; in embedded mode the host's close handles it.
                if (closeListener != null) {
                    closeListener.close();
                }
                if (getShowsDialog()) {
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.loading_error_layout:// 加载页面
                // Flips back to the loading view before requesting again, so a second failure can
                // flip to the error view once more.
                loadingViewSwitcher.showPrevious();
                loadData();
                break;
            default:
                break;
        }
    }

    /**
     * Held only between onAttach and onDetach, and only when the host context implements
     * CloseListener; without it the back button just dismisses the dialog.
     */
    private CloseListener closeListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CloseListener) {
            closeListener = (CloseListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        closeListener = null;
    }

    /**
     * Implemented by a host activity to react to the back button; ChallengeMissionActivity does so
     * by finishing.
     */
    public interface CloseListener {
        void close();
    }
}
