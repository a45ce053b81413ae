/*
 * An Activity subclass that adds no fields or methods of its own.
 */
package com.mivaro.sports.modulepublic.face;

import android.app.Activity;

public class FaceDetectActivity extends Activity {
}
