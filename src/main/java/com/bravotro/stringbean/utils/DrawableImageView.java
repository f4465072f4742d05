/*
 * An ImageView that shows a photo on a separate mutable bitmap and lets the user draw green
 * strokes onto it by touch. setImageFile or setNewImage must run first to create the canvas and
 * paint, and setIsDrawable(true) attaches the touch listener and starts the drawing thread whose
 * handler receives finished strokes. Touch events extend one shared Path in bitmap coordinates; on
 * finger lift the path is painted onto the canvas on the drawing thread, which then posts an
 * invalidate back to the UI thread. Both threads use the path, so each access synchronizes on it.
 */
package com.bravotro.stringbean.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DrawableImageView extends ImageView implements View.OnTouchListener{

    private static final String TAG = "SB.DrawableImageView";

    private Queue<float[]> lines = new ConcurrentLinkedQueue<>();
    private float[] line = new float[4];
    /**
     * Identity matrix, so the source bitmap is copied onto the drawing canvas unscaled.
     */
    Matrix matrix;
    private Bitmap originalBitmap;

    /**
     * Canvas over the displayed bitmap; strokes drawn on it change the shown image, and it and
     * paint exist only after setNewImage.
     */
    Canvas canvas;
    Paint paint;
    /**
     * One path collects every stroke; it is locked on itself because the UI thread extends it
     * while the drawing thread paints it.
     */
    private Path drawingPath = new Path();

    public DrawableImageView(Context context) {
        super(context);
    }

    public DrawableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Draws the decoded photo into a fresh bitmap of the same pixel size, because a bitmap decoded
     * this way is immutable and cannot back a Canvas.
     */
    public void setImageFile(File file) {

        originalBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        Bitmap emptyBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        setNewImage(emptyBitmap, originalBitmap);

    }

    /**
     * Copies originalBitmap into newBitmap and shows newBitmap, so everything later drawn on
     * canvas lands on the copy; newBitmap must be mutable.
     */
    public void setNewImage(Bitmap newBitmap, Bitmap originalBitmap){

        canvas = new Canvas (newBitmap);
        paint = new Paint ();
        paint.setColor (Color.GREEN);
        paint.setStrokeWidth(5);
        matrix = new Matrix ();

        canvas.drawBitmap (originalBitmap, matrix, paint);
        setImageBitmap (newBitmap);

    }

    /**
     * Maps a touch from view coordinates into bitmap pixels by inverting the image matrix and
     * adding the scroll offset; with a 2x scale and no offset or scroll, a touch at (100, 60) maps
     * to (50, 30).
     */
    final float[] getPointerCoords(MotionEvent e)
    {
        final int index = e.getActionIndex();
        final float[] coords = new float[] { e.getX(index), e.getY(index) };
        Matrix matrix = new Matrix();
        getImageMatrix().invert(matrix);
        matrix.postTranslate(getScrollX(), getScrollY());
        matrix.mapPoints(coords);
        return coords;
    }

    float downx = 0;
    float downy = 0;
    float upx = 0;
    float upy = 0;
    private boolean isDrawable = false;
    private Handler backgroundHandler;
    private HandlerThread backgroundThread;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                Log.d(TAG, "onTouch: starting paint");
                downx =  getPointerCoords(event)[0];
                downy =  getPointerCoords(event)[1];
                // A down event starts a new sub-path without clearing earlier strokes.
                synchronized (drawingPath) { drawingPath.moveTo(downx, downy); }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "onTouch: continuing paint");
                upx =  getPointerCoords(event)[0];
                upy =  getPointerCoords(event)[1];
                synchronized (drawingPath) { drawingPath.lineTo(upx, upy); }

                // downx and downy follow the last point, so they hold the current end of the
                // stroke.
                downx = upx;
                downy = upy;
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onTouch: ending paint");
                upx =  getPointerCoords(event)[0];
                upy =  getPointerCoords(event)[1];
                synchronized (drawingPath) { drawingPath.lineTo(upx, upy); }
                // The stroke is painted onto the bitmap only when the finger lifts, so moves are
                // not shown until then.
                drawThePath();
                break;
            default:
                break;
        }
        // Returning true consumes the down event, which is needed for later move and up events to
        // be delivered.
        return true;

    }

    /**
     * Needs the handler created by setIsDrawable(true); the path is never reset, so every pass
     * repaints all strokes so far.
     */
    private void drawThePath() {
        backgroundHandler.post(addPathToCanvas);
    }

    /**
     * Posted through View.post so invalidate runs on the UI thread once the drawing thread has
     * finished.
     */
    private Runnable invalidateRunner = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    private Runnable addPathToCanvas = new Runnable() {
        @Override
        public void run() {
            // Locked so the UI thread cannot change the path while it is being painted.
            synchronized (drawingPath) {
                canvas.drawPath(drawingPath, paint);
            }
            post(invalidateRunner);
        }
    };

    /**
     * Turning drawing on attaches this view as its own touch listener and starts the drawing
     * thread; turning it off detaches it and stops the thread.
     */
    public void setIsDrawable(boolean isDrawable) {
        this.isDrawable = isDrawable;
        if (isDrawable) {
            setOnTouchListener(this);
            startBackgroundThread();
        } else {
            setOnTouchListener(null);
            stopBackgroundThread();
        }

    }

    /**
     * The handler runs posted work on the new thread's looper, one task at a time in posting
     * order.
     */
    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("drawing thread");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }
    private void stopBackgroundThread() {
        if (backgroundThread != null) {
            // quitSafely, from API 18, lets already queued drawing finish before the looper stops;
            // quit on older versions drops pending tasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                backgroundThread.quitSafely();
            else
                backgroundThread.quit();
            try {
                // join waits for the thread to end; the fields are cleared only if it completes
                // without interruption.
                backgroundThread.join();
                backgroundThread = null;
                backgroundHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws one segment on the drawing thread; nothing is invalidated, so it appears only at the
     * next redraw.
     */
    private void drawLine(final float x1, final float y1, final float x2, final float y2) {
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                canvas.drawLine(x1, y1, x2, y2, paint);
            }
        });
    }
}
