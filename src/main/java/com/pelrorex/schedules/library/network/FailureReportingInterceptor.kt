/*
 * Tells ConnectivityHelper there is no server connection whenever an HTTP response is
 * unsuccessful, and passes every response on unchanged.
 */
package com.pelrorex.schedules.library.network

import com.pelrorex.schedules.library.utils.ConnectivityHelper
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal object FailureReportingInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // Any status outside 200–299 triggers the notice, including 404; exceptions from proceed
        // propagate with no notice.
        if (!response.isSuccessful()) {
            ConnectivityHelper.notifyNoServerConnection()
        }
        return response
    }
}
