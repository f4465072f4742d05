/*
 * Declares realmGet$/realmSet$ pairs for a stored client site: a long id, a String clientSiteId,
 * name and siteName, type, owning clientId, address, String coordinates, job title, image URL and
 * a long createdDate.
 */
package io.realm;

public interface ClientSiteRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    /**
     * clientId is a String, the same type as ClientRealmProxyInterface's clientId, so a site can
     * be matched to its client with equals.
     */
    public String realmGet$clientId();
    public void realmSet$clientId(String value);
    public String realmGet$addr1();
    public void realmSet$addr1(String value);
    public String realmGet$addr2();
    public void realmSet$addr2(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$zip();
    public void realmSet$zip(String value);
    /**
     * latitude and longitude are Strings, as on AssignmentStringBean, so any distance math first
     * needs Double.parseDouble.
     */
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    public String realmGet$jobTitle();
    public void realmSet$jobTitle(String value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public long realmGet$createdDate();
    public void realmSet$createdDate(long value);
    public String realmGet$clientSiteId();
    public void realmSet$clientSiteId(String value);
    public String realmGet$siteName();
    public void realmSet$siteName(String value);
}
