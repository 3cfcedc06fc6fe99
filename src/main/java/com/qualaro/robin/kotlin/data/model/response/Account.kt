/*
 * Response models for account, token, checkout and subscription calls. Every parameter has a
 * default, so Kotlin also gives each class a no-argument constructor, and a missing value stays
 * null, zero or empty.
 */
package com.qualaro.robin.kotlin.data.model.response

data class CustomerProfileResponse(
    val id: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null
)

data class QrCodeResponse(val email: String? = null, val qrCode: String? = null)

/**
 * The snake_case names keep the token keys as they stand. expires_in is 0 when it is not set.
 */
data class TokenResponse(val access_token: String? = null, val id_token: String? = null, val expires_in: Int = 0)

data class SfTokenResponse(val token: String? = null, val expiresAt: String? = null)

data class LeafletResponse(val token: String? = null, val variant: String? = null)

data class RazorpayResponse(val id: String? = null, val amount: Long = 0, val items: List<String> = emptyList())

data class ShopFlowOccResponse(val orderId: String? = null, val amount: Long = 0, val items: List<String> = emptyList())

data class SubscribeResponse(val keyword: String? = null, val email: String? = null, val subscribed: Boolean = false)
