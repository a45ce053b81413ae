package com.zalnera.android.data.model.account2;

import android.content.Context;

import com.zalnera.android.data.model.userpoints.UserPointsUtils;
import com.zalnera.android.data.passport.PassportRequestBase;

/**
 * The reward claim of a finished task: the task's key and time stamp as the task list gave them,
 * and a fresh one-time index that the claim is signed over.
 */
public class RewardParams extends PassportRequestBase {

    public String taskKey;
    public String label;
    public String index;

    public RewardParams(Context context) {
        super(context);
        // Made once per instance and signed over, so each claim needs a new RewardParams.
        index = UserPointsUtils.generateRandomCode();
    }
}
