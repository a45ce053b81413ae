/*
 * Empty serializable payload type held by RemoteResult; it declares no fields.
 */
package com.zalnera.android.data.model.cloudplay.privatecloud.remotefolder;

import java.io.Serializable;

public class ResultObj implements Serializable {

}
