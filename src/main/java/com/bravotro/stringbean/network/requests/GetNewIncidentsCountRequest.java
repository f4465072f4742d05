/*
 * Request with no fields of its own; its only content is the get type constant it hands to
 * GeneralGet.
 */
package com.bravotro.stringbean.network.requests;

public class GetNewIncidentsCountRequest extends GeneralGet
{
    public static final String GET_NEW_INCIDENTS_GET_TYPE = "incident_count_by_user_id";

    public GetNewIncidentsCountRequest()
    {
        super(GET_NEW_INCIDENTS_GET_TYPE);
    }
}
