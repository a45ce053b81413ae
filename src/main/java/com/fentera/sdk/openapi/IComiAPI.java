/*
 * Contract the SDK facade calls: an app presence check, JSON command execution, and direct app
 * launches that return status codes.
 */
package com.fentera.sdk.openapi;

public interface IComiAPI {

    boolean isComiAppInstalled();

    int executeComiCmd(String cmd);

    int startComiDetailsPageClient(long comicId);

    int startComiReaderPageClient(long comicId, long epId);
}
