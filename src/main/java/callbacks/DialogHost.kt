package callbacks

/**
 * Holds the screen a dialog reports back to.
 */
class DialogHost(val target: Any)
