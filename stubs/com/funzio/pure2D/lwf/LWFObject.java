// Stand-in for the pure2D engine (GL renderer with LWF playback), which no registry serves: only the members this program calls.
package com.funzio.pure2D.lwf;

import com.funzio.pure2D.DisplayObject;

import com.funzio.pure2D.gl.gl10.textures.Texture;

public class LWFObject implements DisplayObject {
    private Texture[] textures;
    private LWF lwf;

    public LWF attachLWF(LWFData data) {
        lwf = new LWF(data);
        return lwf;
    }

    public LWF getLWF() {
        return lwf;
    }

    public void setTextures(Texture[] textures) {
        this.textures = textures;
    }

    public Texture[] getTextures() {
        return textures;
    }
}
