/*
 * Models returned by ClientApi: the client list, force-update status, in-app and sent push
 * details, and notifications.
 */
package com.qualaro.robin.kotlin.data.model.response

/**
 * live_android and sneakpeek_android appear both at top level and inside qualaro_version, each
 * defaulting to an empty string.
 */
data class Client(
    val name: String? = null,
    val website: String? = null,
    val appid: String? = null,
    val logo: String? = null,
    val live_android: String = "",
    val sneakpeek_android: String = "",
    val qualaro_version: Version = Version()
) {
    data class Version(val live_android: String = "", val sneakpeek_android: String = "")
}

typealias App = Client

/**
 * Both the list and each entry may be null, so readers must check every App.
 */
data class ClientListResponse(val apps: List<App?>? = null)

data class ForceUpdateStatus(val forceUpdate: Boolean = false, val latestVersion: String? = null)

data class InAppPushNotificationDetails(val title: String? = null, val message: String? = null, val image: String? = null)

data class PushNotificationResponse(val id: Int = 0, val title: String? = null)

data class NotificationsResponse(val notifications: List<Notification> = emptyList())

data class Notification(val title: String? = null, val body: String? = null, val sentAt: String? = null)
