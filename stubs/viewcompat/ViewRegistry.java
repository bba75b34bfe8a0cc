// Stand-in for androidx.core's ViewCompat view map (private in the library) that the minified ViewOffsetHelper reads.
package viewcompat;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
