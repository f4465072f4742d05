/*
 * Signal posted on EventBus to open a resumed FilterLocationMenuFragment's menu.
 */
package com.bravotro.stringbean.screens.issue.filters.locationfilter;

public class ShowLocationSearchMenuEvent {
}
