/*
 * Adds no members, so it carries only what StatusResponse carries, under its own type.
 */
package com.bravotro.stringbean.network.domain.setting.add;

import com.bravotro.stringbean.network.response.StatusResponse;

public class AddSettingResponse extends StatusResponse {

}
