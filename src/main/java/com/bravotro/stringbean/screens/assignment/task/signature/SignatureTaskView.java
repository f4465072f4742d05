/*
 * A layout view that lets the user type a name and draw a signature on a drawing pad, and reports
 * touches, clear clicks and confirm clicks to a presenter as RxJava observables. The pad's canvas
 * is sized from the pad's measured size on each global layout pass, through a subscription made in
 * init, disposed on detach and remade on reattach. A saved signature can be loaded into a separate
 * image view. The isEdited flag, set by a clear, decides whether a confirm sends the pad's bitmap
 * or the loaded one, paired with the typed name.
 */
package com.bravotro.stringbean.screens.assignment.task.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.jakewharton.rxbinding2.view.RxView;
import com.bravotro.stringbean.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import me.panavtec.drawableview.DrawableView;
import me.panavtec.drawableview.DrawableViewConfig;

import timber.log.Timber;

public class SignatureTaskView extends ConstraintLayout implements SignatureTaskContract.View {

    @BindView(R.id.name_edit_text)
    EditText nameEditText;
    @BindView(R.id.confirm)
    ImageView confirmButtonIV;
    @BindView(R.id.draw_signature_hint_text)
    TextView drawingHintTextView;
    @BindView(R.id.clear_button)
    TextView clearButtonTV;
    @BindView(R.id.drawable_view)
    DrawableView drawableSignatureView;
    @BindView(R.id.signature_imageview)
    ImageView signatureImageView;

    /**
     * Set to true only by clearDrawnSignature and never reset, so after the first clear
     * getDrawnSignature ignores any loaded image.
     */
    private boolean isEdited = false;

    /**
     * The layout subscription, kept so onDetachedFromWindow can dispose it and onAttachedToWindow
     * can tell whether to make a new one.
     */
    private Disposable globalLayoutsDisposable;

    public SignatureTaskView(Context context) {
        super(context);
        init(context);
    }

    public SignatureTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SignatureTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's views become children of this view, and the fields
        // are bound from that tree.
        View root = inflater.inflate(R.layout.fragment_signature_assignment, this, true);
        ButterKnife.bind(this, root);
        // The subscription fires on every layout pass, not once, so the canvas follows the pad's
        // current size; before the first pass its width and height are still 0.
        globalLayoutsDisposable = RxView.globalLayouts(this)
                .subscribe((Object o) -> initDrawingConfig(),
                        this::onErrorconfiguringSignatureView);

        nameEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The key action is not checked, so both the down and the up event of Enter hide
                // the keyboard and are consumed, and the EditText never handles Enter itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscription made in init is still live on the first attach, so a new one is only
        // made after a detach has disposed the old one.
        if (globalLayoutsDisposable == null || globalLayoutsDisposable.isDisposed()) {
            globalLayoutsDisposable = RxView.globalLayouts(this)
                    .subscribe((Object o) -> initDrawingConfig(),
                            this::onErrorconfiguringSignatureView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (globalLayoutsDisposable != null) {
            globalLayoutsDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    private void onErrorconfiguringSignatureView(Throwable throwable) {
        Timber.e(throwable, "An error occurred while trying to configure the drawable view of the sifnature");
    }

    /**
     * Builds a fresh config on each call: white strokes 20 px wide, zoom from 1x to 3x, and a
     * canvas exactly as large as the pad is now.
     */
    public void initDrawingConfig() {
        DrawableViewConfig drawableViewConfig = new DrawableViewConfig();
        drawableViewConfig.setStrokeColor(ContextCompat.getColor(getContext(), android.R.color.white));
        drawableViewConfig.setStrokeWidth(20.0f);
        drawableViewConfig.setMinZoom(1.0f);
        drawableViewConfig.setMaxZoom(3.0f);
        drawableViewConfig.setCanvasWidth(drawableSignatureView.getWidth());
        drawableViewConfig.setCanvasHeight(drawableSignatureView.getHeight());
        drawableSignatureView.setConfig(drawableViewConfig);
    }

    @Override
    public void showDrawingHint() {
        drawingHintTextView.setVisibility(VISIBLE);
    }

    @Override
    public void hideDrawingHint() {
        drawingHintTextView.setVisibility(GONE);
    }

    @Override
    public void showClearButton() {
        clearButtonTV.setVisibility(VISIBLE);
    }

    @Override
    public void hideClearButton() {
        clearButtonTV.setVisibility(GONE);
    }

    @Override
    public void showSignatureImage(String imageDownloadUrl) {
        // An empty URL loads nothing and leaves the image view as it is; a null URL throws here.
        // Glide loads asynchronously and visibility is not changed.
        if(!imageDownloadUrl.isEmpty()) {
            Glide.with(getContext())
                    .load(imageDownloadUrl)
                    .into(signatureImageView);
        }
    }

    @Override
    public void hideSignatureImageView() {
        signatureImageView.setVisibility(GONE);
    }

    @Override
    public void showDrawSignatureView() {
        drawableSignatureView.setVisibility(VISIBLE);
    }

    @Override
    public void hideDrawSignatureView() {
        // INVISIBLE, unlike the GONE used elsewhere, keeps the pad's space in the layout.
        drawableSignatureView.setVisibility(INVISIBLE);
    }

    @Override
    public void showConfirmButtonView() {
        confirmButtonIV.setVisibility(VISIBLE);
    }

    @Override
    public void hideConfirmButtonView() {
        confirmButtonIV.setVisibility(GONE);
    }

    @Override
    public Observable<MotionEvent> getDrawingTouchEvents() {
        // RxView.touches sets its own touch listener on the pad, so strokes are drawn only if the
        // subscriber passes each event on to onSignatureViewTouched.
        return RxView.touches(drawableSignatureView);
    }

    @Override
    public Observable<Object> getClearClickEvents() {
        return RxView.clicks(clearButtonTV);
    }

    @Override
    public Observable<Pair<String, Bitmap>> getConfirmClickEvents() {
        return RxView.clicks(confirmButtonIV)
                .map(o -> new Pair<>(nameEditText.getText().toString(), getDrawnSignature()));
    }

    @Override
    public void clearDrawnSignature() {
        drawableSignatureView.clear();
        // Resource 0 removes the loaded drawable, so getDrawnSignature can no longer pick it up.
        signatureImageView.setImageResource(0);
        signatureImageView.setVisibility(INVISIBLE);

        isEdited = true;

        this.showDrawSignatureView();
        this.showDrawingHint();
    }

    /**
     * Order of choice: after a clear, always the pad. Otherwise the loaded image if there is one,
     * else the pad. The loaded image is only used when Glide set a GlideBitmapDrawable.
     */
    @Override
    public Bitmap getDrawnSignature() {
        if(isEdited) {
            return this.drawableSignatureView.obtainBitmap();
        }

        // Before Glide has finished, getDrawable is null and fails this test, so the pad's bitmap
        // is returned, blank if nothing was drawn.
        if(this.signatureImageView.getDrawable() instanceof GlideBitmapDrawable){
            return ((GlideBitmapDrawable)signatureImageView.getDrawable()).getBitmap();
        }else {
            return this.drawableSignatureView.obtainBitmap();
        }
    }

    @Override
    public boolean onSignatureViewTouched(MotionEvent motionEvent) {
        // Hands the event to the pad's own touch handling, as if the pad had received it, and
        // returns whether the pad handled it.
        return drawableSignatureView.onTouch(drawableSignatureView, motionEvent);
    }

    @Override
    public void showEmptySignatureError() {
        Toast.makeText(getContext(), R.string.signature_task_empty_signature_error_user_message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmptyNameError() {
        Toast.makeText(getContext(), R.string.signature_task_empty_name_error_user_message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setNameFixed(String name) {
        // Only sets the text; the field stays editable.
        nameEditText.setText(name);
    }
}
