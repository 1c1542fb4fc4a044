package callbacks

/**
 * Holds the screen a dialog reports back to.
 */
class RunnableWrapper(val target: Any)
