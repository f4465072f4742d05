/*
 * Adds no members, so it carries only what StatusResponse carries, under its own type.
 */
package com.bravotro.stringbean.network.domain.setting.update;

import com.bravotro.stringbean.network.response.StatusResponse;

public class UpdateSettingResponse extends StatusResponse {

}
