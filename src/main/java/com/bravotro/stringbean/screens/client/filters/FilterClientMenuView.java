/*
 * Renders the client search bar as a LinearLayout. It turns typing, the keyboard's Done key and
 * taps on the field's clear icon into calls on the attached UserAction. init inflates the layout
 * into this view, binds its children, wires the listeners and leaves the bar hidden. The owner
 * then calls setUserAction and setFragment. Without a UserAction, input is only logged, and
 * without a Fragment the keyboard is neither shown nor closed.
 */
package com.bravotro.stringbean.screens.client.filters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.bravotro.stringbean.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * The contract's getContext and setVisibility are met by the inherited LinearLayout methods.
 */
public class FilterClientMenuView extends LinearLayout implements FilterClientMenuContracts.View {

    @BindView(R.id.search_option_status_submitted)
    View submittedStatusOptionView;

    @BindView(R.id.search_option_status_started)
    View startedStatusOptionView;

    @BindView(R.id.search_option_status_unstarted)
    View unstartedStatusOptionView;

    @BindView(R.id.background_cover)
    View backgroundCover;

    @BindView(R.id.search_edit_text)
    EditText searchEditText;

    private FilterClientMenuContracts.UserAction userAction;
    private FilterClientMenuContracts.Fragment fragment;

    public FilterClientMenuView(Context context) {
        super(context);
        init(context);
    }

    public FilterClientMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterClientMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setUserAction(FilterClientMenuContracts.UserAction userAction) {
        this.userAction = userAction;
    }

    public void setFragment(FilterClientMenuContracts.Fragment fragment) {
        this.fragment = fragment;
    }

    private void init(Context context) {
        // attachToRoot true adds the inflated layout under this view, which ButterKnife.bind(this)
        // then searches for the bound ids.
        LayoutInflater.from(context).inflate(R.layout.filter_sbmenu_assignments, this, true);
        ButterKnife.bind(this);

        // The listener field is already assigned here, because field initializers run right after
        // the superclass constructor and before init.
        searchEditText.setOnTouchListener(endDrawableClickListener);

        // Done on the keyboard confirms the current text at once, without waiting for the
        // debounce.
        RxTextView.editorActions(searchEditText)
                .filter(i -> i == EditorInfo.IME_ACTION_DONE)
                .subscribe(i -> onSearchPhraseConfirmed());

        // Typing confirms only after 800 ms without a further change, so keys at 0 ms and 300 ms
        // give one confirmation near 1100 ms; debounce emits on a background scheduler, so
        // observeOn moves delivery to the main thread before the EditText is read.
        RxTextView.textChanges(searchEditText)
                .debounce(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .skip(1)    // skip initial value when setting up
                .subscribe(t -> onSearchPhraseConfirmed());

        // fragment is still null at this point, so hiding makes no keyboard call.
        hideSearchMenu();
    }

    @Override
    public void clearSearchPhrase() {
        searchEditText.setText("");
    }

    // Treats a tap on the clear drawable at the end of the search field as an "X" click
    private View.OnTouchListener endDrawableClickListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // In RTL the clear icon is the start drawable (index 0); in LTR it is the end
                // drawable (index 2). A tap counts only inside that icon's width plus the end
                // padding, measured with X relative to the view.
                if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    // A tap counts at X up to the icon width plus the end padding, so an icon
                    // width of 48 and padding of 16 accept X from 0 to 64.
                    if (event.getX() <= (searchEditText.getCompoundDrawables()[0].getBounds().width() + searchEditText.getPaddingEnd())) {
                        doOnXClicked();
                        return true;
                    }
                } else {
                    // A width of 600, end padding of 16 and icon width of 48 accept taps at X 536
                    // and above.
                    if (event.getX() >= (searchEditText.getWidth() - searchEditText.getPaddingEnd() - searchEditText.getCompoundDrawables()[2].getBounds().width())) {
                        doOnXClicked();
                        return true;
                    }
                }
            }

            // Other touches, and releases outside the icon, return false so the EditText still
            // handles them, for example to place the cursor.
            return false;
        }
    };

    @Override
    public void startLoadingIndication() {

    }

    @Override
    public void showSearchMenu() {
        setVisibility(View.VISIBLE);
        searchEditText.setCursorVisible(true);

        // The keyboard is requested only if the field actually took focus and a fragment is
        // attached.
        if (searchEditText.requestFocus()) {
            if (fragment != null) {
                fragment.showKeyboard(searchEditText);
            }
        }
    }

    @Override
    public void hideSearchMenu() {
        // GONE also gives up the bar's layout space, unlike INVISIBLE.
        setVisibility(View.GONE);
        searchEditText.setCursorVisible(false);
        if (fragment != null) {
            fragment.closeKeyboard();
        }
    }

    private void onSearchPhraseConfirmed() {
        if (userAction == null) {
            handleNoUserActionObject();
        } else {
            // Passes the field's full current text, which may be empty.
            userAction.onSearchPhraseConfirmed(searchEditText.getText().toString());
        }
    }

    private void doOnXClicked() {
        if (userAction == null) {
            handleNoUserActionObject();
        } else {
            userAction.onXClicked(getContext());
        }
    }

    /**
     * Callbacks that fire before setUserAction are logged as errors instead of failing.
     */
    private void handleNoUserActionObject() {
        Timber.e("option clicked, but no usernction was attached to this FilterIncidentsMenuContracts.View instance.");
    }
}
