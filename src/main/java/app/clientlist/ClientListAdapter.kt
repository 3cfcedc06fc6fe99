/*
 * Lists clients in a RecyclerView and passes a tapped row's client to the getClientValue callback.
 * Assigning clients redraws the whole list. Each bind fills the name, website and app id, builds a
 * version line from the live and sneak peek Android versions, sets the row's click listener and
 * loads the logo through ImageUtils.
 */
package app.clientlist

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import utils.ImageUtils
import ba.ItemClientBinding
import com.qualaro.robin.kotlin.data.model.response.Client
import y9.ResString

class ClientListAdapter(
    private val context: Context,
    private val getClientValue: (Client) -> Unit
) : RecyclerView.Adapter<ClientViewHolder>() {
    var selectionEnabled: Boolean = false

    /**
     * Every assignment, even of an equal list, calls notifyDataSetChanged and rebinds every
     * visible row.
     */
    var clients: List<Client> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun onItemClicked(position: Int) {
        getClientValue.invoke(clients[position])
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ClientViewHolder, position: Int) {
        val client = clients[position]

        holder.nameView.text = client.name
        holder.websiteView.text = client.website
        holder.appIdView.text = client.appid
        var info = ""
        // The nested qualaro_version value wins. The top-level field is used only when the nested
        // one is empty.
        if (client.qualaro_version.live_android.isNotEmpty())
            info += context.getString(ResString.live_android) + " " + client.qualaro_version.live_android + " "
        else if (client.live_android.isNotEmpty())
            info += context.getString(ResString.live_android) + " " + client.live_android + " "
        // The slash appears only when a live version and a sneak peek version both exist, from
        // either source. For example, live "2.1" and sneak peek "3.0" give the live label, 2.1,
        // the slash string, the sneak peek label and 3.0, each followed by a space.
        if ((client.qualaro_version.sneakpeek_android.isNotEmpty() || client.sneakpeek_android.isNotEmpty()) &&
            (client.qualaro_version.live_android.isNotEmpty() || client.live_android.isNotEmpty())
        )
            info += context.getString(ResString.slash) + " "
        if (client.qualaro_version.sneakpeek_android.isNotEmpty())
            info += context.getString(ResString.sneak_peek_android) + " " + client.qualaro_version.sneakpeek_android + " "
        else if (client.sneakpeek_android.isNotEmpty())
            info += context.getString(ResString.sneak_peek_android) + " " + client.sneakpeek_android + " "

        // With no version in either source the text stays empty and the view is removed from the
        // layout, so a recycled row never shows another client's versions.
        if (info.isNotEmpty()) {
            holder.versionView.visibility = View.VISIBLE
            holder.versionView.text = info
        } else holder.versionView.visibility = View.GONE
        holder.clickView.setOnClickListener { onItemClicked(position) }

        ImageUtils.loadImage(holder.logoView,client.logo,context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClientViewHolder {
        val binding = ItemClientBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClientViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return clients.size
    }

}
