/*
 * Adds no members; it only combines PropertyAccessor with an imported interface.
 */
package app.meta;

import Z5.a_2;

public interface PropertyGetter extends PropertyAccessor, a_2 {

}
