// A small stand-in for the app's own backend, which can't be had here. It answers the routes of the
// Retrofit services in data/network from its data (stubs/backend.json) and from what earlier calls
// posted; the tests and the start point ApiCallSupplier.baseUrl at it.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.io.File
import java.net.InetAddress
import java.time.LocalDate
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class BackendStub(dataFile: File = File("stubs/backend.json")) {
    val server = MockWebServer()
    private val gson = Gson()
    private val db = gson.fromJson(dataFile.readText(), JsonObject::class.java)
    private val sessions = mutableMapOf<String, JsonObject>()
    private var seq = 0

    fun start(port: Int = 0): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = synchronized(this@BackendStub) { answer(Call(request)) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return "http://127.0.0.1:${server.port}/"
    }

    fun shutdown() = server.shutdown()

    private class Fail(val code: Int) : Exception()

    private fun fail(code: Int): Nothing = throw Fail(code)

    /** One request; [p] finds a parameter in the query, the path, the JSON body or the form body. */
    private inner class Call(val r: RecordedRequest) {
        val url = r.requestUrl!!
        val text = r.body.clone().readUtf8()
        val body: JsonObject = if (text.startsWith("{")) gson.fromJson(text, JsonObject::class.java) else JsonObject()
        val form by lazy { "http://form/?${if (text.startsWith("{")) "" else text}".toHttpUrl() }
        var vars = mapOf<String, String>()
        fun p(n: String) = url.queryParameter(n) ?: vars[n] ?: body.s(n) ?: form.queryParameter(n)
        fun need(n: String) = p(n) ?: fail(400)
        fun num(n: String) = need(n).toIntOrNull()?.takeIf { it > 0 } ?: fail(400)
        val app: JsonObject get() = db.o("apps").o(p("app_id") ?: need("appId"))
        fun cust(key: String, v: String = need(key)) = app.a("customers").objs().firstOrNull { it.s(key) == v } ?: fail(404)
        fun reviews(productId: String) = app.o("reviews").a(productId)
        fun all(part: String) = app.o(part).entrySet().flatMap { it.value.asJsonArray.objs() }
        fun session(s: JsonObject) = s.put("app" to p("app_id"), "token" to "tok-${++seq}").also { sessions[it.s("token")!!] = it }

        /** A page of [list]: after the cursor's item if one is given, else page n; its next cursor; the page count. */
        fun page(list: List<JsonObject>, size: Int): Triple<List<JsonObject>, String?, Int> {
            val cursor = p("cursor")
            val from = if (cursor.isNullOrEmpty()) (num("page") - 1) * size else 1 + (list.indexOfFirst { it.s("id") == cursor }.takeIf { it >= 0 } ?: fail(404))
            val items = list.drop(from).take(size)
            return Triple(items, items.lastOrNull()?.s("id")?.takeIf { from + size < list.size }, (list.size + size - 1) / size)
        }

        fun vote(o: JsonObject) {
            val (up, down) = votes[need("type")] ?: fail(400)
            o.put("votesUp" to maxOf(0, o.i("votesUp") + up), "votesDown" to maxOf(0, o.i("votesDown") + down), "isUpVoted" to (up > 0), "isDownVoted" to (down > 0))
        }

        /** The product with its price in the asked market, or the app's own. */
        fun priced(product: JsonObject) = product.deepCopy().apply {
            addProperty("price", (remove("prices") as JsonObject).get(p("country_code") ?: app.s("market")!!)?.asDouble ?: fail(404))
        }

        fun order(idKey: String, prefix: String) = mapOf(idKey to "$prefix-${++seq}", "amount" to (body["amount"] ?: fail(400)), "items" to (body["items"] ?: fail(400)))
    }

    private val votes = mapOf("upvote" to (1 to 0), "downvote" to (0 to 1), "upvote-cancel" to (-1 to 0),
        "downvote-cancel" to (0 to -1), "swap-to-upvote" to (1 to -1), "swap-to-downvote" to (-1 to 1))

    private val routes = listOf<Pair<String, Call.() -> Any>>(
        "GET analytics/push" to { page(app.a("pushAnalytics").objs(), 2).let { mapOf("data" to it.first, "totalPages" to it.third) } },
        "GET analytics/app" to { app.o("analytics") },
        "POST checkout/shopflo" to { order("orderId", "sf") },
        "POST razorpay/orders" to { app; order("id", "rzp") },
        "GET clients" to { mapOf("apps" to db.a("clients").objs().filter { it.s("name")!!.contains(p("query") ?: "", true) }) },
        "GET store" to { need("version"); app.o("store") },
        "GET store/dev" to { app.o("devStore") },
        "POST push" to { app.a("inApp").run { add(obj("title" to need("title"), "message" to need("body"))); mapOf("id" to size(), "title" to p("title")) } },
        "GET push/in-app" to { app.a("inApp").objs().lastOrNull() ?: fail(404) },
        "GET config/force-update" to { db.o("forceUpdate").let { mapOf("forceUpdate" to older(need("version"), it.s("minVersion")!!), "latestVersion" to it.s("latestVersion")) } },
        "GET rewards/redeem-points" to { mapOf("points" to cust("email")["points"], "rules" to app.a("rules").objs().filter { it.s("type") == need("rule_type") }) },
        "POST growave/redeem" to {
            val c = cust("email")
            val rule = app.a("rules").byId(need("rule_id"))
            val left = c.i("points") - rule.i("points")
            if (rule.s("type") != "redeem" || left < 0) fail(422)
            c.put("points" to left)
            c.a("rewards").add(rule)
            mapOf("points" to left, "rules" to listOf(rule))
        },
        "GET growave/earn" to { cust("email"); mapOf("rules" to app.a("rules").objs().filter { it.s("type") == "earn" }) },
        "GET growave/rewards" to { cust("email").pick("email", "points", "birthday", "rewards") },
        "POST growave/birthday" to { cust("email").put("birthday" to LocalDate.parse(need("birthdate")).toString()).pick("email", "points", "birthday", "rewards") },
        "POST leaflet/register" to {
            val variants = app.o("leaflet").getAsJsonArray(need("productId")) ?: fail(404)
            val variant = variants[Math.floorMod(need("deviceId").hashCode(), variants.size())]
            obj("productId" to need("productId"), "variant" to variant, "token" to "lf-${++seq}").also { sessions[it.s("token")!!] = it }.pick("token", "variant")
        },
        "PUT leaflet/update" to {
            val s = r.getHeader("Authorization")?.let { sessions[it] }?.takeIf { it.s("productId") == need("productId") } ?: fail(401)
            s.a("events").add(need("event"))
            s.pick("token", "variant")
        },
        "POST login" to { cust("email").also { if (it.s("password") != need("password")) fail(401) }.let { session(it.pick("id", "email")) } },
        "POST login/social" to { cust("email").also { if (JsonPrimitive(need("provider")) !in it.a("social")) fail(401) }.let { session(it.pick("id", "email")) } },
        "POST login/guest" to { app; session(obj("deviceId" to need("device_id"))) },
        "GET login/guest" to { sessions.values.lastOrNull { it.s("app") == need("app_id") && it.s("deviceId") == need("device_id") } ?: fail(404) },
        "POST login/logout" to { r.getHeader("Authorization")?.takeIf { sessions[it]?.s("app") == need("app_id") }?.let { sessions.remove(it) } ?: fail(401) },
        "GET customers/{customerId}" to { cust("id", need("customerId")).pick("id", "email", "firstName", "lastName") },
        "GET account/qr" to { db.o("apps").entrySet().flatMap { it.value.asJsonObject.a("customers").objs() }.firstOrNull { it.s("email") == need("email") }?.pick("email", "qrCode") ?: fail(404) },
        "GET account/orders" to { cust("id", need("customer_id")); mapOf("orders" to app.a("orders").objs().filter { it.s("customerId") == p("customer_id") && p("market")?.equals(it.s("market")) != false }) },
        "POST oauth/token" to {
            val o = db.o("oauth")
            if (need("client_id") != o.s("clientId") || need("grant_type") != "authorization_code" || need("code").isEmpty()) fail(401)
            val n = ++seq
            sessions["id-$n"] = obj("redirect_uri" to need("redirect_uri"))
            mapOf("access_token" to "at-$n", "id_token" to "id-$n", "expires_in" to o["expiresIn"])
        },
        "GET oauth/logout" to { sessions.remove(need("id_token_hint")) ?: fail(401) },
        "GET notifications" to { mapOf("notifications" to app.a("notifications").objs().filter { it.s("sentAt")!! >= need("first_open_time") }) },
        "GET products/{productId}/questions" to { mapOf("questions" to app.o("questions").a(need("productId"))) },
        "POST questions" to {
            obj("id" to 100 + ++seq, "question" to need("question"), "email" to need("email"), "answers" to JsonArray()).also { app.o("questions").a(need("productId")).add(it) }
        },
        "POST answers/{answerId}/vote" to {
            val q = all("questions").firstOrNull { it.a("answers").objs().any { a -> a.s("id") == need("answerId") } } ?: fail(404)
            vote(q.a("answers").byId(need("answerId")))
            mapOf("questions" to listOf(q))
        },
        "GET products/{productId}" to { priced(app.a("products").byId(need("productId"))) },
        "GET collections/{handle}" to { app.o("collections").o(need("handle")).let { mapOf("handle" to p("handle"), "title" to it["title"], "products" to it.a("products").map { id -> priced(app.a("products").byId(id.asString)) }) } },
        "POST subscribe" to {
            val subs = app.a("subscriptions")
            val key = JsonPrimitive("${need("keyword")}|${need("email")}")
            when (need("action")) { "subscribe" -> if (key !in subs) subs.add(key); "unsubscribe" -> subs.remove(key); else -> fail(400) }
            mapOf("keyword" to p("keyword"), "email" to p("email"), "subscribed" to (key in subs))
        },
        "POST products" to {
            val list = app.a("products").objs().filter { it.s("title")!!.contains(p("query") ?: "", true) }.map { priced(it) }
            val sorted = when (p("sort")) { null, "" -> list; "price" -> list.sortedBy { it["price"].asDouble }; "title" -> list.sortedBy { it.s("title") }; else -> fail(400) }
            page(sorted, 2).let { mapOf("page" to num("page"), "totalPages" to it.third, "products" to it.first) }
        },
        "GET reviews/{reviewId}" to {
            val review = reviews(need("product_id")).byId(need("reviewId")).deepCopy()
            if (p("with_media") != "true") listOf("images", "videos", "aspectRatio").forEach { review.remove(it) }
            mapOf("review" to review)
        },
        "POST reviews/{reviewId}/vote" to { all("reviews").firstOrNull { it.s("id") == need("reviewId") }?.also { vote(it) }?.let { mapOf("reviews" to listOf(it)) } ?: fail(404) },
        "GET reviews" to { page(reviews(need("product_id")).objs(), 3).let { mapOf("reviews" to it.first, "cursor" to it.second) } },
        "POST reviews" to {
            val review = obj("id" to "rv-${++seq}", "customerName" to need("customerName"), "content" to need("content"),
                "rating" to (need("rating").toFloatOrNull()?.takeIf { it in 1f..5f } ?: fail(400)), "date" to LocalDate.now().toString(),
                "location" to "", "votesUp" to 0, "votesDown" to 0, "read_more" to (need("content").length > 100))
            reviews(need("productId")).add(review)
            mapOf("reviews" to listOf(review))
        },
        "GET reels" to { page(app.a("reels").objs(), 2).let { mapOf("data" to mapOf("reels" to it.first, "totalPages" to it.third)) } },
        "GET token/sf" to { app.o("sfToken") },
        "GET store-credits/{addressId}" to { cust("id", need("addressId")).pick("credits", "history") },
        "POST store-credits/{addressId}/retrieve" to {
            val c = cust("id", need("addressId"))
            val left = c.i("credits") - num("amount")
            if (left < 0) fail(422)
            c.put("credits" to left).a("history").add(obj("customerId" to c.s("id"), "credits" to -num("amount"), "amount" to p("amount"),
                "comment" to "Retrieved", "createdAt" to LocalDate.now().toString()))
            c.pick("credits", "history")
        },
    )

    private fun answer(call: Call): MockResponse {
        val path = call.url.pathSegments
        for ((key, handle) in routes) {
            val (method, pattern) = key.split(" ")
            val parts = pattern.split("/")
            if (method != call.r.method || parts.size != path.size || parts.indices.any { parts[it][0] != '{' && parts[it] != path[it] }) continue
            call.vars = parts.indices.filter { parts[it][0] == '{' }.associate { parts[it].trim('{', '}') to path[it] }
            return try {
                MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(call.handle()))
            } catch (e: Exception) {
                val code = (e as? Fail)?.code ?: 400
                MockResponse().setResponseCode(code).setBody("""{"error":$code}""")
            }
        }
        return MockResponse().setResponseCode(404).setBody("""{"error":404}""")
    }

    private fun older(version: String, min: String): Boolean {
        val (a, b) = listOf(version, min).map { v -> v.split('.').map { it.toIntOrNull() ?: fail(400) } }
        return (0 until maxOf(a.size, b.size)).map { a.getOrElse(it) { 0 } - b.getOrElse(it) { 0 } }.firstOrNull { it != 0 }?.let { it < 0 } ?: false
    }

    private fun JsonObject.o(n: String): JsonObject = getAsJsonObject(n) ?: fail(404)
    private fun JsonObject.a(n: String): JsonArray = getAsJsonArray(n) ?: JsonArray().also { add(n, it) }
    private fun JsonObject.s(n: String): String? = get(n)?.takeIf { it.isJsonPrimitive }?.asString
    private fun JsonObject.i(n: String) = get(n).asInt
    private fun obj(vararg kv: Pair<String, Any?>) = JsonObject().put(*kv)
    private fun JsonObject.put(vararg kv: Pair<String, Any?>) = apply { kv.forEach { (k, v) -> add(k, gson.toJsonTree(v)) } }
    private fun JsonObject.pick(vararg n: String) = JsonObject().also { o -> n.forEach { k -> get(k)?.let { o.add(k, it) } } }
    private fun JsonArray.objs() = map { it.asJsonObject }
    private fun JsonArray.byId(id: String) = objs().firstOrNull { it.s("id") == id } ?: fail(404)
}
