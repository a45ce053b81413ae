/*
 * Reads the reward list meant for RoomRewardResultFragment out of that fragment's arguments Bundle
 * and writes it into the fragment's rewards field. getArgsData first looks for a whole ArgsData
 * stored as a Serializable under the fragment's canonical class name. If there is none, it parses
 * the "data" entry through BundleUtils. injectFragment copies the list only when setData has
 * flagged the ArgsData. The TargetInjector methods let a registry hand any object here, and only
 * RoomRewardResultFragment instances are accepted.
 */
package com.selterel.tga.clean.view.roomtast.result;

import android.os.Bundle;

import com.selterel.basedomain.entity.clean.task.RewardsBean;
import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;
import java.util.List;

public class QtRoomRewardResultFragment implements TargetInjector
{
    /**
     * Bundle key for a complete ArgsData; it is the canonical name of the fragment class, not of
     * this class.
     */
    private static final String fragmentTag = RoomRewardResultFragment.class.getCanonicalName();

    private static QtRoomRewardResultFragment instance;

    public static class ArgsData implements Serializable
    {
        private boolean isQtData;

        private ArgsData setQtData(boolean patchData)
        {
            this.isQtData = patchData;
            return this;
        }

        private List<RewardsBean> data;

        public List<RewardsBean> getData()
        {
            return data;
        }

        /**
         * The flag is set only when the reference changes. Setting null on a fresh ArgsData leaves
         * isQtData false, so injectFragment keeps the fragment's existing rewards.
         */
        public ArgsData setData(List<RewardsBean> data)
        {
            if (this.data != data)
            {
                this.setQtData(true);
                this.data = data;
            }
            return this;
        }


    }

    public ArgsData argsData;

    private static ArgsData parseArgsFromBundle(Bundle bundle)
    {
        ArgsData argsData = new ArgsData();
        if (bundle != null)
        {
            try
            {
                // The cast is unchecked. Any exception is swallowed and printed only once
                // InjectRegistry is initialized, which leaves argsData unflagged.
                argsData.setData((List<RewardsBean>) BundleUtils.getExtraFromBundle("java.util.List<com.selterel.basedomain.entity.clean.task.RewardsBean>", bundle, "data"));
            } catch (Exception ex)
            {
                if (InjectRegistry.isInitialized()) ex.printStackTrace();
            }

        }
        return argsData;
    }

    public static ArgsData getArgsData(RoomRewardResultFragment activity)
    {
        // A null fragment or null arguments yield an empty ArgsData. Otherwise a stored ArgsData
        // wins over parsing the raw bundle.
        return activity != null
                && activity.getArguments() != null
                ? activity.getArguments().getSerializable(fragmentTag) != null
                ? (ArgsData) activity.getArguments().getSerializable(fragmentTag)
                : parseArgsFromBundle(activity.getArguments())
                : new ArgsData();
    }

    public static QtRoomRewardResultFragment getInstance()
    {
        if (instance == null) instance = new QtRoomRewardResultFragment();
        // Every call replaces argsData on the shared instance, so data set on an earlier result is
        // discarded.
        instance.argsData = new QtRoomRewardResultFragment.ArgsData();
        return instance;
    }

    private QtRoomRewardResultFragment()
    {

    }


    public static void injectFragment(RoomRewardResultFragment obj)
    {
        if (obj != null)
        {
            ArgsData argsData = getArgsData(obj);
            if (argsData.isQtData)
            {
                obj.rewards = argsData.getData();
            }
        }

    }

    @Override
    public Class getTargetClass()
    {
        return RoomRewardResultFragment.class;
    }

    @Override
    public boolean inject(Object o)
    {
        // A null or foreign object returns false so the caller knows nothing was injected.
        if (o != null && o instanceof RoomRewardResultFragment)
        {
            QtRoomRewardResultFragment.injectFragment((RoomRewardResultFragment) o);
            return true;
        } else
        {
            return false;
        }
    }
}
