package com.bravotro.stringbean.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bravotro.stringbean.AssignmentsHelper;
import com.bravotro.stringbean.UserHelper;
import com.bravotro.stringbean.db.AssignmentBeanTableHandler;
import com.bravotro.stringbean.db.AssignmentStringBeanTableHandler;
import com.bravotro.stringbean.db.ClientSitesHandler;
import com.bravotro.stringbean.db.LibraryStringBeanTableHandler;
import com.bravotro.stringbean.db.UserTableHandler;
import com.bravotro.stringbean.db.models.AssignmentBean;
import com.bravotro.stringbean.db.models.AssignmentStringBean;
import com.bravotro.stringbean.db.models.LibraryStringBean;
import com.bravotro.stringbean.events.CoordinatesReceivedEvent;
import com.bravotro.stringbean.network.domain.libraries.AddTagResponse;
import com.bravotro.stringbean.network.domain.libraries.AssignmentOrSBTagsResponse;
import com.bravotro.stringbean.network.domain.libraries.GetObservationOrSBRequest;
import com.bravotro.stringbean.network.domain.libraries.MyLibraryItem;
import com.bravotro.stringbean.network.domain.libraries.ServerSB;
import com.bravotro.stringbean.network.domain.user.get.AddressItem;
import com.bravotro.stringbean.network.domain.user.login.UserCredentials;
import com.bravotro.stringbean.network.domain.user.login.UserLoginInfo;
import com.bravotro.stringbean.network.domain.user.uploadphoto.UploadUserPhotoRequest;
import com.bravotro.stringbean.network.requests.AddAppliedStringBeanRequest;
import com.bravotro.stringbean.network.requests.AddAssignmentTagRequest;
import com.bravotro.stringbean.network.requests.AddClientRequest;
import com.bravotro.stringbean.network.requests.AddClientSiteRequest;
import com.bravotro.stringbean.network.requests.AddIncidentTagRequest;
import com.bravotro.stringbean.network.requests.AddObservationRequest;
import com.bravotro.stringbean.network.requests.CheckDataQuotaRequest;
import com.bravotro.stringbean.network.requests.DeleteClientRequest;
import com.bravotro.stringbean.network.requests.GetClientRequest;
import com.bravotro.stringbean.network.requests.GetClientSitesAddressesRequest;
import com.bravotro.stringbean.network.requests.GetHashtagRequest;
import com.bravotro.stringbean.network.requests.GetNewIncidentsCountRequest;
import com.bravotro.stringbean.network.requests.GetSBLibraryRequest;
import com.bravotro.stringbean.network.requests.PublishNewIncident;
import com.bravotro.stringbean.network.requests.UpdateAssignmentStatusRequest;
import com.bravotro.stringbean.network.requests.UpdateHashtagsByTagIdRequest;
import com.bravotro.stringbean.network.response.ClosedObservations;
import com.bravotro.stringbean.network.response.GetClientSitesAddressesResponse;
import com.bravotro.stringbean.network.response.GetSBLibraryResponse;
import com.bravotro.stringbean.network.response.StatusResponse;
import com.bravotro.stringbean.network.response.exceptions.FailedRequestException;
import com.bravotro.stringbean.utils.LocationUtils;
import com.bravotro.stringbean.utils.Prefs;
import com.bravotro.stringbean.utils.eventmessages.RequestLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The app's calls through NetworkClient against the backend stand-in, and what the app makes of
 * the replies. The stand-in keeps its state for the JVM, so each test makes its own items.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    private final String unique = "n" + System.nanoTime();
    private Context context;
    private StringbeanBackendService service;

    @Before
    public void setUp() {
        BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        service = NetworkClient.client(context);
    }

    private String logIn(String login, String password) {
        UserCredentials c = service.login(new UserLoginInfo().login_name(login).password(password))
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow).blockingFirst();
        Prefs.getRx(context).getString(Prefs.USER_TOKEN).set(c.getToken());
        Prefs.getRx(context).getString(Prefs.USER_TOKEN_ENCODED).set(c.getTokenEncoded());
        Prefs.getRx(context).getLong(Prefs.USER_ID).set(Long.parseLong(c.getUserId()));
        return NetworkUtils.bearer(c.getToken());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Issues a copy of library 101 (every task type, with a nested sub-check) to the worker. */
    private String issueFullInspectionToWorker(String managerToken) {
        String applied = service.addAppliedStringBean(new AddAppliedStringBeanRequest().withAddType("appliedStringBean")
                .withSbLibraryId("101").withClientSiteId("21"), managerToken).blockingFirst().getNewAppliedStringBeanId();
        service.addObservation(new AddObservationRequest().withUpdateType("assignStringBean").withSbLibraryId(applied)
                .withTitle("Inspection " + unique).withDesc("issued by a test").withToUserId("2").withUserType("user")
                .withDueDate(String.valueOf(System.currentTimeMillis() + 86400000L)), managerToken)
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow).blockingFirst();
        return "Inspection " + unique;
    }

    @Test
    public void loginChecksThePasswordAndContactsFillUsersAndSites() throws Exception {
        try {
            logIn("manager", "wrong");
            throw new AssertionError("a wrong password logged in");
        } catch (FailedRequestException e) {
            assertEquals(FailedRequestException.WRONG_CREDENTIALS_ERROR_CODE, e.getErrorCode());
        }
        UserCredentials c = service.login(new UserLoginInfo().login_name("worker").password("worker1")).blockingFirst();
        assertEquals("2", c.getUserId());
        assertEquals("Level 1", c.getUserRole());
        assertTrue(c.getUserUrl().contains("?token=" + c.getToken()));

        logIn("manager", "manager1");
        UserHelper.get(context).fetchAllContactsFromServer();
        waitFor(() -> UserTableHandler.get().getByUserId(3L) != null);
        assertEquals("Nina Newman", UserTableHandler.get().getByUserId(3L).getName());
        assertEquals("North Dock", ClientSitesHandler.get().getByClientSiteId("21").getSiteName());
    }

    @Test
    public void issuedAssignmentSyncsAndItsTagFlowLinksIntoRealmWithAnswers() throws Exception {
        String title = issueFullInspectionToWorker(logIn("manager", "manager1"));
        String worker = logIn("worker", "worker1");
        AssignmentsHelper.get(context).fetchAssignmentsFromServer();
        waitFor(() -> top(title) != null);
        String observationId = top(title).getObservationId();

        AssignmentOrSBTagsResponse tags = service.getAssignmentTags(new GetObservationOrSBRequest.Builder()
                .withGetType("tags_by_observation_id").withObservationId(observationId).build(), worker).blockingFirst();
        String yesNoKey = null;
        for (com.bravotro.stringbean.network.domain.libraries.Tag tag : tags.getTagItems()) {
            if (tag.getTagType().equals("yesno_question") && yesNoKey == null) {
                yesNoKey = tag.getTagKey();
            }
        }
        AddAssignmentTagRequest answer = new AddAssignmentTagRequest.Builder().withAddType("tag").withSeqId("1")
                .withObservationId(observationId).withSbLibraryTagKey(yesNoKey).withTagType("yesno_question")
                .withAnswer("yes").build();
        AddTagResponse added = service.addObservationTag(answer, worker).blockingGet();
        assertTrue(NetworkUtils.didSucceed(added));
        assertEquals("601", service.addObservationTag(answer, worker).blockingGet().getErrorCode());
        String hashtagId = service.getAllHashtag(new GetHashtagRequest.Builder().withGetType("my_hashtags").build(), worker)
                .blockingFirst().getMyHashTagsItems().get(0).getHashtag_id();
        service.updateHashtagsByTagId(new UpdateHashtagsByTagIdRequest().withUpdateType("hashtag_by_tag_id")
                .withTagId(added.getNewTagId()).withHashtagId(hashtagId).withHashtagList("safety"), worker)
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow).blockingFirst();

        tags = service.getAssignmentTags(new GetObservationOrSBRequest.Builder()
                .withGetType("tags_by_observation_id").withObservationId(observationId).build(), worker).blockingFirst();
        NetworkUtils.updateBeansFromTagFlowResponse(context, tags, observationId, 0);

        AssignmentStringBean topLevel = top(title);
        assertEquals(15, topLevel.getInnerBeanIds().split(",").length);
        AssignmentBean answered = AssignmentBeanTableHandler.get().getByTagKeyAndObservationId(yesNoKey, observationId, true);
        assertEquals("yes", answered.getAnswer());
        assertTrue(answered.isUploaded());
        assertEquals("safety", answered.getHashtag_list());
        String subKey = "101:" + tags.getTagItems().get(14).getTagId();
        AssignmentStringBean nested = AssignmentStringBeanTableHandler.get().getByObservationIdAndTagKey(observationId, subKey, true);
        assertEquals("Equipment Sub-check", nested.getTitle());
        assertEquals(2, nested.getInnerBeanIds().split(",").length);

        assertTrue(NetworkUtils.didSucceed(service.updateAssignmentStatus(new UpdateAssignmentStatusRequest.Builder()
                .withObservationId(observationId).withStatus("completed").withTime(String.valueOf(System.currentTimeMillis()))
                .build(), worker).blockingGet()));
        boolean closed = false;
        for (ClosedObservations.ClosedObservationsItem item : service.getClosedAssignments(new GetObservationOrSBRequest.Builder()
                .withGetType("my_closed_observations").build(), worker).blockingFirst().getClosedObservationsItemsList()) {
            closed |= item.getObservationId().equals(observationId);
        }
        assertTrue(closed);
    }

    private static AssignmentStringBean top(String title) {
        for (AssignmentStringBean bean : AssignmentStringBeanTableHandler.get().getAllTopLevel()) {
            if (bean.getTitle().equals(title)) {
                return bean;
            }
        }
        return null;
    }

    @Test
    public void libraryTabsPageAndALibraryLinksWithItsSubLibrary() {
        String token = logIn("manager", "manager1");
        GetSBLibraryResponse mine = service.getStringBeanLibrary(new GetSBLibraryRequest().withGetType("my_sb_library")
                .withRowsPerPage("1").withPageNum("0"), token).blockingFirst();
        assertEquals("2", mine.getTotalPages());
        GetSBLibraryResponse second = service.getStringBeanLibrary(new GetSBLibraryRequest().withGetType("my_sb_library")
                .withRowsPerPage("1").withPageNum("1"), token).blockingFirst();
        assertEquals(null, second.getTotalPages());
        assertEquals("Quick Safety Check", second.getMySbLibraryItems().get(0).getSbLibraryTitle());
        assertEquals("Daily Vehicle Check", service.getCannedStringBeanLibrary(new GetSBLibraryRequest()
                .withGetType("my_canned_sb_library").withPageNum("0"), token).blockingFirst()
                .getMyCannedSbLibraryItems().get(0).getSbLibraryTitle());

        // the library tab has stored the row before the user opens it
        if (LibraryStringBeanTableHandler.get().getTopLevelByLibraryId("101", true) == null) {
            LibraryStringBeanTableHandler.get().insert(new LibraryStringBean.Builder().withIsTopLevel(true)
                    .withLibraryId("101").withTitle("Full Site Inspection").withType("mylib").build());
        }
        AssignmentOrSBTagsResponse tags = service.getLibraryTags(new GetObservationOrSBRequest.Builder()
                .withGetType("libtags_by_sb_library_id").withLibId("101").build(), token).blockingFirst();
        NetworkUtils.updateBeansFromTagFlowResponse(context, tags, null, 1);
        LibraryStringBean library = LibraryStringBeanTableHandler.get().getTopLevelByLibraryId("101", true);
        assertEquals(15, library.getInnerBeanIds().split(",").length);
    }

    @Test
    public void publishedIncidentWithAFileIsListedAndCountedUntilRead() {
        String worker = logIn("worker", "worker1");
        String incidentId = service.publishIncident(new PublishNewIncident.Builder().withSbLibraryTitle("Leak " + unique)
                .withSbLibraryDesc("water").withToUserId("3").withHazardRating("2")
                .withPublishedDate(String.valueOf(System.currentTimeMillis())).build(), worker)
                .blockingFirst().getNewIncidentId();
        service.addIncidentTag(new AddIncidentTagRequest.Builder().sbLibraryId(incidentId).seqId("1").tagType("text")
                .tagTitle("a note").build(), worker).blockingFirst();
        AddTagResponse photo = service.uploadIncidentTag(new AddIncidentTagRequest.Builder().sbLibraryId(incidentId)
                        .seqId("2").tagType("image").tagTitle("photo").build(),
                MultipartBody.Part.createFormData("file", "photo.png",
                        RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})), worker).blockingFirst();
        assertTrue(photo.getUrl().contains("?token="));

        String newbie = logIn("newbie", "newbie1");
        int newBefore = service.getNewIncidentsCount(new GetNewIncidentsCountRequest(), newbie).blockingFirst().getCountNew();
        ServerSB incidents = service.myLibraries(new GetObservationOrSBRequest.Builder().withGetType("my_incidents")
                .withPageNum("0").withRowsPerPage("100").build(), newbie).blockingFirst();
        List<String> titles = new ArrayList<>();
        for (MyLibraryItem item : incidents.getMyIncidentItems()) {
            titles.add(item.getTitle());
        }
        assertTrue(titles.contains("Leak " + unique));

        AssignmentOrSBTagsResponse tags = service.getLibraryTags(new GetObservationOrSBRequest.Builder()
                .withGetType("libtags_by_sb_library_id").withLibId(incidentId).build(), newbie).blockingFirst();
        assertEquals(newBefore - 1, service.getNewIncidentsCount(new GetNewIncidentsCountRequest(), newbie).blockingFirst().getCountNew());
        assertEquals("image", tags.getTagItems().get(1).getTagType());
        assertTrue(tags.getTagItems().get(1).getObjUrl().contains("?token="));
    }

    @Test
    public void clientWithPhotoAndSiteIsAddedListedAndDeletedAndQuotaIsChecked() {
        String token = logIn("manager", "manager1");
        String clientId = service.addClient(new AddClientRequest().withAddType("add_user_by_type").withUserType("client")
                .withClientName("Client " + unique), token).blockingFirst().newAddUserByTypeId;
        service.uploadUserPhoto(new UploadUserPhotoRequest().withUserType("client").withUserId(clientId),
                MultipartBody.Part.createFormData("file", "client.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{4})),
                token).map(NetworkUtils::passSuccessfulStatusResponseOrThrow).blockingFirst();
        assertTrue(service.getClientById(new GetClientRequest().withGetType("user_by_type_and_id").withInUserType("client")
                .withInUserId(clientId), token).blockingFirst().getClientItems().get(0).getObjKey().contains("?token="));
        String siteId = service.addClientSite(new AddClientSiteRequest().withAddType("add_user_by_type").withUserType("client_site")
                .withClientId(clientId).withClientSiteName("Silo " + unique)
                .withAddresses(Collections.singletonList(new AddressItem().withAddr1("9 Silo Road").withCity("Burlington"))), token)
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow).blockingFirst().getNewAddUserByTypeId();
        GetClientSitesAddressesResponse sites = service.getClientSitesByClientId(new GetClientSitesAddressesRequest()
                .withGetType("client_sites_by_client_id").withClientId(clientId), token).blockingFirst();
        boolean listed = false;
        for (GetClientSitesAddressesResponse.ClientSitesByClientIdItem item : sites.getClientSitesByClientIdItems()) {
            listed |= item.getClientSiteId().equals(siteId) && item.getAddr1().equals("9 Silo Road");
        }
        assertTrue(listed);
        assertEquals("not_exceed", service.checkDataQuota(new CheckDataQuotaRequest(), token).blockingFirst().getStorageStatus());
        assertTrue(NetworkUtils.didSucceed(service.deleteClient(new DeleteClientRequest().withDeleteType("delete_user_by_type_and_id")
                .withUserType("client").withInUserId(clientId), token).blockingFirst()));
        assertTrue(service.getClientSitesByClientId(new GetClientSitesAddressesRequest()
                .withGetType("client_sites_by_client_id").withClientId(clientId), token).blockingFirst()
                .getClientSitesByClientIdItems().isEmpty());
    }

    public static class Events {
        int loginRequests;
        volatile CoordinatesReceivedEvent coordinates;

        @Subscribe
        public void on(RequestLoginEvent event) {
            loginRequests++;
        }

        @Subscribe
        public void on(CoordinatesReceivedEvent event) {
            coordinates = event;
        }
    }

    @Test
    public void addressLookUpGoesToTheGeocodeSettingAndGivesCoordinates() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            LocationUtils.getLatLongFromAddress("9 Silo Road", "Burlington", "VT", "USA", "05401", context);
            waitFor(() -> events.coordinates != null);
            assertNotNull(events.coordinates.latitude);
            assertNotNull(events.coordinates.longitude);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void expiredTokenAsksForLoginAndAFailedStatusShowsItsReason() {
        Events requests = new Events();
        EventBus.getDefault().register(requests);
        try {
            StatusResponse expired = service.checkDataQuota(new CheckDataQuotaRequest(), NetworkUtils.bearer("expired" + unique))
                    .blockingFirst();
            assertFalse(NetworkUtils.didSucceed(expired));
            Throwable error = null;
            try {
                NetworkUtils.passSuccessfulStatusResponseOrThrow(expired);
            } catch (FailedRequestException e) {
                error = e;
            }
            assertTrue(NetworkUtils.processError(context, error));
            assertEquals(1, requests.loginRequests);

            String token = logIn("manager", "manager1");
            StatusResponse failed = service.getClientSitesByClientId(new GetClientSitesAddressesRequest()
                    .withGetType("no_such_query"), token).blockingFirst();
            try {
                NetworkUtils.passSuccessfulStatusResponseOrThrow(failed);
                throw new AssertionError("a failed status passed");
            } catch (FailedRequestException e) {
                assertFalse(NetworkUtils.processError(context, e));
            }
            assertEquals(1, requests.loginRequests);
            assertNotNull(ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowToast.getTextOfLatestToast().contains(failed.getReason()));
        } finally {
            EventBus.getDefault().unregister(requests);
        }
    }
}
