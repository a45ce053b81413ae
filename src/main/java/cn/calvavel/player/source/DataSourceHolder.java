/*
 * Holds one process-wide current PlaySource and an enabled flag in static fields shared by all
 * callers.
 */
package cn.calvavel.player.source;

public class DataSourceHolder {
    public static boolean enabled = false;

    private static PlaySource current;

    public static PlaySource getCurrent() {
        return current;
    }

    public static void setCurrent(PlaySource current) {
        DataSourceHolder.current = current;
    }

}
