package m4

/**
 * Stands for R8's lambda group m4.a_2 (a callback); only the constructor with its case number is
 * used.
 */
class a_2(@JvmField val a: Int)
