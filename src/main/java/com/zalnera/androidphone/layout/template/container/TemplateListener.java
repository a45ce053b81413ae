package com.zalnera.androidphone.layout.template.container;

/**
 * Handle a template uses to report readiness and to be disposed; the callback receives its
 * lifecycle events.
 */
public interface TemplateListener {

	void setCallback(TemplateCallback callback);

	boolean isReady();

	void dispose();

}
