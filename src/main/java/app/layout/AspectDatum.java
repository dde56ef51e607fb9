/*
 * Names which side of a view sets its size when an aspect ratio applies.
 */
package app.layout;

public enum AspectDatum {
    DATUM_AUTO(0),
    DATUM_WIDTH(1),
    DATUM_HEIGHT(2);

    AspectDatum(int value) {}
}
