package com.mivaro.sports.modulepublic.utils;

/**
 * Days of the week with the names shown to the user.
 */
public enum Week {
    MONDAY("星期一", "Monday", 1),
    TUESDAY("星期二", "Tuesday", 2),
    WEDNESDAY("星期三", "Wednesday", 3),
    THURSDAY("星期四", "Thursday", 4),
    FRIDAY("星期五", "Friday", 5),
    SATURDAY("星期六", "Saturday", 6),
    /**
     * Numbers run from Monday 1 to Sunday 7, unlike Calendar.DAY_OF_WEEK, where Sunday is 1.
     */
    SUNDAY("星期日", "Sunday", 7);

    private final String chineseName;
    private final String name;
    private final int number;

    Week(String chineseName, String name, int number) {
        this.chineseName = chineseName;
        this.name = name;
        this.number = number;
    }

    public String getChineseName() {
        return chineseName;
    }

    /**
     * Returns the English name, e.g. "Monday"; name() still gives "MONDAY".
     */
    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }
}
