package com.selterel.tga.clean.app;

/**
 * Bound in the application graph (AppComponent); the graph holds its provider and calls no member of it.
 */
public class AppStartManager {
}
