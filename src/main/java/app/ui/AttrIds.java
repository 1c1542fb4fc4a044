/*
 * Holds a one-entry array with a single resource attribute id.
 */
package app.ui;

public abstract class AttrIds {

    public static final int[] ids = {2130903590};
}
