package `in`.evrivik.app.domain.fund

import `in`.evrivik.app.data.models.FundSummary

/**
 * Whether the viewer administers the desk: they own it, are signed in, and the
 * channel's expert id is either blank or their own.
 */
fun isDeskAdmin(
    summary: FundSummary,
    currentUserId: String?,
    channelExpertId: String?
): Boolean {
    if (!summary.isOwner) return false
    val uid = currentUserId.orEmpty()
    // This check comes before the expert-id check, so a blank user can never match a blank expert
    // id.
    if (uid.isBlank()) return false
    val expertId = channelExpertId.orEmpty()
    return expertId.isBlank() || expertId == uid
}
