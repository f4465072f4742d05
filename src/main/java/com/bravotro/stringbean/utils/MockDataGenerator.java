/*
 * Declares an empty class with no fields or methods.
 */
package com.bravotro.stringbean.utils;

public class MockDataGenerator {
}
