package app.visa

/**
 * icon and panForIcon are var, so the displayed image and the PAN base it belongs to can change
 * after creation.
 */
data class PanIssuerInfo(val name: String?, var icon: String?, val colorHex: String?, val phone: String?,
    /** База PAN, для которой сейчас показываем картинку */
    var panForIcon: String? = null
)
