/*
 * Response models read by AppAnalyticsApi. PushAnalytics nests its head and body under Text, whose
 * only field is en. It keeps device and open totals as strings, while ctr is a Double defaulting
 * to 0.0.
 */
package com.qualaro.robin.kotlin.data.model.response

data class PushNotificationAnalyticsResponse(val data: List<PushAnalytics> = emptyList(), val totalPages: Int = 0)

data class PushAnalytics(
    val head: Text = Text(),
    val body: Text = Text(),
    val total_device: String? = null,
    val total_open: String? = null,
    val ctr: Double = 0.0,
    val campaign_name: String? = null,
    val sent_date: String? = null
) {
    data class Text(val en: String? = null)
}

data class AppAnalyticsResponse(val labelCounts: List<LabelCount> = emptyList(), val keyValues: List<KeyValue> = emptyList())

data class LabelCount(val key: String = "", val docCount: Int = 0, val label: String = "", val labelDocCount: Int = 0)

data class KeyValue(val key: String? = null, val value: String? = null)
