/*
 * Checks, under Robolectric with the app theme, what three list adapters bind into a row. The row
 * helper creates a holder under a throwaway RecyclerView that has a layout manager, then binds the
 * given position as a list would.
 */
package app.adapter

import android.view.ContextThemeWrapper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.qualaro.robin.kotlin.data.model.response.KeyValue
import com.qualaro.robin.kotlin.data.model.response.LabelCount
import com.qualaro.robin.kotlin.data.model.response.PushAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_ShopApp)

    private fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.row(position: Int): VH =
        onCreateViewHolder(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }, 0).also { onBindViewHolder(it, position) }

    @Test
    fun pushAnalyticsRows() {
        val adapter = PushAnalyticsAdapter(context)
        adapter.updateItems(listOf(
            PushAnalytics(ctr = 12.5),
            PushAnalytics(head = PushAnalytics.Text("Sale"), campaign_name = "Spring")
        ))
        // A push row with no head hides its title entirely and keeps the image's space while
        // leaving it empty; a ctr of 12.5 shows as "12.5 %".
        val plain = adapter.row(0)
        assertEquals(View.GONE, plain.titleView.visibility)
        assertEquals("12.5 %", plain.ctrView.text.toString())
        assertEquals(View.INVISIBLE, plain.campaignImageView.visibility)
        // A row with a head shows the head's text and makes the campaign image visible.
        val campaign = adapter.row(1)
        assertEquals("Sale", campaign.titleView.text.toString())
        assertEquals(View.VISIBLE, campaign.campaignImageView.visibility)
    }

    @Test
    fun labelCountRows() {
        // Given four values, the row shows the third and fourth, "Label" and 7; given two, it
        // falls back to the first two, "k" and 3.
        val adapter = LabelCountAdapter(arrayListOf(LabelCount("k", 3, "Label", 7), LabelCount("k", 3)), context)
        assertEquals(listOf("Label", "7"), adapter.row(0).let { listOf(it.nameView.text.toString(), it.countView.text.toString()) })
        assertEquals(listOf("k", "3"), adapter.row(1).let { listOf(it.nameView.text.toString(), it.countView.text.toString()) })
    }

    @Test
    fun keyValueRow() {
        // A key-value row shows both strings exactly as given.
        val row = KeyValueAdapter(context, arrayListOf(KeyValue("Orders", "42"))).row(0)
        assertEquals("Orders", row.keyView.text.toString())
        assertEquals("42", row.valueView.text.toString())
    }
}
