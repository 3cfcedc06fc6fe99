/*
 * Shows name and count rows in a RecyclerView from a list of LabelCount items. Each bind chooses
 * between the item's label with its label count and its key with its plain doc count, and writes
 * the count as text.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ba.ItemLabelCountBinding
import com.google.android.material.textview.MaterialTextView
import com.qualaro.robin.kotlin.data.model.response.LabelCount

class LabelCountAdapter(
    private var items: ArrayList<LabelCount>,
    private var mContext: Context

) :
    RecyclerView.Adapter<LabelCountAdapter.LabelCountViewHolder>() {

    class LabelCountViewHolder(itemView: ItemLabelCountBinding) : RecyclerView.ViewHolder(itemView.root) {

        val nameView: MaterialTextView = itemView.productNameText
        val countView: MaterialTextView = itemView.productCountText
    }

    override fun onBindViewHolder(holder: LabelCountViewHolder, position: Int) {

        val item = items[position]

        item.apply {
            // Prefer the label and its count when a label is present
            if (label.isNotEmpty()) {
                holder.nameView.text = label
                holder.countView.text = labelDocCount.toString()
            } else {
                // An empty label falls back to the key. Key "k1" with docCount 3 shows "k1" and
                // "3", while label "Shoes" with labelDocCount 7 shows "Shoes" and "7".
                holder.nameView.text = key
                holder.countView.text = docCount.toString()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelCountViewHolder {
        // Inflates from the parent's context rather than mContext. Passing false leaves attaching
        // the row to RecyclerView.
        val binding =
            ItemLabelCountBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return LabelCountViewHolder(binding)
    }

    /**
     * Counts the list exactly as it was passed to the constructor.
     */
    override fun getItemCount(): Int {
        return items.size
    }


}
