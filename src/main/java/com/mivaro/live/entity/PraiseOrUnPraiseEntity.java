/*
 * Serializable Praisable holding support and against counts with their display strings; equality
 * and hashing depend on programId alone.
 */
package com.mivaro.live.entity;

import java.io.Serializable;

public class PraiseOrUnPraiseEntity implements Praisable, Serializable {
    /**
     * againstNum : 23
     * againstShowNum : 23
     * programId : 2582111
     * supportNum : 0
     * supportShowNum : 0
     */

    public int againstNum = 0;
    public String againstShowNum = "";
    public String programId = "";
    public int supportNum = 0;
    public String supportShowNum = "";

    @Override
    public int getAgainstNum() {
        return againstNum;
    }

    @Override
    public int getSupportNum() {
        return supportNum;
    }

    @Override
    public String getAgainstShowNum() {
        return againstShowNum;
    }

    @Override
    public String getSupportShowNum() {
        return supportShowNum;
    }

    @Override
    public void setAgainstNum(int num) {
        // Setting a count does not touch the matching show string, so the displayed text stays as
        // it was until reassigned.
        againstNum = num;
    }

    @Override
    public void setSupportNum(int num) {
        supportNum = num;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PraiseOrUnPraiseEntity that = (PraiseOrUnPraiseEntity) o;

        // Equality ignores the counts: two entities with the same programId are equal, so a
        // HashSet keeps only one per program. Because programId starts as an empty string, two
        // unfilled instances compare equal.
        return programId.equals(that.programId);
    }

    @Override
    public int hashCode() {
        return programId.hashCode();
    }
}
