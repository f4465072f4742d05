/*
 * Backs the choose-users dialog: it loads the users from the user table into a UsersAdapter,
 * reruns the adapter's filter with the search text on request, and announces the final choice
 * through the default EventBus. init must run before the other methods, which rely on the fragment
 * and adapter it stores.
 */
package com.bravotro.stringbean.screens.incident.chooseUsers;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.UserTableHandler;
import com.bravotro.stringbean.db.models.User;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseUsersDialogPresenter {

  ChooseUsersDialogFragment fragment;
  UsersAdapter usersRecyclerAdapter;
  RecyclerView usersRecyclerView;

  public ChooseUsersDialogPresenter() {
  }

  public void init(ChooseUsersDialogFragment fragment, RecyclerView usersRecyclerView) {
    this.fragment = fragment;
    this.usersRecyclerView = usersRecyclerView;

    usersRecyclerAdapter = new UsersAdapter(getUsersFromDB(), this.usersRecyclerView);
    this.usersRecyclerView.setAdapter(usersRecyclerAdapter);
  }

  public boolean notifyOfSelection() {
    // getSelectedUsers returns a fresh copy, so the posted event holds a list that later selection
    // changes in the adapter do not alter.
    if (usersRecyclerAdapter.getSelectedUsers().size() > 0 ) {
      EventBus.getDefault().post(new OnChoseUsersEvent(usersRecyclerAdapter.getSelectedUsers()));
      return true; // dismiss the dialog fragment
    } else {
      Toast.makeText(fragment.getContext(), R.string.NO_RECIPIENT_CHOSEN_ERROR_USER_TEXT,
          Toast.LENGTH_SHORT).show();
      return false; // don't dismiss the dialog
    }
  }

  private List<User> getUsersFromDB() {
    UserTableHandler userTableHandler = UserTableHandler.get();
    return userTableHandler.getAll(true);
  }

  public void onSearch() {
    // Passing true keeps already chosen users listed even when their names do not match the term.
    usersRecyclerAdapter.filterUsersByString(fragment.searchView.getText().toString(), true);
  }

  public static class OnChoseUsersEvent {

    private List<User> users;

    public OnChoseUsersEvent(List<User> users) {
      this.users = users;
    }

    /**
     * Each call returns a new copy, so subscribers can modify their list without affecting each
     * other.
     */
    public List<User> getChosenUsers() {
      return new ArrayList<>(users);
    }
  }
}
