/*
 * Supplies JumpModel with the jump style, its string parameters and the activity to act from.
 */
package com.selviren.liveroom.operation;

import android.support.v4.app.FragmentActivity;

import java.util.Map;

/**
 * 包外可给
 */
public interface JumpService {
    Map<String, String> getJumpParams();

    String getJumpStyle();

    FragmentActivity getCurrentActivity();
}
