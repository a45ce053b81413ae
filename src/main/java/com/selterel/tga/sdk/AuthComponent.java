/*
 * Broadcasts a request to open a screen: each helper puts a type code in a Bundle (1 for login, 3
 * for phone binding, 4 plus a room id for entering a room) and sends it with one fixed action.
 */
package com.selterel.tga.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AuthComponent {
    public static void goLogin(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", 1);
        sendBroadcast(context, bundle);

    }

    public static void goBindPhone(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", 3);
        sendBroadcast(context, bundle);
    }

    public static void goToRoom(Context context, int roomId) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", 4);
        bundle.putInt("key_roomid", roomId);
        sendBroadcast(context, bundle);
    }

    public static void sendBroadcast(Context context, Bundle bundle) {
        Intent intent = new Intent("com.selterel.sdk.desktop.Start");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Only receivers holding the package-named permission get the intent; a null bundle still
        // sends the bare action.
        context.sendBroadcast(intent, context.getPackageName() + ".permission.BROADCAST");
    }
}
