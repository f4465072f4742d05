/*
 * Keeps one app-wide coordinator between the incident screen and the bean store held by
 * IncidentBeansHolder. New incidents are built with fixed starting values, inserted through
 * IncidentStringBeanTableHandler and handed to SbLoader by their new id; reads, additions, resets
 * and publishing pass straight through to the holder. It tracks its own EventBus registration so
 * it can keep receiving text notes while a shared fragment is shown and the incident screen is
 * stopped. attachIncidentFragment and detachIncidentFragment bracket the screen's visible life,
 * and openSharedFragmentFromBottomBarEvent changes what detach does.
 */
package com.bravotro.stringbean.screens.incident;

import android.content.Context;
import android.support.annotation.IntDef;

import com.bravotro.stringbean.db.IncidentStringBeanTableHandler;
import com.bravotro.stringbean.db.models.Client;
import com.bravotro.stringbean.db.models.ClientSite;
import com.bravotro.stringbean.db.models.IncidentBean;
import com.bravotro.stringbean.db.models.IncidentStringBean;
import com.bravotro.stringbean.db.models.User;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.incident.recycler.IncidentBeanDisplayModel;
import com.bravotro.stringbean.screens.message.TextNoteFragment;
import com.bravotro.stringbean.utils.Prefs;
import com.bravotro.stringbean.utils.SbLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IncidentPresenter {

    private IncidentBeansHolder incidentBeansHolder;
    private IncidentScreenFragment incidentFragment;

    /**
     * One of the three constants at the bottom: NOT_LISTENING means unregistered, and the other
     * two mean registered, with or without a screen to forward to.
     */
    @EventBusListeningStatus
    private int listeningStatus;

    private static IncidentPresenter instance;

    private IncidentPresenter(Context context) {
        incidentBeansHolder = IncidentBeansHolder.getInstance(context);
        listeningStatus = NOT_LISTENING;
    }

    /**
     * Creates the single instance lazily; only the first caller's context is used, and contexts
     * passed later are ignored.
     */
    public static IncidentPresenter getInstance(Context context) {
        if (instance == null) {
            instance = new IncidentPresenter(context);
        }
        return instance;
    }

    public void startNewIncident(Context context, String incidentTitle, String incidentDetails, Client client,ClientSite clientSite, String address, double longtitude, double latitude) {
        startingNewIncident(context, incidentTitle, incidentDetails, client, clientSite.getClientSiteId(), address, true, longtitude, latitude);
    }

    /**
     * Variant with no site: it passes an empty site id and a false flag, so the builder never gets
     * a site id.
     */
    public void startNewIncident(Context context, String incidentTitle, String incidentDetails, Client client, String address, double longtitude, double latitude) {
        startingNewIncident(context, incidentTitle, incidentDetails, client, "", address, false, longtitude, latitude);
    }

    private void startingNewIncident(Context context, String incidentTitle, String incidentDetails, Client client, String clientSiteId, String address, boolean siteFlowFlag, double longtitude, double latitude) {
        IncidentStringBeanTableHandler incidentStringBeanTableHandler = IncidentStringBeanTableHandler.get();

        // Every new incident starts unpublished, not uploaded, read, with status Started, empty
        // info and child bean lists, publish date 0 and hazard rating 0; the uploader is the user
        // id stored in preferences under user_id.
        IncidentStringBean.Builder incidentStringBeanBuilder = new IncidentStringBean.Builder()
                .withTitle(incidentTitle)
                .withDetails(incidentDetails)
                .withInfo("")
                .withPublishDate(0L)
                .withPublishRecipients("")
                .withDateCreated(new Date().getTime())
                .withChildBeans("")
                .withRead(true)
                .withStatus("Started")
                .withUploaded(false)
                .withPublished(false)
                .withUploaderId(String.valueOf(Prefs.getRx(context).getLong("user_id").get()))
                .withHazardRating((short) 0);


        // Client, site and location are optional; unset builder fields keep whatever defaults
        // IncidentStringBean.Builder gives them.
        // The spinner's placeholder client (id "-1") stands for no client chosen.
        if (client != null && !"-1".equals(client.getClientId()))
            incidentStringBeanBuilder.withClientId(client.getClientId());

        if (siteFlowFlag)
            incidentStringBeanBuilder.withClientSiteId(clientSiteId);

        // Coordinates are stored only together with an address; with a null address the latitude
        // and longitude arguments are dropped.
        if (address != null)
            incidentStringBeanBuilder.withAddress(address).withMainLatitude(latitude).withMainLongitude(longtitude);

        // The id returned by the insert is what SbLoader loads as the current top-level bean.
        long id = incidentStringBeanTableHandler.insert(incidentStringBeanBuilder.build());
        SbLoader sbLoader = SbLoader.getInstance(context);
        sbLoader.loadTopLevelSb(id, true, false);
    }

    /**
     * Registers with EventBus only when coming from NOT_LISTENING; from LISTENING_WITHOUT_FRAGMENT
     * it is already registered, so only the status changes and register is not called a second
     * time.
     */
    public void attachIncidentFragment(IncidentScreenFragment incidentScreenFragment) {
        incidentFragment = incidentScreenFragment;
        if (listeningStatus != LISTENING_WITH_FRAGMENT_ATTACHED) {
            if (listeningStatus == NOT_LISTENING) {
                EventBus.getDefault().register(this);
            }
            listeningStatus = LISTENING_WITH_FRAGMENT_ATTACHED;
        }
    }

    /**
     * Unregisters only in the attached state. For example, opening a shared note fragment sets
     * status 3, the screen stops and this keeps the registration, an entered note still reaches
     * onNoteRecieved and is saved, and when the screen restarts attach moves the status to 2
     * without registering again.
     */
    public void detachIncidentFragment() {
        incidentFragment = null;
        if (listeningStatus == LISTENING_WITH_FRAGMENT_ATTACHED) {
            EventBus.getDefault().unregister(this);
            listeningStatus = NOT_LISTENING;
        }
    }

    public void loadIncidentAndOpenIncidentScreen(Context context, long id) {
        incidentBeansHolder.loadBeansFromDB(context, id, true);
    }

    /**
     * Forwards to the screen only while one is attached; with none attached the call does nothing.
     */
    public void loadIncidentFromHolder() {
        if (incidentFragment != null) {
            incidentFragment.loadIncidentFromHolder();
        }
    }

    public List<IncidentBeanDisplayModel> getIncidentBeans() {
        return incidentBeansHolder.getBeans();
    }

    public void addBean(Context context, IncidentBeanDisplayModel beanModel) {
        incidentBeansHolder.addBean(beanModel);
    }

    public String getTitle() {
        return incidentBeansHolder.getTitle();
    }

    public void reset() {
        incidentBeansHolder.clear();
    }

    /**
     * targetUsers is null when the incident goes to everyone, which is how the screen signals that
     * choice.
     */
    public void publish(Context context, short hazardLevel, List<User> targetUsers) {
        incidentBeansHolder.publish(context, true, hazardLevel, targetUsers);
    }

    public boolean isPublished() {
        return incidentBeansHolder.isPublished();
    }

    /**
     * Sets LISTENING_WITHOUT_FRAGMENT before showing the fragment, so the detach that follows when
     * the screen stops leaves the EventBus registration in place.
     */
    public void openSharedFragmentFromBottomBarEvent(StringBeanGeneralFragment.ParentListener listener, PagerButtonsFirstPageFragment.BottomBarOpenFragment event) {
        listeningStatus = LISTENING_WITHOUT_FRAGMENT;
        listener.displayFragment(event.getFragmentToOpen());
    }

    /**
     * Runs only while registered, which includes the time a shared fragment is open over the
     * stopped screen.
     */
    @Subscribe
    public void onNoteRecieved(TextNoteFragment.TextNoteEnteredEvent event) {
        String newBeanTitle = event.getNote();
        // Empty notes are dropped. Others are saved right away as a text bean.
        if (!newBeanTitle.equals("")) {
            IncidentBeanDisplayModel newBean = new IncidentBeanDisplayModel(IncidentBeanDisplayModel.DISPLAY_BEAN_TYPE_TEXT, new Date().getTime())
                    .withTitle(newBeanTitle);

            // Saved with the text bean type and no resource attached.
            incidentBeansHolder.addBeanAndSave(newBean, IncidentBean.BEAN_TYPE_TEXT, IncidentBean.RESOURCE_TYPE_NO_RESOURCE);
        }
    }

    /**
     * Publishing is offered only until the incident has been published.
     */
    public boolean isPublishButtonEnabled() {              return !isPublished();     }

    /**
     * Source-only IntDef that limits listeningStatus to the three values below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NOT_LISTENING, LISTENING_WITH_FRAGMENT_ATTACHED, LISTENING_WITHOUT_FRAGMENT})
    private @interface EventBusListeningStatus {
    }

    private static final int NOT_LISTENING = 1;
    private static final int LISTENING_WITH_FRAGMENT_ATTACHED = 2;
    private static final int LISTENING_WITHOUT_FRAGMENT = 3;

}
