/*
 * Holds a mover's symbol plus nullable name, sector, ltp and change percent.
 */
package `in`.evrivik.app.data.models

data class MoverRowData(
    val symbol: String = "",
    val name: String? = null,
    val sector: String? = null,
    val ltp: Double? = null,
    val changePct: Double? = null
)
