/*
 * Reads the note text, an editable flag and an optional title from the arguments in onCreateView.
 * In read-only mode the text field is disabled and the save button is hidden, so the only way out
 * is back or the home arrow, and no event is posted. The title falls back to the note_title string
 * when none was given.
 */
package com.bravotro.stringbean.screens.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for writing a text note (or a reason). Saving closes the screen and then posts
 * TextNoteEnteredEvent, so the screen below is back on the bus when the note arrives.
 */
public class TextNoteFragment extends StringBeanGeneralFragment {
    public static final String TAG = "SB.TextNoteFrg";

    /**
     * Argument keys. They are read only in onCreateView.
     */
    private static final String NOTE_ARG = "note arg";
    private static final String EDITABLE_ARG = "editable arg";
    private static final String TITLE_ARG = "title arg";

    private EditText noteEditText;

    public static TextNoteFragment newInstance(String note, boolean editable) {
        TextNoteFragment fragment = new TextNoteFragment();
        Bundle args = new Bundle();
        args.putString(NOTE_ARG, note);
        args.putBoolean(EDITABLE_ARG, editable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The title goes into the bundle that newInstance has just set, so it travels with the other
     * arguments. This variant is always editable.
     */
    public static TextNoteFragment newInstanceWithTitle(String title, String text) {
        TextNoteFragment fragment = newInstance(text, true);
        fragment.getArguments().putString(TITLE_ARG, title);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_note, container, false);
        Bundle args = getArguments();
        String title = args.getString(TITLE_ARG);
        // A null title, as from newInstance, shows the default note_title string.
        setUpActionBarLeftArrow((Toolbar) view.findViewById(R.id.toolbar), title != null ? title : getString(R.string.note_title));

        noteEditText = (EditText) view.findViewById(R.id.note_edit_text);
        // A null note leaves the field empty.
        noteEditText.setText(args.getString(NOTE_ARG));
        boolean editable = args.getBoolean(EDITABLE_ARG);
        noteEditText.setEnabled(editable);
        View saveButton = view.findViewById(R.id.note_save_button);
        // The listener is attached even in read-only mode, but a GONE button cannot be clicked.
        saveButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        saveButton.setOnClickListener(v -> saveNote());
        return view;
    }

    private void saveNote() {
        // The text is read first because popping the fragment tears down its view.
        String note = noteEditText.getText().toString();
        closeKeyboard();
        getFragmentManager().popBackStackImmediate();
        EventBus.getDefault().post(new TextNoteEnteredEvent(note));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow leaves without saving, the same as back.
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getBackstackMessage() {
        return TAG;
    }

    @Override
    public int getMenuResource() {
        return 0;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    /**
     * The text entered on the note screen.
     */
    public static class TextNoteEnteredEvent {
        /**
         * Never null when posted from saveNote, because getText().toString() gives at least "".
         */
        private final String note;

        public TextNoteEnteredEvent(String note) {
            this.note = note;
        }

        public String getNote() {
            return note;
        }
    }
}
