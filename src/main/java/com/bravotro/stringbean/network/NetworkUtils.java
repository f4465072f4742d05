/*
 * Helper methods for talking to the server. They parse server dates and "y"/other booleans, build
 * Bearer headers and token query parameters, check a StatusResponse for success, and turn failures
 * into exceptions, toasts and login requests. The largest part turns a tag-flow response into
 * database rows: it indexes tags, flows and libraries, then starts at the level-0 library and
 * recurses through each library's chain of flows. On the way it writes assignment, incident or
 * library beans and their enclosing string beans, chosen by observation id and returnType. The
 * static lastNonNullObservationId is set before the walk and read during it to choose how tags are
 * looked up.
 */
package com.bravotro.stringbean.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.AssignmentBeanTableHandler;
import com.bravotro.stringbean.db.AssignmentStringBeanTableHandler;
import com.bravotro.stringbean.db.IncidentBeanTableHandler;
import com.bravotro.stringbean.db.IncidentStringBeanTableHandler;
import com.bravotro.stringbean.db.LibraryBeanTableHandler;
import com.bravotro.stringbean.db.LibraryStringBeanTableHandler;
import com.bravotro.stringbean.db.models.AssignmentBean;
import com.bravotro.stringbean.db.models.AssignmentStringBean;
import com.bravotro.stringbean.db.models.IncidentBean;
import com.bravotro.stringbean.db.models.IncidentStringBean;
import com.bravotro.stringbean.db.models.LibraryBean;
import com.bravotro.stringbean.db.models.LibraryStringBean;
import com.bravotro.stringbean.network.domain.libraries.AssignmentOrSBTagsResponse;
import com.bravotro.stringbean.network.domain.libraries.LibraryItemInFlow;
import com.bravotro.stringbean.network.domain.libraries.Tag;
import com.bravotro.stringbean.network.domain.libraries.TagFlow;
import com.bravotro.stringbean.network.domain.libraries.TagFlowCollection;
import com.bravotro.stringbean.network.response.StatusResponse;
import com.bravotro.stringbean.network.response.exceptions.FailedRequestException;
import com.bravotro.stringbean.screens.assignment.AssignmentBeansHolder;
import com.bravotro.stringbean.utils.Prefs;
import com.bravotro.stringbean.utils.eventmessages.RequestLoginEvent;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class NetworkUtils {
    private static final String TAG = NetworkUtils.class.getCanonicalName();

    /**
     * String resource ids used for the toasts in displayErrorMessage, while the plain string
     * constants below become FailedRequestException messages.
     */
    public static final int GENERAL_SERVER_REQUEST_ERROR_STRING_RES = R.string.general_request_error_text;
    public static final int REASONED_SERVER_REQUEST_ERROR_FORMAT_STRING_RES = R.string.reasoned_server_request_error_text;
    public static final String GENERAL_SERVER_REQUEST_ERROR = "Server error with no reason given";
    public static final String REASONED_SERVER_REQUEST_ERROR_FORMAT = "Server error. Reason from server: %s";
    public static final String SUCCESS_RESPONSE_STATUS = "success";
    /**
     * didSucceed compares the status against exactly this value, so only "failed" marks a failure
     * and any other status, including one other than "success", counts as success.
     */
    public static final String FAILURE_RESPONSE_STATUS = "failed";
    public static final String DELETING_LOCAL_FILE_ERROR_FORMAT = "An error occurred deleting the local file %s";

    public static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String BEARER = "Bearer %s";
    /**
     * Marker searched for and rewritten by replaceEmbeddedToken; it includes the equals sign so
     * the replacement keeps the parameter name.
     */
    private static final String TOKEN_VARIABLE_IN_URL_W_EQUALS = "token=";

    /**
     * Only this exact lowercase value maps to true in convertServerBooleanStringToBoolean.
     */
    private static final String SERVER_BOOLEAN_STRING_TRUE_VALUE = "y";

    public static final String TOKEN_EXPIRED_ERROR_MESSAGE = "Token Expired\nPlease Log In Again";
    public static final String TAG_KEY_DELIMITER = ":";

    // last observation id handed in from the top level or from an assignment string bean
    private static String lastNonNullObservationId;

    /**
     * Server timestamps are read as UTC through the static block below, so parsed millis do not
     * depend on the device time zone.
     */
    public static final SimpleDateFormat SERVER_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static {SERVER_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));}

    /**
     * Takes a date and time, returns it converted is ms since epoch
     * @param date time in  SERVER_DATE_FORMAT
     * @param defaultOnNull return value if date is null
     * @return epoch ms
     * @throws ParseException if date is !null and not in the right format
     */
    public static long convertServerDateToMillisOrDefaultOrThrow(String date, long defaultOnNull) throws ParseException {
        // A null date skips parsing and returns the caller's default. A non-null date in any other
        // pattern makes parse throw ParseException.
        return date != null  ? SERVER_DATE_FORMAT.parse(date).getTime() : defaultOnNull;
    }

    // prepends the Bearer scheme to a token
    public static String bearer(String token){
        // For example, token "abc" gives "Bearer abc", ready for the Authorization header.
        return String.format(BEARER, token);
    }

    // converts a server message boolean (non)representaiton into a java boolean
    public static boolean convertServerBooleanStringToBoolean(String serverBoolStr){
        // Null, "Y", "yes" and "true" all give false; only "y" gives true.
        return (serverBoolStr != null && serverBoolStr.equals(SERVER_BOOLEAN_STRING_TRUE_VALUE));
    }

    /**
     * Entry point for storing a tag-flow response. It builds three lookup maps and hands the
     * level-0 library to the recursive walker. The returned Object is a fresh instance on every
     * path and carries no data.
     */
    @NonNull
    public static Object updateBeansFromTagFlowResponse(Context context, AssignmentOrSBTagsResponse tagFlowsResponse,String startObservationId, int returnType) {
        // Seeds the shared static that the incident and library branches read to decide between
        // bare tag ids and composite tag keys.
        NetworkUtils.lastNonNullObservationId = startObservationId;
        String observationId = startObservationId;

        Map<String, Tag> tagsByKey = new HashMap<>(tagFlowsResponse.getTagItems().size());
        for(Tag tag : tagFlowsResponse.getTagItems()) {
            // A tag without a tag key is stored under its bare tag id. That is why the walker
            // looks tags up either by composite key or by bare id.
            String tagKey = tag.getTagKey() != null ? tag.getTagKey() : tag.getTagId();
            tagsByKey.put(tagKey, tag);
        }

        // keys are (sbLibId, sbLibTagId)
        Map<Pair<String, String>, TagFlow> tagFlowForParentSbIdAndTagId = new HashMap<>();
        // Each TagFlowCollection belongs to one library, so its library id is paired with each
        // flow's tag id. A flow can then be found by (libId, tagId), where tag id "0" is the head
        // of that library's chain.
        for (TagFlowCollection tagFlowSet : tagFlowsResponse.getTagFlows()) {
            for (TagFlow tagFlow : tagFlowSet.getTagFlow()) {
                // the flows are wrapped in an extra TagFlowCollection layer
                Pair<String, String> key = new Pair<>(tagFlowSet.getSbLibId(), tagFlow.getSbLibraryTagId());
                tagFlowForParentSbIdAndTagId.put(key, tagFlow);
            }
        }

        Timber.d("Quinn total number of tags found " + tagFlowsResponse.getTagItems().size());

        List<LibraryItemInFlow> libraryItems = tagFlowsResponse.getSbLibraries();
        Map<String, LibraryItemInFlow> itemsByLibId = new HashMap<>(libraryItems.size());
        LibraryItemInFlow topLevel = null;
        // If several items have level 0, the last one in the list becomes topLevel.
        for(LibraryItemInFlow item : libraryItems) {
            itemsByLibId.put(item.getLibId(), item);
            if(Integer.valueOf(item.getLibLevel()) == 0) {
                topLevel = item;
            }
        }

        // Without a level-0 library there is nothing to start from, so no rows are written.
        if(topLevel == null) {
            Log.d("Quinn", "updateBeansFromTagFlowResponse: no level 0 library was found");
            return new Object();
        }

        // The top level has no parent, so its parentTagKey is null. Its tags are then looked up by
        // lib id and tag id alone.
        updateStringBeanFromServerInfo(context, tagsByKey,
                tagFlowForParentSbIdAndTagId,
                itemsByLibId,
                topLevel,
                observationId,
                null,returnType);
        return new Object();
    }

    // for each of the following, the observation id is null if the creator of the bean is an incident
    // or a library sb and non-null if the creator is an assignmentSB
    public static void updateStringBeanFromServerInfo(Context context, Map<String, Tag> tagsByTagKey,
                                                      Map<Pair<String, String>, TagFlow> tagFlowForParentSbIdAndTagId,
                                                      Map<String, LibraryItemInFlow> itemsByLibId,
                                                      LibraryItemInFlow libraryItem,
                                                      String startObservationId,
                                                      String parentTagKey,
                                                      int returnType){
        // Recursive walker for one library. It follows that library's flow chain and writes one
        // bean per tag into the table picked by the branch below. It recurses into sub-libraries
        // of "sb_incident" and "sb_assignment" tags, passing the tag's key as the child's parent
        // key so that keys nest.
        String observationId = startObservationId;
        String currentSBTagKey = parentTagKey; //a key(sb_sb_ID:lib_ID:child_ID) to the current bean (sb_sb_ID)
        Timber.d("Quinn AGAIN Getting lib id = " + libraryItem.getLibId());

        // By Java precedence this reads observationId != null || (returnType not 0 and not 1). So
        // an observation id always selects the assignment branch, and with a null id, returnType 2
        // also does. Null with 0 selects incidents, and null with 1 selects library beans.
        if(observationId != null || returnType != 0  && returnType != 1) {
            //look for / init current String Bean and main table handler
            NetworkUtils.lastNonNullObservationId = startObservationId;
            // The enclosing string bean is fetched or inserted first, because each child bean
            // stores its id as the parent.
            AssignmentStringBean currentSB = getAssignmentStringBeanAddIfNew(libraryItem, startObservationId, parentTagKey);
            AssignmentBeanTableHandler handler = AssignmentBeanTableHandler.get();
            // The flow chain starts at key (libId, "0"). The first entry of each flow's next-tag
            // list names the next tag, and a negative id ends the loop. For example, with
            // (L,"0")→"3", (L,"3")→"5" and (L,"5")→"-1", tags 3 and 5 are visited in that order.
            TagFlow currentTagFlow = tagFlowForParentSbIdAndTagId.get(new Pair<>(libraryItem.getLibId(), "0"));
            List<Long> childIds = new ArrayList<>();
            while (Integer.valueOf(currentTagFlow.getNextTagId().get(0)) > -1) {
                // In this branch the tag is always found by composite key, e.g. parent "12:5" with
                // lib "7" and tag "3" gives "12:5:7:3".
                Tag tag = tagsByTagKey.get(makeTagKey(currentSBTagKey, libraryItem.getLibId(), currentTagFlow.getNextTagId().get(0)));
                //init and fill assignment
                AssignmentBean maybeUpdate = handler.getByTagKeyAndObservationId(tag.getTagKey(), observationId,true);
                AssignmentBean newB = new AssignmentBean(context, tag, observationId, currentSB.getId());
                long newBId;
                if (maybeUpdate == null) {
                    newBId = handler.insert(newB);
                } else {
                    // Whichever branch below runs, the existing row's id is copied onto the
                    // freshly built bean and that row is overwritten with it.
                    newBId = maybeUpdate.getId();

                    if (maybeUpdate.getCompletedDate() == 0 && newB.getCompletedDate() != 0) {
                        newB.setId(newBId);
                        handler.update(newB);
                    } else {
                        Log.i("JUNO", "IN THE THING");
                        newB.setId(newBId);
                        handler.update(newB);
                    }
                }
                // Child ids are collected in chain order and later stored as the string bean's
                // inner bean list.
                childIds.add(newBId);
                //visit the children
                if (tag.getTagType().equals("sb_incident")) {
                    // An incident sub-library is walked with a null observation id. If returnType
                    // is 0 that lands in the incident branch; if it is 1, in the library branch.
                    updateStringBeanFromServerInfo(context, tagsByTagKey, tagFlowForParentSbIdAndTagId, itemsByLibId, itemsByLibId.get(tag.getSubSbLibraryId()), null, tag.getTagKey(),returnType);
                } else if (tag.getTagType().equals("sb_assignment")) {
                    // An assignment sub-library keeps the current observation id, so it stays in
                    // the assignment branch.
                    updateStringBeanFromServerInfo(context, tagsByTagKey, tagFlowForParentSbIdAndTagId, itemsByLibId, itemsByLibId.get(tag.getSubSbLibraryId()), observationId, tag.getTagKey(),returnType);
                }
                //iterate
                currentTagFlow = tagFlowForParentSbIdAndTagId.get(new Pair<>(libraryItem.getLibId(), currentTagFlow.getNextTagId().get(0)));
            }
            // The inner ids are saved before the completion update so the enclosing bean's
            // completion is computed over the current children.
            updateAssignmentStringBeanInnerBeanIds(currentSB, childIds);
            Log.i("before updateenclosing", "Assignment SB title = " + currentSB.getTitle());
            AssignmentBeansHolder.updateEnclosingBeanCompletion(context, currentSB.getId());
        } else if (observationId == null && returnType == 0) {
            IncidentStringBeanTableHandler incidentStringBeanHandler = IncidentStringBeanTableHandler.get();
            IncidentBeanTableHandler handler = IncidentBeanTableHandler.get();
            List<Long> childIds = new ArrayList<>();
            TagFlow currentTagFlow = tagFlowForParentSbIdAndTagId.get(new Pair<>(libraryItem.getLibId(), "0"));

            while (Integer.valueOf(currentTagFlow.getNextTagId().get(0)) > -1) {
                Tag innerTag;
                // A null shared observation id means the walk started without an observation, so
                // tags are matched by bare id. Otherwise the composite parent:lib:tag key is
                // built.
                if(NetworkUtils.lastNonNullObservationId == null){
                    innerTag = tagsByTagKey.get(currentTagFlow.getNextTagId().get(0));
                }
                else {
                    innerTag = tagsByTagKey.get(makeTagKey(currentSBTagKey, libraryItem.getLibId(), currentTagFlow.getNextTagId().get(0)));
                }
                //init and fill incident
                IncidentBean maybeUpdate = handler.getByTagId(innerTag.getTagId(), true);
                long newBId;
                if(maybeUpdate == null) {
                    // A new incident bean is marked as sent before insertion because its data came
                    // from the server.
                    IncidentBean newB = new IncidentBean(innerTag);
                    newB.setSentToServer(true);
                    newBId = handler.insert(newB);
                } else {
                    newBId = maybeUpdate.getId();
                    maybeUpdate.setSentToServer(true);
                }
                childIds.add(newBId);
                //visit the children
                if (innerTag.getTagType().equals("sb_incident")) {
                    updateStringBeanFromServerInfo(context, tagsByTagKey, tagFlowForParentSbIdAndTagId, itemsByLibId, itemsByLibId.get(innerTag.getSubSbLibraryId()), null, innerTag.getTagKey(),returnType);
                } else if (innerTag.getTagType().equals("sb_assignment")) {
                    // An assignment child under an incident takes the last non-null observation id
                    // seen in the walk, not this call's null id. This lets it rejoin the
                    // assignment branch.
                    updateStringBeanFromServerInfo(context, tagsByTagKey, tagFlowForParentSbIdAndTagId, itemsByLibId, itemsByLibId.get(innerTag.getSubSbLibraryId()), NetworkUtils.lastNonNullObservationId, innerTag.getTagKey(),returnType);
                }
                //iterate
                currentTagFlow = tagFlowForParentSbIdAndTagId.get(new Pair<>(libraryItem.getLibId(), currentTagFlow.getNextTagId().get(0)));
            }
            // The incident string bean is written after its children so that childBeans holds
            // every id collected by the loop. For example, ids [4, 9] are stored as "4,9".
            IncidentStringBean maybeUpdate = incidentStringBeanHandler.getByLibraryId(libraryItem.getLibId(), true);
            if(maybeUpdate == null) {
                IncidentStringBean newSB = new IncidentStringBean(libraryItem);
                newSB.setChildBeans(TextUtils.join(",", childIds));
                incidentStringBeanHandler.insert(newSB);
            } else {
                maybeUpdate.setChildBeans(TextUtils.join(",", childIds));
                incidentStringBeanHandler.update(maybeUpdate);
            }
        }else if (observationId == null && returnType == 1) {

            LibraryStringBeanTableHandler libraryHandlers = LibraryStringBeanTableHandler.get();
            LibraryBeanTableHandler handler = LibraryBeanTableHandler.get();
            List<Long> childIds = new ArrayList<>();
            TagFlow currentTagFlow = tagFlowForParentSbIdAndTagId.get(new Pair<>(libraryItem.getLibId(), "0"));
            // The library string bean is keyed by library id plus the parent tag key, with null
            // meaning the top-level bean.
            LibraryStringBean currentSB = getLibraryStringBeanAddIfNew(libraryItem, libraryItem.getLibId(), parentTagKey);

            while (Integer.valueOf(currentTagFlow.getNextTagId().get(0)) > -1) {
                Tag innerTag;
                if(NetworkUtils.lastNonNullObservationId == null){
                    innerTag = tagsByTagKey.get(currentTagFlow.getNextTagId().get(0));
                }
                else {
                    innerTag = tagsByTagKey.get(makeTagKey(currentSBTagKey, libraryItem.getLibId(), currentTagFlow.getNextTagId().get(0)));
                }
                //init and fill library bean
                LibraryBean maybeUpdate = handler.getByTagId(innerTag.getTagId(), true);
                // A library bean that already exists keeps its row unchanged; only its id is
                // reused as a child.
                long newBId = maybeUpdate == null
                        ? handler.insert(new LibraryBean(context, innerTag, libraryItem.getLibId(), currentSB.getId()))
                        : maybeUpdate.getId();
                childIds.add(newBId);
                //visit the children
                if (innerTag.getTagType().equals("sb_incident")) {
                    // Both sub-library kinds recurse with a null observation id, so with
                    // returnType 1 the whole subtree stays in this library branch.
                    updateStringBeanFromServerInfo(context, tagsByTagKey, tagFlowForParentSbIdAndTagId, itemsByLibId, itemsByLibId.get(innerTag.getSubSbLibraryId()), null, innerTag.getTagKey(),returnType);
                } else if (innerTag.getTagType().equals("sb_assignment")) {
                    updateStringBeanFromServerInfo(context, tagsByTagKey, tagFlowForParentSbIdAndTagId, itemsByLibId, itemsByLibId.get(innerTag.getSubSbLibraryId()), null, innerTag.getTagKey(),returnType);
                }
                //iterate
                currentTagFlow = tagFlowForParentSbIdAndTagId.get(new Pair<>(libraryItem.getLibId(), currentTagFlow.getNextTagId().get(0)));
            }
            updateLibraryStringBeanInnerBeanIds(currentSB, childIds);
        }
    }

    /**
     * Returns a persisted assignment string bean. A null parent tag means the top-level bean for
     * the observation; otherwise the bean nested under that tag key. A missing one is inserted and
     * given the id from insert, so callers can use getId() right away.
     */
    private static AssignmentStringBean getAssignmentStringBeanAddIfNew (LibraryItemInFlow libraryItem, String observationId, String parentTagId){
        AssignmentStringBeanTableHandler handler = AssignmentStringBeanTableHandler.get();
        AssignmentStringBean newSB;
        if(parentTagId == null) {
            newSB = handler.getTopLevelByObservationId(observationId, true);
        } else {
            newSB = handler.getByObservationIdAndTagKey(observationId, parentTagId, true);
        }
        if (newSB == null) {
            newSB = new AssignmentStringBean(libraryItem, observationId, parentTagId);
            newSB.setId(handler.insert(newSB));
        }

        return newSB;
    }
    /**
     * Same pattern as the assignment version, but scoped by library id. A null tagKey selects the
     * top-level library string bean.
     */
    private static LibraryStringBean getLibraryStringBeanAddIfNew (LibraryItemInFlow libraryItem,String libraryId, String tagKey){
        LibraryStringBeanTableHandler handler = LibraryStringBeanTableHandler.get();
        LibraryStringBean newSB;
        if(tagKey == null) {
            newSB = handler.getTopLevelByLibraryId(libraryId, true);
        } else {
            Log.e("NetworkUtils:495" , "TagKey for innerSB ==>> " + tagKey);
            newSB = handler.getByLibraryIdAndTagId(libraryId, tagKey, true);
        }
        if (newSB == null) {
            newSB = new LibraryStringBean(libraryItem, libraryId, tagKey);
            newSB.setId(handler.insert(newSB));
        }

        return newSB;
    }


    /**
     * Stores the child ids as a comma list, e.g. [4, 9, 12] becomes "4,9,12" and an empty list
     * becomes "". The update then persists the change.
     */
    private static void updateAssignmentStringBeanInnerBeanIds(AssignmentStringBean bean, List<Long> childIds){
        bean.setInnerBeanIds(TextUtils.join(",", childIds));
        AssignmentStringBeanTableHandler.get().update(bean);
    }

    /**
     * Library counterpart of the method above, with the same comma-joined format.
     */
    private static void updateLibraryStringBeanInnerBeanIds(LibraryStringBean bean, List<Long> childIds){
        bean.setInnerBeanIds(TextUtils.join(",", childIds));
        LibraryStringBeanTableHandler.get().update(bean);
    }

    // constructs a string that is semantically the same as tag key, separated by :'s.
    private static String makeTagKey(String parentTagKey, String libraryName, String tagID) {
        StringBuilder builder = new StringBuilder();
        if (parentTagKey != null) {
            builder.append(parentTagKey).append(TAG_KEY_DELIMITER);
        }
        return builder.append(libraryName).append(TAG_KEY_DELIMITER).append(tagID).toString();
    }



    /**
     * A response succeeds when it is non-null, its error code is null or empty, and its status is
     * anything but "failed". For example, status "success" with code "" passes, while status
     * "success" with code "401" fails.
     */
    public static boolean didSucceed(StatusResponse response) {
        // succeeded if there is a response with no error code and a status other than failed
        return response != null &&
                (response.getErrorCode() == null || response.getErrorCode().equals("")) &&
                (response.getStatus() == null ||
                        (response.getStatus() != null && !response.getStatus().equals(NetworkUtils.FAILURE_RESPONSE_STATUS)));

    }

    /**
     * If the URL already has a token parameter, its value up to the next '&' is replaced. For
     * example, "path?a=1&token=old&b=2" becomes "path?a=1&token=new&b=2". A null or empty URL
     * returns null.
     */
    public static String replaceEmbeddedToken (String urlWithToken, String newToken){
        if(urlWithToken != null && !urlWithToken.equals("")) {
            if (urlWithToken.contains(TOKEN_VARIABLE_IN_URL_W_EQUALS)) {
                return urlWithToken.replaceFirst(TOKEN_VARIABLE_IN_URL_W_EQUALS + "[^&]+", TOKEN_VARIABLE_IN_URL_W_EQUALS + newToken);
            }
            // Starts the query string with '?' when the URL has none yet.
            return urlWithToken + (urlWithToken.contains("?") ? "&" : "?") + TOKEN_VARIABLE_IN_URL_W_EQUALS + newToken;
        }
        return null;
    }

    // gives the url the encoded token stored in prefs
    public static String replaceEmbeddedTokenWithPrefsEncodedToken (Context context, String urlWithToken){
        // Reads the encoded user token from the reactive prefs and passes it to
        // replaceEmbeddedToken, so the result follows that method's rules.
        return NetworkUtils.replaceEmbeddedToken(urlWithToken, Prefs.getRx(context).getString("user_token_encoded").get());
    }

    // returns the server response if it succeeded, throws a FailedRequestException otherwise
    public static <R extends StatusResponse> R passSuccessfulStatusResponseOrThrow(R response){
        // Failure cases are tested in order, null response, then missing reason, then missing
        // code. The first match decides which of the message, code and reason go on the exception.
        if(NetworkUtils.didSucceed(response)) {
            return response;
        }
        //handle errors from the server
        if (response == null) {
            throw new FailedRequestException(GENERAL_SERVER_REQUEST_ERROR);
        } else if (response.getReason() == null) {
            // Without a reason the generic message is used, and the error code is attached even if
            // it is null.
            throw new FailedRequestException(GENERAL_SERVER_REQUEST_ERROR).withErrorCode(response.getErrorCode());
        } else if (response.getErrorCode() == null) {
            throw new FailedRequestException(String.format(REASONED_SERVER_REQUEST_ERROR_FORMAT, response.getReason())).withReason(response.getReason());
        } else {
            throw new FailedRequestException(String.format(REASONED_SERVER_REQUEST_ERROR_FORMAT, response.getReason()))
                    .withErrorCode(response.getErrorCode())
                    .withReason(response.getReason());
        }
    }

    // returns true if the error made the user log in again, false otherwise
    public static boolean processError(Context context, Throwable throwable) {
        // Only FailedRequestException and UnknownHostException are handled. Any other throwable
        // shows nothing and returns false.
        if (throwable instanceof FailedRequestException) {
            FailedRequestException f = (FailedRequestException) throwable;
            String code = f.getErrorCode();
            // Non-numeric or null codes skip the switch and fall through to the generic toast
            // below.
            if(code != null && StringUtils.isNumeric(code)) {
                switch (code) {
                    // 401 uses the fixed token-expired text instead of the server reason. Like 102
                    // to 105, it posts a RequestLoginEvent for subscribers and returns true.
                    case "401":
                        displayErrorMessage(context, TOKEN_EXPIRED_ERROR_MESSAGE);
                        EventBus.getDefault().post(new RequestLoginEvent());
                        return true;
                    case "102":
                        displayErrorMessage(context, f);
                        EventBus.getDefault().post(new RequestLoginEvent());
                        return true;
                    case "103":
                        displayErrorMessage(context, f);
                        EventBus.getDefault().post(new RequestLoginEvent());
                        return true;
                    case "104":
                        displayErrorMessage(context, f);
                        EventBus.getDefault().post(new RequestLoginEvent());
                        return true;
                    case "105":
                        displayErrorMessage(context, f);
                        EventBus.getDefault().post(new RequestLoginEvent());
                        return true;
                }
            }
            // Reached for any failed request whose code is not in the switch. The user sees the
            // reason but is not sent to log in.
            displayErrorMessage(context, f);
        } else if (throwable instanceof UnknownHostException) {
            // An unresolved host is reported as a connection problem, not a server error.
            Toast.makeText(context, R.string.internet_no_host_connection_error_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        return false;
    }


    /**
     * Shows the localized generic text when there is no reason; otherwise it formats the reason
     * into the localized reasoned template.
     */
    private static void displayErrorMessage(Context context, FailedRequestException f) {
        if(f.getReason() == null) {
            Toast.makeText(context, context.getString(NetworkUtils.GENERAL_SERVER_REQUEST_ERROR_STRING_RES), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, String.format(context.getString(NetworkUtils.REASONED_SERVER_REQUEST_ERROR_FORMAT_STRING_RES), f.getReason()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a caller-built message as is, used for the token-expired case.
     */
    private static void displayErrorMessage(Context context, String errorMSG) {
        Toast.makeText(context, errorMSG, Toast.LENGTH_SHORT).show();
    }

}
