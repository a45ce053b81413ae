// Stand-in for the pure2D engine (GL renderer with LWF playback), which no registry serves: only the members this program calls.
package com.funzio.pure2D.gl.gl10.textures;

/**
 * A texture known by the file or asset it was made from.
 */
public class Texture {
    private final String path;

    public Texture(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
