/*
 * Empty contract, whose View type is the view MainPresenter holds.
 */
package com.bravotro.stringbean.screens;

public interface MainContract {
    interface View {

    }
}
