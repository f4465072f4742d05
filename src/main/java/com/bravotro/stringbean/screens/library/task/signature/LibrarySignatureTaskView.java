/*
 * Shows the signature task: a name field, a drawing canvas with a hint and a clear button, a
 * confirm button, and an image view for a saved signature. It exposes clicks and touches as Rx
 * streams for the presenter, which also toggles each control's visibility through the contract. On
 * each global layout the drawing canvas is resized to the canvas view's current size; that
 * subscription is dropped on detach and renewed on attach.
 */
package com.bravotro.stringbean.screens.library.task.signature;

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
import com.jakewharton.rxbinding2.view.RxView;
import com.bravotro.stringbean.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import me.panavtec.drawableview.DrawableView;
import me.panavtec.drawableview.DrawableViewConfig;

import timber.log.Timber;

public class LibrarySignatureTaskView extends ConstraintLayout implements LibrarySignatureTaskContract.View {
    @BindView(R.id.draw_signature_hint_text)
    TextView drawingHintTextView;

    @BindView(R.id.clear_button)
    TextView clearButtonTV;

    @BindView(R.id.drawable_view)
    DrawableView drawableSignatureView;

    @BindView(R.id.signature_imageview)
    ImageView signatureImageView;

    @BindView(R.id.confirm)
    ImageView confirmButtonIV;

    @BindView(R.id.name_edit_text)
    EditText nameEditText;

    /**
     * Subscription that reconfigures the canvas on every global layout; it is kept so it can be
     * disposed on detach.
     */
    private Disposable globalLayoutsDisposable;

    public LibrarySignatureTaskView(Context context) {
        super(context);
        init(context);
    }

    public LibrarySignatureTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LibrarySignatureTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this ConstraintLayout and binds the annotated fields that every
     * method below uses, then subscribes to layouts.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.fragment_signature_assignment, this, true);
        ButterKnife.bind(this, view);

        subscribeToGlobalLayouts();

        nameEditText.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is on the "enter" key
                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Hide the keyboard
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    private void subscribeToGlobalLayouts() {
        globalLayoutsDisposable = RxView.globalLayouts(this)
              .subscribe(o -> initDrawingConfig(),
                         this::onErrorconfiguringSignatureView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscription made in init is still live on the first attach, so this only
        // resubscribes after a detach has disposed it.
        if (globalLayoutsDisposable == null || globalLayoutsDisposable.isDisposed()) {
            subscribeToGlobalLayouts();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (globalLayoutsDisposable != null) {
            globalLayoutsDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    private void onErrorconfiguringSignatureView(Throwable thr) {
        Timber.e(thr, "An error occurred while trying to configure the drawable view of the sifnature");
    }

    /**
     * Configures the drawing canvas to the current size of the drawable view;
     * called on every global layout of this view.
     */
    public void initDrawingConfig() {
        // Strokes are white and 20 wide, and zoom runs from 1x to 3x; the canvas takes the
        // drawable view's current width and height, which are 0 before it has been laid out.
        DrawableViewConfig config = new DrawableViewConfig();
        config.setStrokeColor(ContextCompat.getColor(getContext(), android.R.color.white));
        config.setStrokeWidth(20.0f);
        config.setMinZoom(1.0f);
        config.setMaxZoom(3.0f);
        config.setCanvasWidth(drawableSignatureView.getWidth());
        config.setCanvasHeight(drawableSignatureView.getHeight());

        drawableSignatureView.setConfig(config);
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
    public void showSignatureImage(String imageUrl) {
        // Accepts anything Glide can load, here a remote URL or a local file path; it does not
        // change the image view's visibility.
        Glide.with(getContext())
                .load(imageUrl)
                .into(signatureImageView);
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
        // INVISIBLE, unlike the GONE used for the other controls, keeps the canvas's space in the
        // layout.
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
        // Each subscription installs a touch listener on the canvas, which is why the presenter
        // shares this stream.
        return RxView.touches(drawableSignatureView);
    }

    @Override
    public Observable<Object> getClearClickEvents() {
        return RxView.clicks(clearButtonTV);
    }

    @Override
    public Observable<Pair<String, Bitmap>> getConfirmClickEvents() {
        // Reads the name and the drawn bitmap at each click, so the pair matches what the screen
        // shows at that moment.
        return RxView.clicks(confirmButtonIV)
                .map(o -> new Pair<>(nameEditText.getText().toString(), getDrawnSignature()));
    }

    @Override
    public void clearDrawnSignature() {
        drawableSignatureView.clear();
    }

    @Override
    public Bitmap getDrawnSignature() {
        return drawableSignatureView.obtainBitmap();
    }

    @Override
    public boolean onSignatureViewTouched(MotionEvent motionEvent) {
        // Hands the event to the canvas's own touch handling, which is how strokes get drawn once
        // touches are routed through the Rx stream.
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
        // Shows a saved name and disables the field so it can no longer be edited.
        nameEditText.setText(name);
        nameEditText.setEnabled(false);
    }
}
