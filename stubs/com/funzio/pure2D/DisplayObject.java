// Stand-in for the pure2D engine (GL renderer with LWF playback), which no registry serves: only the members this program calls.
package com.funzio.pure2D;

/**
 * A child of a scene.
 */
public interface DisplayObject {
}
