/*
 * Describes the profile screen as data: the user's own record, funds filtered by expertId=me, a
 * paged activity feed, profile edits and sign-out.
 */
package `in`.evrivik.app.data.architecture

object ProfileContract : ScreenDataContract {
    override val requiredEndpoints = listOf(
        EndpointSpec("GET", "/users/me", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/funds?expertId=me", RefreshStrategy.OnScreenLoad),
        EndpointSpec("GET", "/users/me/activity-feed", RefreshStrategy.Paginated(20)),
        EndpointSpec("PATCH", "/users/me", RefreshStrategy.OnScreenLoad),
        EndpointSpec("POST", "/auth/sign-out", RefreshStrategy.OnScreenLoad),
    )
    override val subscribedEvents = emptyList<String>()
    /**
     * Both the ledger state and the auth state are listed because the Danger Zone card pairs
     * sign-out with a ledger reset.
     */
    override val dependsOn =
        listOf("PortfolioAccountRepository.state", "AuthManager.authState")
    override val navigatesTo =
        listOf("Settings", "PublicProfile(handle)", "FundDetail(own)", "Login (after sign-out)")
    override val cards = listOf(
        CardSpec("User Hero", "GET /users/me → avatar, name, handle, role/tier badge, XP"),
        CardSpec("My Funds", "GET /funds?expertId=me → StrategyFund[]"),
        CardSpec(
            "Danger Zone", "LogoutSheet (components/sheets) → sign-out + ledger reset",
        ),
    )
    /**
     * Sign Out and Reset Capital carry the gate text always, while Edit Profile passes no gate
     * string.
     */
    override val buttons = listOf(
        ButtonSpec("Sign Out", "AuthViewModel.signOut → LogoutSheet confirm", "always"),
        ButtonSpec(
            "Reset Capital", "ledger.resetToFlat(100000) — ResetCapitalSheet (hold 2s)",
            "always",
        ),
        ButtonSpec("Edit Profile", "PATCH /users/me"),
    )
}
