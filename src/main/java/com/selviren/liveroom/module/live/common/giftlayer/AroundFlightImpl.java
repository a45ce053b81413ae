/*
 * Feeds queued flight elements to an AroundView and, as a JumpService, supplies the room jump for
 * the element at the head. Birthday and task elements wait in two separate first-in-first-out
 * queues, and the birthday queue comes first: getHeadElement and removeHead both use it whenever
 * it holds anything. bindActivity supplies the activity that getCurrentActivity returns.
 */
package com.selviren.liveroom.module.live.common.giftlayer;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selterel.tga.R;
import com.selviren.liveroom.operation.JumpModel;
import com.selviren.liveroom.operation.JumpService;
import com.selviren.liveroom.view.flight.AroundView;
import com.selviren.liveroom.view.flight.Flight;
import com.selviren.liveroom.view.flight.FlightElement;
import com.selviren.liveroom.view.flight.Gravity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * <p>描述：跳转房间和飞机的服务类</p>
 */

public class AroundFlightImpl implements JumpService, AroundView {

    private final LinkedList<FlightElement> birthdayQueue = new LinkedList<>();
    private final LinkedList<FlightElement> taskQueue = new LinkedList<>();
    private FragmentActivity mActivity;

    public static final String TYPE_BIRTHDAY = "birthday";
    public static final String TYPE_TASK = "task";

    @Override
    public void addOneElement(FlightElement element) {
        // Elements of any other type are dropped.
        if (TYPE_BIRTHDAY.equals(element.getType())) {
            birthdayQueue.add(element);
        } else if (TYPE_TASK.equals(element.getType())) {
            taskQueue.add(element);
        }
    }

    @Override
    public void catchOneClick(View view) {
        getHeadElement();
        // JumpModel is given this object, which as the JumpService supplies the jump style and the
        // head element's room name and id.
        JumpModel jumpModel = new JumpModel(this);
        jumpModel.jumpToResource();
    }

    @Override
    public FlightElement createFlightElement(Flight flight) {
        return new FlightElement(flight);
    }

    @Override
    public AnimationDrawable getAroundDrawable(Resources resources, String type) {
        // Any type other than birthday gets the task animation.
        return TYPE_BIRTHDAY.equals(type) ?
                (AnimationDrawable) resources.getDrawable(R.drawable.anim_birthday) :
                (AnimationDrawable) resources.getDrawable(R.drawable.anim_task);
    }

    @Override
    public FragmentActivity getCurrentActivity() {
        return mActivity;
    }

    @Override
    public Gravity getGravity(String type) {
        // The type is ignored: landscape puts the element on the left, and any other orientation
        // centers it; the orientation comes from the system resources, not the bound activity.
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Gravity.LEFT : Gravity.CENTER;
    }

    @Override
    public FlightElement getHeadElement() {
        return birthdayQueue.size() > 0 ? birthdayQueue.peek() : taskQueue.peek();
    }

    @Override
    public String getJumpStyle() {
        // Birthday and task elements get the same room-jump style.
        return JumpModel.JumpStyle.GOROOM_TASK.toString();
    }

    @Override
    public Map<String, String> getJumpParams() {
        // Reads the head element, so at least one element must be queued.
        FlightElement element = getHeadElement();
        Map<String, String> params = new HashMap<>();
        params.put("roomName", element.bean.getRoomName());
        params.put("roomId", element.bean.getRoomId());
        return params;
    }

    @Override
    public void removeHead() {
        // Removes from the same queue that getHeadElement reads, so the two stay in step.
        if (birthdayQueue.size() > 0) {
            birthdayQueue.poll();
        } else {
            taskQueue.poll();
        }
    }

    @Override
    public void release() {
        // Only the queues are emptied; the bound activity is kept.
        birthdayQueue.clear();
        taskQueue.clear();
    }

    public AroundView bindActivity(@NonNull FragmentActivity activity) {
        // Returns this so the bound object can be used where an AroundView is expected.
        mActivity = activity;
        return this;
    }
}
