package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.data.models.FeedMessage

/** Pure helper: swap the optimistic local-echo placeholder (keyed by its localId) for the
 *  server-confirmed message. Deduplicates by id so a message can never show twice —
 *  whether the server snapshot or the local echo lands first. */
fun List<FeedMessage>.replaceEcho(localId: String, confirmed: FeedMessage): List<FeedMessage> =
    map { if (it.id == localId) confirmed else it }.distinctBy { it.id }
