// Stands in for the payment backend's documents: the receipt as HTML and as a one-page PDF, the
// 3-D Secure confirmation page, and the bank logos as PNG images, each built here by hand.
package stubs.backend

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/**
 * Builds the receipt and 3-D Secure pages as HTML strings, passing inserted text through esc, and
 * assembles a one-page PDF and an RGBA PNG as byte arrays. receiptHtml needs a non-empty row list,
 * because its title comes from the first row. The PDF writer records each object's byte offset as
 * it writes, so the xref table can point at every object. The PNG writer puts a zero filter byte
 * before each scanline, deflates the scanlines into IDAT, and frames every chunk with its length
 * and CRC-32.
 */
private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

internal fun receiptHtml(rows: List<Pair<String, String>>): String = buildString {
    append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Receipt ${esc(rows.first().second)}</title></head>")
    append("<body><h2>Payment receipt</h2><table>")
    rows.forEach { (k, v) -> append("<tr><td>${esc(k)}</td><td><b>${esc(v)}</b></td></tr>") }
    append("</table></body></html>")
}

internal fun threeDsHtml(subject: String, action: String): String =
    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">" +
        "<title>3-D Secure</title></head><body><h3>3-D Secure confirmation</h3><p>${esc(subject)}</p>" +
        "<form method=\"post\" action=\"$action\">" +
        "<button type=\"submit\" name=\"answer\" value=\"confirm\">Confirm</button> " +
        "<button type=\"submit\" name=\"answer\" value=\"refuse\">Refuse</button></form></body></html>"

/** A one-page PDF 1.4 with the rows as Helvetica text lines; characters outside printable ASCII become "?". */
internal fun receiptPdf(rows: List<Pair<String, String>>): ByteArray {
    val text = listOf("Payment receipt", "") + rows.map { "${it.first}: ${it.second}" }
    val content = buildString {
        append("BT /F1 12 Tf 16 TL 56 780 Td\n")
        text.forEach { line ->
            val safe = line.map { if (it in ' '..'~') it else '?' }.joinToString("")
            append("(").append(safe.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n")
        }
        append("ET")
    }
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
        "<< /Length ${content.length} >>\nstream\n$content\nendstream",
    )
    val out = ByteArrayOutputStream()
    fun write(s: String) = out.write(s.toByteArray(Charsets.ISO_8859_1))
    write("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o -> out.size().also { write("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.size()
    write("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { write("%010d 00000 n \n".format(it)) }
    write("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toByteArray()
}

/** A [size]x[size] RGBA PNG: a filled disc of [rgb] on a transparent ground. */
internal fun logoPng(size: Int, rgb: Int): ByteArray {
    val raw = ByteArrayOutputStream()
    val c = size / 2.0
    for (y in 0 until size) {
        raw.write(0)
        for (x in 0 until size) {
            val inside = (x + 0.5 - c) * (x + 0.5 - c) + (y + 0.5 - c) * (y + 0.5 - c) <= c * c
            raw.write(byteArrayOf((rgb shr 16).toByte(), (rgb shr 8).toByte(), rgb.toByte(), if (inside) -1 else 0))
        }
    }
    val out = ByteArrayOutputStream()
    val data = DataOutputStream(out)
    fun chunk(type: String, body: ByteArray) {
        data.writeInt(body.size); data.write(type.toByteArray()); data.write(body)
        data.writeInt(CRC32().apply { update(type.toByteArray()); update(body) }.value.toInt())
    }
    data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
    chunk("IHDR", ByteArrayOutputStream().also { DataOutputStream(it).run { writeInt(size); writeInt(size) } }.toByteArray()
        + byteArrayOf(8, 6, 0, 0, 0))
    chunk("IDAT", ByteArrayOutputStream().also { DeflaterOutputStream(it).use { z -> z.write(raw.toByteArray()) } }.toByteArray())
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}
