/*
 * Reuses VideoListParser unchanged, passing the context and bundle straight to its constructor and
 * adding no behaviour of its own.
 */
package com.zalnera.android.data.parser;

import android.content.Context;
import android.os.Bundle;

public class DefaultNavParser extends VideoListParser {

	public DefaultNavParser(Context context, Bundle bundle) {
		super(context, bundle);

	}

}
