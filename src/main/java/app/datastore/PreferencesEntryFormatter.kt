/*
 * Formats one entry as an indented "key = value" line, and lists byte arrays element by element,
 * such as [1, 2], rather than as array identity text.
 */
package app.datastore

import app.datastore.f_2

object PreferencesEntryFormatter : (Map.Entry<f_2, Any?>) -> CharSequence {
    override fun invoke(entry: Map.Entry<f_2, Any?>): CharSequence {
        val value = entry.value
        val valueString = if (value is ByteArray) {
            value.joinToString(", ", "[", "]")
        } else {
            entry.value.toString()
        }
        return "  ${entry.key.a} = $valueString"
    }
}
