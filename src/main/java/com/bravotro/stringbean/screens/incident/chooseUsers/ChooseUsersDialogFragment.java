/*
 * Shows a dialog where the user picks recipients from a searchable list, then publishes or
 * cancels. onCreateView inflates the layout, binds searchView, sets up the RecyclerView with a
 * vertical divider, then hands the fragment and list to the presenter, which builds the adapter.
 * The publish button asks the presenter to post the selection and closes the dialog only when it
 * reports success, while typing in the search bar makes the presenter refilter after a pause.
 */
package com.bravotro.stringbean.screens.incident.chooseUsers;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.utils.AlignUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class ChooseUsersDialogFragment extends DialogFragment {

  private static final String TAG = "SB.HazardLevelDialogFrg";

  private ChooseUsersDialogPresenter presenter;
  @BindView(R.id.dialog_choose_users_searchbar) EditText searchView;

  /**
   * The presenter exists from construction but is usable only after init runs in onCreateView.
   */
  public ChooseUsersDialogFragment() {
    presenter = new ChooseUsersDialogPresenter();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View dialogView = inflater.inflate(R.layout.fragment_dialog_choose_users, container, false);

    //bindViews
    ButterKnife.bind(this, dialogView);

    //align views
    AlignUtils.alignCenterBy(dialogView.findViewById(R.id.dialog_choose_users_button_search),
        dialogView.findViewById(R.id.dialog_choose_users_searchbar), false);

    //setup recyclerView
    RecyclerView usersRecyclerView =
        (RecyclerView) dialogView.findViewById(R.id.dialog_choose_users_recycler);
    // ButterKnife.bind above must come before presenter.init, because the presenter reads
    // searchView from this fragment when filtering.
    usersRecyclerView.setLayoutManager(new LinearLayoutManager(dialogView.getContext()));
    // Set divider
    DividerItemDecoration divider = new DividerItemDecoration(inflater.getContext(),
        DividerItemDecoration.VERTICAL);
    divider.setDrawable(
        ContextCompat.getDrawable(inflater.getContext(), R.drawable.shape_divider));
    usersRecyclerView.addItemDecoration(divider);

    // init presenter
    presenter.init(this, usersRecyclerView);

    //setup cancel button
    Button cancelButton = (Button) dialogView.findViewById(R.id.choose_users_cancel_button);
    cancelButton.setOnClickListener((view) -> ChooseUsersDialogFragment.this.dismiss());

    //setup publish button
    Button publishButton = (Button) dialogView.findViewById(R.id.choose_users_publish_button);
    publishButton.setOnClickListener((view) -> {
      // notifyOfSelection shows a toast and returns false when nothing is chosen, so the dialog
      // stays open for another try.
      boolean dismiss = presenter.notifyOfSelection();
      if (dismiss) ChooseUsersDialogFragment.this.dismiss();
    });

    // In the watcher below, debounce waits for 400 ms without a change, so typing "ann" quickly
    // gives one search rather than three; results move to the main thread because the adapter and
    // views are updated there.
    ImageButton searchButton = (ImageButton) dialogView.findViewById(R.id.dialog_choose_users_button_search);

    // search watcher
    RxTextView.textChanges(searchView)
        .debounce(400, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((text) -> presenter.onSearch());

    return dialogView;
  }

  /**
   * Hides the soft keyboard shown for the search field; getActivity must be non-null, so the
   * fragment has to be attached.
   */
  private void closeKeyboard() {
    InputMethodManager imm =
        (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
  }
}
