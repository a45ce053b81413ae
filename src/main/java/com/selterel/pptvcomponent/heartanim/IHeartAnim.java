/*
 * Lifecycle and tap hooks for a heart animation, implemented by HeartAnimHelper.
 */
package com.selterel.pptvcomponent.heartanim;

public interface IHeartAnim {

    public void onClickHeart();

    public void onResume();

    public void onPause();

    public void release();

}
