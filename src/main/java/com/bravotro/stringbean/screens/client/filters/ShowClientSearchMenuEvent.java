/*
 * Data-free event; posted while FilterClientMenuFragment is resumed, it makes the client search
 * menu show.
 */
package com.bravotro.stringbean.screens.client.filters;

public class ShowClientSearchMenuEvent {

}
