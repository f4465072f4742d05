package com.bravotro.stringbean.screens.library.libfragments.filters;

/**
 * Carries no data; only the event type signals that the library search menu should be shown.
 */
public class ShowLibrarySearchMenuEvent {
}
