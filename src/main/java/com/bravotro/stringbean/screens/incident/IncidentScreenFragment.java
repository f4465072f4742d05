/*
 * Hosts the incident screen: a setup form when the presenter holds no beans, otherwise the list of
 * beans, plus a swipeable bottom bar of actions behind a floating button and an audio recording
 * bar. It is registered on EventBus from attach to detach and reacts to events from its child
 * pages and dialogs, while it is attached to IncidentPresenter between start and stop so the
 * presenter can push reloads into the list. Publishing is a chain of events: the publish menu
 * opens a target dialog, either everyone or a user picker, then the hazard dialog, whose
 * confirmation calls the presenter's publish, and PublishedIncidentToServerEvent then refreshes
 * the list. publishTargetUsers carries the target choice between these steps.
 */
package com.bravotro.stringbean.screens.incident;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.User;
import com.bravotro.stringbean.events.StartLoadingIndicationEvent;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.general.StringBeanGeneralInnerFragment;
import com.bravotro.stringbean.screens.incident.chooseUsers.ChooseUsersDialogFragment;
import com.bravotro.stringbean.screens.incident.chooseUsers.ChooseUsersDialogPresenter;
import com.bravotro.stringbean.screens.incident.recycler.IncidentStringBeanFragment;
import com.bravotro.stringbean.screens.incident.setup.SetUpIncidentFragment;
import com.bravotro.stringbean.utils.SbLoader;
import com.bravotro.stringbean.utils.eventmessages.FirstBeanAddedEvent;
import com.bravotro.stringbean.utils.eventmessages.StopLoadingIndicationEvent;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IncidentScreenFragment extends StringBeanGeneralFragment {

    /**
     * Argument read by displayBeansFromOnCreate; when it is absent, editing is allowed.
     */
    private static final String KEY_ALLOW_EDIT = "Stringbean incident screen allow edit key";
    @BindView(R.id.add_new_bean_floating_action_button)
    FloatingActionButton fab;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.view_pager_holder)
    LinearLayout viewPagerLayout;
    @BindView(R.id.tab_dots)
    CircleIndicator tabDots;
    @BindView(R.id.extended_toolbar)
    RelativeLayout extendedToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.secondary_title_text_view)
    TextView secondaryTitle;
    /**
     * Menu resource reported to the host through getMenuResource; it is taken from the inner
     * fragment in the container, or set to publish_menu once the bean list's action bar is set up.
     */
    private int menuResource;

    private short publishHazardSeverity;
    private List<User> publishTargetUsers;

    private static final String KEY_STRINGBEANID = "Stringbean_incident";
    private static final String CREATE_INCIDENT = "CREATE INCIDENT";
    private static final String TAG = "SB.IncidentScreenFrgm";

    private RecordAudioBarFragment recordAudioBarFragment;
    private IncidentPresenter incidentPresenter;

    public IncidentScreenFragment() {
        Log.d(TAG, "IncidentScreenFragment: new IncidentScreenFragment created!");
    }

    /**
     * Editable by default.
     */
    public static IncidentScreenFragment newInstance() {
        return newInstance(true);
    }

    public static IncidentScreenFragment newInstance(boolean allowEdit) {
        IncidentScreenFragment incidentScreenFragment = new IncidentScreenFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_ALLOW_EDIT, allowEdit);
        incidentScreenFragment.setArguments(args);
        return incidentScreenFragment;
    }

    /**
     * Goes through the bus rather than hiding views here, so this fragment's own BottomBarCancel
     * handler and any other subscriber react alike.
     */
    @OnClick(R.id.button_cancel)
    void cancel(View view) {
        EventBus.getDefault().post(new PagerButtonsFirstPageFragment.BottomBarCancel());
    }

    /**
     * Undoes onFabClick: it hides the pager, its holder and the dots, and brings back the floating
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PagerButtonsFirstPageFragment.BottomBarCancel event) {
        viewPager.setVisibility(View.GONE);
        viewPagerLayout.setVisibility(View.GONE);
        tabDots.setVisibility(View.GONE);
        fab.show();

    }

    /**
     * Shared fragments go through the presenter so it keeps its EventBus registration while this
     * screen is stopped; other fragments are shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PagerButtonsFirstPageFragment.BottomBarOpenFragment event) {
        if(event.getIsSharedFragment())
            incidentPresenter.openSharedFragmentFromBottomBarEvent(getListener(), event);
        else
            getListener().displayFragment(event.getFragmentToOpen());
    }

    /**
     * Swaps the floating button for the action pager; cancel reverses this.
     */
    @OnClick(R.id.add_new_bean_floating_action_button)
    void onFabClick(View view) {
        fab.hide();

        viewPager.setVisibility(View.VISIBLE);
        viewPagerLayout.setVisibility(View.VISIBLE);
        tabDots.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View res = inflater.inflate(R.layout.fragment_incident_screen, container, false);
        ButterKnife.bind(this, res);

        setUpActionBarLeftArrow(toolbar, CREATE_INCIDENT);

        incidentPresenter = IncidentPresenter.getInstance(getContext().getApplicationContext());
        // No beans in the holder means a fresh incident, so the setup form is shown first.
        if (incidentPresenter.getIncidentBeans().size() == 0) {

            getChildFragmentManager().beginTransaction()
                    .add(R.id.incident_container, SetUpIncidentFragment.newInstance())
                    .addToBackStack("SETUP").commit();
            // Runs the transaction now so findFragmentById below returns the setup fragment rather
            // than null.
            getChildFragmentManager().executePendingTransactions();
            menuResource = ((StringBeanGeneralInnerFragment) getChildFragmentManager().findFragmentById(R.id.incident_container)).getMenuResource();
            setUpViewPager(new BottomBarPagerSmartAdapter(getChildFragmentManager()));
            // The floating button stays hidden until the incident exists; the complete menu item
            // shows it.
            fab.hide();

        } else {

            displayBeansFromOnCreate();

        }


        // After recreation the child fragment manager may already hold the audio bar, and reusing
        // it avoids adding a second one to the same container.
        Fragment recordAudioBarFragmentCandidate = getChildFragmentManager().findFragmentById(R.id.audio_record_bar_container);

        if (recordAudioBarFragmentCandidate instanceof RecordAudioBarFragment) {
            if (recordAudioBarFragment == null)
                recordAudioBarFragment = (RecordAudioBarFragment) recordAudioBarFragmentCandidate;
        } else {
            recordAudioBarFragment = RecordAudioBarFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.audio_record_bar_container, recordAudioBarFragment).commit();
        }

        return res;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Lets the presenter forward reloads to this screen and registers the presenter on
        // EventBus if needed.
        incidentPresenter.attachIncidentFragment(this);

    }

    @Override
    public void onStop() {
        // Called before super so the presenter stops forwarding before the fragment stops; if a
        // shared fragment is open, the presenter stays registered.
        incidentPresenter.detachIncidentFragment();

        super.onStop();
    }

    /**
     * The pager and dots start invisible, and the floating button reveals them.
     */
    private void setUpViewPager(BottomBarPagerSmartAdapter bottomBarPagerSmartAdapter) {
        viewPager.setAdapter(bottomBarPagerSmartAdapter);
        tabDots.setViewPager(viewPager);

        //hide tabs
        viewPager.setVisibility(View.INVISIBLE);
        viewPagerLayout.setVisibility(View.INVISIBLE);
        tabDots.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces whatever is in the container with the bean list, then reads its menu resource at
     * once, which needs executePendingTransactions first.
     */
    private void displayBeansFromOnCreate() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.incident_container, IncidentStringBeanFragment.newInstance())
                .addToBackStack("StringBean").commit();
        getChildFragmentManager().executePendingTransactions();
        menuResource = ((StringBeanGeneralInnerFragment) getChildFragmentManager().findFragmentById(R.id.incident_container)).getMenuResource();
        // Read-only when KEY_ALLOW_EDIT is false, so neither the floating button nor the action
        // pager is set up.
        if(getArguments() != null && !getArguments().getBoolean(KEY_ALLOW_EDIT, true)){
            hideActions();
        } else {
            setUpViewPager(new BottomBarPagerSmartAdapter(getChildFragmentManager()));
            fab.show();
        }
        // Closes the soft keyboard if a view has focus.
        InputMethodManager inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        setUpStringBeanViewActionBar(incidentPresenter);
    }

    private void hideActions() {
        fab.hide();
        viewPager.setVisibility(View.GONE);
        viewPagerLayout.setVisibility(View.GONE);
        tabDots.setVisibility(View.GONE);
    }

    /**
     * Blanks the main toolbar title and shows the extended toolbar with the incident title
     * instead.
     */
    private void setUpStringBeanViewActionBar(IncidentPresenter incidentPresenter) {

        clearMainActionBarFromText();

        extendedToolbar.setVisibility(View.VISIBLE);

        secondaryTitle.setText(incidentPresenter.getTitle());
        setupPublishMenu(incidentPresenter.isPublishButtonEnabled());
    }

    private void clearMainActionBarFromText() {
        setUpActionBarLeftArrow(toolbar, " ");
    }

    /**
     * The menu resource is publish_menu either way; the flag only decides, through the listener,
     * whether its first option is enabled.
     */
    private void setupPublishMenu(boolean isPublishEnabled) {
        if (isPublishEnabled) {
            menuResource = R.menu.publish_menu;
        } else {
            menuResource = R.menu.publish_menu;
        }
        getListener().setMenuFirstOptionEnabled(isPublishEnabled);
    }

    /**
     * Called by the presenter, and it requires that the container hold an
     * IncidentStringBeanFragment, or the cast throws.
     */
    public void loadIncidentFromHolder() {
        ((IncidentStringBeanFragment) getChildFragmentManager().findFragmentById(R.id.incident_container)).loadIncidentFromHolder();
    }

    /**
     * The first bean makes the incident publishable.
     */
    @Subscribe
    public void onFirstBeanAdded(FirstBeanAddedEvent event) {
        setupPublishMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        // Registered from attach to detach, a longer span than the presenter link, so events such
        // as publish results still arrive while the fragment is stopped.
        EventBus.getDefault().register(this);
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        // Leaves the host menu's first option enabled for the next screen.
        getListener().setMenuFirstOptionEnabled(true);
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up arrow: closes the keyboard, then unloads the current bean through SbLoader, the same
        // as back does.
        if (item.getItemId() == android.R.id.home) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            unloadSb();
        } else if (item.getItemId() == R.id.complete_text_edit) {
            // Complete on the setup form creates the incident and reveals the floating button.
            startNewIncident();
            fab.show();
        } else if (item.getItemId() == R.id.publish_menu_item) {
            // Publish starts the dialog chain that continues in onPublishModeSelected.
            FragmentManager fragmentManager = getFragmentManager();
            PublishDialogFragment publishDialogFragment = new PublishDialogFragment();
            publishDialogFragment.show(fragmentManager, "publish dialog");
        }

        return super.onOptionsItemSelected(item);
    }

    private void unloadSb() {
        SbLoader sbLoader = SbLoader.getInstance(getContext().getApplicationContext());
        sbLoader.unloadCurrentSb(getFragmentManager());
    }

    private void startNewIncident() {
        SetUpIncidentFragment setUpIncidentFragment = (SetUpIncidentFragment) getChildFragmentManager().findFragmentById(R.id.incident_container);
        // Continues only when the setup form returns true; otherwise the form stays in place.
        if (setUpIncidentFragment.startNewIncident()) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            setUpStringBeanViewActionBar(incidentPresenter);
            displayBeans(incidentPresenter);
        }
    }

    /**
     * commitAllowingStateLoss lets the swap go through even after state was saved, and it is
     * executed at once so later findFragmentById calls see the list.
     */
    private void displayBeans(IncidentPresenter incidentPresenter) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.incident_container, IncidentStringBeanFragment.newInstance())
                .addToBackStack("StringBEAN").commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
    }

    @Override
    public boolean onBackPressed() {
        // Back always unloads the bean and reports the press as handled.
        unloadSb();
        return true;
    }

    @Override
    public int getMenuResource() {
        return menuResource;
    }

    /**
     * Fired by the bottom bar's record button; the audio bar set up in onCreateView does the
     * recording.
     */
    @Subscribe
    public void onRecordAudioButtonTouched(PagerButtonsFirstPageFragment.BottomBarOpenRecorder event) {
        recordAudioBarFragment.startRecording();
    }

    /**
     * Everyone means null targets and straight to the hazard level; otherwise the user picker runs
     * first, and its OnChoseUsersEvent leads to the same dialog.
     */
    @Subscribe
    public void onPublishModeSelected(PublishDialogFragment.OnChoosePublishTarget event) {
        if (event.getTargetAll()) {
            publishTargetUsers = null;
            showHazardLevelsDialog();
        } else {
            FragmentManager fragmentManager = getFragmentManager();
            ChooseUsersDialogFragment chooseUsersDialogFragment = new ChooseUsersDialogFragment();
            chooseUsersDialogFragment.show(fragmentManager, "choose displayingUsers dialog");
        }
    }

    private void showHazardLevelsDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        HazardLevelDialogFragment hazardLevelDialogFragment = new HazardLevelDialogFragment();
        hazardLevelDialogFragment.show(fragmentManager, "hazard level dialog");
    }

    @Subscribe
    public void onPublishTargetUsersSelected(ChooseUsersDialogPresenter.OnChoseUsersEvent event) {
        // Kept until the hazard level is confirmed, which arrives as a separate event.
        this.publishTargetUsers = event.getChosenUsers();
        showHazardLevelsDialog();
    }

    /**
     * Last step: shows loading, then publishes with the stored targets; onPublishedSucceeded stops
     * the loading indication.
     */
    @Subscribe
    public void onPublishHazardLevelsSelected(HazardLevelDialogFragment.OnConfirmedEvent event) {
        EventBus.getDefault().post(new StartLoadingIndicationEvent());
        this.publishHazardSeverity = event.getHazardLevel();
        publishIncident(publishHazardSeverity, publishTargetUsers);
    }

    private void publishIncident(short severity, List<User> targets) {
        incidentPresenter.publish(getContext(), severity, targets);
    }

    /**
     * Refreshes the bean list, marks it published, disables the publish option and ends the
     * loading indication.
     */
    @Subscribe
    public void onPublishedSucceeded(PublishedIncidentToServerEvent event) {
        ((IncidentStringBeanFragment) getChildFragmentManager().findFragmentById(R.id.incident_container)).updateYourselfAfterAdditionOfBean();
        ((IncidentStringBeanFragment) getChildFragmentManager().findFragmentById(R.id.incident_container)).publish();
        getListener().setMenuFirstOptionEnabled(false);
        EventBus.getDefault().post(new StopLoadingIndicationEvent());
    }

    @Override
    public String getBackstackMessage() {
        return null;
    }

    /**
     * False, so no drawer icon is shown on this screen, which uses the back arrow set by
     * setUpActionBarLeftArrow.
     */
    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }
}
