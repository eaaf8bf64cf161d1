package `in`.evrivik.app.presentation.components.charts

/** One chart bar: a category [label], the numeric [value] and [valueLabel], the formatted value text. */
data class BarEntry(val label: String, val value: Double, val valueLabel: String)
