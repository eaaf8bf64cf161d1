/*
 * Describes another user's public profile as data: one read endpoint for the user by handle, plus
 * a follow toggle on the same path.
 */
package `in`.evrivik.app.data.architecture

object PublicProfileContract : ScreenDataContract {
    override val requiredEndpoints = listOf(
        EndpointSpec("GET", "/users/:handle", RefreshStrategy.OnScreenLoad),
        EndpointSpec("POST", "/users/:handle/follow", RefreshStrategy.OnScreenLoad),
        EndpointSpec("DELETE", "/users/:handle/follow", RefreshStrategy.OnScreenLoad),
    )
    override val subscribedEvents = emptyList<String>()
    override val dependsOn = listOf("AuthManager.currentUser (self-check hides follow)")
    override val navigatesTo = listOf("FundDetail(owned)")
    override val cards = listOf(
        CardSpec("Public Hero", "GET /users/:handle → public User"),
        CardSpec("Public Funds", "funds owned by :handle (public data only)"),
    )
    /**
     * The handle != me gate pairs with the currentUser self-check in dependsOn, which hides the
     * follow button on the user's own profile.
     */
    override val buttons = listOf(
        ButtonSpec(
            "Follow/Unfollow User", "POST/DELETE /users/:handle/follow", "handle != me",
        ),
    )
}
