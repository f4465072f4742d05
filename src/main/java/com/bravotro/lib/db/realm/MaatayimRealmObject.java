/*
 * Lets the handler read and assign each stored object's long id.
 */
package com.bravotro.lib.db.realm;

public interface MaatayimRealmObject {
	long getId();
	void setId(long id);
}
