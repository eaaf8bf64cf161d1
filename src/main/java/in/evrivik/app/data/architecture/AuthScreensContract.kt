/*
 * Describes, as plain data, what the sign-in screens need: the auth endpoints they call, the
 * managers they rely on, where they lead and what their buttons do.
 */
package `in`.evrivik.app.data.architecture

object AuthScreensContract : ScreenDataContract {
    /**
     * Every endpoint here uses OnScreenLoad and none sets paginated, so all of them take the false
     * default.
     */
    override val requiredEndpoints = listOf(
        EndpointSpec("GET",  "/auth/get-session", RefreshStrategy.OnScreenLoad),
        EndpointSpec("POST", "/auth/sign-in/phone-number", RefreshStrategy.OnScreenLoad),
        EndpointSpec("POST", "/auth/sign-in/email", RefreshStrategy.OnScreenLoad),
        EndpointSpec("POST", "/auth/register-simple", RefreshStrategy.OnScreenLoad),
        EndpointSpec("POST", "/auth/phone-number/send-otp", RefreshStrategy.OnScreenLoad),
        EndpointSpec("POST", "/auth/phone-number/verify", RefreshStrategy.OnScreenLoad),
        EndpointSpec("POST", "/auth/sign-out", RefreshStrategy.OnScreenLoad),
    )
    override val subscribedEvents = emptyList<String>()
    override val dependsOn = listOf(
        "AuthManager (state machine)",
        "CredentialStore (biometric re-login)",
    )
    override val navigatesTo = listOf("ProfileSetup (NEEDS_PROFILE)", "Home (AUTHENTICATED)")
    /**
     * Here dataSource holds a summary of state transitions rather than an endpoint, since the
     * field accepts any string.
     */
    override val cards = listOf(
        CardSpec("Auth State Machine",
            "UNAUTHENTICATED → NEEDS_PROFILE → AUTHENTICATED; 401 → SESSION_EXPIRED"),
    )
    /**
     * The Register entry passes always explicitly, which is the same as ButtonSpec's default
     * condition.
     */
    override val buttons = listOf(
        ButtonSpec("Login", "POST /auth/sign-in/* → AuthManager.adoptUser(user)",
            "session cookie set by server"),
        ButtonSpec("Send/Verify OTP", "POST /auth/phone-number/send-otp | verify",
            "phone normalized +91XXXXXXXXXX"),
        ButtonSpec("Register", "POST /auth/register-simple → NEEDS_PROFILE",
            "always"),
    )
}
