/*
 * Hosts the saved-cards flow, built from arguments decoded from its intent.
 */
package ua.bridera.sdk.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import kotlinx.serialization.json.Json
import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs
import ui.SdkUserCardsContent

/**
 * Opened by SdkCardsContract with its arguments as JSON under "args".
 */
class SdkUserCardsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the "args" extra the empty string fails to decode and onCreate throws.
        val args = Json.decodeFromString<SdkCardsContractArgs>(intent.getStringExtra("args").orEmpty())
        // SdkUserCardsContent is invoked directly with the current composer and no changed flags.
        setContent { SdkUserCardsContent(args, this).invoke(currentComposer, 0) }
    }
}
