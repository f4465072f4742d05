/*
 * Declares the backend's HTTP API as a Retrofit interface. Retrofit builds the implementation,
 * turns each body object into the request body with its converter, and POSTs it to a path relative
 * to the base URL it was built with. Almost every call also sends a caller-supplied Authorization
 * header. Many methods share one path, such as sblibrary/get or user/update, so the body's
 * contents are all that set those requests apart, while the declared return type only sets how the
 * reply is parsed. Replies arrive as RxJava Observable or Single, and nothing is sent until
 * something subscribes.
 */
package com.bravotro.stringbean.network;

import com.bravotro.stringbean.network.domain.libraries.AddTagResponse;
import com.bravotro.stringbean.network.domain.libraries.AssignmentOrSBTagsResponse;
import com.bravotro.stringbean.network.domain.libraries.GetObservationOrSBRequest;
import com.bravotro.stringbean.network.domain.libraries.IncidentAddedResponse;
import com.bravotro.stringbean.network.domain.libraries.ServerSB;
import com.bravotro.stringbean.network.domain.user.add.AddUserRequestHolder;
import com.bravotro.stringbean.network.domain.user.add.AddUserResponse;
import com.bravotro.stringbean.network.domain.user.changepassword.ChangePasswordRequest;
import com.bravotro.stringbean.network.domain.user.delete.DeleteUserRequestHolder;
import com.bravotro.stringbean.network.domain.user.delete.DeleteUserResponse;
import com.bravotro.stringbean.network.domain.user.get.GetClientsWithNumLocationsRequest;
import com.bravotro.stringbean.network.domain.user.get.GetClientsWithNumLocationsResponse;
import com.bravotro.stringbean.network.domain.user.get.GetUserRequest;
import com.bravotro.stringbean.network.domain.user.get.GetUserResponse;
import com.bravotro.stringbean.network.domain.user.login.GetLoginInfoRequest;
import com.bravotro.stringbean.network.domain.user.login.UserCredentials;
import com.bravotro.stringbean.network.domain.user.login.UserLoginInfo;
import com.bravotro.stringbean.network.domain.user.update.UpdateUserRequestHolder;
import com.bravotro.stringbean.network.domain.user.update.UpdateUserResponse;
import com.bravotro.stringbean.network.domain.user.uploadphoto.UploadUserPhotoRequest;
import com.bravotro.stringbean.network.requests.AddAppliedStringBeanRequest;
import com.bravotro.stringbean.network.requests.AddAssignmentTagRequest;
import com.bravotro.stringbean.network.requests.AddClientRequest;
import com.bravotro.stringbean.network.requests.AddClientSiteRequest;
import com.bravotro.stringbean.network.requests.AddHashtagRequest;
import com.bravotro.stringbean.network.requests.AddIncidentTagRequest;
import com.bravotro.stringbean.network.requests.AddObservationRequest;
import com.bravotro.stringbean.network.requests.CheckDataQuotaRequest;
import com.bravotro.stringbean.network.requests.CheckLocationQuotaRequest;
import com.bravotro.stringbean.network.requests.DeleteClientRequest;
import com.bravotro.stringbean.network.requests.DeleteClientSiteRequest;
import com.bravotro.stringbean.network.requests.DeleteHashtagRequest;
import com.bravotro.stringbean.network.requests.DeleteImageTagRequest;
import com.bravotro.stringbean.network.requests.ForgotPasswordRequest;
import com.bravotro.stringbean.network.requests.GeneralGet;
import com.bravotro.stringbean.network.requests.GetAllClientSitesWithAddressesRequest;
import com.bravotro.stringbean.network.requests.GetClientRequest;
import com.bravotro.stringbean.network.requests.GetClientSiteAddressRequest;
import com.bravotro.stringbean.network.requests.GetClientSitesAddressesRequest;
import com.bravotro.stringbean.network.requests.GetFilteredAssignmentsRequest;
import com.bravotro.stringbean.network.requests.GetFilteredIncidentsRequest;
import com.bravotro.stringbean.network.requests.GetFilteredLibrariesRequest;
import com.bravotro.stringbean.network.requests.GetHashtagRequest;
import com.bravotro.stringbean.network.requests.GetNewAssignmentsCountRequest;
import com.bravotro.stringbean.network.requests.GetNewIncidentsCountRequest;
import com.bravotro.stringbean.network.requests.GetSBLibraryRequest;
import com.bravotro.stringbean.network.requests.PublishNewIncident;
import com.bravotro.stringbean.network.requests.StatusUpdateModel;
import com.bravotro.stringbean.network.requests.UpdateAssignmentStatusRequest;
import com.bravotro.stringbean.network.requests.UpdateClientAddressRequest;
import com.bravotro.stringbean.network.requests.UpdateClientEmailRequest;
import com.bravotro.stringbean.network.requests.UpdateClientNamesRequest;
import com.bravotro.stringbean.network.requests.UpdateClientPhoneRequest;
import com.bravotro.stringbean.network.requests.UpdateClientSiteAddressRequest;
import com.bravotro.stringbean.network.requests.UpdateClientSiteNameRequest;
import com.bravotro.stringbean.network.requests.UpdateDeviceInfoRequest;
import com.bravotro.stringbean.network.requests.UpdateFCMTokenRequest;
import com.bravotro.stringbean.network.requests.UpdateHashtagsByTagIdRequest;
import com.bravotro.stringbean.network.response.AddAppliedStringBeanResponse;
import com.bravotro.stringbean.network.response.AddClientResponse;
import com.bravotro.stringbean.network.response.AddClientSiteResponse;
import com.bravotro.stringbean.network.response.AddHashtagResponse;
import com.bravotro.stringbean.network.response.CheckDataQuotaResponse;
import com.bravotro.stringbean.network.response.CheckLocationQuotaResponse;
import com.bravotro.stringbean.network.response.ClosedObservations;
import com.bravotro.stringbean.network.response.DeleteHashtagResponse;
import com.bravotro.stringbean.network.response.GetAllClientSitesWithAddressesResponse;
import com.bravotro.stringbean.network.response.GetAllContactResponse;
import com.bravotro.stringbean.network.response.GetAllHashtagResponse;
import com.bravotro.stringbean.network.response.GetAssignmentsCountResponse;
import com.bravotro.stringbean.network.response.GetCannedSBLibraryResponse;
import com.bravotro.stringbean.network.response.GetClientResponse;
import com.bravotro.stringbean.network.response.GetClientSiteAddressResponse;
import com.bravotro.stringbean.network.response.GetClientSitesAddressesResponse;
import com.bravotro.stringbean.network.response.GetHashtagResponse;
import com.bravotro.stringbean.network.response.GetIncidentCountByUserIdResponse;
import com.bravotro.stringbean.network.response.GetSBLibraryResponse;
import com.bravotro.stringbean.network.response.GetSponsorLibraryResponse;
import com.bravotro.stringbean.network.response.StatusResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Each token parameter is copied unchanged into the Authorization header, so callers must pass the
 * complete header value. Retrofit leaves the header out when the argument is null.
 */
public interface StringbeanBackendService {
    /**
     * First of three calls on user/add, with addClient and addClientSite. The three differ only in
     * body and reply types, so whatever separates a user from a client or a client site has to
     * travel in the body.
     */
    @POST("user/add")
    Observable<AddUserResponse> add(@Body AddUserRequestHolder.AddRequest body, @Header("Authorization") String token);

    /**
     * Shares sblibrary/add with publishIncident. Each sends its own body type and parses the reply
     * as its own type.
     */
    @POST("sblibrary/add")
    Observable<AddAppliedStringBeanResponse> addAppliedStringBean(@Body AddAppliedStringBeanRequest body, @Header("Authorization") String token);

    @POST("user/add")
    Observable<AddClientResponse> addClient(@Body AddClientRequest body, @Header("Authorization") String token);

    @POST("user/add")
    Observable<AddClientSiteResponse> addClientSite(@Body AddClientSiteRequest body, @Header("Authorization") String token);

    @POST("hashtag/add")
    Observable<AddHashtagResponse> addHashtag(@Body AddHashtagRequest body, @Header("Authorization") String token);

    /**
     * Adds a tag as plain JSON on libtag/add. uploadIncidentTag posts the same request type to
     * libtag/upload together with an image part.
     */
    @POST("libtag/add")
    Observable<AddTagResponse> addIncidentTag(@Body AddIncidentTagRequest body, @Header("Authorization") String token);

    /**
     * Posts to sblibrary/update rather than an add path and gets back only a status reply.
     */
    @POST("sblibrary/update")
    Observable<StatusResponse> addObservation(@Body AddObservationRequest body, @Header("Authorization") String token);

    /**
     * One of five calls returning Single rather than Observable. The others are
     * updateAssignmentStatus, updateFirebaseToken, updateStatus and uploadObservationTag. A Single
     * delivers exactly one reply or an error.
     */
    @POST("tag/add")
    Single<AddTagResponse> addObservationTag(@Body AddAssignmentTagRequest body, @Header("Authorization") String token);

    /**
     * Takes no Authorization parameter, so no token header goes out and anything the server needs
     * to identify the caller must be in the body. Shares user/update with six other calls.
     */
    @POST("user/update")
    Observable<StatusResponse> changePassword(@Body ChangePasswordRequest changePasswordRequest);

    /**
     * The only call on account/get.
     */
    @POST("account/get")
    Observable<CheckDataQuotaResponse> checkDataQuota(@Body CheckDataQuotaRequest body, @Header("Authorization") String token);

    /**
     * First of four calls on clientsite/get, with getAllClientSites, getClientSiteAddress and
     * getClientSitesByClientId. The quota check reads its answer from that same read path, using
     * its own body type.
     */
    @POST("clientsite/get")
    Observable<CheckLocationQuotaResponse> checkLocationQuota(@Body CheckLocationQuotaRequest checkLocationQuotaRequest, @Header("Authorization") String token);

    /**
     * First of three calls on user/delete, with deleteClient and deleteClientSite. As with
     * user/add, only the body type and contents tell them apart.
     */
    @POST("user/delete")
    Observable<DeleteUserResponse> delete(@Body DeleteUserRequestHolder.DeleteRequest body, @Header("Authorization") String token);

    @POST("user/delete")
    Observable<StatusResponse> deleteClient(@Body DeleteClientRequest body, @Header("Authorization") String token);

    @POST("user/delete")
    Observable<StatusResponse> deleteClientSite(@Body DeleteClientSiteRequest body, @Header("Authorization") String token);

    @POST("hashtag/delete")
    Observable<DeleteHashtagResponse> deleteHashtag(@Body DeleteHashtagRequest body, @Header("Authorization") String token);

    /**
     * Tag removal on tag/delete answers with a bare status, unlike deleteHashtag, which has its
     * own response type.
     */
    @POST("tag/delete")
    Observable<StatusResponse> deleteImageTag(@Body DeleteImageTagRequest deleteImageTagRequest, @Header("Authorization") String token);

    /**
     * One of four calls on user/get, with getClientById, getLoginInfo and getUserContacts.
     */
    @POST("user/get")
    Observable<GetUserResponse> get(@Body GetUserRequest body, @Header("Authorization") String token);

    @POST("clientsite/get")
    Observable<GetAllClientSitesWithAddressesResponse> getAllClientSites(@Body GetAllClientSitesWithAddressesRequest body, @Header("Authorization") String token);

    /**
     * getAllHashtag and getHashtag send the same body type to hashtag/get and differ only in the
     * reply type. The caller picks the parsed shape by choosing the method, and the body must ask
     * for a matching result.
     */
    @POST("hashtag/get")
    Observable<GetAllHashtagResponse> getAllHashtag(@Body GetHashtagRequest body, @Header("Authorization") String token);

    /**
     * One of five calls on observation/get. This one and myAssignments match in path, body type
     * and reply type, so only the field values set in the request separate them.
     */
    @POST("observation/get")
    Observable<ServerSB> getAllOpenAssignments(@Body GetObservationOrSBRequest body, @Header("Authorization") String token);

    /**
     * Reads observation tags from tag/get. getLibraryTags sends the same body type to libtag/get.
     */
    @POST("tag/get")
    Observable<AssignmentOrSBTagsResponse> getAssignmentTags(@Body GetObservationOrSBRequest body, @Header("Authorization") String token);

    /**
     * One of seven calls on sblibrary/get. This call, getSponsorStringBeanLibrary and
     * getStringBeanLibrary all send GetSBLibraryRequest and differ only in the reply type they
     * parse.
     */
    @POST("sblibrary/get")
    Observable<GetCannedSBLibraryResponse> getCannedStringBeanLibrary(@Body GetSBLibraryRequest body, @Header("Authorization") String token);

    @POST("user/get")
    Observable<GetClientResponse> getClientById(@Body GetClientRequest body, @Header("Authorization") String token);

    @POST("clientsite/get")
    Observable<GetClientSiteAddressResponse> getClientSiteAddress(@Body GetClientSiteAddressRequest body, @Header("Authorization") String token);

    @POST("clientsite/get")
    Observable<GetClientSitesAddressesResponse> getClientSitesByClientId(@Body GetClientSitesAddressesRequest body, @Header("Authorization") String token);

    /**
     * The only read on client/get. Writes for clients go to client/update through four separate
     * methods.
     */
    @POST("client/get")
    Observable<GetClientsWithNumLocationsResponse> getClientsWithLocations(@Body GetClientsWithNumLocationsRequest getClientsWithNumLocationsRequest, @Header("Authorization") String token);

    /**
     * Sends the same body type as getAllOpenAssignments to the same path but parses the reply as
     * ClosedObservations instead of ServerSB.
     */
    @POST("observation/get")
    Observable<ClosedObservations> getClosedAssignments(@Body GetObservationOrSBRequest body, @Header("Authorization") String token);

    /**
     * The filtered reads for assignments, incidents and libraries all parse into ServerSB.
     * Assignments go to observation/get, while incidents and libraries go to sblibrary/get.
     */
    @POST("observation/get")
    Observable<ServerSB> getFilteredAssignments(@Body GetFilteredAssignmentsRequest observation, @Header("Authorization") String token);

    @POST("sblibrary/get")
    Observable<ServerSB> getFilteredIncidents(@Body GetFilteredIncidentsRequest body, @Header("Authorization") String token);

    @POST("sblibrary/get")
    Observable<ServerSB> getFilteredLibraries(@Body GetFilteredLibrariesRequest body, @Header("Authorization") String token);

    @POST("hashtag/get")
    Observable<GetHashtagResponse> getHashtag(@Body GetHashtagRequest body, @Header("Authorization") String token);

    @POST("libtag/get")
    Observable<AssignmentOrSBTagsResponse> getLibraryTags(@Body GetObservationOrSBRequest body, @Header("Authorization") String token);

    /**
     * Parses the same UserCredentials type as login but goes through user/get with a token instead
     * of user/login.
     */
    @POST("user/get")
    Observable<UserCredentials> getLoginInfo(@Body GetLoginInfoRequest body, @Header("Authorization") String token);


    @POST("observation/get")
    Observable<GetAssignmentsCountResponse> getNewAssignmentsCount(@Body GetNewAssignmentsCountRequest getNewAssignmentsCountRequest, @Header("Authorization") String token);

    /**
     * Count queries reuse the general read paths: incidents use sblibrary/get, and new assignments
     * use observation/get with their own count reply type.
     */
    @POST("sblibrary/get")
    Observable<GetIncidentCountByUserIdResponse> getNewIncidentsCount(@Body GetNewIncidentsCountRequest body, @Header("Authorization") String token);

    @POST("sblibrary/get")
    Observable<GetSponsorLibraryResponse> getSponsorStringBeanLibrary(@Body GetSBLibraryRequest body, @Header("Authorization") String token);

    @POST("sblibrary/get")
    Observable<GetSBLibraryResponse> getStringBeanLibrary(@Body GetSBLibraryRequest body, @Header("Authorization") String token);

    /**
     * Sends the generic GeneralGet body to user/get and parses a contact list.
     */
    @POST("user/get")
    Observable<GetAllContactResponse> getUserContacts(@Body GeneralGet body, @Header("Authorization") String token);

    /**
     * The other call besides changePassword that takes no Authorization parameter. Its reply type
     * matches getLoginInfo.
     */
    @POST("user/login")
    Observable<UserCredentials> login(@Body UserLoginInfo body);

    /**
     * Logout is a user/update with a log-out body. Its reply is parsed as the ResponseRequest type
     * nested in AddUserRequestHolder, not as a status.
     */
    @POST("user/update")
    Observable<AddUserRequestHolder.ResponseRequest> logout(@Body UpdateUserRequestHolder.LogOutTypeRequest body, @Header("Authorization") String token);

    @POST("observation/get")
    Observable<ServerSB> myAssignments(@Body GetObservationOrSBRequest body, @Header("Authorization") String token);

    @POST("sblibrary/get")
    Observable<ServerSB> myLibraries(@Body GetObservationOrSBRequest body, @Header("Authorization") String token);

    /**
     * Shares sblibrary/add with addAppliedStringBean, using its own body and a reply parsed as
     * IncidentAddedResponse.
     */
    @POST("sblibrary/add")
    Observable<IncidentAddedResponse> publishIncident(@Body PublishNewIncident incidentRequest, @Header("Authorization") String token);

    /**
     * resetPassword and changePassword both post to user/update, but this one also sends a token
     * header.
     */
    @POST("user/update")
    Observable<StatusResponse> resetPassword(@Body ForgotPasswordRequest body, @Header("Authorization") String token);

    /**
     * One of seven calls on user/update. The others are changePassword, logout, resetPassword,
     * updateDeviceInfo, updateFirebaseToken and updateStatus.
     */
    @POST("user/update")
    Observable<UpdateUserResponse> update(@Body UpdateUserRequestHolder.UpdateRequest body, @Header("Authorization") String token);

    /**
     * The only call on observation/update.
     */
    @POST("observation/update")
    Single<StatusResponse> updateAssignmentStatus(@Body UpdateAssignmentStatusRequest body, @Header("Authorization") String token);

    /**
     * First of four calls on client/update. Address, email, names and phone each have their own
     * body type, so each call sends one group of fields.
     */
    @POST("client/update")
    Observable<StatusResponse> updateClientAddress(@Body UpdateClientAddressRequest body, @Header("Authorization") String token);

    @POST("client/update")
    Observable<StatusResponse> updateClientEmail(@Body UpdateClientEmailRequest body, @Header("Authorization") String token);

    @POST("client/update")
    Observable<StatusResponse> updateClientNames(@Body UpdateClientNamesRequest updateClientNamesRequest, @Header("Authorization") String token);

    @POST("client/update")
    Observable<StatusResponse> updateClientPhone(@Body UpdateClientPhoneRequest body, @Header("Authorization") String token);

    /**
     * Site address and site name share clientsite/update, again told apart only by body type.
     */
    @POST("clientsite/update")
    Observable<StatusResponse> updateClientSiteAddress(@Body UpdateClientSiteAddressRequest body, @Header("Authorization") String token);

    @POST("clientsite/update")
    Observable<StatusResponse> updateClientSiteName(@Body UpdateClientSiteNameRequest body, @Header("Authorization") String token);

    @POST("user/update")
    Observable<StatusResponse> updateDeviceInfo(@Body UpdateDeviceInfoRequest body, @Header("Authorization") String token);

    /**
     * Sends an UpdateFCMTokenRequest to user/update and returns a Single with the status reply.
     */
    @POST("user/update")
    Single<StatusResponse> updateFirebaseToken(@Body UpdateFCMTokenRequest body, @Header("Authorization") String token);

    /**
     * The only call on hashtag/update.
     */
    @POST("hashtag/update")
    Observable<StatusResponse> updateHashtagsByTagId(@Body UpdateHashtagsByTagIdRequest body, @Header("Authorization") String token);

    @POST("user/update")
    Single<StatusResponse> updateStatus(@Body StatusUpdateModel updateModel, @Header("Authorization") String token);

    @Multipart
    @POST("libtag/upload")
    Observable<AddTagResponse> uploadIncidentTag(@Part("msg") AddIncidentTagRequest jsonBodyAsRequest, @Part MultipartBody.Part sbiImage, @Header("Authorization") String authToken);

    /**
     * Same multipart layout as uploadIncidentTag: a msg part plus an image part. It posts to
     * tag/upload and returns a Single.
     */
    @Multipart
    @POST("tag/upload")
    Single<AddTagResponse> uploadObservationTag(@Part("msg") AddAssignmentTagRequest jsonBodyAsRequest, @Part MultipartBody.Part sbiImage, @Header("Authorization") String authToken);

    /**
     * Uploads the user photo with the same msg part and unnamed file-part layout and gets back
     * only a status reply.
     */
    @Multipart
    @POST("user/upload")
    Observable<StatusResponse> uploadUserPhoto(@Part("msg") UploadUserPhotoRequest jsonBodyAsRequest, @Part MultipartBody.Part userPhoto, @Header("Authorization") String authToken);
}
