/*
 * Builds Retrofit services on OkHttp and Gson. When the system property api.host is set (for
 * example http://127.0.0.1:8089), every request is sent to that scheme, host and port with its path
 * and query kept.
 */
package app.galbevio.android.network

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RemoteDataSource {
    fun <Api> buildApi(api: Class<Api>): Api =
        Retrofit.Builder()
            .baseUrl(ApiInventory.DEFAULT_BASE_URL_V2 + "/")
            .client(httpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(api)

    /** The HTTP client of the app's requests (also font downloads), sent to api.host when set. */
    fun httpClient(): OkHttpClient {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
        System.getProperty("api.host")?.takeIf { it.isNotBlank() }?.toHttpUrl()?.let { host ->
            client.addInterceptor { chain ->
                val request = chain.request()
                val url = request.url.newBuilder().scheme(host.scheme).host(host.host).port(host.port).build()
                chain.proceed(request.newBuilder().url(url).build())
            }
        }
        return client.build()
    }
}
