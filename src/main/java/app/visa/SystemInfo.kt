/*
 * Holds two bank logo paths, a regular one and a small one.
 */
package app.visa

data class SystemInfo(val bankLogoPath: String, val bankLogoSmallPath: String)
