/*
 * Search field for user filtering that sends typed text on as search requests. The text goes to
 * the attached UserAction when the keyboard reports Done or once typing pauses for 800 ms. Lifting
 * a finger over the field's trailing icon sends a clear request instead. Show and hide switch
 * visibility and cursor and have the attached Fragment open or close the keyboard. The view begins
 * hidden, and without setUserAction every action is only logged.
 */
package com.bravotro.stringbean.screens.issue.filters.userfilter;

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

public class FilterUserMenuView extends LinearLayout implements FilterUserMenuContracts.View {

    @BindView(R.id.search_edit_text)
    EditText searchEditText;

    @BindView(R.id.search_option_status_submitted)
    View submittedStatusOptionView;

    @BindView(R.id.search_option_status_started)
    View startedStatusOptionView;

    @BindView(R.id.search_option_status_unstarted)
    View unstartedStatusOptionView;

    @BindView(R.id.background_cover)
    View backgroundCover;

    /**
     * Stays null until setUserAction; both action paths log instead of acting while it is null.
     */
    private FilterUserMenuContracts.UserAction userAction;

    /**
     * Still null when init hides the menu, so show and hide check it before keyboard calls.
     */
    private FilterUserMenuContracts.Fragment fragment;

    public FilterUserMenuView(Context context) {
        super(context);
        init(context);
    }

    public FilterUserMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterUserMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setUserAction(FilterUserMenuContracts.UserAction instance) {
        this.userAction = instance;
    }

    @Override
    public void setFragment(FilterUserMenuContracts.Fragment fragment) {
        this.fragment = fragment;
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true puts the layout's children inside this LinearLayout and returns this
        // view, so bind finds the ids among its own children.
        View view = inflater.inflate(R.layout.filter_sbmenu_assignments, this, true);
        ButterKnife.bind(this, view);
        // Attached to the field itself, so it receives every touch; touches it does not consume
        // return false and keep normal editing.
        searchEditText.setOnTouchListener(endDrawableClickListener);

        RxTextView.editorActions(searchEditText)
                .filter(integer -> integer == EditorInfo.IME_ACTION_DONE)
                .subscribe(integer -> onSearchPhraseConfirmed()
                );

        // debounce passes text only after 800 ms without change, so five keystrokes 100 ms apart
        // confirm once, 800 ms after the last. Its timer thread is left by observeOn before the
        // field is read on the main thread. skip(1) discards the first value through, which is the
        // initial text RxBinding emits at subscription if nothing is typed within 800 ms.
        RxTextView.textChanges(searchEditText)
                .debounce(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .skip(1)
                .subscribe(charSequence ->
                        onSearchPhraseConfirmed()
                );

        hideSearchMenu();
    }

    @Override
    public void clearSearchPhrase() {
        // If the field held text, this change runs through the debounce too, so an empty phrase is
        // confirmed again about 800 ms later.
        searchEditText.setText("");
    }


    @Override
    public void showSearchMenu() {
        setVisibility(VISIBLE);
        searchEditText.setCursorVisible(true);
        // The keyboard is requested only when focus is actually gained.
        if (searchEditText.requestFocus()) {
            if(fragment!=null) {
                fragment.showKeyboard(searchEditText);
            }
        }
    }

    @Override
    public void hideSearchMenu() {
        setVisibility(GONE);
        searchEditText.setCursorVisible(false);
        if(fragment!=null) {
            fragment.closeKeyboard();
        }
    }

    private void onSearchPhraseConfirmed() {
        if (userAction == null) {
            handleNoUserActionObject();
        } else {
            userAction.onSearchPhraseConfirmed(searchEditText.getText().toString());
        }
    }


    @Override
    public void startLoadingIndication() {
        //TODO: make loading indicator around searchediting box.
    }


    // Compound drawable indices: 0 = left, 2 = right.
    private OnTouchListener endDrawableClickListener = new OnTouchListener() {
        @Override

        public boolean onTouch(android.view.View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int direction = getResources().getConfiguration().getLayoutDirection();
                // RTL example: icon width 40 and end padding 20 make any x of 60 or less count.
                if (direction == View.LAYOUT_DIRECTION_RTL) {
                    // In RTL the icon is at index 0, on the left. X is relative to the view,
                    // compared against the icon width plus end padding.
                    if (event.getX() <= searchEditText.getCompoundDrawables()[0].getBounds().width() + searchEditText.getPaddingEnd()) {
                        doOnXClicked();
                        return true;
                    }
                } else {
                    // In LTR the icon is at index 2; a tap at or right of getWidth minus end
                    // padding minus icon width counts. Example: width 500, padding 20, icon 40
                    // gives 440 and beyond.
                    if (event.getX() >= searchEditText.getWidth() - searchEditText.getPaddingEnd() - searchEditText.getCompoundDrawables()[2].getBounds().width()) {
                        doOnXClicked();
                        return true;
                    }
                }
            }
            return false;
        }
    };

    private void doOnXClicked() {
        if (userAction == null) {
            handleNoUserActionObject();
        } else {
            userAction.onXClicked(getContext());
        }
    }

    private void handleNoUserActionObject() {
        Timber.e("option clicked, but no usernction was attached to this FilterIncidentsMenuContracts.View instance.");
    }
}
