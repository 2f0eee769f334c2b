/*
 * Renders a live wallpaper as up to two height-mapped image layers whose texture offsets follow
 * device tilt reported by a SensorTracker. applySettings reads the zoom and rotation preferences,
 * tunes the tracker's filters, records the screen orientation and registers the sensor listeners;
 * the constructor calls it once. onSurfaceChanged builds the projection from that orientation and
 * zoom, then rebuilds all textures and layers from the four image paths, which must be assigned
 * before it runs for any layer to appear. onDrawFrame turns the tracker's angles into offsets each
 * frame and draws whichever layers exist, the overlay first and the base layer over it.
 */
package app.wallpaper.render;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.cattail.wallpapers.parallax4d.wallpaper3d.R;

import sensor.SensorSource;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import motion.SensorTracker;

public final class WallpaperRenderer implements GLSurfaceView.Renderer {
    public final float[] mvpMatrix, modelMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];
    public final float[] rotationMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final Context context;
    public final SensorTracker sensorTracker;
    public boolean sensorsActive;
    /**
     * Null until onSurfaceChanged loads both images of a layer; onDrawFrame skips a null layer.
     */
    public ParallaxLayer parallaxLayer, overlayLayer;
    public int orientation;
    public final SharedPreferences preferences;
    public String imagePath, depthPath, overlayImagePath, overlayDepthPath;
    public float rotateScale, zoomScale;
    /**
     * Four names in order: base colour, base height, overlay colour, overlay height.
     */
    public int[] textureIds;
    public float offsetX, offsetY;

    public WallpaperRenderer(Context context) {
        mvpMatrix = new float[16];
        sensorsActive = false;
        textureIds = null;
        offsetX = 0.0f;
        offsetY = 0.0f;
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        sensorTracker = new SensorTracker(context);
        applySettings();
    }

    /**
     * Clamp-to-edge keeps displaced lookups beyond 0..1 on the border texels instead of wrapping
     * to the opposite side. A null bitmap makes GLUtils.texImage2D throw NullPointerException,
     * which onSurfaceChanged catches.
     */
    public static void uploadBitmap(Bitmap bitmap, int textureId) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    public final void applySettings() {
        Log.d("Renderer", "start: ");
        sensorsActive = true;
        // Zoom preference (0..100) maps to a frustum scale of 0.6..1.0
        this.zoomScale = (float) (Double.parseDouble(this.preferences.getString(this.context.getString(R.string.pref_zoom_key), this.context.getString(R.string.pref_zoom_default))) / 100.0d * 0.4f + 0.6f);
        Context context = this.context;
        // Example: a rotate value of 50 gives 0.5 × 0.08 = 0.04, the largest horizontal offset
        // onDrawFrame allows; a zoom value of 50 gives 0.8. A non-numeric preference string makes
        // parseDouble throw.
        this.rotateScale = (float) (Double.parseDouble(this.preferences.getString(context.getString(R.string.pref_rotate_key), context.getString(R.string.pref_rotate_default))) / 100.0d * 0.08f);
        SensorTracker sensorTracker = this.sensorTracker;
        sensorTracker.slowFilter.alpha = 0.025f;
        sensorTracker.fastFilter.alpha = 0.35f;
        // Orientation is read here, so onSurfaceChanged uses the value from the latest
        // applySettings call.
        this.orientation = this.context.getResources().getConfiguration().orientation;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        if (this.sensorsActive) {
            SensorSource sensorSource = sensorTracker.sensorSource;
            if (sensorSource != null) {
                for (Sensor sensor : sensorSource.getSensors()) {
                    sensorTracker.sensorManager.registerListener(sensorTracker, sensor, SensorManager.SENSOR_DELAY_GAME);
                }
            }
            Log.d(sensorTracker.tag, "Sensor listener started!");
        }
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        Matrix.setIdentityM(this.modelMatrix, 0);
        // Eye at z = 3.5 looking at the origin, so the quad at z = 0 lies between the 3 and 7
        // clipping planes.
        Matrix.setLookAtM(this.viewMatrix, 0, 0.0f, 0.0f, 3.5f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);
        Matrix.setRotateM(this.rotationMatrix, 0, 0.0f, 0.0f, 0.0f, 3.5f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The overlay gets this copy, taken before the model matrix is multiplied in; the base
        // layer gets the full product.
        float[] copyMvpMatrix1 = this.mvpMatrix.clone();
        float[] copyModelMatrix = this.modelMatrix.clone();
        Matrix.multiplyMM(this.modelMatrix, 0, copyModelMatrix, 0, this.rotationMatrix, 0);
        float[] copyMvpMatrix2 = this.mvpMatrix.clone();
        Matrix.multiplyMM(this.mvpMatrix, 0, copyMvpMatrix2, 0, this.modelMatrix, 0);
        SensorTracker sensorTracker = this.sensorTracker;
        // Angles are divided by 180 and then by 5: an angleX of 90 gives -0.1, which a rotateScale
        // of 0.04 clamps to -0.04. offsetY is not clamped.
        this.offsetX = ((float) (-(sensorTracker.angleX / 180.0d))) / 5.0f;
        SensorTracker sensorTracker2 = this.sensorTracker;
        this.offsetY = ((float) (sensorTracker2.angleY / 180.0d)) / 5.0f;
        // Keep the horizontal offset within the configured rotation range
        if (this.offsetX >= 1.0f * this.rotateScale) {
            this.offsetX = 1.0f * this.rotateScale;
        }
        if (this.offsetX <= -1.0f * this.rotateScale) {
            this.offsetX = -1.0f * this.rotateScale;
        }
        float currentOffsetX = this.offsetX;
        float currentOffsetY = this.offsetY;
        // The overlay is drawn first with offsets 1.25 times larger; the base layer is then drawn
        // over it, and its alpha-0 texels are discarded so the overlay shows there.
        ParallaxLayer parallaxLayer = this.overlayLayer;
        if (parallaxLayer != null) {
            parallaxLayer.draw(copyMvpMatrix1, this.offsetX * 1.25f, this.offsetY * 1.25f);
        }
        if (this.parallaxLayer != null) {
            this.parallaxLayer.draw(this.mvpMatrix, currentOffsetX, currentOffsetY);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d("Renderer", "onSurfaceChanged: ...");
        GLES20.glViewport(0, 0, width, height);
        // The longer screen axis spans ±zoomScale at the
        // near plane. At the quad's distance the visible half-extent is zoomScale × 3.5 / 3, so
        // 0.6 gives 0.7 and the ±1 quad overfills the screen.
        if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Example: 1080 × 1920 in portrait gives 0.5625, so with zoomScale 0.8 the near plane
            // spans ±0.45 by ±0.8.
            float width2 = ((float) width) / ((float) height);
            Matrix.frustumM(this.projectionMatrix, 0, -width2 * zoomScale, width2 * zoomScale, -zoomScale, zoomScale, 3.0f, 7.0f);
        } else {
            float height2 = ((float) height) / ((float) width);
            Matrix.frustumM(this.projectionMatrix, 0, -zoomScale, zoomScale, -height2 * zoomScale, height2 * zoomScale, 3.0f, 7.0f);
        }
        // Each surface change rebuilds everything, so old textures and programs are freed first;
        // textureIds is null only before the first call.
        if (this.textureIds != null) {
            GLES20.glDeleteTextures(this.textureIds.length, this.textureIds, 0);
        }
        // The old layers' programs and shaders go with their textures.
        for (ParallaxLayer layer : new ParallaxLayer[]{this.parallaxLayer, this.overlayLayer}) {
            if (layer != null) {
                GLES20.glDeleteProgram(layer.program);
                GLES20.glDeleteShader(layer.vertexShader);
                GLES20.glDeleteShader(layer.fragmentShader);
            }
        }
        // Cleared so a layer whose images fail to load below is not drawn with deleted GL objects.
        this.parallaxLayer = null;
        this.overlayLayer = null;
        this.textureIds = new int[4];
        GLES20.glGenTextures(this.textureIds.length, this.textureIds, 0);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // A layer is created only when both of its paths are non-empty. BitmapFactory.decodeFile
        // returns null for an unreadable file, and that layer is skipped.
        baseLayer:
        if (!TextUtils.isEmpty(this.imagePath) && !TextUtils.isEmpty(this.depthPath)) {
            // If the image uploads but the depth map fails, texture 0 keeps the image while
            // parallaxLayer stays null; the labeled break still lets the overlay load.
            Bitmap bitmap = BitmapFactory.decodeFile(this.imagePath);
            try {
                uploadBitmap(bitmap, this.textureIds[0]);
            } catch (NullPointerException e) {
                Log.e("Renderer", "Null pointer wile initTexture", e);
                break baseLayer;
            }
            // GL has copied the pixels, so the Java bitmap can be freed at once.
            bitmap.recycle();
            bitmap = BitmapFactory.decodeFile(this.depthPath);
            try {
                uploadBitmap(bitmap, this.textureIds[1]);
            } catch (NullPointerException e2) {
                Log.e("Renderer", "Null pointer wile initTexture", e2);
                break baseLayer;
            }
            bitmap.recycle();
            this.parallaxLayer = new ParallaxLayer(this.textureIds[0], this.textureIds[1]);
        }

        if (!TextUtils.isEmpty(this.overlayImagePath) && !TextUtils.isEmpty(this.overlayDepthPath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(this.overlayImagePath);
            try {
                uploadBitmap(bitmap, this.textureIds[2]);
            } catch (NullPointerException e3) {
                Log.e("Renderer", "Null pointer wile initTexture", e3);
                // Returning here only skips overlayLayer; nothing else follows in this method.
                return;
            }
            bitmap.recycle();
            bitmap = BitmapFactory.decodeFile(this.overlayDepthPath);
            try {
                uploadBitmap(bitmap, this.textureIds[3]);
            } catch (NullPointerException e4) {
                Log.e("Renderer", "Null pointer wile initTexture", e4);
                return;
            }
            bitmap.recycle();
            this.overlayLayer = new ParallaxLayer(this.textureIds[2], this.textureIds[3]);
        }
    }

    /**
     * GLSurfaceView calls onSurfaceChanged after every new surface, and all GL setup happens
     * there.
     */
    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }
}
