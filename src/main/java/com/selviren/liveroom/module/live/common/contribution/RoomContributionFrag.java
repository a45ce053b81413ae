/*
 * Hosts four child fragments behind a row of tab buttons and shows one at a time. initArgs creates
 * the children and hands each this fragment's arguments, so they all read the same "fullScreen"
 * flag. initView finds the buttons, styles them for full or half screen, and adds all four
 * children hidden; onViewCreated then selects tab 0. Clicks are routed by name to
 * RoomContributionFragPresent, which calls switchTip, and switchTip records showPosition and
 * toggles the help button used by tabs 2 and 3.
 */
package com.selviren.liveroom.module.live.common.contribution;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selterel.base.utils.ViewUtils;
import com.selterel.tga.R;
import com.selviren.liveroom.base.ui.BaseFragment;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragment;
import com.selviren.liveroom.module.live.common.contribution.StarBottomView.WeekStarDialog;
import com.selviren.liveroom.view.redpointview.RedPointButton;

public class RoomContributionFrag extends BaseMvpFragment<RoomContributionFragPresent> {

    private WeekStarDialog weekStarDialog;
    private  FrameLayout mChildContainer;
    private View mTabLayout;
    private TextView mTopButton;
    private RedPointButton mGiftButton;
    private TextView mStarButton;
    private TextView mFrientButton;
    private View mFullClose;
    private View mFriendsAns;


    /**
     * Slot order is the tab order used by switchTip and by the casts in reloadView: 0
     * ContriFragment, 1 GiftRecordFragment, 2 StarHalfFragment, 3 FriendsFragment.
     */
    private BaseFragment[] frags = new BaseFragment[4];
    /**
     * Package-private so the presenter's friends-answer handler can match requests to this screen
     * mode; true when no argument is given.
     */
    boolean fullScreen = true;
    /**
     * Last value passed to switchTip, including values outside 0 to 3 that select nothing.
     */
    private int showPosition;
    /**
     * Read from the "newSongGift" argument and applied to the gift tab's red point in initView.
     */
    private boolean isSongGiftRedPointShown=false;

    public int getShowPosition() {
        return showPosition;
    }

    @Override
    protected void initArgs() {
        frags[0] = new ContriFragment();
        frags[1] = new GiftRecordFragment();
        frags[2] = new StarHalfFragment();
        frags[3] = new FriendsFragment();
        // Every child gets the same Bundle; without one, each child keeps its own default.
        if (getArguments() != null) {
            fullScreen = getArguments().getBoolean("fullScreen", true);
            isSongGiftRedPointShown = getArguments().getBoolean("newSongGift",false);
            frags[0].setArguments(getArguments());
            frags[1].setArguments(getArguments());
            frags[2].setArguments(getArguments());
            frags[3].setArguments(getArguments());
        }
    }

    @Override
    protected void initEvents() {
        addOnClickListener(mFullClose, "close");
        addOnClickListener(mTopButton, "topped");
        addOnClickListener(mGiftButton, "giftRecord");
        addOnClickListener(mStarButton, "weekStart");
        addOnClickListener(mFrientButton, "friend");
        addOnClickListener(mFriendsAns, "ans");
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoomContributionFragment = inflater.inflate(R.layout.frag_contribution, null);
        mTabLayout = mRoomContributionFragment.findViewById(R.id.tab_layout);
        mTopButton = (TextView) mRoomContributionFragment.findViewById(R.id.parent_top);
        mGiftButton = (RedPointButton) mRoomContributionFragment.findViewById(R.id.parent_gift);
        mStarButton = (TextView) mRoomContributionFragment.findViewById(R.id.parent_star);
        mFrientButton = (TextView) mRoomContributionFragment.findViewById(R.id.parent_friend);
        mFullClose = mRoomContributionFragment.findViewById(R.id.land_back);
        mChildContainer = (FrameLayout)mRoomContributionFragment.findViewById(R.id.child_container);
        mFriendsAns = mRoomContributionFragment.findViewById(R.id.contri_friend_ans);
        mGiftButton.setRedPointVisible(isSongGiftRedPointShown);
        mGiftButton.setPositionInDp(-5, 5);
        // Needs every view looked up first, since the two branches touch the buttons, the tab
        // layout and the close view.
        checkScreen(fullScreen);
        // Each child is added hidden under its class name as tag; switchTip later only toggles
        // visibility, so all four stay attached.
        addFragment(frags[0]);
        addFragment(frags[1]);
        addFragment(frags[2]);
        addFragment(frags[3]);
        return mRoomContributionFragment;
    }

    /**
     * Each call commits its own transaction, allowing state loss so it does not throw after state
     * is saved; a null fragment is not added.
     */
    private void addFragment(Fragment f){
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if(f!=null) {
            fragmentTransaction.add(R.id.child_container,f,f.getClass().getName()).hide(f);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Full screen hides the week-star tab and gives the gift button a centered background shape.
     * Half screen instead colors the tab bar, hides the close control and gives all four labels a
     * selector color, so setSelected changes their text color.
     */
    private void checkScreen(boolean isFullScreen) {
        if(isFullScreen) {
            mStarButton.setVisibility(View.GONE);
            ViewUtils.setBackground(mGiftButton, getResources().getDrawable(R.drawable.shape_contribution_head_button_center));
        } else {
            mTabLayout.setBackgroundColor(getResources().getColor(R.color.new_bg));
            mFullClose.setVisibility(View.GONE);
            ColorStateList colorStateList = getResources().getColorStateList(R.color.selector_room_tab_text_color);
            mTopButton.setTextColor(colorStateList);
            mGiftButton.setTextColor(colorStateList);
            mStarButton.setTextColor(colorStateList);
            mFrientButton.setTextColor(colorStateList);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opens on the first tab each time the view is created.
        switchTip(0);
    }

    public void reloadView(){
        switchTip(0);
        ((ContriFragment)frags[0]).reLoadView();
        ((GiftRecordFragment)frags[1]).reLoadView();
        ((StarHalfFragment)frags[2]).reLoadView();
        ((FriendsFragment)frags[3]).reloadView();
    }

    /**
     * Positions 0 to 3 select that tab's button, clear the other three and show the matching
     * child. Any other value changes no button or child but is still stored in showPosition.
     */
    protected void switchTip(int position){
        switch (position){
            case 0:
                mTopButton.setSelected(true);
                mGiftButton.setSelected(false);
                mStarButton.setSelected(false);
                mFrientButton.setSelected(false);
                showFragment(frags[0]);
                break;
            case 1:
                mTopButton.setSelected(false);
                mGiftButton.setSelected(true);
                mStarButton.setSelected(false);
                mFrientButton.setSelected(false);
                showFragment(frags[1]);
                break;
            case 2:
                mTopButton.setSelected(false);
                mGiftButton.setSelected(false);
                mStarButton.setSelected(true);
                mFrientButton.setSelected(false);
                showFragment(frags[2]);
                break;
            case 3:
                mTopButton.setSelected(false);
                mGiftButton.setSelected(false);
                mStarButton.setSelected(false);
                mFrientButton.setSelected(true);
                showFragment(frags[3]);
                break;
            default:
                break;
        }

        showPosition = position;
        // Tab 3 uses the help button for friends answers and tab 2 for the week-star tip; see the
        // presenter's "ans" click.
        setFriendAns(showPosition == 3 || showPosition == 2);
    }


    /**
     * Compares by reference and commits one transaction per child: the match is shown and every
     * other non-null child is hidden.
     */
    private void showFragment(Fragment f){
        for (BaseFragment frag:frags){
            if(frag!=null){
                if(frag ==f){
                    getChildFragmentManager().beginTransaction().show(f).commitAllowingStateLoss();
                }else{
                    getChildFragmentManager().beginTransaction().hide(frag).commitAllowingStateLoss();
                }
            }
        }
    }
    void setFriendAns(boolean show){
        // Shown only in half screen, on tab 2 or 3, once the view exists; any other case hides it,
        // so going back to tab 0 or 1 hides it.
        if(!fullScreen && show && getView() != null){//竖版
            mFriendsAns.setVisibility(View.VISIBLE);
        }else{
            mFriendsAns.setVisibility(View.GONE);
        }
    }

    /**
     *tab导航栏送礼记录按钮是否显示小红点
     * @param visible 是否可见
     */
    public void setGiftBtnRedPointVisible(boolean visible){
        mGiftButton.setRedPointVisible(visible);
    }
/*
     *显示周星说明弹窗
     */
    public void showWeekStarTip() {
            // Created once and reused, so later calls show the same instance again under the same
            // tag.
            if(weekStarDialog==null) {
                weekStarDialog = new WeekStarDialog();
            }
           weekStarDialog.show(getActivity().getSupportFragmentManager(), "WeekStarDialogHalf");
    }
}
