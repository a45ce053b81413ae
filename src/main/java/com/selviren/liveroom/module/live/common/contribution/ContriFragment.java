/*
 * Shows the contribution rankings as an expandable list with every group kept open, in a
 * full-screen or normal style. The presenter pushes its rank map through setContriAdapter, which
 * reloads the adapter and expands each group. Tapping an entry asks for that user's card through
 * the "show_room_card" event, unless the user is hidden and the viewer is not a super manager.
 */
package com.selviren.liveroom.module.live.common.contribution;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragment;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.adpter.ContriAdapter;
import com.selviren.liveroom.record.ShowCardRecord;

import java.util.LinkedHashMap;
import java.util.List;

public class ContriFragment extends BaseMvpFragment<ContriFragPresenter> {

    private boolean fullScreen = false;

    private ExpandableListView mListView;
    private ContriAdapter mAdapter;

    @Override
    protected void initArgs() {
        if (getArguments() != null)
            fullScreen = getArguments().getBoolean("fullScreen", false);
        this.mAdapter = new ContriAdapter(getActivity(), fullScreen);
    }

    @Override
    protected void initEvents() {
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ContriListRecord.ContriRecord record = mAdapter.getChild(groupPosition, childPosition);
                if(record!=null){
                    // A hidden contributor's card opens only for a super manager; visible
                    // contributors open for everyone.
                    if(!record.isStealthy() || RoomModel.getInstance().isSuperManager(YoyoExt.getInstance().getUserModel().getUid())) {
                        ShowCardRecord cardRecord = new ShowCardRecord();
                        cardRecord.setUserId(Integer.valueOf(record.userId));
                        // The hidden flag travels with the card request.
                        cardRecord.setSecret(record.isStealthy());
                        Event.dispatchCustomEvent("show_room_card", cardRecord);
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_contri, null);
        mListView = (ExpandableListView) view.findViewById(R.id.contri_list);
        mListView.setAdapter(mAdapter);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consumes group clicks so the user cannot collapse a group.
                return true;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The light background and zero-height divider apply only in the non-full-screen style.
        if (!fullScreen) {
            mListView.setBackgroundColor(Color.parseColor("#f3f4f6"));
            mListView.setDivider(new ColorDrawable(Color.parseColor("#eeeeee")));
            mListView.setDividerHeight(0);
        }
    }

    /**
     * Clears the list by loading an empty map, which leaves no groups.
     */
    public void reLoadView(){
        setContriAdapter(new LinkedHashMap<>());
    }

    /**
     * Does nothing before the adapter exists; after new data every group is expanded, because
     * groups can't be opened by tapping.
     */
    public void setContriAdapter(LinkedHashMap<String, List<ContriListRecord.ContriRecord>> contriList) {
        if (mAdapter != null) {
            mAdapter.configData(contriList);
            for(int i = 0; i < mAdapter.getGroupCount(); i++){
                mListView.expandGroup(i);
            }
        }
    }

}
