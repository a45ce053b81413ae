/*
 * Builds the audience panel of a live room: a ListView of viewers whose header holds a horizontal
 * car strip, a buy-car button and an empty-state view, plus five sofa seats and a viewer-count
 * label. AudiencePresent pushes data in through setSofa, setCarList and updateAudienceList. Click
 * tags registered in initEvents route seat and buy-car taps back to the presenter's onClick. The
 * sofa views, robViews and the users array are parallel five-slot arrays indexed 0 to 4. initView
 * must run before initEvents, because the car adapter that initEvents sets a listener on is
 * created in setRecycler.
 */
package com.selviren.liveroom.module.live.common.audience;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragment;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.adpter.CarListAdapter;
import com.selviren.liveroom.module.live.common.full.UserItemClick;
import com.selviren.liveroom.record.RoomUserRecord;
import com.selviren.liveroom.record.ShowCardRecord;
import com.selviren.liveroom.record.SiteRecord;
import com.selviren.liveroom.record.UserCarRecord;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.serverapi.UserApiServer;
import com.selviren.liveroom.utils.FormatUtil;

import java.util.List;

public class AudienceFragment extends BaseMvpFragment<AudiencePresent> {

    private TextView mAudienceNumber;
    private ListView mList;
    private SofaGroup[] sofaGroups = new SofaGroup[5];
    private View[] robViews = new View[5];
    /**
     * Last sofa record set for each seat, null when the seat is empty; the presenter reads it back
     * when a seat is tapped.
     */
    private SiteRecord.SofaUserRecord[] users = new SiteRecord.SofaUserRecord[5];
    private AudienceFragAdapter adAdapter;
    private boolean fullScreen = false;
    private CarListAdapter carListAdapter;
    private RecyclerView carRecycler;
    private TextView textBuyCar;

    private View dataEmpty;

    /**
     * Match-parent in both directions, applied to the root because it is inflated without a
     * parent.
     */
    private FrameLayout.LayoutParams getFullScreen() {
        return new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    private void setRecycler() {
        // Horizontal, non-reversed layout for the car strip; both the manager and CarListAdapter
        // use the application context rather than the activity.
        LinearLayoutManager manager = new LinearLayoutManager(YoyoExt.getInstance()
                .getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        HalfCarItemDecoration decoration = new HalfCarItemDecoration();
        carListAdapter = new CarListAdapter(YoyoExt.getInstance()
                .getApplicationContext(), true);
        carRecycler.setAdapter(carListAdapter);
        carRecycler.addItemDecoration(decoration);
        carRecycler.setLayoutManager(manager);
    }

    /**
     * Adds an 11-pixel gap to the left of every car item, the first included; other sides keep the
     * offsets set by super.
     */
    class HalfCarItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = 11;
        }
    }

    /**
     * Expects index 0 to 4; the presenter derives it from the rob_N click tag.
     */
    protected SiteRecord.SofaUserRecord getSofaUser(int index) {
        return users[index];
    }

    @Override
    protected void initArgs() {
        // Without arguments fullScreen stays false. initView passes this value to the list
        // adapter, so it takes effect only if read before that.
        if (getArguments() != null) {
            fullScreen = getArguments().getBoolean("fullScreen");
        }
    }

    @Override
    protected void initEvents() {
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header, which was added with no data object, so a header tap
                // gives null and is ignored. Other positions yield the adapter's RoomUserRecord.
                RoomUserRecord record = (RoomUserRecord) mList.getItemAtPosition(position);
                if (record != null) {
                    ShowCardRecord info = new ShowCardRecord();
                    info.setUserId(record.getUserId());
                    // Cards opened from the list are never secret, unlike car items, which pass
                    // their own stealthy flag.
                    info.setSecret(false);
                    Event.dispatchCustomEvent("show_room_card", info);
                    YoyoReport.report(YoyoReport.YoyoSuipaiEvent.user_icon, "{\"label\":\"user_icon\"}");
                }
            }
        });
        // Tags rob_0 to rob_4 match the array index, which the presenter's onClick parses back out
        // of the tag.
        for (int i = 0; i < sofaGroups.length; i++) {
            if (sofaGroups[i] != null)
                addOnClickListener(sofaGroups[i], "rob_" + i);
        }

        addOnClickListener(textBuyCar, "buyCar");
        carListAdapter.setOnItemClick(new UserItemClick() {

            @Override
            public void userNum(int num, boolean stealthy) {
                ShowCardRecord info = new ShowCardRecord();
                info.setUserId(num);
                info.setSecret(stealthy);
                Event.dispatchCustomEvent("show_room_card", info);
            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the full-screen layout params are set by hand.
        View view = inflater.inflate(R.layout.frag_audience, null);
        view.setLayoutParams(getFullScreen());
        mList = (ListView) view.findViewById(R.id.audience_list);
        View header = inflater.inflate(R.layout.layout_header_audience, null);
        carRecycler = (RecyclerView) header.findViewById(R.id.audience_car_container);
        textBuyCar = (TextView) header.findViewById(R.id.audience_buy_car);
        dataEmpty = header.findViewById(R.id.linear_empty);
        // The header carries the car strip, buy-car button and empty view, so they scroll with the
        // audience rows.
        mList.addHeaderView(header);

        mList.setAdapter(adAdapter = new AudienceFragAdapter(getActivity(), fullScreen));
        mAudienceNumber = (TextView) view.findViewById(R.id.audience_number);
        sofaGroups[0] = (SofaGroup) view.findViewById(R.id.sofa_1);
        sofaGroups[1] = (SofaGroup) view.findViewById(R.id.sofa_2);
        sofaGroups[2] = (SofaGroup) view.findViewById(R.id.sofa_3);
        sofaGroups[3] = (SofaGroup) view.findViewById(R.id.sofa_4);
        sofaGroups[4] = (SofaGroup) view.findViewById(R.id.sofa_5);
        robViews[0] = view.findViewById(R.id.rob_1);
        robViews[1] = view.findViewById(R.id.rob_2);
        robViews[2] = view.findViewById(R.id.rob_3);
        robViews[3] = view.findViewById(R.id.rob_4);
        robViews[4] = view.findViewById(R.id.rob_5);
        setRecycler();
        // Shows any car list already cached in RoomModel right away; onResume then requests a
        // fresh one.
        if (RoomModel.getInstance().getCarList() != null) {
            carListAdapter.setCarList(RoomModel.getInstance().getCarList());
        }
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests this room's car list on every resume; the presenter's get_car_list handler
        // passes such results to setCarList.
        UserApiServer.getCarList(RoomModel.getInstance().getRoomId());
    }

    /**
     * Rebinds the audience list from RoomModel and clears all five seats to an empty drawable.
     */
    public void reloadView() {
        updateAudienceList();
        setSofa(0, null);
        setSofa(1, null);
        setSofa(2, null);
        setSofa(3, null);
        setSofa(4, null);
    }


    protected void setCarList(List<UserCarRecord> data) {
        // A null or empty list hides the strip and shows the empty view; the adapter keeps its
        // previous cars in that case.
        if (data != null && data.size() > 0) {
            carListAdapter.setCarList(data);
            carRecycler.setVisibility(View.VISIBLE);
            dataEmpty.setVisibility(View.GONE);
        } else {
            carRecycler.setVisibility(View.GONE);
            dataEmpty.setVisibility(View.VISIBLE);
        }
    }

    protected void setSofa(int index, SiteRecord.SofaUserRecord sofaUser) {
        // Indices outside 0 to 4 are ignored, so the five-slot arrays are never overrun.
        if (index < 0 || index >= 5) {
            return;
        }
        users[index] = sofaUser;
        if (sofaUser != null) {
            // A stealthy sitter shows the mystery placeholder image instead of an avatar; a null
            // record clears the seat.
            if (sofaUser.isStealthy()) {
                sofaGroups[index].setDrawable(getResources().getDrawable(R.mipmap.img_mystery_man_touxiang));
            } else {
                sofaGroups[index].setUrl(sofaUser.avatar);
            }
        } else {
            sofaGroups[index].setDrawable(null);
        }
    }

    public void updateAudienceList() {

        // Does nothing until RoomModel has a user list. The count comes from getRealLineNum, not
        // the list size, so it can differ from the number of rows, which also leave out the user
        // the adapter filters.
        if (RoomModel.getInstance().getUserList() != null) {
            mAudienceNumber.setText("(共" + FormatUtil.formatUserNum(RoomModel.getInstance().getRealLineNum()) + "人)");
            adAdapter.setData(RoomModel.getInstance().getUserList());
        }
    }
}
