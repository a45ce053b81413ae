package com.selterel.tga.core;

/**
 * The name the app's action providers extend: an ActionRegistry that registerProvider hands to
 * the router.
 */
public abstract class ActionProvider extends ActionRegistry {
}
