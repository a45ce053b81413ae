/*
 * Pairs one UserGuardInfoRecord with one UserCarRecord as two plain fields; neither is created by
 * default, so either getter returns null until its setter has been called.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class GuardAndVehicleRecord extends BaseRecord {

    private UserGuardInfoRecord guardInfo;
    private UserCarRecord       vehicleInfo;

    public UserGuardInfoRecord getGuardInfo() {
        return guardInfo;
    }

    public UserCarRecord getVehicleInfo() {
        return vehicleInfo;
    }

    public void setGuardInfo(UserGuardInfoRecord guardInfo) {
        this.guardInfo = guardInfo;
    }

    public void setVehicleInfo(UserCarRecord vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

}
