/*
 * Base class for a GLES 2.0 program. The constructor compiles a vertex and a fragment shader from
 * raw resource ids, links them into programId, and looks up the a_Position, a_TexCoords and
 * u_Transform locations. It then calls the subclass's initUniforms. Subclasses set their sampler
 * and other uniforms in draw, which only affects the program currently in use, so use must come
 * first.
 */
package com.example.paranomicplayer.c;

import android.content.Context;
import android.opengl.GLES20;

import com.example.paranomicplayer.e.GlProgramUtil;
import com.example.paranomicplayer.e.ShaderCompiler;

/**
 * 渲染程序的抽象类
 */
public abstract class ShaderProgram {

    protected int programId;
    protected int positionLocation;
    protected int texCoordsLocation;
    protected int transformLocation;
    protected int textureLocation;
    protected int stMatrixLocation;

    /**
     * initUniforms runs inside this constructor, before the subclass's field initialisers. Under
     * GL rules, a name that the shaders lack yields location -1.
     */
    protected ShaderProgram(Context context, int vertexResourceId, int fragmentResourceId) {
        int vertexShaderId = ShaderCompiler.compileShader(context, vertexResourceId);
        int fragmentShaderId = ShaderCompiler.compileShader(context, fragmentResourceId);
        programId = GlProgramUtil.createProgram(vertexShaderId, fragmentShaderId);
        initLocations();
        initUniforms();
    }

    /**
     * 初始化对应的location
     * 包含:
     * 1.attributes :Position,TexCoords
     * 2.uniforms :Transform
     */
    protected void initLocations() {
        positionLocation = GLES20.glGetAttribLocation(programId, "a_Position");
        texCoordsLocation = GLES20.glGetAttribLocation(programId, "a_TexCoords");
        transformLocation = GLES20.glGetUniformLocation(programId, "u_Transform");
    }

    public abstract void initUniforms();

    public void use() {
        GlProgramUtil.useProgram(programId);
        GLES20.glUseProgram(programId);
    }

    /**
     * Implementations set uniforms and bind textures only; they issue no draw call.
     */
    public abstract void draw(float[] transform, float[] stMatrix, int mVideoTextureID);

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTexCoordsLocation() {
        return texCoordsLocation;
    }

}
