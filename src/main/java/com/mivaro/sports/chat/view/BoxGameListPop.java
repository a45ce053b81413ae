/*
 * Shows a video box's games in a horizontal list inside a popup that spans the screen width and is
 * 120dp tall, and requests the list as soon as the popup is built. The constructor inflates the
 * layout and shows the loading view. It then starts the request through RequestManager, which
 * reports back through onRequestError or resolveResultData. Each callback hides the loading view
 * and shows either the filled list or the error view. Picking a game that has a non-empty url
 * places a BoxGameView over the host container and dismisses the popup. A configuration change
 * also dismisses the popup.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.adapter.GameInfoAdapter;
import com.mivaro.sports.chat.entity.param.BoxGameParam;
import com.mivaro.sports.chat.entity.result.BoxGameResult;
import com.mivaro.sports.comment.network.RequestManager;
import com.mivaro.sports.comment.util.DisplayUtil2;
import com.mivaro.sports.comment.util.ImageUtil;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;

import java.util.ArrayList;

/**
 * 视频盒子游戏列表Popwindow
 */

public class BoxGameListPop extends PopupWindow implements ICallBackData, GameInfoAdapter.OnGameClickListener {
    private Context context;
    /**
     * Host view that receives the BoxGameView when a game is picked; it outlives the popup, which
     * is dismissed right after.
     */
    private ViewGroup container;

    private RecyclerView recyclerView;
    private GameInfoAdapter adapter;
    RequestManager presenter;

    private String boxId;
    private String group;
    private String roomName;

    private LoadingView loadingView;
    private NoDataViewLive errorView;

    /**
     * boxId and group go into the request, while roomName only labels the click statistics and is
     * handed to BoxGameView.
     */
    public BoxGameListPop(Context context, ViewGroup container, String boxId,String group,String roomName) {
        this.context = context;
        this.boxId = boxId;
        this.group = group;
        this.container = container;
        this.roomName = roomName;

        // PopContentLayout is used as the root so that a configuration change closes the popup.
        PopContentLayout layout = new PopContentLayout(this.context);
        LayoutInflater.from(this.context).inflate(R.layout.new_box_game_list, layout);
        errorView = (NoDataViewLive)layout.findViewById(R.id.game_err);
        errorView.setErrIcon(R.drawable.game_err);
        errorView.setNoDataTv(R.string.no_box_game);
        loadingView = (LoadingView) layout.findViewById(R.id.loading_view);
        recyclerView = (RecyclerView) layout.findViewById(R.id.game_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts empty and reports clicks to this popup; resolveResultData fills it
        // once data arrives.
        adapter = new GameInfoAdapter(this.context, new ArrayList<>(),this);
        recyclerView.setAdapter(adapter);

        setContentView(layout);
        setWidth(DisplayUtil2.getScreenWidth(this.context));
        setHeight(DisplayUtil2.dpToPx(this.context, 120));
        setAnimationStyle(R.style.PopScaleAnimation);
        setFocusable(true);
        // A non-null background, together with focusable, lets the PopupWindow close on an outside
        // touch or a back press on older platform versions.
        setBackgroundDrawable(new ColorDrawable());

        // Passing this as ICallBackData routes the response to onRequestError or
        // resolveResultData.
        presenter = new RequestManager(this, false);
        loadingView.setVisibility(View.VISIBLE);
        loadData();
    }

    public void loadData() {
        BoxGameParam onLineListParam = new BoxGameParam();
        onLineListParam.boxId = boxId;
        onLineListParam.group = group;

        presenter.executeWithFlag(onLineListParam,true);
    }

    /**
     * Supplies the Context that the ICallBackData callback contract asks for.
     */
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onClick(String url,String gameId) {
        StatisticsUtils.clickEventWithExtra("20000167",
                "直播模块-直播详情页-直播中-" + roomName, "游戏id" + gameId, context);
        if (!TextUtils.isEmpty(url)){
            BoxGameView view = new BoxGameView(context, url,roomName);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dismiss();
        }
    }

    private class PopContentLayout extends LinearLayout {

        public PopContentLayout(Context context) {
            super(context);
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            // The width was fixed to the screen width at construction and would no longer match
            // after a rotation, so the popup is closed instead of being resized.
            dismiss();
            super.onConfigurationChanged(newConfig);
        }

    }

    @Override
    public void onRequestError(final VolleyError error) {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void resolveResultData(IResult tResult) {
        // A result of any other type is ignored and leaves the views as they are.
        if (tResult instanceof BoxGameResult) {
            BoxGameResult boxGameResult = (BoxGameResult) tResult;
            // The error view is shown when retCode is not "0", data is null, or the list is empty.
            // For example, retCode "0" with an empty list still ends in the error view.
            if (!TextUtils.equals("0",boxGameResult.retCode) || boxGameResult.data == null || ImageUtil.isCollectionEmpty(boxGameResult.data.list)){
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }else {
                // The list is replaced and the whole adapter is refreshed before the loading view
                // is hidden.
                adapter.setGameList(boxGameResult.data.list);
                adapter.notifyDataSetChanged();
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
            }

        }

    }
}
