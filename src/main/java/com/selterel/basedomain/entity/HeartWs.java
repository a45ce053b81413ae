/*
 * Builds an object with ver 1, op 2, the given challenge as seq, and a body of a single space; it
 * exposes only setters.
 */
package com.selterel.basedomain.entity;

public class HeartWs {
    int ver;
    int op;
    long seq;
    String body;

    public static HeartWs createHeartWs(Long challenge) {
        HeartWs heart = new HeartWs();
        heart.setVer(1);
        heart.setOp(2);
        // Unboxing a null challenge into setSeq(long) throws NullPointerException.
        heart.setSeq(challenge);
        heart.setBody(" ");
        return heart;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
