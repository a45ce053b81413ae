/*
 * Pairs a numeric guard type with a year-guard flag; whether the user is a guard is derived from
 * the type rather than stored.
 */
package com.selterel.basedomain.entity.clean;

public class UserGuardTypeEntity {
    private int guardType;
    private boolean isYearGuard;

    /**
     * The flag comes first in the argument list and the type second.
     */
    public UserGuardTypeEntity(boolean yearGuard, int guardType) {
        this.isYearGuard = yearGuard;
        this.guardType = guardType;
    }

    public int getGuardType() {
        return this.guardType;
    }

    /**
     * Any positive type counts as a guard: type 0 or a negative type gives false, and type 3 gives
     * true.
     */
    public boolean isGuard() {
        return this.guardType > 0;
    }

    public boolean isYearGuard() {
        return this.isYearGuard;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public void setYearGuard(boolean yearGuard) {
        this.isYearGuard = yearGuard;
    }
}
