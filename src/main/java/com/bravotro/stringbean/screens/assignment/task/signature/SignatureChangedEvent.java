/*
 * Defines an empty event type that carries no data and has a no-argument constructor.
 */
package com.bravotro.stringbean.screens.assignment.task.signature;

public class SignatureChangedEvent {
    public SignatureChangedEvent() {
    }
}
