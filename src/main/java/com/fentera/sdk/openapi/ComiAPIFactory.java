/*
 * Creates the API implementation for a non-null context and returns null otherwise.
 */
package com.fentera.sdk.openapi;

import android.content.Context;

public class ComiAPIFactory {
    public static IComiAPI createComiAPI(Context ctx){
        if (ctx != null) {
            return new ComiAPIImplComm(ctx);
        }

        return null;
    }
}
