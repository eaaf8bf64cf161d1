/*
 * Declares the Razorpay payment endpoints, used in sequence: createOrder obtains a RazorpayOrder
 * before payment, and verifyPayment later posts the completed payment's details and answers with
 * an ApiResponse whose payload is untyped.
 */
package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.ApiResponse
import `in`.evrivik.app.data.models.RazorpayOrder
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PaymentService {

    // Creates a Razorpay order.
    @POST("payments/create-order")
    suspend fun createOrder(
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<RazorpayOrder>

    // Verifies a completed payment.
    @POST("payments/verify")
    suspend fun verifyPayment(
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<ApiResponse<@JvmSuppressWildcards Any>>
}
