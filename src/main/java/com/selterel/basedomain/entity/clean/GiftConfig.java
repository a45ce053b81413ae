/*
 * Holds gift settings: data as text, and appbsPic, which starts at 1.0, so an instance whose
 * appbsPic is never set reads 1.0 rather than 0.
 */
package com.selterel.basedomain.entity.clean;

public class GiftConfig {

    /**
     * data : false
     * appbsPic : 1
     */

    private String data;
    private double appbsPic = 1.0;

    public double getAppbsPic() {
        return appbsPic;
    }

    public String getData() {
        return data;
    }

    public void setAppbsPic(double appbsPic) {
        this.appbsPic = appbsPic;
    }

    public void setData(String data) {
        this.data = data;
    }
}
