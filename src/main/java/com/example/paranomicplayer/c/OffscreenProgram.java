/*
 * Shader program built from the offscreen vertex and fragment shader resources that samples an
 * ordinary GL_TEXTURE_2D. draw only uploads the transform and binds the texture to unit 0; the
 * caller must call use before it and then issue the actual draw call.
 */
package com.example.paranomicplayer.c;

import android.content.Context;
import android.opengl.GLES20;

import com.example.paranomicplayer.e.ResourceUtil;

public class OffscreenProgram extends ShaderProgram {
    public OffscreenProgram(Context context) {
        super(context, ResourceUtil.getResourceId(context, "raw", "offscreen_vertex_shader"),
                ResourceUtil.getResourceId(context, "raw", "offscreen_frag_shader"));
    }

    @Override
    public void use() {
        super.use();
    }

    @Override
    public void draw(float[] transform, float[] stMatrix, int textureId) {
        // stMatrix is not uploaded here. The texture unit set on the sampler (0) must match the
        // one activated before binding.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUniformMatrix4fv(transformLocation, 1, false, transform, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureLocation, 0);
    }

    @Override
    public int getPositionLocation() {
        return super.getPositionLocation();
    }

    @Override
    public int getTexCoordsLocation() {
        return super.getTexCoordsLocation();
    }

    @Override
    public void initUniforms() {
        // Called from the ShaderProgram constructor, so it can rely only on programId and fields
        // set before it, not on this subclass's own field initialisers.
        textureLocation = GLES20.glGetUniformLocation(programId, "u_TextureUnit");
    }
}
