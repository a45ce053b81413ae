package com.zalnera.androidphone.layout.template.container;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendNav;

/**
 * Handle a template uses to report readiness and to be disposed; the callback receives its
 * lifecycle events.
 */
public interface TemplateListener {

	void setCallback(TemplateCallback callback);

	boolean isReady();

	void dispose();

	/** A VIP template's navigation entry was tapped; a listener that hears no VIP templates ignores it. */
	default void onNavClick(RecommendNav nav) {
	}

	/** A VIP template's channel was tapped; a listener that hears no VIP templates ignores it. */
	default void onChannelClick(ChannelInfo channel) {
	}

}
