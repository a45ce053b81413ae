package com.example.paranomicplayer.e;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Links and selects GL programs. createProgram returns 0 when linking fails.
 */
public class GlProgramUtil {
    private static final String TAG = "GlProgramUtil";

    public static int createProgram(int vertexShaderId, int fragmentShaderId) {
        int program = GLES20.glCreateProgram();
        // A creation failure returns 0, the same as a link failure, so callers check a single
        // value.
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShaderId);
        GLES20.glAttachShader(program, fragmentShaderId);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "link: " + GLES20.glGetProgramInfoLog(program));
            // The failed program is deleted here; the shaders stay with the caller.
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    public static void useProgram(int programId) {
        GLES20.glUseProgram(programId);
    }
}
