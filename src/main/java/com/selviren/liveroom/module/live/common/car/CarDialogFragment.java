/*
 * Dialog listing the user's cars in a grid, with an empty view and a buy button that the presenter
 * handles. initView builds the RecyclerView, shows any list already cached in RoomModel, then
 * requests the list from the server; the presenter's events later call fillCarList. showLand
 * switches between a right-side full-height panel with one column in landscape and a bottom sheet
 * with three columns in portrait.
 */
package com.selviren.liveroom.module.live.common.car;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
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
import com.selviren.liveroom.module.live.common.adpter.CarListAdapter;
import com.selviren.liveroom.module.live.common.full.UserItemClick;
import com.selviren.liveroom.module.live.common.guard.FullyGirdLayoutManager;
import com.selviren.liveroom.record.ShowCardRecord;
import com.selviren.liveroom.record.UserCarRecord;
import com.selviren.liveroom.serverapi.UserApiServer;

import java.util.List;

public class CarDialogFragment extends BaseLandDialogFrag<CarDialogFragPresenter> {

    private CarListAdapter carListAdapter;
    private RecyclerView carRecycler;
    private TextView textBuyCar;
    private View rootView;
    private View emptyView;

    @Override
    protected void initArgs() {
        super.initArgs();
    }

    /**
     * A non-empty list replaces the adapter data and shows the grid; null or empty only toggles
     * visibility, so the adapter keeps its previous items behind the hidden grid.
     */
    protected void fillCarList(List<UserCarRecord> carList) {
        if(carList !=null && carList.size()>0) {
            carListAdapter.setCarList(carList);
            carRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else{
            carRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The tag "buycar" is what the presenter's onClick matches.
        addOnClickListener(textBuyCar,"buycar");

        carListAdapter.setOnItemClick(new UserItemClick() {
            @Override
            public void userNum(int uNumType, boolean hide) {
                carListAdapter.setOnItemClick(new UserItemClick() {
                    @Override
                    public void userNum(int userNumInt, boolean hide) {
                        ShowCardRecord cardRecord = new ShowCardRecord();
                        cardRecord.setUserId(userNumInt);
                        cardRecord.setSecret(hide);
                        Event.dispatchCustomEvent("show_room_card",cardRecord);
                    }
                });
            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_car_view, container, false);
        carRecycler = (RecyclerView) rootView.findViewById(R.id.car_list);
        textBuyCar = (TextView) rootView.findViewById(R.id.car_buy);
        emptyView = rootView.findViewById(R.id.linear_empty);

        // Must run before fillCarList, which uses carListAdapter and carRecycler.
        setRecycler();
        if(RoomModel.getInstance().getCarList() != null) {
            // Shows the cached list at once, before the server request below returns.
            fillCarList(RoomModel.getInstance().getCarList());
        }
        UserApiServer.getCarList(RoomModel.getInstance().getRoomId());
        return rootView;
    }

    /**
     * Builds a new grid layout manager each call, replacing the current one.
     */
    public void setColumn(int column) {
        FullyGirdLayoutManager girdLayoutManager = new FullyGirdLayoutManager(getContext(), column);
        carRecycler.setLayoutManager(girdLayoutManager);
    }

    public void setRecycler() {
        carListAdapter = new CarListAdapter(YoyoExt.getInstance().getApplicationContext(), false);
        CarItemDecoration decoration = new CarItemDecoration();
        // Portrait default of three columns; showLand sets it again for the actual orientation.
        setColumn(3);
        carRecycler.setAdapter(carListAdapter);
        carRecycler.addItemDecoration(decoration);
    }

    @Override
    public void showLand(boolean isLand) {
        if (isLand) {
            // Hides the status bar for the dialog window only in landscape.
            getDialog().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (isLand) {
                params.width = Util.dp2px(YoyoExt.getInstance().getApplicationContext(), 200.0f);
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.RIGHT;
                rootView.setBackgroundColor(getResources().getColor(R.color.fullScreenBgColor));
            } else {
                // Portrait height fills the space under the video: for example a 1920 px screen,
                // 72 px status bar and 608 px video height gives 1920 - 72 - 608 = 1240 px.
                params.height = Util.getScreenHeight(YoyoExt.getInstance().getApplicationContext()) - Util.getStatusBarHeight(YoyoExt.getInstance().getApplicationContext()) - YoyoExt.getInstance().getVideoDefaultHeight();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                rootView.setBackground(getResources().getDrawable(R.drawable.shape_guard_bg));
            }
            // Applied in both orientations, with a transparent window background so the root
            // view's own background shows.
            params.dimAmount = 0.3f;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        if (isLand) {
            setColumn(1);
        } else {
            setColumn(3);
        }
    }

    /**
     * Adds a 21 px top offset to each item; the value is raw pixels, not converted from dp.
     */
    class CarItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = 21;
        }
    }
}
