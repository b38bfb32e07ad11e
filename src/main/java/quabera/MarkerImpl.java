/*
 * Shared instance of the memberless Marker interface.
 */
package quabera;

public final class MarkerImpl implements Marker {

    public static final Marker INSTANCE = new MarkerImpl();
}
