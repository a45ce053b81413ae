package com.selterel.tga.clean.common;

/**
 * Bound in the application graph (AppComponent); the graph holds its provider and calls no member of it.
 */
public class AppInfoHelper {
}
