/*
 * Holds what a web component exposes: a URL regex, and a map from JavaScript names to reflected
 * methods, both filled in by BaseWebComponent.getComponentInfo.
 */
package com.zalnera.androidphone.web;

import java.util.Map;

public class ComponentInfo {

	private String urlPattern;
	/**
	 * Starts as an empty map, so the getter returns a non-null map until setInjectMethods replaces
	 * it.
	 */
	private Map<String, java.lang.reflect.Method> injectMethods = new java.util.HashMap<String, java.lang.reflect.Method>();
	
	public String getUrlPattern() {
		return urlPattern;
	}

	public void setUrlPattern(String urlPattern) {
		this.urlPattern = urlPattern;
	}

	public void setInjectMethods(Map<String, java.lang.reflect.Method> injectMethods) {
		this.injectMethods = injectMethods;
	}

	public Map<String, java.lang.reflect.Method> getInjectMethods() {
		return injectMethods;
	}
	
}
