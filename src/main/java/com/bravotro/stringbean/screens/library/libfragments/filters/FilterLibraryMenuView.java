/*
 * Inflates the search-bar layout and turns three inputs into UserAction calls. The keyboard Done
 * action and a pause in typing both confirm the current phrase, and a tap on the end drawable
 * clears. setUserAction and setFragment come after construction; until then, inputs are only
 * logged and keyboard calls are skipped. The view starts hidden, and showSearchMenu and
 * hideSearchMenu also open and close the keyboard through the fragment.
 */
package com.bravotro.stringbean.screens.library.libfragments.filters;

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
 * Search bar for the library tabs. Input is passed to the attached UserAction; with none attached
 * it is only logged.
 */
public class FilterLibraryMenuView extends LinearLayout implements FilterLibraryMenuContracts.View {

    @BindView(R.id.search_edit_text) EditText searchEditText;

    /**
     * Null until setUserAction; every input routes through it.
     */
    private FilterLibraryMenuContracts.UserAction userAction;
    /**
     * Null until setFragment; keyboard open and close calls are skipped while it is null.
     */
    private FilterLibraryMenuContracts.Fragment fragment;

    public FilterLibraryMenuView(Context context) {
        super(context);
        init(context);
    }

    public FilterLibraryMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void setUserAction(FilterLibraryMenuContracts.UserAction userAction) {
        this.userAction = userAction;
    }

    @Override
    public void setFragment(FilterLibraryMenuContracts.Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Treats a tap on the end compound drawable as the clear (X) button.
     */
    private View.OnTouchListener endDrawableClickListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A touch counts only on finger lift, and only when x lies within the drawable's width
            // left of the end padding. With width 600, end padding 16 and a 48-wide drawable, any
            // x of 536 or more clears.
            if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= searchEditText.getWidth()
                    - searchEditText.getPaddingEnd() - searchEditText.getCompoundDrawables()[2].getBounds().width()) {
                doOnXClicked();
                // Consumes the lift so the EditText does not also handle it.
                return true;
            }
            // Other touches fall through to the EditText's normal handling.
            return false;
        }
    };

    private void init(Context context) {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.filter_sbmenu_library, this, true));
        // The listener field is already initialised here, because field initialisers run before
        // the constructor body calls init.
        searchEditText.setOnTouchListener(endDrawableClickListener);

        // Done on the soft keyboard confirms at once, without waiting for the debounce below.
        RxTextView.editorActions(searchEditText)
                .filter(actionId -> actionId == EditorInfo.IME_ACTION_DONE)
                .subscribe(actionId -> onSearchPhraseConfirmed());

        // Waits for 800 ms of no typing before searching.
        RxTextView.textChanges(searchEditText)
                .debounce(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .skip(1)    // Skip empty value always provided at text watching initialization
                .subscribe(s -> onSearchPhraseConfirmed());

        // Starts hidden. fragment is still null at this point, so no keyboard call happens.
        hideSearchMenu();
    }

    @Override
    public void clearSearchPhrase() {
        // Setting empty text emits a text change, which after the debounce confirms an empty
        // phrase through onSearchPhraseConfirmed.
        searchEditText.setText("");
    }

    @Override
    public void showSearchMenu() {
        setVisibility(VISIBLE);
        // The keyboard opens only when focus is actually taken and a fragment is attached.
        if (searchEditText.requestFocus() && fragment != null) {
            fragment.showKeyboard(searchEditText);
        }
    }

    @Override
    public void hideSearchMenu() {
        setVisibility(GONE);
        if (fragment != null) {
            fragment.closeKeyboard();
        }
    }

    private void onSearchPhraseConfirmed() {
        // Reads the EditText at call time instead of the emitted value, so both triggers send the
        // current text.
        if (userAction == null) handleNoUserActionObject();
        else userAction.onSearchPhraseConfirmed(searchEditText.getText().toString());
    }

    private void doOnXClicked() {
        if (userAction == null) handleNoUserActionObject();
        else userAction.onXClicked(getContext());
    }

    private void handleNoUserActionObject() {
        Timber.e("option clicked, but no userAction was attached to this FilterLibraryMenuContracts.View instance.");
    }
}
