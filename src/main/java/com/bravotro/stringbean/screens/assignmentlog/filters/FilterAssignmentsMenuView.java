/*
 * A search field with three status options, forming the assignment filter menu. init inflates the
 * layout into this layout and binds the widgets. It then wires the keyboard Done action, a
 * debounced text stream and an end-icon tap, and hides the menu. Every input goes to the attached
 * UserAction, or is logged when none is set. The attached Fragment opens and closes the keyboard
 * as the menu is shown or hidden.
 */
package com.bravotro.stringbean.screens.assignmentlog.filters;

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
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.assignmentlog.StartLoadingAnimationEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class FilterAssignmentsMenuView extends LinearLayout implements FilterAssignmentsMenuContracts.View {
    @BindView(R.id.search_edit_text) EditText searchEditText;
    @BindView(R.id.search_option_status_started) View startedStatusOptionView;
    @BindView(R.id.search_option_status_unstarted) View unstartedStatusOptionView;
    @BindView(R.id.search_option_status_submitted) View submittedStatusOptionView;
    @BindView(R.id.background_cover) View backgroundCover;

    /**
     * Null until setUserAction; every handler checks it first.
     */
    private FilterAssignmentsMenuContracts.UserAction userAction;
    /**
     * May be null, in which case keyboard calls are skipped.
     */
    private FilterAssignmentsMenuContracts.Fragment fragment;

    public FilterAssignmentsMenuView(Context context) {
        super(context);
        init(context);
    }

    public FilterAssignmentsMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterAssignmentsMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setUserAction(FilterAssignmentsMenuContracts.UserAction userAction) {
        this.userAction = userAction;
    }

    public void setFragment(FilterAssignmentsMenuContracts.Fragment fragment) {
        this.fragment = fragment;
    }

    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout.
        View rootView = inflater.inflate(R.layout.filter_sbmenu_assignments, this, true);
        ButterKnife.bind(this, rootView);
        searchEditText.setOnTouchListener(endDrawableClickListener);
        // Pressing Done confirms the current text at once, without the debounce.
        RxTextView.editorActions(searchEditText).filter(actionId -> {
            return actionId == EditorInfo.IME_ACTION_DONE;
        }).subscribe(aVoid -> onSearchPhraseConfirmed());

        // Confirms only after 800 ms with no further change, so fast typing followed by a pause
        // sends one search; debounce emits off the main thread, hence observeOn before views are
        // touched.
        RxTextView.textChanges(searchEditText)
                .debounce(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .skip(1)    // Skip empty value always provided at text watching initialization
                .subscribe(s -> onSearchPhraseConfirmed());
        // Starts hidden; fragment is still null here, so no keyboard call is made.
        hideSearchMenu();
    }

    @Override
    public void clearSearchPhrase() {
        searchEditText.setText("");
    }

    /**
     * Treats a finger-up inside the end icon's area as a tap on X and consumes it; other touches
     * fall through to the text field.
     */
    private View.OnTouchListener endDrawableClickListener = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // These indices follow getCompoundDrawables order: left, top, right, bottom.
            final int DRAWABLE_LEFT = 0;
            final int DRAWABLE_RIGHT = 2;
            if(event.getAction() == MotionEvent.ACTION_UP) {
                // The hit zone is at the end edge. Left to right, a width of 600, end padding of
                // 16 and a 48-wide icon give x of at least 536; right to left, the left icon width
                // plus end padding gives x of at most 64.
                boolean isRtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                // getX is relative to the view, as the bounds it is compared against are.
                if(isRtl? event.getX() <= searchEditText.getCompoundDrawables()[DRAWABLE_LEFT].getBounds().width() + searchEditText.getPaddingEnd(): event.getX() >= (searchEditText.getWidth() - searchEditText.getPaddingEnd() - searchEditText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    doOnXClicked();
                    return true;
                }
            }
            return false;
        }
    };

    @Override
    public void showSearchMenu() {
        setVisibility(View.VISIBLE);
        // A search hid the status options; opening the menu again brings them back.
        showOptions();
        // The keyboard opens only if focus was granted and a fragment is attached.
        boolean result = searchEditText.requestFocus();
        if (result && fragment != null) fragment.showKeyboard(searchEditText);
    }

    @Override
    public void hideSearchMenu() {
        setVisibility(View.GONE);
        if (fragment != null) fragment.closeKeyboard();
    }

    @Override
    public void startLoadingIndication() {
        EventBus.getDefault().post(new StartLoadingAnimationEvent());
    }

    @Override
    public void hideOptions() {
        submittedStatusOptionView.setVisibility(GONE);
        startedStatusOptionView.setVisibility(GONE);
        unstartedStatusOptionView.setVisibility(GONE);
        backgroundCover.setVisibility(GONE);
    }

    @Override
    public void showOptions() {
        submittedStatusOptionView.setVisibility(VISIBLE);
        startedStatusOptionView.setVisibility(VISIBLE);
        unstartedStatusOptionView.setVisibility(VISIBLE);
        backgroundCover.setVisibility(VISIBLE);
    }

    /**
     * Sends the field's current text, which may be empty.
     */
    private void onSearchPhraseConfirmed() {
        if (userAction == null) handleNoUserActionObject();
        else userAction.onSearchPhraseConfirmed(searchEditText.getText().toString());
    }

    private void doOnXClicked() {
        if (userAction == null) handleNoUserActionObject();
        else userAction.onXClicked(getContext());
    }

    @OnClick(R.id.search_option_status_submitted)
    public void onSubmittedOptionClicked() {
        if (userAction == null) handleNoUserActionObject();
        else userAction.onSubmittedOptionClicked();
    }

    @OnClick(R.id.search_option_status_started)
    public void onStartedOptionClicked() {
        if (userAction == null) handleNoUserActionObject();
        else userAction.onStartedOptionClicked();
    }

    @OnClick(R.id.search_option_status_unstarted)
    public void onUnstartedOptionClicked() {
        if (userAction == null) handleNoUserActionObject();
        else userAction.onUnstartedOptionClicked();
    }

    /**
     * Only logs; the action is dropped.
     */
    private void handleNoUserActionObject() {
        Timber.e("option clicked, but no userAction was attached to this FilterIncidentsMenuContracts.View instance.");
    }
}
