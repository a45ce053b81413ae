/*
 * Lists the room user's friends and opens a user's card when one is tapped. onResume and
 * onHiddenChanged ask the presenter to fetch friends, and the presenter's filtered result arrives
 * in setData, which toggles between the list and an empty view. The answer control is clickable
 * only in the full-screen style.
 */
package com.selviren.liveroom.module.live.common.contribution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selterel.tga.R;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragment;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.adpter.FriendAdapter;
import com.selviren.liveroom.record.ShowCardRecord;

import java.util.List;

public class FriendsFragment extends BaseMvpFragment<FriendsPresenter> {

    private ListView mList;
    private FriendAdapter mAdapter;
    private View answer;
    private View none;
    /**
     * Stays true when no arguments are set; with arguments but no "fullScreen" key it becomes
     * false.
     */
    private boolean fullScreen = true;

    @Override
    protected void initArgs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            fullScreen = bundle.getBoolean("fullScreen", false);
        }
        mAdapter = new FriendAdapter(getActivity(), fullScreen);
    }

    @Override
    protected void initEvents() {
        // The listener goes on the answer view's parent, the view that onResume hides in the
        // non-full-screen style.
        addOnClickListener((View) answer.getParent(), "answer");
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //show user card
                if (mAdapter != null) {
                    FriendsRecord user = mAdapter.getItem(position);
                    if (user != null) {
                        ShowCardRecord cardRecord = new ShowCardRecord();
                        // userID must be a decimal integer string for parseInt; the card is always
                        // requested as not secret.
                        cardRecord.setUserId(Integer.parseInt(user.userID));
                        cardRecord.setSecret(false);
                        Event.dispatchCustomEvent("show_room_card",cardRecord);
                    }
                }
            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_friends, null);
        answer = view.findViewById(R.id.friend_ans);
        mList = (ListView) view.findViewById(R.id.friend_list);
        none = view.findViewById(R.id.friends_none);
        mList.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Fetches each time the fragment is shown, without the non-zero user id check that
            // onResume makes.
            presenter().getFriends();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the request while the room's user id is 0.
        if (RoomModel.getInstance().getRoomInfoRecord().getUserId() != 0) {
            presenter().getFriends();
        }
        if (!fullScreen) {
            ((ViewGroup) answer.getParent()).setVisibility(View.GONE);
        }
    }

    public void reloadView(){
        setData(null);
    }

    /**
     * Null or empty data shows the empty view and keeps the adapter's old items behind the hidden
     * list.
     */
    protected void setData(List<FriendsRecord> data) {
        if (data != null && data.size() > 0) {
            mAdapter.setData(data);
            none.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
        } else {
            none.setVisibility(View.VISIBLE);
            mList.setVisibility(View.GONE);
        }
    }

}
