/*
 * Display symbols for currencies and for units of mass, length, area, volume, temperature,
 * acidity, pressure, air flow and moisture, kept as shared string constants. Several constants
 * hold identical text, so a symbol alone cannot say which unit it came from.
 */
package com.bravotro.stringbean.utils;

public class DataBeanUtils {
    public static final String quid = "£";
    public static final String usd = "$";
    public static final String euro = "€";
    /**
     * Same text as usd; only the constant used tells the two currencies apart.
     */
    public static final String hongKongDollar = "$";
    public static final String yuan = "¥";

    public static final String kilogram = "kg";
    public static final String gram = "g";
    public static final String metricTon = "t";
    /**
     * Same text as metricTon, so the two weights print identically.
     */
    public static final String usTon = "t";
    /**
     * The optional plural is written into the symbol itself.
     */
    public static final String pound = "lb(s)";
    public static final String ounce = "oz(s)";

    public static final String meter = "m";
    public static final String milimeter = "mm";
    public static final String centimeter = "cm";
    public static final String foot = "ft";
    public static final String inch = "in";

    public static final String yard = "yd";
    public static final String squareYard = "yd^2";
    public static final String cubicYard = "yd^3";

    public static final String mile = "mi";
    public static final String squareMile = "mi^2";
    public static final String acre = "acre";
    public static final String squareMeter = "m^2";
    public static final String squareKilometer = "km^2";
    public static final String squareFoot = "ft^2";
    public static final String cubicMeter = "m^3";
    public static final String cubicFoot = "ft^3";
    public static final String gallons = "gal";
    public static final String liters = "l";

    public static final String celsius = "°C";
    public static final String fahrenheit = "°F";
    public static final String pH = "pH";
    /**
     * Pound-force per square inch, with ^ marking the exponent as in the area and volume symbols.
     */
    public static final String psi = "lbf/in^2";
    public static final String cfm = "CFM";

    /**
     * Holds a mass-per-volume symbol rather than a percent sign.
     */
    public static final String moisturePercentages = "g/m^3";
}
