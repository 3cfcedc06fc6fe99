/*
 * Request bodies that Gson sends as JSON keyed by property name.
 */
package gb

data class RazorpayRequestBody(val amount: Long, val items: List<String>)

data class ShopFloOccRequestBody(val amount: Long, val items: List<String>)

data class RetriveStoreCreditsRequestBody(val amount: Int)
