/*
 * Adds no members; it only combines Accessor with another imported interface.
 */
package app.meta;

import Z5.l_2;

public interface PropertySetter extends Accessor, l_2 {

}
