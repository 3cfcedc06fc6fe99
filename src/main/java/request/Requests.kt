/*
 * Request bodies that Gson turns into JSON, keyed by property name.
 */
package request

data class LeafletRegisterRequestBody(val deviceId: String, val productId: String)

data class LeafletUpdateRequestBody(val productId: String, val event: String)

data class SocialLoginRequestBody(val provider: String, val token: String, val email: String)

data class LoginRequestBody(val email: String, val password: String)

/**
 * The defaults are an empty query and a null sort; by default Gson leaves a null sort out of the
 * JSON.
 */
data class ProductListRequest(val query: String = "", val sort: String? = null)

data class SubscribeRequest(val keyword: String, val email: String)

/**
 * The whole object is sent as the body of a new review; for example, a rating of 4f goes out as
 * 4.0.
 */
data class SendReviewRequest(
    val appId: String,
    val productId: String,
    val customerName: String,
    val rating: Float,
    val content: String
)

/**
 * A vote on an answer or a review: upvote, downvote, their -cancel forms, swap-to-upvote or
 * swap-to-downvote.
 */
data class VoteAnswerRequestBody(val type: String)
