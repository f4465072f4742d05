/*
 * Declares realmGet$/realmSet$ pairs for a stored incident string bean: title, hazard rating, main
 * coordinates as doubles, address, status, publish data, client links and child beans held in one
 * String. Unlike the assignment and library string beans, it names its library key libId and
 * stores clientSiteId as a String.
 */
package io.realm;

public interface IncidentStringBeanRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$libId();
    public void realmSet$libId(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    /**
     * hazardRating is a short, so assigning an int needs a cast, and out-of-range values wrap: for
     * example, (short) 32768 becomes -32768.
     */
    public short realmGet$hazardRating();
    public void realmSet$hazardRating(short value);
    public double realmGet$mainLatitude();
    public void realmSet$mainLatitude(double value);
    public double realmGet$mainLongitude();
    public void realmSet$mainLongitude(double value);
    /**
     * accuracy is a String while the coordinates are doubles, so any numeric use of accuracy needs
     * parsing first.
     */
    public String realmGet$accuracy();
    public void realmSet$accuracy(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$details();
    public void realmSet$details(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public long realmGet$dateCreated();
    public void realmSet$dateCreated(long value);
    /**
     * uploaded, published and read are independent booleans, and publishDate is a long that the
     * contract does not tie to published.
     */
    public boolean realmGet$uploaded();
    public void realmSet$uploaded(boolean value);
    public boolean realmGet$published();
    public void realmSet$published(boolean value);
    public String realmGet$uploaderId();
    public void realmSet$uploaderId(String value);
    public long realmGet$publishDate();
    public void realmSet$publishDate(long value);
    public String realmGet$info();
    public void realmSet$info(String value);
    public String realmGet$clientId();
    public void realmSet$clientId(String value);
    public String realmGet$clientSiteId();
    public void realmSet$clientSiteId(String value);
    /**
     * childBeans holds the child beans in one String, which callers encode and parse.
     */
    public String realmGet$childBeans();
    public void realmSet$childBeans(String value);
    /**
     * shareMethod is an int with no declared set of values, and publishRecipients is one String in
     * whatever encoding callers use.
     */
    public int realmGet$shareMethod();
    public void realmSet$shareMethod(int value);
    public String realmGet$publishRecipients();
    public void realmSet$publishRecipients(String value);
    public String realmGet$origStringbeanLibraryId();
    public void realmSet$origStringbeanLibraryId(String value);
    public String realmGet$srcStringbeanLibraryId();
    public void realmSet$srcStringbeanLibraryId(String value);
    public boolean realmGet$read();
    public void realmSet$read(boolean value);
    public long realmGet$filterId();
    public void realmSet$filterId(long value);
}
