/*
 * Reports the library version as a fixed string.
 */
package android.slkmedia.mediaplayer;

public class Version {

    public static String getVersionCode() {
        return "1.1.3";
    }
}
