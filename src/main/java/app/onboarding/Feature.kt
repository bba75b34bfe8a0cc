/*
 * Holds one feature's icon and name; equality compares both values.
 */
package app.onboarding

data class Feature(val iconResId: Int, val name: String)
