package fd

/**
 * Stands for R8's fd.k_2, a node of three references (c is read in app.dispatch.DispatchLambda).
 */
class k_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?)
