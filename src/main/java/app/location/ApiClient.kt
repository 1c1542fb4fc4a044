/*
 * Created once, on first access. The interceptor reads the base on every request, so a changed
 * setting takes effect without rebuilding the client.
 */
package app.location

import app.util.AppSettings
import okhttp3.OkHttpClient

// The client of the location screen's requests; each goes to the API base when one is set.
val apiClient: OkHttpClient by lazy {
    OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request()
            chain.proceed(request.newBuilder().url(AppSettings.getInstance().apiUrl(request.url.toString())).build())
        }
        .build()
}
