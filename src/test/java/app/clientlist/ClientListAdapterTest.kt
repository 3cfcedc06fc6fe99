/*
 * Checks the version line and the tap callback of client list rows. row replaces the adapter's
 * clients with a single client and binds it at position 0.
 */
package app.clientlist

import android.view.ContextThemeWrapper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.qualaro.robin.kotlin.data.model.response.Client
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClientListAdapterTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_ShopApp)
    private var tapped: Client? = null
    private val adapter = ClientListAdapter(context) { tapped = it }

    private fun row(client: Client): ClientViewHolder {
        adapter.clients = listOf(client)
        return adapter.onCreateViewHolder(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }, 0).also { adapter.onBindViewHolder(it, 0) }
    }

    @Test
    fun versionLine() {
        val live = context.getString(R.string.live_android)
        val sneak = context.getString(R.string.sneak_peek_android)
        val slash = context.getString(R.string.slash)
        // When qualaro_version is present, its two numbers are shown (2.0 and 2.1) instead of the
        // 1.0 and 1.1 in the plain fields, and each part ends with a space.
        val both = row(Client(live_android = "1.0", sneakpeek_android = "1.1", qualaro_version = Client.Version("2.0", "2.1"))).versionView
        assertEquals(View.VISIBLE, both.visibility)
        assertEquals("$live 2.0 $slash $sneak 2.1 ", both.text.toString())
        // With only a sneak-peek version the live part is left out, and with no version at all the
        // line is hidden.
        assertEquals("$sneak 1.1 ", row(Client(sneakpeek_android = "1.1")).versionView.text.toString())
        assertEquals(View.GONE, row(Client()).versionView.visibility)
    }

    @Test
    fun tapReportsClient() {
        val client = Client(name = "Shop", appid = "shop-1")
        // A click on the row reports the bound client object itself.
        row(client).clickView.performClick()
        assertEquals(client, tapped)
    }
}
