/*
 * Shows a captured photo and lets the user draw coloured strokes over it, then merges those
 * strokes into the photo's bitmap. The photo path comes from the fragment arguments set by
 * newInstance. Glide loads the photo centre-cropped into the preview. When it is ready, the
 * fragment records the image's intrinsic size, sizes and configures the DrawableView canvas to
 * match with white strokes, and decrements an optional idling counter. setDrawingMode toggles the
 * colour chooser, the hint and touch handling, and getDrawnBitmap maps the strokes back onto the
 * source bitmap through the inverse of the preview's image matrix.
 */
package com.bravotro.stringbean.screens.incident.camera;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.test.espresso.idling.CountingIdlingResource;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.views.ColorPickerView;

import java.io.File;

import me.panavtec.drawableview.DrawableView;
import me.panavtec.drawableview.DrawableViewConfig;

import timber.log.Timber;

public class DrawOnPicFragment extends Fragment {

    private static final String TAG = "SB.DrawOnPicFrg";

    /**
     * Bundle key under which newInstance stores the photo's absolute path and onCreateView reads
     * it back.
     */
    private static final String FILE_PATH_ARG = "taken file absolute path";

    @BindView(R.id.drawable_view)
    DrawableView drawableView;
    @BindView(R.id.taken_pic_preview)
    ImageView takenPicPreview;
    @BindView(R.id.draw_on_pic_hint_text)
    TextView drawHintView;
    @BindView(R.id.color_chooser_layout)
    ConstraintLayout colorChooserLayout;
    @BindView(R.id.picked_color_indicator)
    ImageView pickedColorIndicator;

    private File takenPicFile;
    /**
     * Picker currently marked selected; set to the white picker once the photo loads so that a
     * later pick can unmark it.
     */
    private ColorPickerView selectedPicker;
    /**
     * Optional counter owned by the parent screen, decremented once the photo has loaded; null
     * when no parent supplied one.
     */
    private CountingIdlingResource parentEspressoIdlingResource;
    /**
     * Intrinsic size of the loaded photo drawable, 0 until Glide's onResourceReady fires; every
     * setDrawingColor call copies these values into the canvas config.
     */
    private int widthDrawingCanvas;
    private int heightDrawingCanvas;

    /**
     * Shared by all six colour pickers. It ignores clicks from views that are not a
     * ColorPickerView, marks the clicked one selected, unmarks the previous one and rebuilds the
     * drawing config with the picked fill colour.
     */
    private View.OnClickListener colorPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!(v instanceof ColorPickerView))
                return;
            ColorPickerView pickedView = (ColorPickerView)v;
            pickedView.setSelected(true);
            if (selectedPicker != null)
                selectedPicker.setSelected(false);
            selectedPicker = pickedView;
            setDrawingColor(pickedView.getFillColor());
            Timber.d("picked color: " + pickedView.getFillColor());
        }
    };

    /**
     * Only the absolute path is stored, as a String, so the argument can live in the Bundle.
     */
    public static DrawOnPicFragment newInstance(File takenFile) {
        DrawOnPicFragment fragment = new DrawOnPicFragment();
        Bundle args = new Bundle();
        args.putString(FILE_PATH_ARG, takenFile.getAbsolutePath());
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_draw_on_picture, container, false);
        ButterKnife.bind(this, rootView);
        // On touch down the hint is hidden, with the visibility change posted to run after the
        // current touch dispatch. Returning false leaves the event unconsumed by this listener.
        drawHintView.setOnTouchListener((v, event) -> {
            Log.d(TAG, "onTouch: HINT TEXT Touched");
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                drawHintView.post(() -> {
                    Log.d(TAG, "run: before visibility change");
                    drawHintView.setVisibility(View.GONE);
                    Log.d(TAG, "run: after visibility change");
                });
            }
            Log.d(TAG, "onTouch: posted to the rootView");
            return false;
        });
        final Bundle args = getArguments();
        // Requires the arguments written by newInstance; without them args is null and this line
        // throws.
        takenPicFile = new File(args.getString(FILE_PATH_ARG));
        // The drawing canvas is sized only in this callback, because its size comes from the
        // drawable's intrinsic dimensions, which are unknown until the image has decoded.
        Glide.with(this).load(takenPicFile).centerCrop().into(new GlideDrawableImageViewTarget(takenPicPreview) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
                widthDrawingCanvas = resource.getIntrinsicWidth();
                Log.d(TAG, "onResourceReady: resourceWidth=" + widthDrawingCanvas + "    window width=" + Resources.getSystem().getDisplayMetrics().widthPixels);
                heightDrawingCanvas = resource.getIntrinsicHeight();
                Log.d(TAG, "onResourceReady: resourceHeight=" + heightDrawingCanvas + "    window height=" + Resources.getSystem().getDisplayMetrics().heightPixels);
                // Besides resetting the stroke colour to white, this pushes the now-known width
                // and height into the canvas config.
                setDrawingColor(getResources().getColor(android.R.color.white));
                selectedPicker = (ColorPickerView) rootView.findViewById(R.id.white_color_picker);
                selectedPicker.setSelected(true);
                // The drawing view's layout params are changed in place so that it matches the
                // loaded drawable's size exactly.
                RelativeLayout.LayoutParams drawableViewParams = (RelativeLayout.LayoutParams)drawableView.getLayoutParams();
                drawableViewParams.width = widthDrawingCanvas;
                drawableViewParams.height = heightDrawingCanvas;
                // Balances the increment the parent makes when the shutter is pressed, so tests
                // wait until the photo is displayed.
                if (parentEspressoIdlingResource != null)
                    parentEspressoIdlingResource.decrement();
            }
        });
        rootView.findViewById(R.id.black_color_picker).setOnClickListener(colorPickListener);
        rootView.findViewById(R.id.white_color_picker).setOnClickListener(colorPickListener);
        rootView.findViewById(R.id.yellow_color_picker).setOnClickListener(colorPickListener);
        rootView.findViewById(R.id.red_color_picker).setOnClickListener(colorPickListener);
        rootView.findViewById(R.id.blue_color_picker).setOnClickListener(colorPickListener);
        rootView.findViewById(R.id.green_color_picker).setOnClickListener(colorPickListener);

        // The fragment starts in viewing mode: chooser, indicator and hint are hidden, and the
        // drawing view does not listen for touches.
        setDrawingMode(false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so that the preview has been laid out and reports its real width and height;
        // before layout both would be 0.
        takenPicPreview.post(() -> {
            drawableView.setMinimumWidth(takenPicPreview.getWidth());
            drawableView.setMinimumHeight(takenPicPreview.getHeight());
        });
    }


    /**
     * A fresh config is built on every call, so stroke width 20, the zoom range 1 to 3 and the
     * current canvas size are reapplied with each new colour. If this is called before the photo
     * loads, the canvas is 0 by 0.
     */
    public void setDrawingColor(@ColorInt int color) {
        DrawableViewConfig config = new DrawableViewConfig();
        config.setStrokeColor(color);
        config.setStrokeWidth(20.0f);
        config.setMinZoom(1.0f);
        config.setMaxZoom(3.0f);
        config.setCanvasWidth(widthDrawingCanvas);
        config.setCanvasHeight(heightDrawingCanvas);
        drawableView.setConfig(config);
    }

    /**
     * Derived from the chooser's visibility, which setDrawingMode keeps in step with the touch
     * listener.
     */
    public boolean getDrawingMode() {
        return colorChooserLayout.getVisibility() == View.VISIBLE;
    }

    public void setDrawingMode(boolean enable) {
        int visibility = enable ? View.VISIBLE: View.GONE;
        colorChooserLayout.setVisibility(visibility);
        pickedColorIndicator.setVisibility(visibility);
        drawHintView.setVisibility(visibility);
        // Entering drawing mode makes the DrawableView its own touch listener and wipes earlier
        // strokes. Leaving it only detaches the listener, so existing strokes stay but no new ones
        // are recorded.
        if (enable) {
            drawableView.setOnTouchListener(drawableView);
            drawableView.clear();
        }
        else {
            drawableView.setOnTouchListener(null);
        }
    }

    /**
     * Returns null while no drawable is set; otherwise it treats the drawable as a
     * GlideBitmapDrawable. The image matrix maps bitmap pixels to preview pixels after
     * centre-crop, and its inverse maps the stroke bitmap, taken as preview coordinates, back to
     * bitmap pixels. For example, with a scale of 2 and a left shift of 100 px, a stroke at view x
     * 300 lands at bitmap x (300 + 100) / 2 = 200.
     */
    public Bitmap getDrawnBitmap() {
        Drawable drawable = takenPicPreview.getDrawable();
        if (drawable == null)
            return null;
        GlideBitmapDrawable glideBitmapDrawable = (GlideBitmapDrawable)drawable;
        Log.d(TAG, "getDrawnBitmap: " + glideBitmapDrawable.getBitmap().getWidth());
        Matrix matrix = new Matrix();
        takenPicPreview.getImageMatrix().invert(matrix);
        Bitmap drawnBmp = drawableView.obtainBitmap();
        Bitmap originalBitmap = glideBitmapDrawable.getBitmap();
        // The canvas wraps Glide's decoded bitmap itself, so the returned object is that same
        // bitmap with the strokes painted onto it.
        Canvas canvas = new Canvas(originalBitmap);
        canvas.drawBitmap(drawnBmp, matrix, null);
        return originalBitmap;
    }

    /**
     * Must be called before the photo finishes loading, or the decrement in onResourceReady will
     * not happen.
     */
    public void setParentEspressoIdlingResource(CountingIdlingResource idlingResource) {
        this.parentEspressoIdlingResource = idlingResource;
    }
}
