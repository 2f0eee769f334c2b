/*
 * Draws one image as a screen-filling quad whose texture lookup is shifted per pixel by a height
 * map, giving a parallax effect. The constructor fills the vertex and texture-coordinate buffers
 * and compiles and links a shader program, so it must run on a thread with a current GL ES 2.0
 * context. draw then binds that program, the two textures and both buffers, and renders the quad
 * onto the default framebuffer with premultiplied-alpha blending. The caller supplies and owns the
 * texture names; the program and shader handles are public so an owner can delete them.
 */
package app.wallpaper.render;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class ParallaxLayer{
    /**
     * Direct, native-order buffers of four x,y pairs each; glVertexAttribPointer reads them from
     * position 0 on every draw.
     */
    public FloatBuffer positionBuffer, texCoordBuffer;
    public int program, fragmentShader, vertexShader;
    /**
     * Texture names generated and filled by the caller; this class binds them but never deletes
     * them.
     */
    public final int textureId, heightTextureId;

    public ParallaxLayer(int textureId, int heightTextureId) {
        this.textureId = textureId;
        this.heightTextureId = heightTextureId;
        // Full-screen quad drawn as a triangle strip
        float[] positions = new float[]{1.0f, -1.0f, 1.0f, 1.0f, -1.0f, -1.0f, -1.0f, 1.0f};
        // 8 floats × 4 bytes = 32 bytes; native byte order is what GL expects from client-side
        // vertex arrays.
        ByteBuffer positionBytes = ByteBuffer.allocateDirect(32);
        positionBytes.order(ByteOrder.nativeOrder());
        this.positionBuffer = positionBytes.asFloatBuffer();
        this.positionBuffer.put(positions);
        ((Buffer) this.positionBuffer).position(0);
        // Texture coordinates with the vertical axis flipped
        float[] texCoords = new float[]{1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f};
        ByteBuffer texCoordBytes = ByteBuffer.allocateDirect(32);
        texCoordBytes.order(ByteOrder.nativeOrder());
        this.texCoordBuffer = texCoordBytes.asFloatBuffer();
        this.texCoordBuffer.put(texCoords);
        ((Buffer) this.texCoordBuffer).position(0);
        this.vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(this.vertexShader, "uniform mat4 uMVPMatrix;attribute vec4 aPosition;attribute vec2 aTexPosition;varying vec2 vTexPosition;void main() {  gl_Position = uMVPMatrix * aPosition;  vTexPosition = aTexPosition;}");
        GLES20.glCompileShader(this.vertexShader);

        // Shifts the texture lookup by the height map value scaled with uScale
        this.fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        // Height is the red channel in 0..1, remapped to -1..1 before scaling, so a height of 0.5
        // gives no shift. Example: height 1.0 with uScale (0.04, 0) samples 0.04 lower in s than
        // the unshifted point.
        GLES20.glShaderSource(this.fragmentShader, "precision mediump float;uniform sampler2D uTexture;uniform sampler2D uHeightTexture;varying vec2 vTexPosition;uniform vec2 uScale;void main() {  float height = texture2D(uHeightTexture, vTexPosition).r;  vec2 displacement = vec2(uScale * ((height - 0.5) * 2.0));  vec4 color = texture2D(uTexture, vTexPosition - displacement);  gl_FragColor = color;  if(gl_FragColor.a == 0.0) { discard; }}");
        GLES20.glCompileShader(this.fragmentShader);
        this.program = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.program, this.vertexShader);
        GLES20.glAttachShader(this.program, this.fragmentShader);
        GLES20.glLinkProgram(this.program);
    }

    /**
     * scaleX and scaleY become uScale, the texture-space shift at full height; mvpMatrix is
     * column-major as built by android.opengl.Matrix, hence transpose false.
     */
    public final void draw(float[] mvpMatrix, float scaleX, float scaleY) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(this.program);
        GLES20.glEnable(GLES20.GL_BLEND);
        // GL_ONE for the source treats colour as already multiplied by alpha, so whatever was
        // drawn earlier shows through partly transparent texels.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        int positionLoc = GLES20.glGetAttribLocation(this.program, "aPosition");
        if (positionLoc == -1) {
            System.exit(0);
        }
        int textureLoc = GLES20.glGetUniformLocation(this.program, "uTexture");
        if (textureLoc == -1) {
            System.exit(0);
        }
        int uniformLoc = GLES20.glGetUniformLocation(this.program, "uHeightTexture");
        if (uniformLoc == -1) {
            System.exit(0);
        }
        int texPositionLoc = GLES20.glGetAttribLocation(this.program, "aTexPosition");
        if (texPositionLoc == -1) {
            System.exit(0);
        }
        int uniformLoc2 = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");
        if (uniformLoc2 == -1) {
            System.exit(0);
        }
        int uniformLoc3 = GLES20.glGetUniformLocation(this.program, "uScale");
        GLES20.glVertexAttribPointer(texPositionLoc, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texPositionLoc);
        // Colour map on unit 0 and height map on unit 1; each sampler uniform is set to its unit
        // index, not to the texture name.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        GLES20.glUniform1i(textureLoc, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.heightTextureId);
        GLES20.glUniform1i(uniformLoc, 1);
        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 0, this.positionBuffer);
        GLES20.glEnableVertexAttribArray(positionLoc);
        GLES20.glUniformMatrix4fv(uniformLoc2, 1, false, mvpMatrix, 0);
        GLES20.glUniform2fv(uniformLoc3, 1, new float[]{scaleX, scaleY}, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisable(GLES20.GL_BLEND);
    }
}
