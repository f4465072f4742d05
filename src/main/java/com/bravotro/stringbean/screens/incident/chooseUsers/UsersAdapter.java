/*
 * Lists users in a RecyclerView, filters them by name and tracks which one is chosen. allUsers
 * holds the full list, displayingUsers the filtered subset shown, and selectedUsers the chosen
 * users, which onBindViewHolder uses to restore each row's checked state. Tapping a row toggles
 * its holder; selecting one unselects the other visible selected rows and resets selectedUsers to
 * that single user, so at most one user stays selected.
 */
package com.bravotro.stringbean.screens.incident.chooseUsers;

import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.UserViewHolder> {

  List<User> allUsers;
  List<User> displayingUsers;
  List<User> selectedUsers;

  private RecyclerView parentRecyclerView;

  public UsersAdapter(List<User> usersToDisplay, RecyclerView parentRecyclerView) {
    super();
    allUsers = usersToDisplay;
    // A separate list because filtering clears and refills displayingUsers, which must never empty
    // allUsers.
    displayingUsers = new ArrayList<>(allUsers);
    selectedUsers = new ArrayList<>();
    this.parentRecyclerView = parentRecyclerView;
  }

  @Override public int getItemCount() {
    return displayingUsers.size();
  }

  @Override public void onBindViewHolder(UserViewHolder holder, int position) {
    User user = displayingUsers.get(position);
    holder.nameView.setText(user.getName());
    holder.user = user;

    // Rebound rows take their checked look from selectedUsers, which covers rows that were off
    // screen when the selection changed.
    holder.setSelected(selectedUsers.contains(user));
  }

  @Override public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View userView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_layout_user_line, parent, false);
    return new UserViewHolder(userView);
  }

  public List<User> getSelectedUsers() {
    return new ArrayList<>(selectedUsers);
  }

  public void filterUsersByString(String term, boolean keepSelectedUsers) {
    displayingUsers.clear();
    // Matching is a case-insensitive substring test: with term "an", "Anna" and "Dan" match while
    // "Bob" does not.
    for (User user : allUsers) if (user.getName().toLowerCase().contains(term.toLowerCase()))
      displayingUsers.add(user);
    // Selected users that fail the match are appended after the matches, e.g. term "an" with Bob
    // selected shows Anna, Dan, Bob.
    if (keepSelectedUsers) {
      for (User user : selectedUsers) {
        if (!displayingUsers.contains(user)) {
          displayingUsers.add(user);
        }
      }
    }
    notifyDataSetChanged();
  }

  public class UserViewHolder extends RecyclerView.ViewHolder {

    protected CircleImageView photoView;
    protected TextView nameView;
    protected boolean selected;
    protected User user;

    public UserViewHolder(View itemView) {
      super(itemView);
      photoView = (CircleImageView) itemView.findViewById(R.id.item_user_photo);
      nameView = (TextView) itemView.findViewById(R.id.item_user_name);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          selected = !selected;
          setSelected(selected);
        }
      });
    }

    private void setSelected(boolean nowSelected) {
      this.selected = nowSelected;
      if (nowSelected) { // unselect other holders in recyclerView that match selected filter
        // Iterates over a copy because setSelected(false) on another holder removes that user from
        // selectedUsers during the loop.
        for (User user : new ArrayList<>(selectedUsers)) {
          int i = displayingUsers.indexOf(user);
          LinearLayoutManager llm =
              (LinearLayoutManager) parentRecyclerView.getLayoutManager();
          if (user.getId() == this.user.getId()) {
            continue;
          }
          // Only rows on screen are unselected here; indexOf gives -1 for a filtered-out user,
          // which lies before the first visible position, and off-screen rows pick up the change
          // when rebound.
          if (llm.findFirstVisibleItemPosition() <= i
              && i <= llm.findLastVisibleItemPosition()) { // if the user is visible
            UserViewHolder vh =
                (UserViewHolder) parentRecyclerView.findViewHolderForAdapterPosition(i);
            vh.setSelected(false);
          }
        }
        photoView.setImageResource(R.drawable.checked_circle);
        nameView.setTypeface(null, Typeface.BOLD);// 1 for bold
        // Clearing before adding leaves exactly this holder's user selected.
        selectedUsers.clear();
        selectedUsers.add(this.user);
      } else {
        Glide.with(photoView.getContext()).load((this.user.getImageUrl() != null) ?
            Uri.parse(this.user.getImageUrl()) : "")
            .centerCrop()
            .placeholder(R.drawable.ic_user_placeholder_30dp)
            .crossFade()
            .error(R.drawable.ic_user_placeholder_30dp)
            .into(new GlideDrawableImageViewTarget(photoView) {
              @Override public void onResourceReady(GlideDrawable drawable,
                  GlideAnimation<? super GlideDrawable> animation) {
                // The photo can arrive after the row was selected again; skipping it keeps the
                // checked icon from being replaced.
                if (selected) return;
                super.onResourceReady(drawable, animation);
              }
            });
        nameView.setTypeface(null, Typeface.NORMAL);
        selectedUsers.remove(this.user);
      }
    }
  }
}
