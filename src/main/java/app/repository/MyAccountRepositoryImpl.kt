/*
 * Implements the account calls against MyAccountApi, reading the current user from UserManager
 * inside each execute. The user sent is therefore whoever is current when the call runs, not when
 * the RemoteCall was built.
 */
package app.repository

import android.content.Context
import com.qualaro.model.AppConfig
import com.qualaro.model.Settings
import com.qualaro.model.UserManager
import com.qualaro.robin.kotlin.data.model.response.QrCodeResponse
import com.qualaro.robin.kotlin.data.network.MyAccountApi
import okhttp3.ResponseBody
import app.reward.ShopifyMarkets
import app.reward.RemoteCall
import tk.a1_2

class MyAccountRepositoryImpl(
    private val context: Context,
    private val myAccountApi: MyAccountApi
) : MyAccountRepository {

    override fun fetchQrCode(): RemoteCall<QrCodeResponse> = object : RemoteCall<QrCodeResponse>(a1_2.a(), a1_2.c()) {
        override suspend fun execute() = myAccountApi.getQrCodeAsync(UserManager.getCurrentUser().email).await()
    }

    override fun fetchOrders(): RemoteCall<ResponseBody> = object : RemoteCall<ResponseBody>(a1_2.a(), a1_2.c()) {
        // The current market is sent only when Settings.shopifyMarketsEnabled is true at run time;
        // otherwise null is passed.
        override suspend fun execute() = myAccountApi.getOrdersAsync(AppConfig.APP_ID, UserManager.getCurrentUser().id, if (Settings.shopifyMarketsEnabled) ShopifyMarkets.instance.currentMarket() else null).await()
    }
}
