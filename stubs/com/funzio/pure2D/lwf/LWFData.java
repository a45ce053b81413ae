// Stand-in for the pure2D engine (GL renderer with LWF playback), which no registry serves: only the members this program calls.
package com.funzio.pure2D.lwf;

import com.funzio.pure2D.gl.gl10.textures.Texture;

/**
 * Parsed LWF data; the stand-in names no textures.
 */
public class LWFData {
    private Texture[] textures = new Texture[0];

    public int getTextureNum() {
        return 0;
    }

    public String getTextureName(int index) {
        return null;
    }

    public void setTextures(Texture[] textures) {
        this.textures = textures;
    }
}
