/*
 * Swipe callbacks with empty defaults, so subclasses override only those they need.
 */
package com.bravotro.stringbean.utils;

public abstract class SwipeControllerActions {

    public void deleteClicked(int position){}

    public void editClicked(int position){}

}
