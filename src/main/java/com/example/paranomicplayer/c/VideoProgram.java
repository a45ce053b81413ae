/*
 * Shader program built from the video vertex and fragment shader resources that samples a
 * GL_TEXTURE_EXTERNAL_OES texture. draw uploads the transform and the texture-coordinate matrix,
 * then binds the texture to unit 0. The caller must call use first and then issue the draw call.
 */
package com.example.paranomicplayer.c;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.example.paranomicplayer.e.ResourceUtil;

public class VideoProgram extends ShaderProgram {

    public VideoProgram(Context context) {
        super(context, ResourceUtil.getResourceId(context, "raw", "video_vertex_shader"),
                ResourceUtil.getResourceId(context, "raw", "video_frag_shader"));
    }

    @Override
    public void use() {
        super.use();
    }

    @Override
    public void draw(float[] transform, float[] stMatrix, int textureId) {
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUniformMatrix4fv(transformLocation, 1, false, transform, 0);
        // stMatrix must hold 16 floats, read as one column-major 4×4 matrix (transpose false).
        GLES20.glUniformMatrix4fv(stMatrixLocation, 1, false, stMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The external texture is bound on unit 0, which matches the value given to the sTexture
        // sampler below.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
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
        // Both names are looked up in addition to the base locations. If a shader lacks a name,
        // that location is -1 and the matching glUniform call in draw has no effect.
        stMatrixLocation = GLES20.glGetUniformLocation(programId, "u_STMatrix");
        textureLocation = GLES20.glGetUniformLocation(programId, "sTexture");
    }

}
