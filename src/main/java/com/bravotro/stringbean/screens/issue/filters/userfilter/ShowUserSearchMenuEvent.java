/*
 * Signal posted on EventBus to open a resumed FilterUserMenuFragment's menu.
 */
package com.bravotro.stringbean.screens.issue.filters.userfilter;

public class ShowUserSearchMenuEvent {
}
