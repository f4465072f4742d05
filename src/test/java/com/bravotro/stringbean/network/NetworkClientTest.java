/*
 * Drives the app's NetworkClient service and helpers against the local backend that BackendStandIn
 * starts, then checks what lands in the database tables and what the error path does. setUp starts
 * that backend, builds the service for the application context and selects a fixed database name.
 * logIn stores the returned token, encoded token and user id in Prefs, which the app's helpers
 * read, and returns the bearer header for direct calls. waitFor pumps the main looper between
 * sleeps so that work posted to the main thread can run. One test issues an assignment as manager
 * and syncs it as the worker, another checks how expired sessions and failed statuses are handled.
 */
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
import com.bravotro.stringbean.db.UserTableHandler;
import com.bravotro.stringbean.db.models.AssignmentBean;
import com.bravotro.stringbean.db.models.AssignmentStringBean;
import com.bravotro.stringbean.network.domain.libraries.AddTagResponse;
import com.bravotro.stringbean.network.domain.libraries.AssignmentOrSBTagsResponse;
import com.bravotro.stringbean.network.domain.libraries.GetObservationOrSBRequest;
import com.bravotro.stringbean.network.domain.user.login.UserCredentials;
import com.bravotro.stringbean.network.domain.user.login.UserLoginInfo;
import com.bravotro.stringbean.network.requests.AddAppliedStringBeanRequest;
import com.bravotro.stringbean.network.requests.AddAssignmentTagRequest;
import com.bravotro.stringbean.network.requests.AddObservationRequest;
import com.bravotro.stringbean.network.requests.CheckDataQuotaRequest;
import com.bravotro.stringbean.network.requests.GetClientSitesAddressesRequest;
import com.bravotro.stringbean.network.requests.GetHashtagRequest;
import com.bravotro.stringbean.network.requests.UpdateHashtagsByTagIdRequest;
import com.bravotro.stringbean.network.response.StatusResponse;
import com.bravotro.stringbean.network.response.exceptions.FailedRequestException;
import com.bravotro.stringbean.screens.MainActivity;
import com.bravotro.stringbean.utils.Prefs;
import com.bravotro.stringbean.utils.eventmessages.RequestLoginEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * The app's calls through NetworkClient against the backend stand-in, and what the app makes of
 * the replies. The stand-in keeps its state for the JVM, so each test makes its own items.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    /**
     * Taken once per test instance, so each test's titles and tokens differ from those the backend
     * already holds from earlier tests.
     */
    private final String unique = "n" + System.nanoTime();
    private Context context;
    private StringbeanBackendService service;

    @Before
    public void setUp() {
        BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        service = NetworkClient.client(context);
        // not the database of a user that a screen test logged in before
        MainActivity.selectDatabase("network-client-test");
    }

    /**
     * Logs in, throws unless the status succeeded, and copies the credentials into Prefs so the
     * app's helpers act as this user; the returned bearer header is for direct service calls. The
     * user id arrives as a string and is parsed to a long, so a non-numeric id throws
     * NumberFormatException.
     */
    private String logIn(String login, String password) {
        UserCredentials c = service.login(new UserLoginInfo().login_name(login).password(password))
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow).blockingFirst();
        Prefs.getRx(context).getString(Prefs.USER_TOKEN).set(c.getToken());
        Prefs.getRx(context).getString(Prefs.USER_TOKEN_ENCODED).set(c.getTokenEncoded());
        Prefs.getRx(context).getLong(Prefs.USER_ID).set(Long.parseLong(c.getUserId()));
        return NetworkUtils.bearer(c.getToken());
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds in all, idling the main looper
     * after each sleep; the final assert fails the test if the condition never turned true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Issues a copy of library 101 (every task type, with a nested sub-check) to the worker. */
    private String issueFullInspectionToWorker(String managerToken) {
        // Asks the backend, as the manager, for a new applied copy of library 101 at client site
        // 21 and keeps its new id.
        String applied = service.addAppliedStringBean(new AddAppliedStringBeanRequest().withAddType("appliedStringBean")
                .withSbLibraryId("101").withClientSiteId("21"), managerToken).blockingFirst().getNewAppliedStringBeanId();
        // Assigns that copy to user 2 with a due date one day (86,400,000 ms) from now; the title
        // carries unique so top() finds this assignment among earlier ones.
        service.addObservation(new AddObservationRequest().withUpdateType("assignStringBean").withSbLibraryId(applied)
                .withTitle("Inspection " + unique).withDesc("issued by a test").withToUserId("2").withUserType("user")
                .withDueDate(String.valueOf(System.currentTimeMillis() + 86400000L)), managerToken)
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow).blockingFirst();
        return "Inspection " + unique;
    }

    @Test
    public void contactsFillUsersAndSites() throws Exception {
        // The manager's credentials go into Prefs, so the helper fetches as the manager.
        logIn("manager", "manager1");
        UserHelper.get(context).fetchAllContactsFromServer();
        // The fetch finishes later, so the test waits for user 3 to appear before reading it.
        waitFor(() -> UserTableHandler.get().getByUserId(3L) != null);
        assertEquals("Nina Newman", UserTableHandler.get().getByUserId(3L).getName());
        // The same fetch fills the client sites table as well as the users.
        assertEquals("North Dock", ClientSitesHandler.get().getByClientSiteId("21").getSiteName());
    }

    @Test
    public void issuedAssignmentSyncsAndItsTagFlowLinksIntoRealmWithAnswers() throws Exception {
        // The manager's token issues the assignment, then the worker's login replaces the
        // credentials in Prefs, so the sync runs as the worker.
        String title = issueFullInspectionToWorker(logIn("manager", "manager1"));
        String worker = logIn("worker", "worker1");
        AssignmentsHelper.get(context).fetchAssignmentsFromServer();
        waitFor(() -> top(title) != null);
        String observationId = top(title).getObservationId();

        AssignmentOrSBTagsResponse tags = service.getAssignmentTags(new GetObservationOrSBRequest.Builder()
                .withGetType("tags_by_observation_id").withObservationId(observationId).build(), worker).blockingFirst();
        String yesNoKey = null;
        // Keeps the key of the first yes/no tag; the null check makes later yes/no tags ignored.
        for (com.bravotro.stringbean.network.domain.libraries.Tag tag : tags.getTagItems()) {
            if (tag.getTagType().equals("yesno_question") && yesNoKey == null) {
                yesNoKey = tag.getTagKey();
            }
        }
        // Answers that tag yes as sequence 1 of this observation.
        AddAssignmentTagRequest answer = new AddAssignmentTagRequest.Builder().withAddType("tag").withSeqId("1")
                .withObservationId(observationId).withSbLibraryTagKey(yesNoKey).withTagType("yesno_question")
                .withAnswer("yes").build();
        AddTagResponse added = service.addObservationTag(answer, worker).blockingGet();
        assertTrue(NetworkUtils.didSucceed(added));
        // Takes the first of the worker's hashtags and links it, with the list "safety", to the
        // tag just added.
        String hashtagId = service.getAllHashtag(new GetHashtagRequest.Builder().withGetType("my_hashtags").build(), worker)
                .blockingFirst().getMyHashTagsItems().get(0).getHashtag_id();
        service.updateHashtagsByTagId(new UpdateHashtagsByTagIdRequest().withUpdateType("hashtag_by_tag_id")
                .withTagId(added.getNewTagId()).withHashtagId(hashtagId).withHashtagList("safety"), worker)
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow).blockingFirst();

        // Fetches the tags again so the reply carries the answer and hashtag list, which the first
        // reply predates.
        tags = service.getAssignmentTags(new GetObservationOrSBRequest.Builder()
                .withGetType("tags_by_observation_id").withObservationId(observationId).build(), worker).blockingFirst();
        // Writes the reply into the local tables under this observation id, with 0 as the last
        // argument.
        NetworkUtils.updateBeansFromTagFlowResponse(context, tags, observationId, 0);

        AssignmentStringBean topLevel = top(title);
        // Splitting on commas counts the inner bean ids of the top-level bean.
        assertEquals(15, topLevel.getInnerBeanIds().split(",").length);
        // The answer, the uploaded flag and the hashtag list of this bean all come from the second
        // reply.
        AssignmentBean answered = AssignmentBeanTableHandler.get().getByTagKeyAndObservationId(yesNoKey, observationId, true);
        assertEquals("yes", answered.getAnswer());
        assertTrue(answered.isUploaded());
        assertEquals("safety", answered.getHashtag_list());
        // The nested assignment's tag key is the library id, a colon and the tag id of the
        // fifteenth tag in the reply, index 14.
        String subKey = "101:" + tags.getTagItems().get(14).getTagId();
        AssignmentStringBean nested = AssignmentStringBeanTableHandler.get().getByObservationIdAndTagKey(observationId, subKey, true);
        assertEquals("Equipment Sub-check", nested.getTitle());
        assertEquals(2, nested.getInnerBeanIds().split(",").length);
    }

    /**
     * Returns the first top-level assignment with exactly this title, or null while the sync has
     * not stored it yet.
     */
    private static AssignmentStringBean top(String title) {
        for (AssignmentStringBean bean : AssignmentStringBeanTableHandler.get().getAllTopLevel()) {
            if (bean.getTitle().equals(title)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Counts each RequestLoginEvent delivered to it while it is registered on the bus.
     */
    public static class Events {
        int loginRequests;

        @Subscribe
        public void on(RequestLoginEvent event) {
            loginRequests++;
        }
    }

    @Test
    public void expiredTokenAsksForLoginAndAFailedStatusShowsItsReason() {
        Events requests = new Events();
        // Registered before the calls and unregistered in finally, so a failing assertion does not
        // leave it on the default bus for later tests.
        EventBus.getDefault().register(requests);
        try {
            // A bearer built from a token starting with "expired", never issued by a login, gets a
            // failed status.
            StatusResponse expired = service.checkDataQuota(new CheckDataQuotaRequest(), NetworkUtils.bearer("expired" + unique))
                    .blockingFirst();
            assertFalse(NetworkUtils.didSucceed(expired));
            Throwable error = null;
            try {
                // Turns the failed status into a FailedRequestException, which processError then
                // classifies.
                NetworkUtils.passSuccessfulStatusResponseOrThrow(expired);
            } catch (FailedRequestException e) {
                error = e;
            }
            // processError returns true for this expired session and posts exactly one login
            // request.
            assertTrue(NetworkUtils.processError(context, error));
            assertEquals(1, requests.loginRequests);
            // a reply that gives the expired session's code without a reason asks the same
            StatusResponse expiredWithoutReason = new Gson().fromJson("{\"status\":\"failed\",\"error_code\":\"401\"}", StatusResponse.class);
            // If no exception were thrown the inner assert would be skipped, but the count check
            // after it would still fail.
            try {
                NetworkUtils.passSuccessfulStatusResponseOrThrow(expiredWithoutReason);
            } catch (FailedRequestException e) {
                assertTrue(NetworkUtils.processError(context, e));
            }
            assertEquals(2, requests.loginRequests);

            String token = logIn("manager", "manager1");
            // An unknown get type gives a failed status with a reason while the session is valid.
            StatusResponse failed = service.getClientSitesByClientId(new GetClientSitesAddressesRequest()
                    .withGetType("no_such_query"), token).blockingFirst();
            try {
                NetworkUtils.passSuccessfulStatusResponseOrThrow(failed);
                // Reached only if the failed status passed the check.
                throw new AssertionError("a failed status passed");
            } catch (FailedRequestException e) {
                // processError returns false for a failure that is not an expired session, so no
                // login request is posted and the count stays at two.
                assertFalse(NetworkUtils.processError(context, e));
            }
            assertEquals(2, requests.loginRequests);
            assertNotNull(ShadowToast.getTextOfLatestToast());
            // The toast text contains the reason from the reply.
            assertTrue(ShadowToast.getTextOfLatestToast().contains(failed.getReason()));
        } finally {
            EventBus.getDefault().unregister(requests);
        }
    }
}
