// Stand-in for the pure2D engine (GL renderer with LWF playback), which no registry serves: only the members this program calls.
package com.funzio.pure2D.gl.gl10.textures;

import java.util.ArrayList;
import java.util.List;

public class TextureManager {
    private final List<Texture> textures = new ArrayList<>();

    public Texture createFileTexture(String filePath, TextureOptions options) {
        Texture texture = new Texture(filePath);
        textures.add(texture);
        return texture;
    }

    /**
     * Fetches nothing; async and options are ignored.
     */
    public Texture createURLTexture(String url, TextureOptions options, boolean async) {
        Texture texture = new Texture(url);
        textures.add(texture);
        return texture;
    }

    public Texture createAssetTexture(String assetPath, TextureOptions options) {
        Texture texture = new Texture(assetPath);
        textures.add(texture);
        return texture;
    }

    public void removeTexture(Texture texture) {
        textures.remove(texture);
    }

    public void removeAllTextures() {
        textures.clear();
    }

    public int getNumTextures() {
        return textures.size();
    }
}
