/*
 * Two-valued flag separating an add mode from an edit mode.
 */
package com.bravotro.stringbean.utils;

public enum AddEditEnum {
    ADD,
    EDIT
}
