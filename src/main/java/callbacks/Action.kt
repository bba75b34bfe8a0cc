package callbacks

/** The home screens' click objects: an action that runs when invoked. */
interface Action : () -> Any?
