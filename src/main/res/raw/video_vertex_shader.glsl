uniform mat4 u_Transform;
uniform mat4 u_STMatrix;
attribute vec4 a_Position;
attribute vec4 a_TexCoords;
varying vec2 v_TexCoords;
void main() {
    gl_Position = u_Transform * a_Position;
    v_TexCoords = (u_STMatrix * a_TexCoords).xy;
}
