/*
 * Serves as the base for the app's screens, which are support fragments. On attach it requires the
 * host context to implement ParentListener and keeps it until detach as the navigation and drawer
 * callback. Each subclass supplies a backstack tag, a menu resource and whether the drawer icon
 * shows. After the view is created, that flag is posted on the default EventBus as an
 * EnableDrawerEvent, and when it is true the toolbar home item opens the drawer. Helpers set up a
 * back-arrow toolbar through the host activity and show or hide the soft keyboard.
 */
package com.bravotro.stringbean.screens.general;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.events.EnableDrawerEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class StringBeanGeneralFragment extends Fragment {

  /**
   * Callback interface that all activities using this fragment must implement.
   */
  public interface ParentListener {

    void onBackPressed();

    void openDrawer();

    void setMenuFirstOptionEnabled(boolean isRightNow);

    void displayFragment(StringBeanGeneralFragment stringBeanFragment);

    void displayFragment(StringBeanGeneralFragment stringBeanFragment, boolean withoutBackStack);

    void displayFragmentWithoutAddingToBackstack(StringBeanGeneralFragment fragment);

    void goHomeByRemovingAllBackstack();

    void showFragmentClients();

    void showFagmentNewLocation();

    void showFragmentNewClient();

    void showFragmentClientProfile();

    void showFragmentLibrary();

    void showAssignToClient();

    void showwAssignToUser();

    void showFragmentViewAssignments();

    void showFragmentViewIncidents();

    void showFragmentReportIncident();
  }

  /**
   * Set in onAttach and nulled in onDetach. getListener returns it unchecked, so calls outside
   * that window get null.
   */
  private ParentListener mListener;

  public abstract String getBackstackMessage();

  public abstract int getMenuResource();

  public abstract boolean isDrawerIconDisplayed();

  public boolean onBackPressed() {
    return false;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Checking on attach lets later getListener() calls assume the host implements ParentListener.
    if (context instanceof ParentListener) {
      mListener = (ParentListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Subclasses that override onViewCreated must call super, or their drawer flag is never
    // posted.
    enableDrawer();
  }

  public void enableDrawer() {
    EventBus.getDefault().post(new EnableDrawerEvent(isDrawerIconDisplayed()));
  }

  @Override public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @SuppressWarnings("WrongConstant")
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The home item opens the drawer only when this screen shows the drawer icon. The super result
    // is returned either way, so the item is not reported as consumed here.
    if (isDrawerIconDisplayed()) {
      int id = item.getItemId();
      if (id == android.R.id.home) {
        getListener().openDrawer();
      }
    }
    return super.onOptionsItemSelected(item);
  }

  public ParentListener getListener() {
    return mListener;
  }

  public void setUpActionBarLeftArrow(Toolbar toolbar, String title) {
    setUpActionBarLeftArrow(toolbar, title, true);
  }

  public void setUpActionBarLeftArrow(Toolbar toolbar, String title, boolean withAllCaps) {
    ((AppCompatActivity) getListener()).setSupportActionBar(toolbar);
    // The listener is cast to AppCompatActivity, so the host must be both an AppCompatActivity and
    // a ParentListener.
    ActionBar ab = ((AppCompatActivity) getListener()).getSupportActionBar();
    if (ab != null) {
      ab.setDisplayHomeAsUpEnabled(true);
      ab.setHomeAsUpIndicator(R.drawable.navigation_arrow);
      // The built-in title is blanked so only the centered TextView shows the title.
      ab.setTitle(" ");
      // The toolbar layout must contain toolbar_center_textview, or the setText call throws
      // NullPointerException.
      TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_center_textview);
      textView.setText(title);
      textView.setAllCaps(withAllCaps);
    }
  }

  public void closeKeyboard() {
    // getView() is null before onCreateView and after onDestroyView, so calling then fails on the
    // window token.
    closeKeyboardUsingView(getView());
  }

  protected void closeKeyboardUsingView(View view) {
    InputMethodManager imm =
        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Flags 0 puts no restriction on the hide, so the keyboard is hidden however it was shown.
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  public void openKeyboardUsingView(View view) {
    InputMethodManager imm 
        = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // getActivity() must be non-null, so call this only while attached.
    imm.showSoftInput(view, 0);
  }
}
