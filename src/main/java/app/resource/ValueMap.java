/*
 * Holds one public HashMap; for any constructor int, including values other than 1 and 2, entries
 * starts as a new empty map.
 */
package app.resource;

import java.util.HashMap;

public final class ValueMap {
    public final HashMap entries;

    public ValueMap(int i) {
        switch (i) {
            case 1:
                this.entries = new HashMap();
                break;
            case 2:
                this.entries = new HashMap();
                break;
            default:
                this.entries = new HashMap();
                new HashMap();
                break;
        }
    }
}
