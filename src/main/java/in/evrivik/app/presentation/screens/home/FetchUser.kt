package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.User
import retrofit2.Response

/** Fetches the signed-in user, wrapping any failure in a [Result]. */
suspend fun HomeViewModel.fetchUser(): Result<Response<User>> =
    runCatching { userService.getMe() }
