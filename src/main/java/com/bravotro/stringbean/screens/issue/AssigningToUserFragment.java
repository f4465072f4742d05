/*
 * Shows every stored user in a list, with an extra "<Issue Later>" row on top, and sends the
 * picked user's id back to the fragment tagged "REVIEW". A child FilterUserMenuFragment supplies
 * search text, and the results come back as UserFilteringEvent posts that replace the adapter's
 * items. Row clicks from AssigningToUserAdapter also arrive over the EventBus. Both kinds of event
 * reach this fragment only while it is registered: from onCreateView or onStart until onStop.
 */
package com.bravotro.stringbean.screens.issue;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravotro.lib.db.realm.RealmExtended;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.UserTableHandler;
import com.bravotro.stringbean.db.models.User;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.issue.adapters.AssigningToUserAdapter;
import com.bravotro.stringbean.screens.issue.filters.userfilter.FilterUserMenuFragment;
import com.bravotro.stringbean.screens.issue.filters.userfilter.ShowUserSearchMenuEvent;
import com.bravotro.stringbean.screens.issue.filters.userfilter.UserFilteringEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AssigningToUserFragment extends StringBeanGeneralFragment implements View.OnClickListener {

    Context mContext;

    @BindView(R.id.assign_user_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private AssigningToUserAdapter adapter;

    private FilterUserMenuFragment searchMenuFragment;

    /**
     * Starts empty and is replaced in onCreateView by a detached copy of the user table plus the
     * placeholder row.
     */
    private List<User> mList = new ArrayList<>();
    private String currentClientSiteId;
    private String currentLibId;

    public static AssigningToUserFragment newInstance(){
        Bundle args = new Bundle();

        AssigningToUserFragment fragment = new AssigningToUserFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle arg2) {

        View rootView = inflater.inflate(R.layout.fragment_assigning_to_user, container, false);
        ButterKnife.bind(this, rootView);
        // Registered here and again in onStart after an onStop, so user clicks and search events
        // keep arriving when the screen comes back.
        EventBus.getDefault().register(this);

        // The placeholder row is not a stored user. Its id of -2 is what updateUser receives when
        // this row is chosen, and filteringUsers builds the same row again.
        User user = new User.Builder().withUserId(-2L).withName("<Issue Later>").build();


        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // copyFromRealm returns unmanaged objects in a plain list, so the add at index 0 below
        // does not touch the database.
        mList = RealmExtended.getInstance().copyFromRealm(RealmExtended.getInstance().where(User.class).findAll());
        mList.add(0, user);
        adapter = new AssigningToUserAdapter(getContext(), mList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);

        setUpSearchMenu();
        setUpActionBar();

        return rootView;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreateView has already registered before the first onStart, and EventBus throws if the
        // same subscriber registers twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public int getMenuResource() {
        return R.menu.search_menu;
    }

    @Override
    public void onStop() {

        super.onStop();
        // Pairs with the register calls in onCreateView and onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.assign_user_action_next) {
            Toast.makeText(getContext(), "add code here", Toast.LENGTH_SHORT).show();
        } else if (item.getItemId() == android.R.id.home) {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        } else if (item.getItemId() == R.id.publish_menu_item) {
            // Asks the search UI to show itself through the bus rather than calling the child
            // fragment directly.
            EventBus.getDefault().post(new ShowUserSearchMenuEvent());
        }
        // The superclass result is returned whichever item matched.
        return super.onOptionsItemSelected(item);
    }


    private void setUpActionBar() {
        setUpActionBarLeftArrow(toolbar, "ISSUE TO USER");
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    private void setUpSearchMenu() {
        searchMenuFragment = new FilterUserMenuFragment();
        // The child fragment manager ties the search menu's lifecycle to this fragment; replace
        // keeps only one instance in the container even if this runs again.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.search_menu_container, searchMenuFragment)
                .commit();

    }

    @Subscribe
    public void userItemClicked(AssigningToUserAdapter.AssigningToUserItemClicked event) {

        // getView is null once the view is destroyed, and the keyboard is then left as it is.
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
        // The review fragment is looked up before the pop. Popping returns to it, and it then
        // receives the clicked row's id, for example -2 for "<Issue Later>".
        SRReviewAssigningFragment srReviewAssigningFragment = (SRReviewAssigningFragment) getActivity().getSupportFragmentManager().findFragmentByTag("REVIEW");

        getActivity().getSupportFragmentManager().popBackStackImmediate();
        srReviewAssigningFragment.updateUser(event.getId());


    }

    @Subscribe
    public void filteringUsers(UserFilteringEvent event) {
        // Filtered results come straight from the user table, so the "<Issue Later>" row is not in
        // them; a cleared search puts it back first.
        List<User> list = new ArrayList<>(UserTableHandler.get().getFilteredUsers(event.searchString));
        // Example: typing "an" shows only the matching users. Clearing the text returns all users
        // with the placeholder row back on top.
        if (event.searchString.isEmpty()) {
            list.add(0, new User.Builder().withUserId(-2L).withName("<Issue Later>").build());
        }
        // The whole item list is swapped, so a full notifyDataSetChanged is used rather than
        // item-level updates.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getBackstackMessage() {
        // This fragment supplies no back-stack message.
        return null;
    }

}
