/*
 * Declares realmGet$/realmSet$ pairs for a stored hashtag: a long id, a String hashtag_id, a title
 * and a boolean isSelected flag.
 */
package io.realm;

public interface HashTagRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$hashtag_id();
    public void realmSet$hashtag_id(String value);
    public String realmGet$tagTitle();
    public void realmSet$tagTitle(String value);
    public boolean realmGet$isSelected();
    public void realmSet$isSelected(boolean value);
}
