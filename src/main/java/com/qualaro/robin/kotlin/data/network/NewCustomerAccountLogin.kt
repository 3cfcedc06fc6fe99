/*
 * Retrofit service for a token exchange and a logout at caller-given addresses. As a suspend call
 * with a plain return type, getToken posts its fields form-encoded with an Origin header and
 * throws on an HTTP error. logout instead returns the raw Response, which initLogout passes to
 * r0_2.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.TokenResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import tk.r0_2

interface NewCustomerAccountLogin {
    @FormUrlEncoded
    @POST
    suspend fun getToken(
        @Url url: String, @Field("client_id") clientId: String, @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String, @Field("grant_type") grantType: String,
        @Field("redirect_uri") redirectUri: String, @Header("Origin") origin: String
    ): TokenResponse

    @GET
    suspend fun logout(@Url url: String?, @Query("id_token_hint") idToken: String?): Response<ResponseBody>
}

suspend fun NewCustomerAccountLogin.initLogout(url: String?, idToken: String?) = r0_2(logout(url, idToken))
