/*
 * Wraps a SystemInfo as the only field of the system settings.
 */
package app.visa

data class SystemSettings(val systemInfo: SystemInfo)
