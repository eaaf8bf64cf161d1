@file:JvmName("ManagerBroadcastViewModelKt")

package `in`.evrivik.app.presentation.screens.manager

/** Simple English plural: "1 page", "3 pages". */
internal fun plural(n: Int, singular: String) = if (n == 1) "1 $singular" else "$n ${singular}s"
