/*
 * Two string helpers: a SHA-256 digest of the UTF-8 bytes returned as standard padded Base64, and
 * the text after the last slash.
 */
package app.error

import okio.ByteString.Companion.toByteString
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

@OptIn(ExperimentalEncodingApi::class)
internal fun sha256Base64(value: String): String {
    val bytes = value.encodeToByteArray()
    val hash = bytes.toByteString().sha256().toByteArray()
    return Base64.encode(hash)
}

/**
 * A null receiver or a trailing slash gives null, so "a/b/" yields null; text with no slash comes
 * back whole.
 */
internal fun String?.lastPathSegment(): String? = this?.substringAfterLast('/')?.ifEmpty { null }
