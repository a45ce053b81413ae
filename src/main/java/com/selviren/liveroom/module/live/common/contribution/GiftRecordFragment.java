/*
 * Shows the room's received-gift list from the shared RoomModel in a ListView, or an empty
 * placeholder when there is none. The adapter is built in initArgs from the "fullScreen" argument
 * and attached in initView. setData fills it on every resume, on reLoadView, and when
 * GiftRecordPresenter reports an updated list.
 */
package com.selviren.liveroom.module.live.common.contribution;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selterel.tga.R;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragment;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.adpter.GiftRecordAdapter;
import com.selviren.liveroom.record.RoomGiftRecord;

import java.util.List;

public class GiftRecordFragment extends BaseMvpFragment<GiftRecordPresenter> {

    private GiftRecordAdapter mAdapter;
    private ListView mListView;
    private View mNoneView;
    /**
     * Defaults to false here, unlike the parent contribution fragment, which defaults to true and
     * passes its own arguments down.
     */
    private boolean fullScreen = false;

    @Override
    protected void initArgs() {
        if (getArguments() != null) {
            fullScreen = getArguments().getBoolean("fullScreen", false);
        }
        mAdapter = new GiftRecordAdapter(getActivity(),fullScreen);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_gift_record,null);
        mListView = (ListView) view.findViewById(R.id.record_list);
        mListView.setAdapter(mAdapter);
        mNoneView = view.findViewById(R.id.record_null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setData();
        if (!fullScreen){
            mListView.setBackgroundColor(Color.parseColor("#f3f4f6"));
            mListView.setDivider(new ColorDrawable(Color.parseColor("#eeeeee")));
            // Half a dp rounded to whole pixels: density 2.0 gives (int)1.5 = 1 px, and density
            // 3.0 gives (int)2.0 = 2 px.
            mListView.setDividerHeight((int)(0.5+getResources().getDisplayMetrics().density*0.5));
        }
    }

    /**
     * Empties the list held by RoomModel in place, so every other reader of that list also sees it
     * empty, then shows the placeholder.
     */
    public void reLoadView(){
        List<RoomGiftRecord> list = RoomModel.getInstance().getGifts();
        if(list != null)
            list.clear();
        setData();
    }

    protected void setData(){
        List<RoomGiftRecord> list = RoomModel.getInstance().getGifts();
        // A null adapter takes the placeholder branch even when gifts exist; otherwise the adapter
        // is handed the model's list each time.
        if (list!=null && list.size()>0 && mAdapter!=null) {
            mListView.setVisibility(View.VISIBLE);
            mNoneView.setVisibility(View.GONE);
            mAdapter.setList(list);
        } else {
            mListView.setVisibility(View.GONE);
            mNoneView.setVisibility(View.VISIBLE);
        }
    }
}
