/*
 * Shows a list of key/value pairs as two-text rows in a RecyclerView. onCreateViewHolder inflates
 * a row binding with the adapter's own context and wraps it in a holder that caches both text
 * views. onBindViewHolder then copies the key and value at that position into those views.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ba.ItemKeyValueBinding
import com.google.android.material.textview.MaterialTextView
import com.qualaro.robin.kotlin.data.model.response.KeyValue

class KeyValueAdapter(
    private val context: Context,
    private var items: ArrayList<KeyValue>
) : RecyclerView.Adapter<KeyValueAdapter.KeyValueViewHolder>() {

    /**
     * Keeps both text views from the binding so each bind can reuse them without looking them up
     * again.
     */
    class KeyValueViewHolder(view: ItemKeyValueBinding) : RecyclerView.ViewHolder(view.root) {
        val keyView: MaterialTextView = view.keyText

        val valueView: MaterialTextView = view.valueText

    }

    override fun onBindViewHolder(holder: KeyValueViewHolder, position: Int) {
        holder.keyView.text = items[position].key
        holder.valueView.text = items[position].value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyValueViewHolder {
        val binding = ItemKeyValueBinding.inflate(LayoutInflater.from(context), parent, false)

        return KeyValueViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
