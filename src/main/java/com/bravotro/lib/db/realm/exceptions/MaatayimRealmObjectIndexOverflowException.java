/*
 * Unchecked exception type with no added members, so callers need not declare it.
 */
package com.bravotro.lib.db.realm.exceptions;

public class MaatayimRealmObjectIndexOverflowException extends RuntimeException {

}
