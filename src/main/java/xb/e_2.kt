package xb

/**
 * Stands for R8's xb.e_2, a merged holder; only the no-argument constructor is used here.
 */
class e_2
