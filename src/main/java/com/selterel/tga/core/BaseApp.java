package com.selterel.tga.core;

/**
 * The name the room modules' application logic extends: a BaseModule run at the host's start.
 */
public class BaseApp extends BaseModule {
}
