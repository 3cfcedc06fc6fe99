/*
 * Holds process-wide session values that repositories read when a call runs, and a single
 * ShopifyMarkets instance whose market starts as "US".
 */
package app.reward

object RewardSession {
    var accessToken: String? = null
    var deviceId: String? = null
}

class ShopifyMarkets private constructor() {
    var market = "US"

    fun currentMarket() = market

    companion object {
        val instance = ShopifyMarkets()
    }
}
