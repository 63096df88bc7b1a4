package com.garnolio.fj.data.api.config

import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.SpUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the app's Retrofit services against the content server named by R.string.api_base_url.
 * Every request carries the saved login token in the "token" header once there is one.
 */
object RetrofitConfig {

    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor(Interceptor { chain ->
                val token = SpUtil.getString(App.instance, "TOKEN")
                val request = chain.request()
                chain.proceed(
                    if (token.isEmpty()) request else request.newBuilder().header("token", token).build()
                )
            })
            .build()
        Retrofit.Builder()
            .baseUrl(App.instance.getString(R.string.api_base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun <T> createService(service: Class<T>): T = retrofit.create(service)
}
