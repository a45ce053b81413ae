/*
 * Holds player settings: hardware acceleration, the chosen stream mode, globalsetdefin, a
 * precomputed base rate level and a low-mode display flag.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.config.AppConfig;

/**
 * 播放器总配置
 */
public class PlayerAllConfig {

    /**
     * 是否开启硬件加速
     */
    private boolean isHardSpeed;

    /**
     * 记录用户选择的流模式
     */
    private String mode;

    private String globalsetdefin;

    /**
     * 计算好的基础码率
     */
    private int rateLevel;

    /**
     * Set from AppConfig.SdkCompat.isLegacyDevice() as each instance is built, and no setter
     * changes it afterwards. Because it is package-private, other classes in this package can
     * still write it.
     */
    boolean isShowLowMode = AppConfig.SdkCompat.isLegacyDevice();

    public String getGlobalsetdefin() {
        return globalsetdefin;
    }

    public String getMode() {
        return mode;
    }

    public int getRateLevel() {
        return rateLevel;
    }

    public boolean isHardSpeed() {
        return isHardSpeed;
    }

    public boolean isShowLowMode() {
        return isShowLowMode;
    }

    public void setGlobalsetdefin(String globalsetdefin) {
        this.globalsetdefin = globalsetdefin;
    }

    public void setHardSpeed(boolean hardSpeed) {
        isHardSpeed = hardSpeed;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setRateLevel(int rateLevel) {
        this.rateLevel = rateLevel;
    }
}
