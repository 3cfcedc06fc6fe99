/*
 * Request bodies for push notifications and product questions, plus a local name for the vote body
 * that ProductDetailApi posts.
 */
package app.request

data class PushNotificationRequest(val appId: String, val title: String, val body: String)

data class AskQuestionRequest(val appId: String, val productId: String, val question: String, val email: String)

typealias VoteAnswerRequest = request.VoteAnswerRequestBody
