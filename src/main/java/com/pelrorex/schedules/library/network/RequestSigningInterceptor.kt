/*
 * Rewrites every outgoing request: it checks connectivity, appends a UTC timestamp and the locale
 * as query parameters, and adds store, team-code and version headers on top of the original ones.
 */
package com.pelrorex.schedules.library.network

import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.schedules.library.utils.ConnectivityHelper
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

internal object RequestSigningInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        ConnectivityHelper.checkConnectionOrNotify()

        val urlBuilder = originalRequest.url().newBuilder()
        // addQueryParameter appends, so an s-d or s-l already in the URL would be sent twice.
        urlBuilder.addQueryParameter("s-d", DateTime.now(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss'Z"))
        urlBuilder.addQueryParameter("s-l", AppUtils.localeString)
        val newUrl = urlBuilder.build()

        // Building from the original headers keeps them, and add() does not replace existing st, t
        // or v values.
        val newHeaders = originalRequest.headers().newBuilder().apply {
            add("st", "google")
            add("t", ScheduleCache.getTeamCode())
            add("v", AppUtils.versionCode.toString())
        }.build()

        val requestBuilder = originalRequest.newBuilder().apply {
            url(newUrl)
            headers(newHeaders)
        }
        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
