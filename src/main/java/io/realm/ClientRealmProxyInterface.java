/*
 * Declares realmGet$/realmSet$ pairs for a stored client record: a long id, a String clientId,
 * name, job title, phone, postal address fields, image URL, location count and user type. Every
 * field except id is a String.
 */
package io.realm;

public interface ClientRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$jobTitle();
    public void realmSet$jobTitle(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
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
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    /**
     * clientId is a String distinct from the long id, and it has the same type as the clientId on
     * ClientSite and IncidentStringBean.
     */
    public String realmGet$clientId();
    public void realmSet$clientId(String value);
    /**
     * numLocations is a String, so counting needs Integer.parseInt. Sorted as text, "10" comes
     * before "9".
     */
    public String realmGet$numLocations();
    public void realmSet$numLocations(String value);
    public String realmGet$clientName();
    public void realmSet$clientName(String value);
    public String realmGet$userType();
    public void realmSet$userType(String value);
}
