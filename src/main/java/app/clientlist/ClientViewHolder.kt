/*
 * Holds one client row's views, taken once from an ItemClientBinding so an adapter can fill them
 * on each bind without searching the layout again.
 */
package app.clientlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ba.ItemClientBinding

class ClientViewHolder(binding: ItemClientBinding) : RecyclerView.ViewHolder(binding.root) {
    val nameView: TextView = binding.nameText
    val websiteView: TextView = binding.websiteText
    val appIdView: TextView = binding.appIdText
    val versionView: TextView = binding.versionText
    /**
     * The whole row, so a click anywhere on it can be caught.
     */
    val clickView: View = binding.root
    val logoView: ImageView = binding.logoImage
}
