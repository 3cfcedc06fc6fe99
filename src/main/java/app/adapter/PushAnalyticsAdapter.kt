/*
 * Shows push notification statistics as RecyclerView rows. The list starts empty and is replaced
 * as a whole through updateItems, which redraws every row. onCreateViewHolder inflates a row
 * binding, and its holder caches every view. onBindViewHolder fills the title, body, device and
 * open totals, click-through rate, campaign and sent date from the item at that position, and
 * shows or hides views for each row.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import ba.ItemPushAnalyticsBinding
import com.google.android.material.textview.MaterialTextView
import com.qualaro.robin.kotlin.data.model.response.PushAnalytics

class PushAnalyticsAdapter(private val context: Context) :
    RecyclerView.Adapter<PushAnalyticsAdapter.PushAnalyticsViewHolder>() {

    /**
     * Other code can read the list but can only replace it through updateItems, so every change
     * comes with a redraw.
     */
    var items: List<PushAnalytics> = ArrayList()
        private set

    /**
     * Replaces the list and redraws every row.
     */
    fun updateItems(newItems: List<PushAnalytics>) {
        items = newItems
        notifyDataSetChanged()
    }

    class PushAnalyticsViewHolder(itemView: ItemPushAnalyticsBinding) :
        RecyclerView.ViewHolder(itemView.root) {

        val titleView: MaterialTextView = itemView.titleText
        val bodyView: MaterialTextView = itemView.bodyText
        val totalDeviceView: MaterialTextView = itemView.totalDeviceText
        val openView: MaterialTextView = itemView.openText
        val ctrView: MaterialTextView = itemView.ctrText
        val campaignView: MaterialTextView = itemView.campaignText
        val sentDateView: MaterialTextView = itemView.sentDateText
        val loaderView: ProgressBar = itemView.loader
        val campaignImageView: ImageView = itemView.campaignImage

    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PushAnalyticsViewHolder, position: Int) {
        val item = items[position]

        with(holder) {
            // A null or empty English title hides the title and drops the body's top padding. The
            // else branch restores both because a recycled holder may arrive without a title.
            if (item.head.en.isNullOrEmpty()) {
                titleView.visibility = View.GONE
                // setPadding takes left, top, right and bottom in pixels, and only the top value
                // differs between the two branches.
                bodyView.setPadding(5, 0, 5, 5)
            } else {
                titleView.visibility = View.VISIBLE
                bodyView.setPadding(5, 5, 5, 5)
                titleView.text = item.head.en
            }

            bodyView.text = item.body.en
            totalDeviceView.text = item.total_device
            openView.text = item.total_open
            // The rate is printed as stored, followed by a space and a percent sign, so a ctr of
            // 12.5 shows as "12.5 %".
            ctrView.text = "${item.ctr} %"

            // INVISIBLE, unlike GONE, keeps the image's space in the layout, so rows with and
            // without a campaign lay out their other views the same way.
            if (item.campaign_name.isNullOrEmpty())
                campaignImageView.visibility = View.INVISIBLE
            else campaignImageView.visibility = View.VISIBLE

            campaignView.text = item.campaign_name
            sentDateView.text = item.sent_date

            if (position == items.size) loaderView.visibility = View.VISIBLE
            else loaderView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PushAnalyticsViewHolder {
        val binding =
            ItemPushAnalyticsBinding.inflate(LayoutInflater.from(context), parent, false)

        return PushAnalyticsViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
