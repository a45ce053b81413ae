package com.ixraren.measure.monitor;

/**
 * One sample of the device state that decides whether a silent measure may run.
 */
public class SystemInfo {
    /** system CPU usage in percent */
    private float systemCpuRate;
    /** signal level, 0 (none) to 4 (full) */
    private int signalStrength;
    /** available memory in MB */
    private long availableRam;
    /** battery level in percent */
    private int powerUsage;
    /** current download traffic in KB/s */
    private long realTraffic;

    /**
     * An empty sample is all zeros: no CPU use, no signal, no memory and 0% battery.
     */
    public SystemInfo() {
    }

    public SystemInfo(float systemCpuRate, int signalStrength, long availableRam, int powerUsage, long realTraffic) {
        this.systemCpuRate = systemCpuRate;
        this.signalStrength = signalStrength;
        this.availableRam = availableRam;
        this.powerUsage = powerUsage;
        this.realTraffic = realTraffic;
    }

    /**
     * Copies the values of another sample; a null sample leaves this one unchanged.
     */
    public void update(SystemInfo other) {
        // Copies the values rather than the reference, so later changes to other do not show here.
        if (other == null) {
            return;
        }
        systemCpuRate = other.systemCpuRate;
        signalStrength = other.signalStrength;
        availableRam = other.availableRam;
        powerUsage = other.powerUsage;
        realTraffic = other.realTraffic;
    }

    public float getSystemCpuRate() {
        return systemCpuRate;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public long getAvailableRam() {
        return availableRam;
    }

    public int getPowerUsage() {
        return powerUsage;
    }

    public long getRealTraffic() {
        return realTraffic;
    }

    @Override
    public String toString() {
        // e.g. "{cpu=12.5%, signal=4, ram=812MB, power=80%, traffic=35KB/s}".
        return "{cpu=" + systemCpuRate + "%, signal=" + signalStrength + ", ram=" + availableRam
                + "MB, power=" + powerUsage + "%, traffic=" + realTraffic + "KB/s}";
    }
}
