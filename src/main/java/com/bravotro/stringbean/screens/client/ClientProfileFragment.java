/*
 * Shows one client's profile and that client's sites, and lets the user edit or delete the client
 * and add, edit or delete its sites. On view creation the client id is read from the arguments and
 * the local client record is looked up. ClientHelper's fetchClientFromServer is then called, and a
 * second server call refreshes the local site rows before the adapter gets the site list. The
 * client's details are filled in only when a ClientLoadedEvent reaches displayClient through the
 * default EventBus, which the fragment listens to between onStart and onStop. Deletes go to the
 * server first, and local Realm data changes only after a successful status.
 */
package com.bravotro.stringbean.screens.client;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bravotro.lib.db.realm.RealmExtended;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.ClientSitesHandler;
import com.bravotro.stringbean.db.ClientsTableHandler;
import com.bravotro.stringbean.db.models.Client;
import com.bravotro.stringbean.db.models.ClientSite;
import com.bravotro.stringbean.events.ClientLoadedEvent;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.requests.DeleteClientRequest;
import com.bravotro.stringbean.network.requests.DeleteClientSiteRequest;
import com.bravotro.stringbean.network.requests.GetClientSitesAddressesRequest;
import com.bravotro.stringbean.network.response.GetClientSitesAddressesResponse;
import com.bravotro.stringbean.network.response.StatusResponse;
import com.bravotro.stringbean.screens.client.adapters.ClientProfileAdapter;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.utils.AddEditEnum;
import com.bravotro.stringbean.utils.Prefs;
import com.bravotro.stringbean.utils.SwipeController;
import com.bravotro.stringbean.utils.SwipeControllerActions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClientProfileFragment extends StringBeanGeneralFragment {

	/**
	 * Toolbar title, passed to setUpActionBarLeftArrow.
	 */
	public static final String title = "CLIENT PROFILE";
	public static final String TAG = "SB.StringBeanFragment";
	Context mContext;
	/**
	 * Argument key for the client id, which onCreateView reads with getArguments().getString.
	 */
	public static final String CLIENT_ID = "CLIENT_ID";

	/**
	 * Adapter position of the site last swiped for delete. It is set in deleteClicked and read by
	 * clientSiteDeleteSuccess when the server confirms, so it only holds the most recent swipe.
	 */
	private int currentSitePosition;

	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.loadingBar) ProgressBar loadingBar;
	@BindView(R.id.client_profile_name_textView) TextView clientNameTextView;
	@BindView(R.id.client_profile_picture_imageView) ImageView clientPicImageView;
	@BindView(R.id.client_profile_address_button) Button clientAddressButton;
	@BindView(R.id.client_profile_email_button) Button clientEmailButton;
	@BindView(R.id.client_profile_phone_num_button) Button clientPhoneButton;
	@BindView(R.id.client_address_imageButton) ImageView clientAddressImageButton;
	@BindView(R.id.client_profile_email_imageButton) ImageView clientEmailImageButton;
	@BindView(R.id.client_profile_phone_num_imageButton) ImageView clientPhoneImageButton;
	@BindView(R.id.client_profile_recyclerView) RecyclerView clientSiteRecyclerView;

	ClientProfileAdapter mAdapter;

	/**
	 * Local record read once in onCreateView; displayClient reads its fields when the load event
	 * arrives.
	 */
	private Client selectedClient;
	/**
	 * Filled by setClientSitesList from the local site table after the server refresh, then handed
	 * to the adapter.
	 */
	private List<ClientSite> clientSiteList;
	private ClientHelper clientHelper;

	private String selectedClientId;

	/**
	 * Holds the client-delete subscription so it can be disposed in onDetach.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();

	/**
	 * Returns a fragment with an empty argument Bundle. The caller must put the client id under
	 * CLIENT_ID before the view is created, since onCreateView reads it from these arguments.
	 */
	public static ClientProfileFragment newInstance() {
		Bundle args = new Bundle();
		ClientProfileFragment fragment = new ClientProfileFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public String getBackstackMessage() {
		return null;
	}

	@Override
	public int getMenuResource() {
		return R.menu.client_profile_menu;
	}

	@Override
	public boolean isDrawerIconDisplayed() {
		return false;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_client_profile, container, false);
		ButterKnife.bind(this, view);
		mContext = getContext();
		loadingBar.bringToFront(); //for spinner

		setUpActionBar();

		// newInstance always sets a Bundle, so getArguments() is non-null here for fragments made
		// that way.
		selectedClientId = getArguments().getString(CLIENT_ID);
		selectedClient = ClientsTableHandler.get().getClientById(selectedClientId);
		clientHelper = new ClientHelper(getContext(), selectedClientId);

		// setupData starts its requests before setUpAdapter runs, but their results are delivered
		// later on the main thread. So mAdapter already exists when setClientSitesList uses it.
		setupData();
		setUpAdapter();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered here and unregistered in onStop, so a ClientLoadedEvent posted while the
		// fragment is stopped does not reach displayClient.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		// clear disposes the held subscriptions but leaves the container usable if the fragment is
		// attached again.
		disposables.clear();
		super.onDetach();
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Handles the toolbar menu and the up arrow. Every branch, unknown ids included, returns true,
	 * so the item is always reported as consumed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Bundle args = new Bundle();
		switch (item.getItemId()) {
			case R.id.profile_menu_sub_location:
				openLocationFragment();
				break;
			case R.id.profile_menu_edit:
				args.clear();
				ClientFragment clientFragment = ClientFragment.newInstance();
				// The edit screen receives the action and the client id under the keys "ACTION"
				// and "CLIENTID".
				args.putSerializable("ACTION", AddEditEnum.EDIT);
				args.putSerializable("CLIENTID", selectedClientId);
				clientFragment.setArguments(args);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setReorderingAllowed(true);
				fragmentTransaction.replace(R.id.container, clientFragment);
				// Replacing the container and adding to the back stack lets Back return to this
				// profile.
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
				break;
			case R.id.profile_menu_delete:
				AlertDialog ad = new AlertDialog.Builder(getContext()).create();

				ad.setTitle("Delete Client");
				ad.setMessage("Are you sure you want to delete this Client?");
				// Not cancelable, so the dialog closes only through Cancel or Delete.
				ad.setCancelable(false);
				ad.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mAdapter.notifyDataSetChanged();
					}
				});

				ad.setButton(DialogInterface.BUTTON_POSITIVE, "Delete", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The spinner stays up until deleteClientFromServer's success or error
						// callback hides it.
						loadingBar.setVisibility(View.VISIBLE);
						deleteClientFromServer(selectedClientId);
						dialog.dismiss();
					}
				});

				ad.show();
				break;
			default:
				break;
			// The up arrow pops this fragment right away.
			case android.R.id.home:
				getActivity().getSupportFragmentManager().popBackStackImmediate();
				break;
		}
		return true;
	}

	/**
	 * Opens LocationFragment in add mode for this client. Unlike the site edit path, it stores the
	 * client id with putString and commits its own transaction instead of going through the
	 * listener.
	 */
	private void openLocationFragment(){
		Bundle bundle = new Bundle();

		bundle.clear();
		LocationFragment locationFragment = LocationFragment.newInstance();
		bundle.putSerializable("ACTION", AddEditEnum.ADD);
		bundle.putString("CLIENTID", selectedClientId);
		locationFragment.setArguments(bundle);

		FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		fragmentTransaction.setReorderingAllowed(true);
		fragmentTransaction.replace(R.id.container, locationFragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	private void setUpActionBar() {
		setUpActionBarLeftArrow(toolbar, title);
	}

	private void setupData() {
		clientHelper.fetchClientFromServer();
		fetchClientSiteAddressesFromServer();
	}

	private void setUpAdapter() {
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());

		// The adapter starts with whatever clientSiteList holds. setClientSitesList replaces it
		// through setItems when the site refresh finishes.
		mAdapter = new ClientProfileAdapter(clientSiteList, getContext());
		clientSiteRecyclerView.setAdapter(mAdapter);
		clientSiteRecyclerView.setLayoutManager(mLayoutManager);
		clientSiteRecyclerView.setItemAnimator(new DefaultItemAnimator());

		// Swipe controls
		SwipeController swipeController = new SwipeController(mContext, new SwipeControllerActions() {
			@Override
			public void deleteClicked(int position) {
				super.deleteClicked(position);
				// The site id is read from the adapter's mList at the swiped position before the
				// dialog opens, so the Delete button acts on the id captured now.
				final String deleteClientSiteId = mAdapter.mList.get(position).getClientSiteId();
				currentSitePosition = position;

				AlertDialog ad = new AlertDialog.Builder(getContext()).create();
				ad.setTitle("Delete Location");
				ad.setMessage("Are you sure you want to delete this Location?");

				ad.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Rebinds all rows so the swiped row is drawn again from the adapter's
						// data, since nothing was removed.
						mAdapter.notifyDataSetChanged();
					}
				});
				ad.setButton(DialogInterface.BUTTON_POSITIVE, "Delete", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the server call starts here. The local row and list update follow
						// in clientSiteDeleteSuccess on success, and a failure only prints the
						// stack trace.
						deleteClientSiteFromServer(deleteClientSiteId);
						dialog.dismiss();
					}
				});

				ad.show();
			}

			@Override
			public void editClicked(final int position) {
				super.editClicked(position);
				LocationFragment locationFragment;
				String clientSiteId = mAdapter.mList.get(position).getClientSiteId();
				locationFragment = LocationFragment.newInstance();
				Bundle args = new Bundle();
				args.putSerializable("ACTION", AddEditEnum.EDIT);
				args.putSerializable("CLIENTSITEID", clientSiteId);
				args.putSerializable("CLIENTID", selectedClientId);
				locationFragment.setArguments(args);

				// Unlike the menu paths, this hands the fragment to the host listener's
				// displayFragment instead of running a transaction here.
				getListener().displayFragment(locationFragment);
			}
		});
		// Attaching an ItemTouchHelper built on the controller is what connects swipe gestures on
		// the site rows to these callbacks.
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeController);
		itemTouchHelper.attachToRecyclerView(clientSiteRecyclerView);

		RecyclerView.ItemDecoration decoration = new DividerItemDecoration(clientSiteRecyclerView.getContext(), LinearLayoutManager.VERTICAL);
		// The custom drawable replaces the default divider between site rows.
		Drawable verticalDivider = ContextCompat.getDrawable(mContext, R.drawable.custom_divider);
		((DividerItemDecoration) decoration).setDrawable(verticalDivider);
		clientSiteRecyclerView.addItemDecoration(decoration);
	}

	/**
	 * Runs for each ClientLoadedEvent. It ignores the event's contents and reads from
	 * selectedClient, the record looked up in onCreateView, then fills the header views and hides
	 * the spinner.
	 */
	@Subscribe
	public void displayClient(ClientLoadedEvent event) {
		clientNameTextView.setText(selectedClient.realmGet$clientName());
		// Example: addr1 "12 Main St", addr2 null, city "Springfield", state "IL" and zip "62701"
		// give "12 Main St \nSpringfield\nIL, 62701". A null addr2 becomes empty, but the space
		// after addr1 stays.
		String address = selectedClient.getAddr1() + " "
				+ ((selectedClient.getAddr2() != null) ? selectedClient.getAddr2() : "") + "\n"
				+ selectedClient.getCity() + "\n"
				+ selectedClient.getState() + ", "
				+ selectedClient.getZip();
		clientAddressButton.setText(address);
		clientEmailButton.setText(selectedClient.realmGet$email());
		clientPhoneButton.setText(selectedClient.realmGet$phone());

		System.out.println(selectedClient.realmGet$imageUrl());
		//Glide.Image Loader
		if (selectedClient.realmGet$imageUrl() != null && !selectedClient.realmGet$imageUrl().isEmpty()){
			Glide.with(getContext())
					.load(selectedClient.realmGet$imageUrl())
					.bitmapTransform(new RoundedCornersTransformation(getContext(), 50, 0, RoundedCornersTransformation.CornerType.ALL))
					.into(clientPicImageView);
		} else {
			Glide.with(getContext())
					.load(R.drawable.ic_user_default)
					.bitmapTransform(new RoundedCornersTransformation(getContext(), 200, 0, RoundedCornersTransformation.CornerType.ALL))
					.into(clientPicImageView);
		}
		loadingBar.setVisibility(View.INVISIBLE);
	}

	//-----------------Network Calls------------------//

	private void deleteClientFromServer(final String clientId) {
		// Sends a delete of type "delete_user_by_type_and_id" for user type "client", with the
		// stored user_token as bearer auth. The work runs on the io scheduler and results come
		// back on the main thread. Anything passSuccessfulStatusResponseOrThrow throws inside map
		// goes to the error callback.
		disposables.add(NetworkClient.client(getContext())
				.deleteClient(new DeleteClientRequest()
						.withDeleteType("delete_user_by_type_and_id")
						.withInUserId(clientId)
						.withUserType("client"),
						NetworkUtils.bearer(Prefs.getRx(getContext()).getString("user_token").get()))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
				.subscribe(response -> {
					// The local client is removed only after the server call succeeds.
					deleteClientFromRealm(clientId);
				}, throwable -> {
					throwable.printStackTrace();
					// On failure the spinner is hidden and the user stays on this profile.
					loadingBar.setVisibility(View.INVISIBLE);
				}));
	}

	/**
	 * Removes the local client, hides the spinner and pops the back stack at once, returning to
	 * the previous screen.
	 */
	private void deleteClientFromRealm(String clientId) {
		ClientsTableHandler.get().deleteClient(clientId);
		loadingBar.setVisibility(View.INVISIBLE);
		getActivity().getSupportFragmentManager().popBackStackImmediate();
	}

	private void fetchClientSiteAddressesFromServer(){
		// Requests this client's sites with get type "client_sites_by_client_id". On success,
		// parseClientSites merges them into Realm and reloads the list; on error only the stack
		// trace is printed.
		NetworkClient.client(getContext())
				.getClientSitesByClientId(new GetClientSitesAddressesRequest()
						.withGetType("client_sites_by_client_id")
						.withClientId(selectedClientId),
						NetworkUtils.bearer(Prefs.getRx(getContext()).getString("user_token").get()))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
				.subscribe(response -> {
					parseClientSites(response);
				}, throwable -> {
					throwable.printStackTrace();
				});
	}

	/**
	 * Updates only sites that already exist locally, matched by clientSiteId. Server items with no
	 * local row are skipped, not inserted. Each match is written in its own transaction on the
	 * Realm from RealmExtended.getInstance(), and the list is reloaded afterwards even when
	 * nothing matched.
	 */
	private void parseClientSites(GetClientSitesAddressesResponse clientSitesAddresses){
		final Realm realm = RealmExtended.getInstance();
		for(GetClientSitesAddressesResponse.ClientSitesByClientIdItem item : clientSitesAddresses.getClientSitesByClientIdItems()){
			ClientSite localSite = realm.where(ClientSite.class).equalTo("clientSiteId", item.getClientSiteId()).findFirst();
			if (localSite != null) {
				realm.beginTransaction();
				localSite.setName(item.getName());
				localSite.setAddr1(item.getAddr1());
				localSite.setAddr2(item.getAddr2());
				localSite.setCity(item.getCity());
				localSite.setState(item.getState());
				localSite.setZip(item.getZip());
				localSite.setLatitude(item.getLatitude());
				localSite.setLongitude(item.getLongitude());
				realm.commitTransaction();
			}
		}
		setClientSitesList();
	}

	/**
	 * Reloads this client's sites from the local table, gives them to the adapter and redraws
	 * every row.
	 */
	private void setClientSitesList() {
		clientSiteList = ClientSitesHandler.get().getByClientId(selectedClientId, false);
		mAdapter.setItems(clientSiteList);
		mAdapter.notifyDataSetChanged();
	}

	private void deleteClientSiteFromServer(final String clientSiteId) {
		// Same request shape as the client delete, but with user type "client_site" and the site
		// id sent as the in-user id.
		NetworkClient.client(getContext())
				.deleteClientSite(new DeleteClientSiteRequest()
								.withDeleteType("delete_user_by_type_and_id")
								.withInUserId(clientSiteId)
								.withUserType("client_site"),
						NetworkUtils.bearer(Prefs.getRx(getContext()).getString("user_token").get()))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
				.subscribe(response -> {
					clientSiteDeleteSuccess(response, clientSiteId);
				}, throwable -> {
					throwable.printStackTrace();
				});
	}

	/**
	 * Deletes the local site, tells the adapter the row at currentSitePosition was removed, and
	 * scrolls to the next index. For example, deleting row 2 scrolls to position 3.
	 */
	private void clientSiteDeleteSuccess(StatusResponse response, String clientSiteId){
		ClientSitesHandler.get().deleteClientSite(clientSiteId);
		mAdapter.notifyItemRemoved(currentSitePosition);
		clientSiteRecyclerView.scrollToPosition(currentSitePosition + 1);
	}
}
