/*
 * Reports boolean modifier flags of a function; isSuspend overrides an inherited declaration.
 */
package app.meta;

import L5.a_2;

public interface FunctionDescriptor extends DeclarationDescriptor, a_2 {

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();

}
