/*
 * Provides the collapsible incident search bar: it inflates its layout, binds the search field and
 * reports input to the attached UserAction. A phrase is confirmed either by the DONE key or 800 ms
 * after the last text change, and a tap on the field's end icon counts as a clear. Showing the
 * menu focuses the field and asks the Fragment for the keyboard, while hiding it collapses the
 * view and closes the keyboard. userAction and fragment are set only after construction, so input
 * that arrives earlier is just logged.
 */
package com.bravotro.stringbean.screens.incidentlog.filters;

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
import com.bravotro.stringbean.screens.incidentlog.StartLoadingAnimationEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class FilterIncidentsMenuView extends LinearLayout implements FilterIncidentsMenuContracts.View {

    @BindView(R.id.search_edit_text) EditText searchEditText;


    private FilterIncidentsMenuContracts.UserAction userAction;
    private FilterIncidentsMenuContracts.Fragment fragment;

    @Override
    public void setUserAction(FilterIncidentsMenuContracts.UserAction userAction) {
        this.userAction = userAction;
    }

    @Override
    public void setFragment(FilterIncidentsMenuContracts.Fragment fragment){
        this.fragment = fragment;
    }


    public FilterIncidentsMenuView(Context context) {
        super(context);
        init(context);
    }

    public FilterIncidentsMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterIncidentsMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // Makes the 'clear text' button on the EditText actually work.
    private View.OnTouchListener endDrawableClickListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the finger-up event is handled. Down and move events fall through to return
            // false, so the EditText keeps its normal touch behaviour, such as placing the cursor.
            if (event.getAction() == MotionEvent.ACTION_UP){
                // In right-to-left layouts the end icon sits at the left, so index 0 of
                // getCompoundDrawables is measured instead of index 2.
                if(getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL){
                    // X is relative to the view, so this holds wherever the field starts.
                    if (event.getX()  <= searchEditText.getCompoundDrawables()[0].getBounds().width()
                            + searchEditText.getPaddingEnd()) {
                        doOnXClicked();
                        return true;
                    }
                } else{
                    // For example, width 1000, end padding 16 and icon width 48 mean taps at x >=
                    // 936 clear the field.
                    if(event.getX() >= searchEditText.getWidth() - searchEditText.getPaddingEnd()
                            - searchEditText.getCompoundDrawables()[2].getBounds().width()) {
                        doOnXClicked();
                        return true;
                    }
                }
            }
            return false;
        }
    };

    private void init(Context context){
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // and binding sets searchEditText before the listener and subscriptions below use it.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.filter_sbmenu_incidents, this, true));
        searchEditText.setOnTouchListener(endDrawableClickListener);


        // if the user hits the DONE key, do a search with whatever is there.
        RxTextView.editorActions(searchEditText)
                .filter((Integer actionId) -> actionId == EditorInfo.IME_ACTION_DONE)
                .subscribe((Integer actionId) -> onSearchPhraseConfirmed());

        // do a search with whatever is there if a delay has occurred, rather than await the DONE key.
        RxTextView.textChanges(searchEditText)
                .debounce(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> onSearchPhraseConfirmed());

        // Both subscriptions are active by now. textChanges also emits the current text on
        // subscription, so an empty-phrase search follows setup after 800 ms. debounce delivers on
        // a background scheduler, which is why observeOn switches back to the main thread. The
        // menu starts collapsed, and since fragment is still null here, no keyboard call is made.
        hideSearchMenu();
    }

    @Override
    public void clearSearchPhrase(){
        searchEditText.setText("");
    }

    @Override
    public void showSearchMenu(){
        setVisibility(VISIBLE);
        // The keyboard is requested only if the field actually took focus and a fragment is
        // attached.
        if(searchEditText.requestFocus() && fragment != null){
            fragment.showKeyboard(searchEditText);
        }
    }

    @Override
    public void hideSearchMenu() {
        setVisibility(GONE);
        if(fragment != null) {
            fragment.closeKeyboard();
        }
    }

    @Override
    public void startLoadingIndication(){
        // The loading animation is started through the event bus rather than by this view itself.
        EventBus.getDefault().post(new StartLoadingAnimationEvent());
    }

    private void onSearchPhraseConfirmed(){
        if(userAction == null){ handleNoUserActionObject();}
        else{userAction.onSearchPhraseConfirmed(searchEditText.getText().toString()); }
    }

    private void doOnXClicked(){
        if(userAction == null){ handleNoUserActionObject(); }
        else{ userAction.onXClicked(getContext()); }
    }

    private void handleNoUserActionObject(){
        Timber.e("option clicked, but no userAction was attached to this FilterIncidentsMenuContracts.View instance.");
    }



}
