/*
 * Gives a property's current value, its delegate object and its getter accessor.
 */
package app.meta;

import Z5.a_2;

public interface PropertyDescriptor extends Accessor, a_2 {

    Object get();

    Object getDelegate();

    PropertyGetter getGetter();

}
