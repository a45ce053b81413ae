package com.selterel.tga.core;

/**
 * The name the module providers (geetest, image loading) extend: an ActionRegistry that
 * registerProvider hands to the router.
 */
public abstract class BaseProvider extends ActionRegistry {
}
