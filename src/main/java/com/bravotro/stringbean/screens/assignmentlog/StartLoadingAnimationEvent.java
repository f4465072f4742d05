/*
 * Has no data; posting it on the event bus signals that a search load has begun.
 */
package com.bravotro.stringbean.screens.assignmentlog;

public class StartLoadingAnimationEvent {
    public StartLoadingAnimationEvent() {
    }
}
