/*
 * Builds SystemSettings from the raw systemInfo map by reading the two bank logo paths,
 * substituting fixed default paths when the map or a key is missing.
 */
package comparators

import app.visa.SystemInfo
import app.visa.SystemSettings
import ua.bridera.sdk.data.model.SystemSettingsResponseRaw

internal fun SystemSettingsResponseRaw.toSystemSettings(): SystemSettings {
    // A value that is present but not a String makes the cast throw ClassCastException instead of
    // falling back to the default.
    val bankLogoPath = this.systemInfo?.get("banksLogoPath") as String? ?: "https://cdn.paymentsdk.example/bank_logo/"
    val bankLogoPathSmall = this.systemInfo?.get("banksLogoSmallSizePath") as String?
        ?: "https://cdn.paymentsdk.example/bank_logo_small/"
    return SystemSettings(
        systemInfo = SystemInfo(
            bankLogoPath = bankLogoPath,
            bankLogoSmallPath = bankLogoPathSmall
        )
    )
}
