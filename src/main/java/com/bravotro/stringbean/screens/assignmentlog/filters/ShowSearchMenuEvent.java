/*
 * An empty marker type that carries no fields or data.
 */
package com.bravotro.stringbean.screens.assignmentlog.filters;

public class ShowSearchMenuEvent {
}
