package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.ApiResponse
import `in`.evrivik.app.data.models.AuthResponse
import `in`.evrivik.app.data.models.SessionResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Auth endpoints: phone OTP, email/phone sign-in, registration, session
 * lookup and sign-out.
 */
interface AuthService {
    @POST("auth/phone-number/send-otp")
    suspend fun sendOtp(@Body body: Map<String, String>): Response<ApiResponse<Any>>

    @POST("auth/phone-number/verify")
    suspend fun verifyOtp(@Body body: Map<String, String>): Response<AuthResponse>

    @POST("auth/sign-in/phone-number")
    suspend fun signInPhone(@Body body: Map<String, String>): Response<AuthResponse>

    @POST("auth/register-simple")
    suspend fun registerSimple(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<AuthResponse>

    @POST("auth/sign-in/email")
    suspend fun signInEmail(@Body body: Map<String, String>): Response<AuthResponse>

    /**
     * Returns a Response, so a non-2xx status reaches the caller as a value rather than an
     * exception.
     */
    @GET("auth/get-session")
    suspend fun getSession(): Response<SessionResponse>

    /**
     * Revoke the server session. Returns a Response so a failed call surfaces
     * via [errorBody].
     */
    @POST("auth/sign-out")
    suspend fun signOut(): Response<Unit>
}
