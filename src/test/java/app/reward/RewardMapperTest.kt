/*
 * Checks that RewardMapper.toRewardItems gives nothing, only the code, amount and status fields,
 * or only the Flits fields, depending on two AppConfig flags; @After turns both off because
 * AppConfig is shared by every test.
 */
package app.reward

import com.qualaro.model.AppConfig
import com.qualaro.robin.kotlin.data.model.response.RewardHistory
import jc.RewardItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardMapperTest {
    private val history = listOf(RewardHistory("c1", 5, "t1", "t2", "t3", "note", "CODE", "10.00", "s1"))

    @After
    fun resetFlags() {
        AppConfig.flitsEnabled = false
        AppConfig.rewardifyFlagEnabled = false
    }

    @Test
    fun toRewardItemsFollowsFlags() {
        assertEquals(emptyList<RewardItem>(), RewardMapper.toRewardItems(history))
        AppConfig.rewardifyFlagEnabled = true
        assertEquals(listOf(RewardItem(null, null, null, null, null, null, "CODE", "10.00", "s1")), RewardMapper.toRewardItems(history))
        // rewardifyFlagEnabled stays on here, so when both flags are set the Flits fields win, and
        // the count 5 comes out as the string "5".
        AppConfig.flitsEnabled = true
        assertEquals(listOf(RewardItem("c1", "5", "t1", "t2", "t3", "note", null, null, null)), RewardMapper.toRewardItems(history))
    }
}
