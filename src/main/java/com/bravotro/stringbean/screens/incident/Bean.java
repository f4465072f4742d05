/*
 * Getters a bean exposes: id, title, icon, media length, type and time.
 */
package com.bravotro.stringbean.screens.incident;

public interface Bean {
    long getId();
    String getTitle();
    public int getIconResourceId();
    int getMediaDuration();
    int getBeanType();
    long getDatetime();
}
