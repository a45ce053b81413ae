package com.example.paranomicplayer.e;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Compiles a shader whose source is a raw resource. The type follows the resource name: a name
 * with "vertex" in it is a vertex shader, any other a fragment shader. Returns 0 on failure.
 */
public class ShaderCompiler {
    private static final String TAG = "ShaderCompiler";

    public static int compileShader(Context context, int resourceId) {
        String name = context.getResources().getResourceEntryName(resourceId);
        // The match is case-sensitive: a name containing "Vertex" compiles as a fragment shader.
        int type = name.contains("vertex") ? GLES20.GL_VERTEX_SHADER : GLES20.GL_FRAGMENT_SHADER;
        return compileShader(type, readSource(context, resourceId));
    }

    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "compile: " + GLES20.glGetShaderInfoLog(shader));
            // The failed shader is deleted, so a 0 return leaves nothing to free.
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    static String readSource(Context context, int resourceId) {
        StringBuilder sb = new StringBuilder();
        InputStream in = context.getResources().openRawResource(resourceId);
        try {
            // readLine drops line ends, so '\n' is put back; without it a // comment would swallow
            // the rest of the source.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            Log.e(TAG, "read shader " + resourceId, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        return sb.toString();
    }
}
