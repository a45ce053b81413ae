/*
 * Full-screen dialog that loads one room group by id and shows its title, its banner, and its
 * rooms in ViewPager pages of four with page dots. open stores the id and source, then calls
 * loadRoomGroup, which fetches on a ThreadPool thread and posts the result to handler. Message 0
 * carries the model to bindData, and message 1 shows the no-network view. The loading flag blocks
 * overlapping requests and is cleared when either message is handled. bindData rebuilds
 * pagerViews, and RoomPagerAdapter fills each page view with its slice of roomItems when the pager
 * instantiates it.
 */
package com.zalnera.androidphone.ui.selterel;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.selterel.model.BaseSelteRelLiveModel;
import com.zalnera.android.data.selterel.model.SelteRelRoomModel;
import com.zalnera.android.data.selterel.request.RoomGroupRequest;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.SwitchPoint;
import com.zalnera.androidphone.ui.selterel.views.RoomGroupPagerView;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class RoomGroupDialog extends Dialog {
    private Context context;
    private TextView titleText;
    private AsyncImageView bannerImage;
    private ViewPager viewPager;
    private SwitchPoint switchPoint;
    private View closeButton;
    private RoomPagerAdapter pagerAdapter;
    private View noRoomView;
    private View loadingView;
    private View noNetView;
    private String roomId;
    private int viewFrom;
    /**
     * Set while a fetch is in flight; once a request has started, only the handler clears it.
     */
    private boolean loading = false;
    private ArrayList<RoomGroupPagerView> pagerViews = new ArrayList<RoomGroupPagerView>();
    private int pageCount;
    private ArrayList<SelteRelRoomModel.RoomItemModel> roomItems;

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created the dialog; the worker thread hands its results back through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loading = false;
            switch (msg.what) {
                case 0:
                    bindData((BaseSelteRelLiveModel) msg.obj);
                    break;
                case 1:
                    showNoNet();
                    break;
            }
        }
    };

    public RoomGroupDialog(Context context) {
        super(context, R.style.detail_popup_dialog_style);
        this.context = context;
        setContentView(R.layout.activity_room_group);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.group_title);
        bannerImage = (AsyncImageView) findViewById(R.id.banner);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        switchPoint = (SwitchPoint) findViewById(R.id.switch_point);
        closeButton = findViewById(R.id.close);
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.GONE);
        noNetView = findViewById(R.id.channel_list_layout_no_net);
        ((TextView) findViewById(R.id.no_net_tip)).setText(context.getResources().getString(R.string.detail_no_net_tip));
        noNetView.setBackgroundResource(R.drawable.room_group_corner_bg);
        noNetView.setVisibility(View.GONE);
        // Tapping the no-network view retries the load.
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRoomGroup();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        pagerAdapter = new RoomPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (switchPoint != null) {
                    switchPoint.setSelectedSwitchBtn(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        noRoomView = findViewById(R.id.no_room_list_view);
        noRoomView.setVisibility(View.GONE);
    }

    private void bindData(BaseSelteRelLiveModel item) {
        if (item != null) {
            // A page-show event is reported every time a non-null group is bound.
            BipManager.onEventPageShow(context, "pptv://page/isliving/roomlist?id=" + roomId);
            loadingView.setVisibility(View.GONE);
            noNetView.setVisibility(View.GONE);
            titleText.setText(item.getTitle());
            bannerImage.setRoundCornerImageUrl(item.getImage(), -1, DisplayUtil.dip2px(context, 11.0), DisplayUtil.dip2px(context, 11.0), 0, 0,null);
            roomItems = (ArrayList) item.list;
            if (roomItems != null && roomItems.size() != 0) {
                noRoomView.setVisibility(View.GONE);
                // This is the ceiling of rooms divided by 4: for 9 rooms, 9 % 4 = 1, so 9 / 4 + 1
                // = 3 pages.
                pageCount = roomItems.size() % 4 == 0 ? roomItems.size() / 4
                        : roomItems.size() / 4 + 1;
                switchPoint.addPoints(pageCount, 3);
                // With one page or none, the dots are made invisible rather than gone, so they
                // keep their space in the layout.
                if (pageCount <= 1) {
                    switchPoint.setVisibility(View.INVISIBLE);
                } else {
                    switchPoint.setVisibility(View.VISIBLE);
                }
                switchPoint.setSelectedSwitchBtn(0);
                // Fresh page views replace the old ones, which then drop out of the pager because
                // getItemPosition returns POSITION_NONE for them.
                pagerViews.clear();
                for (int i = 0; i < pageCount; i++) {
                    pagerViews.add(new RoomGroupPagerView(context));
                }
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty list shows the no-room view and empties the pager.
                pagerViews.clear();
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
                noRoomView.setVisibility(View.VISIBLE);
                switchPoint.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void loadRoomGroup() {
        // A call made while a request is outstanding is ignored.
        if(loading) {
            return;
        }
        if(!NetworkUtils.isNetworkAvailable(context)) {
            loading = false;
            showNoNet();
            return;
        }

        loadingView.setVisibility(View.VISIBLE);
        noNetView.setVisibility(View.GONE);
        loading = true;
        ThreadPool.add(new Runnable() {

            @Override
            public void run() {
                // A null model is reported the same way as having no connection.
                BaseSelteRelLiveModel modelList = new RoomGroupRequest(context).fetchRoomGroup(roomId);
                if (modelList != null) {
                    Message m = handler.obtainMessage();
                    m.what = 0;
                    m.obj = modelList;
                    handler.sendMessage(m);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    private void showNoNet() {
        loadingView.setVisibility(View.GONE);
        noNetView.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the load; viewFrom is passed to each page view when that page is instantiated.
     */
    public void open(String roomId, int ifrom) {
        this.roomId = roomId;
        this.viewFrom = ifrom;
        loadRoomGroup();
    }

    class RoomPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the instantiated page view from the container. Current views stay in
            // pagerViews for reuse.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pagerViews.size();
        }

        /**
         * Views still in pagerViews keep their index, and any other view reports POSITION_NONE so
         * that notifyDataSetChanged removes it.
         */
        @Override
        public int getItemPosition(Object object) {
            int index = pagerViews.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final RoomGroupPagerView view = pagerViews.get(position);
            view.setViewFrom(viewFrom);
            // The last page takes whatever remains: with 9 rooms, page 2 gets subList(8, 9), one
            // room, while pages 0 and 1 get four each.
            if (position == getCount() - 1) {
                view.setData(roomItems.subList(position * 4, roomItems.size()));
            } else {
                view.setData(roomItems.subList(position * 4, position * 4 + 4));
            }
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
