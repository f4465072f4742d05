/*
 * Request with no fields of its own; its only content is the get type constant it hands to
 * GeneralGet.
 */
package com.bravotro.stringbean.network.requests;

public class GetNewAssignmentsCountRequest extends GeneralGet
{
    public static final String GET_NEW_ASSIGNMENTS_GET_TYPE = "getAssignmentStatusCountByUserId";

    public GetNewAssignmentsCountRequest()
    {
        super(GET_NEW_ASSIGNMENTS_GET_TYPE);
    }
}
