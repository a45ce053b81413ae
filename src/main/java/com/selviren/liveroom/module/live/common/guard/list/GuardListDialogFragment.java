/*
 * Shows a room's guards in two grids, one for guards who are online and one for the rest, each
 * with its own GuardAdapter and a FullyGirdLayoutManager so both grids take their full content
 * height. The presenter delivers the list to setGuardList, which splits it by online state and
 * refreshes the adapters, the counters and the divider. The presenter also passes the viewer's own
 * guard status to changeText. showLand switches the window between a bottom sheet in portrait and
 * a right-hand panel in landscape, and it rebuilds both grids with four or two columns.
 */
package com.selviren.liveroom.module.live.common.guard.list;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.BaseLandDialogFrag;
import com.selviren.liveroom.module.live.common.full.UserItemClick;
import com.selviren.liveroom.module.live.common.guard.FullyGirdLayoutManager;
import com.selviren.liveroom.record.GuardListRecord;
import com.selviren.liveroom.record.ShowCardRecord;
import com.selviren.liveroom.record.UserGuardInfoRecord;
import com.selviren.liveroom.serverapi.UserApiServer;
import com.selviren.liveroom.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GuardListDialogFragment extends BaseLandDialogFrag<GuardListDialogFragPresenter> {
    private GuardAdapter adapter;
    private GuardAdapter offLineAdapter;
    /**
     * Read from the fullScreen argument; showLand checks it again to restore the styled background
     * in portrait.
     */
    private boolean fullScreen = false;
    private TextView mTitleText;
    private View mUserContainer;
    private TextView mEmptyTip1Text;
    private TextView mOpenText;
    private View mEmptyView;
    private View mRootView;
    private RecyclerView guardRecycler,offLineRecycler;
    private View mListContainer;
    /**
     * Last non-null list from the presenter, kept so that a null update still re-splits the
     * previous data.
     */
    private List<GuardListRecord.ItemsBean> guardList = new ArrayList<>();
    /**
     * Replaced with new lists on every setGuardList call; the adapters copy the contents instead
     * of holding these lists.
     */
    List<GuardListRecord.ItemsBean> onLineList = new ArrayList<>();
    List<GuardListRecord.ItemsBean> offLineList = new ArrayList<>();
    private TextView guardDesc,onLineNum,allNum,limitText;
    private View limitLine,leftLine,rightLine;
    /**
     * One instance shared by both grids; recyclerSetting sets its column count, which decides the
     * side spacing.
     */
    SpaceItemDecoration itemDecoration = new SpaceItemDecoration();
    @Override
    protected void initArgs() {
        super.initArgs();
        // With needChange false, the landscape branch of showLand leaves the view padding
        // unchanged.
        needChange = false;
        Bundle bundle = getArguments();
        if(bundle != null){
            fullScreen = bundle.getBoolean("fullScreen", false);
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.dialog_frag_guard_list, null);
        mRootView = rootView.findViewById(R.id.rootview);
        mTitleText = (TextView) rootView.findViewById(R.id.guard_list_title);
        mListContainer = rootView.findViewById(R.id.guard_list_container);
        mUserContainer = rootView.findViewById(R.id.guard_list_user_layout);
        mEmptyTip1Text = (TextView) rootView.findViewById(R.id.empty_tip1);
        mEmptyView = rootView.findViewById(R.id.guard_list_empty);
        mOpenText = (TextView)rootView.findViewById(R.id.guard_open);
        guardRecycler = (RecyclerView)rootView.findViewById(R.id.guard_recycler);
        offLineRecycler = (RecyclerView)rootView.findViewById(R.id.out_line_guard_recycler);
        guardDesc = (TextView)rootView.findViewById(R.id.guard_open_desc);
        onLineNum = (TextView) rootView.findViewById(R.id.online_count);
        allNum = (TextView) rootView.findViewById(R.id.all_count);
        limitLine = rootView.findViewById(R.id.limit_line);
        limitText = (TextView) rootView.findViewById(R.id.out_text);
        leftLine = rootView.findViewById(R.id.limit_left_line);
        rightLine = rootView.findViewById(R.id.limit_right_line);
        // The online adapter draws the online card background; the offline one keeps the layout
        // default.
        adapter = new GuardAdapter(getActivity());
        offLineAdapter = new GuardAdapter(getActivity());
        adapter.setOnLine(true);
        offLineAdapter.setOnLine(false);
        guardRecycler.setAdapter(adapter);
        guardRecycler.setNestedScrollingEnabled(false);
        offLineRecycler.setAdapter(offLineAdapter);
        offLineRecycler.setNestedScrollingEnabled(false);
        // These calls run after all views are found because setFullScreen and recyclerSetting
        // touch them; four portrait columns stay the default until showLand changes them.
        setFullScreen(fullScreen);
        recyclerSetting(4);
        requestGuard();
        hideView();
        return rootView;
    }

    /**
     * Skipped while the room record is missing; the reply arrives through the presenter's
     * get_user_guard_info handler, which calls changeText.
     */
    public void requestGuard(){
        if(RoomModel.getInstance().getRoomInfoRecord() != null){
            UserApiServer.getUserGuardInfo(RoomModel.getInstance().getRoomInfoRecord().getRoomId());
        }
    }

    public void changeText(UserGuardInfoRecord userGuardInfoRecord){
        // An expired guard puts 开通守护 (open guard) on the button; otherwise the button shows 续费
        // (renew).
        if(userGuardInfoRecord.isIsExpired()){
            mOpenText.setText("开通守护");
        }else {
            mOpenText.setText("续费");
        }
    }

    private void handleVersion() {
        if(Build.VERSION.SDK_INT < 16){
            mOpenText.setVisibility(View.GONE);
        }else {
            mOpenText.setVisibility(View.VISIBLE);
        }
    }

    private void hideView(){
        // Hides the bottom user area when the room record's user id, turned into a string, equals
        // the logged-in uid, that is, when the viewer owns the room; nothing in this class shows
        // the area again.
        if(RoomModel.getInstance().getRoomInfoRecord() != null && YoyoExt.getInstance().getUserModel() != null){
            if((""+RoomModel.getInstance().getRoomInfoRecord().getUserId()).equals(YoyoExt.getInstance().getUserModel().getUid())){
                mUserContainer.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected void initEvents() {
        // Routes the open button to the presenter's onClick with the action open.
        addOnClickListener(mOpenText,"open");
        // Both grids get the same kind of listener, which builds a ShowCardRecord and dispatches
        // show_room_card.
        adapter.setUserItemClick(new UserItemClick() {
            @Override
            public void userNum(int userId, boolean isSecret) {
                ShowCardRecord record = new ShowCardRecord();
                record.setUserId(userId);
                record.setSecret(isSecret);
                Event.dispatchCustomEvent("show_room_card", record);
            }
        });
        offLineAdapter.setUserItemClick(new UserItemClick() {
            @Override
            public void userNum(int userId, boolean isSecret) {
                ShowCardRecord record = new ShowCardRecord();
                record.setUserId(userId);
                record.setSecret(isSecret);
                Event.dispatchCustomEvent("show_room_card", record);
            }
        });
    }
    public void setGuardList(List<GuardListRecord.ItemsBean> itemsBeanList){
        if(itemsBeanList != null) {
            guardList.clear();
            guardList.addAll(itemsBeanList);
        }
        // Fresh lists are needed because judgeInRoom appends to them, and reusing the old ones
        // would repeat every guard. For 5 guards with 2 online, the counters read 2 and /5.
        onLineList = new ArrayList<>();
        offLineList = new ArrayList<>();
        judgeInRoom();
        updateGuardView();
    }
    private void judgeInRoom(){
        // Each group keeps the order of guardList; an empty list shows the empty view and leaves
        // both groups empty.
        if(guardList != null && guardList.size()>0){
            mEmptyView.setVisibility(View.GONE);
            for (int i = 0; i < guardList.size(); i++) {
                if(guardList.get(i).isOnline()){
                    onLineList.add(guardList.get(i));
                }else {
                    offLineList.add(guardList.get(i));
                }
            }
        }else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }
    //按等级从高到低排序
    private List<GuardListRecord.ItemsBean> sortInGuard(List<GuardListRecord.ItemsBean> list){
        Collections.sort(list, new Comparator<GuardListRecord.ItemsBean>() {
            @Override
            public int compare(GuardListRecord.ItemsBean first, GuardListRecord.ItemsBean second) {
                return first.getNewGrade() > second.getNewGrade() ? -1 : 1;
            }
        });
        return list;
    }
    private void setFullScreen(boolean full) {
        // Only the true case changes styling; false leaves the layout's default colors.
        fullScreen = full;
        if (fullScreen) {
            mRootView.setBackground(getResources().getDrawable(R.drawable.shape_guard_bg));
            mTitleText.setTextColor(getResources().getColor(R.color.mainWhiteColor));
            mListContainer.setBackgroundColor(Color.TRANSPARENT);
            mUserContainer.setBackgroundColor(Color.BLACK);
            mEmptyTip1Text.setTextColor(getResources().getColor(R.color.mainWhiteColor));
            guardDesc.setTextColor(getResources().getColor(R.color.mainWhiteColor));
            guardDesc.setTextSize(12);
            allNum.setTextColor(getResources().getColor(R.color.mainWhiteColor));
            leftLine.setBackgroundColor(getResources().getColor(R.color.guard_list_limit));
            rightLine.setBackgroundColor(getResources().getColor(R.color.guard_list_limit));
            limitText.setTextColor(getResources().getColor(R.color.guard_list_limit));
        }
    }

    @Override
    public void showLand(boolean isLand) {
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // In portrait the dialog is a full-width bottom sheet as tall as the screen minus the
            // status bar and the default video height, so it fills the space under the video; for
            // example, 1920 − 60 − 600 gives 1260 px.
            if (!isLand) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                lp.height = Util.getScreenHeight(YoyoExt.getInstance().getApplicationContext())- Util.getStatusBarHeight(YoyoExt.getInstance().getApplicationContext())-YoyoExt.getInstance().getVideoDefaultHeight();
                getView().setPadding(0,0,0,0);

            } else {
                // In landscape the dialog is a 200dp full-height panel on the right.
                lp.width = Util.dp2px(getActivity(),200);
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.RIGHT;
                if(needChange) {
                    getView().setPadding(Util.dp2px(YoyoExt.getInstance().getApplicationContext(),30),0,Util.dp2px(YoyoExt.getInstance().getApplicationContext(),30),0);
                }
            }
            // Dims the content behind at 0.3 and clears the window background so that the root
            // view's own background shows.
            lp.dimAmount=0.3f;
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
        // Landscape replaces any styled background with the plain full-screen color and uses two
        // columns; portrait restores the drawable only in fullScreen mode and goes back to four
        // columns.
        if(isLand){
            mRootView.setBackgroundColor(getResources().getColor(R.color.fullScreenBgColor));
            recyclerSetting(2);
        }else {
            if(fullScreen) {
                mRootView.setBackground(getResources().getDrawable(R.drawable.shape_guard_bg));
            }
            recyclerSetting(4);
        }
        // Rebinds both adapters after their layout managers were replaced.
        updateGuardView();
    }
    /**
     * New layout managers are created on every call. Removing the decoration before adding it
     * keeps one copy per grid, because adding it again would stack offsets. The offline grid
     * reuses the same decoration and so uses the same column count.
     */
    private void recyclerSetting(int columns){
        FullyGirdLayoutManager layoutManager = new FullyGirdLayoutManager(getActivity(), columns);
        guardRecycler.setLayoutManager(layoutManager);
        guardRecycler.removeItemDecoration(itemDecoration);
        itemDecoration.setNum(columns);
        guardRecycler.addItemDecoration(itemDecoration);

        FullyGirdLayoutManager outLayoutManager = new FullyGirdLayoutManager(getActivity(), columns);
        offLineRecycler.setLayoutManager(outLayoutManager);
        offLineRecycler.removeItemDecoration(itemDecoration);
        offLineRecycler.addItemDecoration(itemDecoration);
    }

    protected void showOpenGuardDialog() {
        if(ViewUtil.isLogin(getActivity(), "", "登录后才可以开通守护")){
        }else {
            dismiss();
        }
    }
    protected void updateGuardView(){
        // An empty list also replaces the adapter's earlier items.
        adapter.updateGuard(onLineList);
        offLineAdapter.updateGuard(offLineList);
        // The divider above the offline grid shows only when at least one guard is offline.
        if(offLineList.size()>0){
            limitLine.setVisibility(View.VISIBLE);
        }else {
            limitLine.setVisibility(View.GONE);
        }
        onLineNum.setText(""+onLineList.size());
        // The total count is shown after a slash, next to the online count.
        allNum.setText("/"+(onLineList.size()+offLineList.size()));
    }
    /**
     * Every cell gets 5 px below it. With 4 columns, each side gets an eighth of the width left
     * after four 86dp cells, passed through Util.px2dp: a 1080 px screen at density 3 leaves 1080
     * − 4 × 258 = 48 px, and 48 / 8 = 6 px before the conversion. With 2 columns each side gets 7
     * px, and any other count gets no side spacing.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int num;
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = 5;
            if(num == 4){
                outRect.left = outRect.right = Util.px2dp(YoyoExt.getInstance().getApplicationContext(),
                        (Util.getScreenWidth(YoyoExt.getInstance().getApplicationContext()) - Util.dp2px(YoyoExt.getInstance().getApplicationContext(), 86) * num) / (num * 2));
            }else if(num == 2){
                outRect.right = 7;
                outRect.left = 7;
            }
        }

        public int getNum() {
            return num;
        }

        /**
         * Set by recyclerSetting before the decoration is added, so the offsets follow the current
         * column count.
         */
        public void setNum(int num) {
            this.num = num;
        }
    }
}
