/*
 * Converts reward history records into RewardItem objects in one of two shapes, chosen by global
 * AppConfig flags. With flitsEnabled the customer, credit, date and comment fields are copied, and
 * code, amount and shopifyId stay null. Otherwise, with rewardifyFlagEnabled, only those last
 * three fields are copied.
 */
package app.reward

import com.qualaro.model.AppConfig
import com.qualaro.robin.kotlin.data.model.response.RewardHistory
import jc.RewardItem

class RewardMapper {
    companion object {
        fun toRewardItems(rewardHistoryList: List<RewardHistory>): List<RewardItem> {
            val rewardItems = mutableListOf<RewardItem>()

            // flitsEnabled is checked first, so it wins when both flags are set. With neither flag
            // set the result is an empty list, whatever the input.
            if (AppConfig.flitsEnabled) {
                rewardHistoryList.forEach {
                    // credits is stored as its toString text, and every other field is copied
                    // unchanged.
                    rewardItems.add(
                        RewardItem(
                            customerId = it.customerId,
                            credits = it.credits.toString(),
                            createdAt = it.createdAt,
                            updatedAt = it.updatedAt,
                            deletedAt = it.deletedAt,
                            comment = it.comment,
                            code = null,
                            amount = null,
                            shopifyId = null
                        )
                    )
                }

            } else if (AppConfig.rewardifyFlagEnabled) {
                rewardHistoryList.forEach {
                    rewardItems.add(
                        RewardItem(
                            customerId = null,
                            credits = null,
                            createdAt = null,
                            updatedAt = null,
                            deletedAt = null,
                            comment = null,
                            code = it.code,
                            amount = it.amount,
                            shopifyId = it.shopifyId
                        )
                    )
                }
            }
            return rewardItems
        }
    }
}
