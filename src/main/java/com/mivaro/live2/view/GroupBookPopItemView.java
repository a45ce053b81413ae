/*
 * A RelativeLayout row for an unpaid group booking: it inflates its layout and keeps references to
 * the price, description, countdown and check views. checkGroupBookState compares currentTime with
 * the booking window of groupEntity and, for a logged-in user inside that window, calls
 * getGroupBookOrderListData. That method serializes the user's token, nickname and one right tied
 * to the booking's sectionId into JSON with Gson, sends it through LiveRequestRepository, and
 * hands each result to an observer.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.entity.GroupBookOrderListEntity;
import com.mivaro.live2.entity.GroupEntity;
import com.mivaro.live2.entity.UsersInfo;
import com.mivaro.live2.logic.cache.LiveRequestRepository;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.utils.DateUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼预约未支付条目view
 */

public class GroupBookPopItemView extends RelativeLayout {

    private TextView backPayText;
    private TextView groupPriceText;
    private TextView originalPriceText;
    private TextView commentorDescText;
    private LinearLayout countDownContainer;
    private CountDownView countDownView;
    private TextView checkText;
    private Context context;

    /**
     * The source of the window times and the sectionId. checkGroupBookState and the request read
     * it directly, so it must be non-null when they run.
     */
    private GroupEntity groupEntity;

    /**
     * Compared in milliseconds with the parsed window times.
     */
    private long currentTime;

    public GroupBookPopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public GroupBookPopItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.live_group_item_no_pay_layout, this, true);
        countDownContainer = (LinearLayout) findViewById(R.id.group_count_down);
        countDownView = (CountDownView) findViewById(R.id.count_down_layout);
        commentorDescText = (TextView) findViewById(R.id.commentor_desc);
        backPayText = (TextView) findViewById(R.id.back_pay);
        groupPriceText = (TextView) findViewById(R.id.group_price);
        originalPriceText = (TextView) findViewById(R.id.original_price);
        checkText = (TextView) findViewById(R.id.check);
        // Runs from the constructor, when groupEntity is still null and currentTime is still 0, so
        // the check is skipped until an entity is present.
        if (groupEntity != null) {
            checkGroupBookState();
        }
    }

    /**
     * The window is half-open, start inclusive and end exclusive. With a start of 1000 and an end
     * of 2000, a currentTime of 1000 or 1999 can send the request, but 2000 does not.
     */
    private void checkGroupBookState() {
        long startTime = DateUtil.parseDateAuto(groupEntity.groupBeginTime).getTime();
        long endTime = DateUtil.parseDateAuto(groupEntity.groupEndTime).getTime();
        if (currentTime >= startTime && currentTime < endTime) {
            // Logged-out users never trigger the order-list request.
            if (UserManager.isLoggedIn()) {
                getGroupBookOrderListData();
            }
        } else if (currentTime > endTime) {
        }
    }

    /**
     * The request body carries exactly one right: a fixed category string plus the booking's
     * sectionId as the right number.
     */
    private void getGroupBookOrderListData() {
        UsersInfo userInfo = new UsersInfo();
        List<UsersInfo.RightsBean> rights = new ArrayList<UsersInfo.RightsBean>();
        userInfo.setToken(UserManager.getUserToken());
        userInfo.setUserName(UserManager.getNickname());
        UsersInfo.RightsBean rightsBean = new UsersInfo.RightsBean();
        rightsBean.setRightCategory("CATEB");
        rightsBean.setRightNo(groupEntity.sectionId);
        rights.add(rightsBean);
        Gson gson = new Gson();
        userInfo.setRights(rights);
        // The JSON string is the only input to the repository call, and results come back through
        // the anonymous Observer below.
        new LiveRequestRepository().getGroupBookOrderList(gson.toJson(userInfo).toString())
                .subscribe(new Observer<GroupBookOrderListEntity>() {
                    public void handleGroupBookOrder(GroupBookOrderListEntity groupBookOrderListEntity) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GroupBookOrderListEntity groupBookOrderListEntity) {
                        // Each emitted order list is passed on to handleGroupBookOrder.
                        handleGroupBookOrder(groupBookOrderListEntity);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
