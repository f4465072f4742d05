/*
 * Shows the current incident's beans in a list backed by the shared IncidentBeansHolder and keeps
 * it up to date through EventBus events received while the fragment is resumed. The line colour
 * marks publication: the primary colour before publishing, and the accent colour once the holder
 * reports the incident published. New beans are shown by telling the adapter about an insertion at
 * the end, not by rebuilding the adapter.
 */
package com.bravotro.stringbean.screens.incident.recycler;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.IncidentBeanDataChangedEvent;
import com.bravotro.stringbean.screens.general.StringBeanGeneralInnerFragment;
import com.bravotro.stringbean.screens.incident.IncidentBeansHolder;
import com.bravotro.stringbean.screens.incident.RecordAudioBarFragment;
import com.bravotro.stringbean.screens.incident.UpdatedAddressForIncidentEvent;
import com.bravotro.stringbean.views.RecyclerViewWithLine;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IncidentStringBeanFragment extends StringBeanGeneralInnerFragment {

  private static final String TAG = "SB.SBFrgm";
  private IncidentBeansHolder beanHolder;

  public static IncidentStringBeanFragment newInstance() {
    IncidentStringBeanFragment fragment = new IncidentStringBeanFragment();
    return fragment;
  }

  @BindView(R.id.string_bean_recycler_view) RecyclerViewWithLine recyclerView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder must be in place before onCreateView runs, because that method reads it.
    beanHolder = IncidentBeansHolder.getInstance(getContext());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_string_bean, container, false);
    ButterKnife.bind(this, view);
    if(!beanHolder.isPublished()){
      recyclerView.setPaint(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }else {
      publish();
    }
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    loadIncidentFromHolder();
    return view;
  }

  public void loadIncidentFromHolder() {
    List<IncidentBeanDisplayModel> incidentList = beanHolder.getBeans();
    // Each call builds a new adapter over the holder's current list; the view then scrolls to the
    // last bean.
    StringBeanIncidentRecAdapter adapter =
            new StringBeanIncidentRecAdapter(getContext(),getListener(), incidentList);
    recyclerView.setAdapter(adapter);
    recyclerView.scrollToPosition(incidentList.size() - 1);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The fragment is registered only while resumed, so events posted while it is paused are not
    // delivered here.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onPause() {
    // Audio playback is stopped through the adapter so it does not keep playing once the fragment
    // is paused.
    EventBus.getDefault().unregister(this);
    ((StringBeanIncidentRecAdapter)recyclerView.getAdapter()).pauseAudio();
    super.onPause();
  }

  public void publish() {
    recyclerView.setPaint(ContextCompat.getColor(getContext(), R.color.colorAccent));
  }

  @Override
  public String getTitle() {
    return "";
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

  public void updateYourselfAfterAdditionOfBean() {
    // Assumes the new bean was appended to the end of the holder's list, since the index passed is
    // that list's last position.
    recyclerView.getAdapter().notifyItemInserted(beanHolder.getBeans().size() - 1);
    recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
  }


  @Subscribe
  public void onBeanAddedEvent(RecordAudioBarFragment.AddedAudioBeanEvent event) {

    updateYourselfAfterAdditionOfBean();
  }

  @Subscribe
  public void onAddressUpdated(UpdatedAddressForIncidentEvent event) {
    // Only the item at adapter position 1 is redrawn.
    recyclerView.getAdapter().notifyItemChanged(1);
  }

  /**
   * This handler shares its name with the one above, and EventBus picks between them by the
   * event's parameter type. It asks the holder to update the address of the bean with the event's
   * id.
   */
  @Subscribe
  public void onAddressUpdated(IncidentBeanDataChangedEvent event) {
    beanHolder.updateAddress(event.getId());
  }
}
