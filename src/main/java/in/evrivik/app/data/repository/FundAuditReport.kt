package `in`.evrivik.app.data.repository

/** An AI-written audit of a desk: its date, summary and the good and bad points. */
data class FundAuditReport(
    val reportDate: String,
    val executiveSummary: String,
    val goodNews: List<String>,
    val badNews: List<String>
)
