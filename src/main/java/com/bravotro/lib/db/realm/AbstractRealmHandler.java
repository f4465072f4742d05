/*
 * Provides generic create, read, update and delete operations over one Realm object type, with
 * long ids generated here. Each public operation comes in two forms. The plain form opens a fresh
 * Realm from RealmExtended in try-with-resources and closes it when the call ends. The Unsafe form
 * reuses the handler's own realm field, which initRealmIfNeeded reopens when it is null or closed.
 * Both forms delegate to a private overload that takes the Realm to use. Ids come from the nextId
 * counter, which is seeded from the largest stored "id" and advanced once per inserted object;
 * init switches the database name and reseeds the counter.
 */
package com.bravotro.lib.db.realm;

import android.support.annotation.NonNull;

import com.bravotro.lib.db.realm.exceptions.MaatayimRealmObjectIndexOverflowException;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 *
 * @param <T> A {@link RealmObject} which is also a {@link MaatayimRealmObject} (uses auto-ids).
 */
public abstract class AbstractRealmHandler<T extends RealmObject & MaatayimRealmObject> {
	/**
	 * This field must stay declared before nextId, because field initializers run top to bottom
	 * and getAtomicLongInitVal reads maxLast; in the other order the counter would always start
	 * from 0.
	 */
	private Number maxLast = getMaxLastId();
	protected Realm realm = RealmExtended.getInstance();
	/**
	 * Holds the last id handed out, and incrementAndGet yields the next one, so with a stored
	 * maximum of 7 the next insert gets 8.
	 */
	protected AtomicLong nextId = getAtomicLongInitVal();
	
	// initialization of the class
	private Number getMaxLastId(){
		Number result;
		try(Realm realm = RealmExtended.getInstance()) {
			// max returns null when the table has no rows, and getAtomicLongInitVal turns that
			// into 0.
			result = realm.where(type()).max("id");
		}
		return result;
	}
	
	@NonNull
	private AtomicLong getAtomicLongInitVal() {
		// An empty table seeds 0, so the first inserted object receives id 1.
		return new AtomicLong(maxLast != null ? maxLast.longValue() : 0L);
	}
	
	public void init(String dbName) {
		RealmExtended.getInstance().close();
		RealmExtended.setDbName(dbName);
		// The handler Realm and the id counter are reloaded for the new database, so its ids
		// continue from its own stored maximum.
		this.realm = RealmExtended.getInstance();
		initIdGenerator();
	}
	
	private void initIdGenerator(){
		this.maxLast = getMaxLastId();
		this.nextId = getAtomicLongInitVal();
	}
	
	protected void initRealmIfNeeded() {
		// Reopening here keeps the Unsafe methods usable after close() has been called on this
		// handler.
		if (realm == null || realm.isClosed()) {
			realm = RealmExtended.getInstance();
		}
	}
	
	public void close() {
		if (realm != null) {
			realm.close();
		}
	}
	
	
	
	
	
	
	
	// find functions
	private List<T> getAll(final Realm realm, final boolean copyFromRealm) {
		// Without a copy, the RealmResults stay tied to the given Realm and can only be read while
		// that Realm is open.
		return copyFromRealm ? realm.copyFromRealm(realm.where(type()).findAll()) : realm.where(type()).findAll();
	}
	
	public List<T> getAllSorted(final String sortOnColumn) {
		// Queries the shared handler Realm and copies the results through that same instance.
		return realm.copyFromRealm(realm.where(type()).findAllSorted(sortOnColumn));
	}
	
	public List<T> getAll() {
		return getAll(true);
	}
	
	public List<T> getAll(final boolean copyFromRealm) {
		try (Realm realm = RealmExtended.getInstance()) {
			return getAll(realm, copyFromRealm);
		}
	}
	
	public List<T> getAllUnsafe(final boolean copyFromRealm) {
		this.initRealmIfNeeded();
		return getAll(realm, copyFromRealm);
	}
	
	public List<T> getAllUnsafe() {
		return getAllUnsafe(false);
	}
	
	private T get(final Realm realm, final long id, final boolean copyFromRealm) {
		// With no match, findFirst returns null and null is returned whether or not a copy was requested.
		T object = realm.where(type()).equalTo("id", id).findFirst();
		return copyFromRealm && object != null ? realm.copyFromRealm(object) : object;
	}
	
	public T get(final long id, final boolean copyFromRealm) {
		try (Realm realm = RealmExtended.getInstance()) {
			return get(realm, id, copyFromRealm);
		}
	}
	
	public T get(final long id) {
		return get(id, false);
	}
	
	public T getUnsafe(final long id, final boolean copyFromRealm) {
		this.initRealmIfNeeded();
		return get(realm, id, copyFromRealm);
	}
	
	public T getUnsafe(final long id) {
		return getUnsafe(id, false);
	}
	
	private List<T> get(final Realm realm, final List<Long> ids, final boolean copyFromRealm) {
		if (ids != null && ids.size() != 0) {
			// The ids go to an "in" query as a Long array; ids with no stored object are left out,
			// so the result can be shorter than the input.
			return copyFromRealm ? realm.copyFromRealm(realm.where(type()).in("id", ids.toArray(new Long[0])).findAll()) : realm.where(type()).in("id", ids.toArray(new Long[0])).findAll();
		} else {
			// Null or empty input returns an immutable empty list without running a query.
			return Collections.emptyList();
		}
	}
	
	public List<T> get(final List<Long> ids, final boolean copyFromRealm) {
		try (Realm realm = RealmExtended.getInstance()) {
			return get(realm, ids, copyFromRealm);
		}
	}
	
	public List<T> get(final List<Long> ids) {
		return get(ids, false);
	}
	
	public List<T> getUnsafe(final List<Long> ids, final boolean copyFromRealm) {
		// Like the other unsafe methods, this reuses the handler Realm, reopening it only if needed.
		this.initRealmIfNeeded();
		return get(realm, ids, copyFromRealm);
	}
	
	public List<T> getUnsafe(final List<Long> ids) {
		return getUnsafe(ids, false);
	}
	
	
	
	
	
	
	
	// insert, update, delete functions
	private List<Long> insert(final Realm realm, final Collection<T> objects) {
		// The overflow check runs once, before any object in the collection takes an id.
		checkOverflow();
		final List<Long> insertedIds = new ArrayList<>(objects.size());
		// Ids are assigned in iteration order, so the returned list follows the collection; with a
		// counter of 5 and three objects, they get 6, 7 and 8.
		realm.executeTransaction(transactionRealm -> {
			for (T t : objects) {
				long nextId = this.nextId.incrementAndGet();
				// setId changes the caller's own objects, so they carry their new ids after the
				// call.
				t.setId(nextId);
				insertedIds.add(nextId);
			}
			transactionRealm.copyToRealm(objects);
		});
		return insertedIds;
	}
	
	public List<Long> insert(final Collection<T> objects) {
		try (Realm realm = RealmExtended.getInstance()) {
			return insert(realm, objects);
		}
	}
	
	public List<Long> insertUnsafe(final Collection<T> objects) {
		this.initRealmIfNeeded();
		return insert(realm, objects);
	}
	
	private long insert(final Realm realm, final T object) {
		checkOverflow();
		// The id is taken before the transaction, so the counter stays advanced even if the
		// transaction throws.
		final long nextId = this.nextId.incrementAndGet();
		realm.executeTransaction(transactionRealm -> {
			object.setId(nextId);
			transactionRealm.copyToRealm(object);
		});
		return nextId;
	}
	
	public long insert(final T object) {
		try (Realm realm = RealmExtended.getInstance()) {
			return insert(realm, object);
		}
	}
	
	public long insertUnsafe(final T object) {
		this.initRealmIfNeeded();
		return insert(realm, object);
	}
	
	private void checkOverflow() {
		// Throws only when the counter exactly equals Long.MAX_VALUE.
		if (this.nextId.longValue() == Long.MAX_VALUE) {
			throw new MaatayimRealmObjectIndexOverflowException();
		}
	}
	
	private void update(final Realm realm, final T object) {
		if (object.getId() > this.nextId.longValue()) {
			checkOverflow();
			
		} else {
			// copyToRealmOrUpdate matches on the primary key, replacing the stored object or
			// inserting it, and needs the type to declare one.
			realm.executeTransaction(transactionRealm -> transactionRealm.copyToRealmOrUpdate(object));
		}
	}
	
	public void update(final T object) {
		try (Realm realm = RealmExtended.getInstance()) {
			update(realm, object);
		}
	}
	
	public void updateUnsafe(final T object) {
		this.initRealmIfNeeded();
		update(realm, object);
	}
	
	private void delete(final Realm realm, final long id) {
		T object = realm.where(type()).equalTo("id", id).findFirst();
		// A missing id leaves object null, in which case nothing is deleted.
		if (object == null) {
			return;
		}
		// The object is deleted inside a transaction of the same Realm it was found through.
		realm.executeTransaction(transactionRealm -> object.deleteFromRealm());
	}

    private void delete(final Realm realm, final String id) {
        // Matches the string field "observationId" instead of "id", so the type returned by type()
        // must declare that field.
        T object = realm.where(type()).equalTo("observationId", id).findFirst();
        if (object == null) {
            return;
        }
        realm.executeTransaction(transactionRealm -> object.deleteFromRealm());
    }

    public void delete(final String observationId) {
        try (Realm realm = RealmExtended.getInstance()) {
            delete(realm, observationId);
        }
    }

	public void delete(final long id) {
		try (Realm realm = RealmExtended.getInstance()) {
			delete(realm, id);
		}
	}
	
	public void deleteUnsafe(final long id) {
		this.initRealmIfNeeded();
		delete(realm, id);
	}
	
	private void deleteAll(final Realm realm) {
		RealmResults<T> objects = realm.where(type()).findAll();
		// The id counter is not reset here, so ids keep growing after everything has been deleted.
		realm.executeTransaction(transactionRealm -> objects.deleteAllFromRealm());
	}
	
	public void deleteAll() {
		try (Realm realm = RealmExtended.getInstance()) {
			deleteAll(realm);
		}
	}
	
	public void deleteAllUnsafe() {
		this.initRealmIfNeeded();
		deleteAll(realm);
	}
	
	public boolean contains(final Realm realm, final long id) {
		// Works with any open Realm the caller passes in, and is true when a stored object has
		// this id.
		return realm.where(type()).equalTo("id", id).findFirst() != null;
	}
	
	public boolean contains(final long id) {
		try (Realm realm = RealmExtended.getInstance()) {
			return contains(realm, id);
		}
	}
	
	public boolean containsUnsafe(final long id) {
		this.initRealmIfNeeded();
		return contains(realm, id);
	}
	
	
	
	
	
	
	// extra functions
	protected abstract Class<T> type();
}
