uniform mat4 u_Transform;
attribute vec4 a_Position;
attribute vec4 a_TexCoords;
varying vec2 v_TexCoords;
void main() {
    gl_Position = u_Transform * a_Position;
    v_TexCoords = a_TexCoords.xy;
}
