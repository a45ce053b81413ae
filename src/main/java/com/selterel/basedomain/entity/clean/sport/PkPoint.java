/*
 * Holds a two-entry score list, side A at index 0 and side B at index 1, which addPoint increments
 * in place once isValid confirms there are exactly two entries.
 */
package com.selterel.basedomain.entity.clean.sport;

import java.util.List;

public class PkPoint {
    private int code;
    private List<Long> data;// [0]:A方分数； [1]：B方分数
    private String message;

    //当data字段中无有效数据时，操作无效
    public void addPoint(int roomId, long point){
        if (isValid()){
            // roomId is used as the list index, so only 0 or 1 are in range; for example data [5,
            // 3] with addPoint(1, 2) becomes [5, 5].
            long p = data.get(roomId) + point;
            data.set(roomId, p);
        }
    }

    public int getCode() {
        return code;
    }

    public List<Long> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isValid(){
        return data != null && data.size() == 2;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<Long> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
