/*
 * Reports a deleted flag plus erased and retained string lists, all nullable.
 */
package `in`.evrivik.app.data.models

data class DeleteAccountResponse(
    val deleted:  Boolean?      = null,
    val erased:   List<String>? = null,
    val retained: List<String>? = null,
)
