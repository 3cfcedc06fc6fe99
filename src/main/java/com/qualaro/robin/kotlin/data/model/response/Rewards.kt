/*
 * Reward models: rules with point values, point balances, store credits and their history.
 * RewardRule is shared by the redeem, earn and rewards responses. RewardHistory keeps amount and
 * its dates as strings, and credits as an Int defaulting to 0.
 */
package com.qualaro.robin.kotlin.data.model.response

data class RewardRule(val id: Int = 0, val title: String? = null, val type: String? = null, val points: Int = 0)

data class RedeemEarnPointsResponse(val points: Int = 0, val rules: List<RewardRule> = emptyList())

data class GrowaveEarnResponse(val rules: List<RewardRule> = emptyList())

data class GrowaveRewardsResponse(
    val email: String? = null,
    val points: Int = 0,
    val birthday: String? = null,
    val rewards: List<RewardRule> = emptyList()
)

data class StoreCreditsResponse(val credits: Int = 0, val history: List<RewardHistory> = emptyList())

data class RewardHistory(
    val customerId: String? = null,
    val credits: Int = 0,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val deletedAt: String? = null,
    val comment: String? = null,
    val code: String? = null,
    val amount: String? = null,
    val shopifyId: String? = null
)
