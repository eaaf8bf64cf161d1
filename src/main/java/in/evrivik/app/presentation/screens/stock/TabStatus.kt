/*
 * Declares four status values, with ordinals in declaration order starting from LOADING.
 */
package `in`.evrivik.app.presentation.screens.stock

enum class TabStatus {
    LOADING,
    READY,
    FAILED,
    EMPTY,
}
