/*
 * Runs User queries through a single shared handler instance, which is built eagerly and reached
 * through get(). Each query uses the realm field inherited from AbstractRealmHandler and filters
 * on the name or userId field.
 */
package com.bravotro.stringbean.db;

import com.bravotro.lib.db.realm.AbstractRealmHandler;
import com.bravotro.stringbean.db.models.User;

import io.realm.Case;

import java.util.List;

/**
 * Class to handle all the operations of User Table
 */

public class UserTableHandler extends AbstractRealmHandler<User> {

    private static UserTableHandler instance = new UserTableHandler();

    public static UserTableHandler get() {
        return instance;
    }

    private UserTableHandler() {
        super();
    }

    @Override
    protected Class<User> type() {
        return User.class;
    }


    public List<User> getByName(String userName)  {
        return realm.where(type())
                .equalTo("name", userName)
                .findAll();
    }

    /**
     * findFirst gives one matching user, or null when no user has this id.
     */
    public User getByUserId(Long userId)  {
        return realm.where(type())
                .equalTo("userId", userId)
                .findFirst();
    }

    /**
     * Matches any user whose name contains the text, ignoring case; getByName needs an exact
     * match.
     */
    public List<User> getFilteredUsers(String name) {
        return realm.where(type())
                .contains("name",name, Case.INSENSITIVE)
                .findAll();
    }


}
