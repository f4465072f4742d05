package com.bravotro.stringbean;

/**
 * Empty class with no members.
 */
public class Self {
}
