/*
 * Fetches the user activity feed and returns any thrown exception as a failed Result.
 */
package `in`.evrivik.app.presentation.screens.home

import retrofit2.Response

internal suspend fun HomeViewModel.fetchActivityFeed(): Result<Response<List<Map<String, Any>>>> =
    runCatching { userService.getActivityFeed() }
