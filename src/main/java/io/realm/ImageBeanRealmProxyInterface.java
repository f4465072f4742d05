/*
 * Declares realmGet$/realmSet$ pairs for a stored image record holding a path, upload state, tag
 * id and hashtag strings.
 */
package io.realm;

public interface ImageBeanRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    /**
     * isUrl and isUploaded are separate booleans, and imagePath stays a plain String whichever way
     * isUrl is set.
     */
    public boolean realmGet$isUrl();
    public void realmSet$isUrl(boolean value);
    public String realmGet$imagePath();
    public void realmSet$imagePath(String value);
    public String realmGet$hashtagId();
    public void realmSet$hashtagId(String value);
    public String realmGet$hashtagList();
    public void realmSet$hashtagList(String value);
    public boolean realmGet$isUploaded();
    public void realmSet$isUploaded(boolean value);
    public String realmGet$tagId();
    public void realmSet$tagId(String value);
}
