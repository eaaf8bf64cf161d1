/*
 * Wraps the two payment endpoints of PaymentService as suspend calls that return Result: one asks
 * the server to create an order for a plan, the other sends the order id, payment id and signature
 * back so the server can check them. Exceptions thrown during a call come back as failures instead
 * of propagating.
 */
package `in`.evrivik.app.data.repository

import `in`.evrivik.app.data.api.PaymentService
import `in`.evrivik.app.data.models.RazorpayOrder
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PaymentRepository @Inject constructor(
    private val paymentService: PaymentService
) {
    /**
     * With no argument the order is for the premium_monthly plan, sent as the planId field.
     */
    suspend fun createOrder(planId: String = "premium_monthly"): Result<RazorpayOrder> {
        return try {
            val response = paymentService.createOrder(mapOf("planId" to planId))
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                // The server's error body text becomes the failure message, with a fixed message
                // when there is no error body.
                Result.failure(Exception(response.errorBody()?.string() ?: "Could not create order"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun verifyPayment(
        orderId: String,
        paymentId: String,
        signature: String
    ): Result<Unit> {
        return try {
            val response = paymentService.verifyPayment(
                mapOf(
                    "razorpay_order_id" to orderId,
                    "razorpay_payment_id" to paymentId,
                    "razorpay_signature" to signature
                )
            )
            // Only the HTTP status is checked here; the response body is never read.
            if (response.isSuccessful) Result.success(Unit)
            else Result.failure(Exception("Payment verification failed"))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
