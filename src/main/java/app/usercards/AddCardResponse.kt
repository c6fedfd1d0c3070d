package app.usercards

/**
 * Ответ на добавление карты: тип кода активации, действие, адрес перенаправления
 * и данные добавленной карты (cardGuid, pan, expire).
 */
data class AddCardResponse(
    val activateCodeType: String? = null,
    val action: String? = null,
    val redirectUrl: String? = null,
    val cardGuid: String? = null,
    val pan: String? = null,
    val expire: String? = null,
)
