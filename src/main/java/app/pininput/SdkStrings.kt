/*
 * Lets this package name resources.SdkStrings as SdkStrings without importing it.
 */
package app.pininput

typealias SdkStrings = resources.SdkStrings
