/*
 * One reward record parsed from JSON; every field, amount included, is an optional string.
 */
package jc

data class RewardItem(
    val customerId: String?,
    val credits: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val deletedAt: String?,
    val comment: String?,
    val code: String?,
    val amount: String?,
    val shopifyId: String?
)
