package com.bravotro.stringbean.network.response;

/**
 * Response model returned by the server for a delete hashtag request.
 */
public class DeleteHashtagResponse extends StatusResponse {


}
