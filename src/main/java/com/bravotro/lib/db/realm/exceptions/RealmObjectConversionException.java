/*
 * Checked exception with no members, so callers must catch or declare it.
 */
package com.bravotro.lib.db.realm.exceptions;

public class RealmObjectConversionException extends Exception {
}
