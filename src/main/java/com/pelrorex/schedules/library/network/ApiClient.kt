package com.pelrorex.schedules.library.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.network.responses.AppUpdateResponse
import com.pelrorex.schedules.library.network.responses.LiveUpdateResponse
import com.pelrorex.schedules.library.network.responses.NewsResponse
import com.pelrorex.schedules.library.network.responses.StandingsResponse
import com.pelrorex.schedules.library.network.responses.StatsData
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.schedules.library.utils.JsonMoshi
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Deferred
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * A client to make calls to the [API Service][ApiService]
 *
 */
object ApiClient {
    /**
     * One service instance, created once, serves every call below.
     */
    private val service: ApiService

    /**
     * Runs once, on first use of ApiClient. AppUtils, JsonMoshi and ConnectivityHelper must
     * already be usable by then.
     */
    init {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Full bodies are logged only in debuggable builds. Otherwise NONE, so nothing is logged.
        loggingInterceptor.setLevel(if (AppUtils.isDebuggable)
            HttpLoggingInterceptor.Level.BODY
        else
            HttpLoggingInterceptor.Level.NONE)

        val client = OkHttpClient.Builder().apply {
            interceptors().add(loggingInterceptor)
            interceptors().add(RequestSigningInterceptor)
            interceptors().add(FailureReportingInterceptor)
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)

        }.build()

        service = Retrofit.Builder().apply {
            addConverterFactory(MoshiConverterFactory.create(JsonMoshi.moshi))
            // With this adapter the request is enqueued when a method returns the Deferred.
            // Cancelling the Deferred cancels the call.
            addCallAdapterFactory(CoroutineCallAdapterFactory())
            // Paths in ApiService start with "/", so Retrofit resolves them against the root of
            // this host. The system property backend.url points the app at another server.
            baseUrl(System.getProperty("backend.url", "https://backend.example"))
            client(client)
        }.build().create(ApiService::class.java)
    }

    /**
     * ASYNC. Get the details of the game represented by the id parameter
     * @see [ApiService.getGame]
     * @return a [Game] object wrapped in a [Retrofit response][Response]
     */
    fun getGame(gid: Int): Deferred<Response<Game>> {
        // HTTP error statuses do not throw. They arrive inside the Response, so callers must check
        // it. Network failures complete the Deferred exceptionally.
        return service.getGame(gid)
    }

    /**
     * ASYNC. The stats of players
     * @see [ApiService.getStats]
     * @return the [stats][StatsData] wrapped in a [Retrofit response][Response]
     */
    fun getStats(): Deferred<Response<StatsData>> {
        // The league id is read at call time, so it follows the current ScheduleCache value.
        return service.getStats(ScheduleCache.leagueId)
    }

    /**
     * ASYNC. A call to fetch games that have updates
     * @see [ApiService.getLiveUpdate]
     * @return the [LiveUpdateResponse] wrapped in a [Retrofit response][Response]
     */
    fun getLiveUpdate(): Deferred<Response<LiveUpdateResponse>> {
        return service.getLiveUpdate(ScheduleCache.leagueId)
    }

    /**
     * ASYNC. A call to fetch the app data changed since the last update
     * @see [ApiService.getAppUpdate]
     * @return the [AppUpdateResponse] wrapped in a [Retrofit response][Response]
     */
    fun getAppUpdate(): Deferred<Response<AppUpdateResponse>> {
        // Settings.get.updatedSince limits the response to data changed since then.
        return service.getAppUpdate(ScheduleCache.leagueId, Settings.get.updatedSince)
    }

    /**
     * ASYNC. Get the standings for teams
     * @see [ApiService.getStandings]
     * @return the [StandingsResponse] wrapped in a [Retrofit response][Response]
     */
    fun getStandings(): Deferred<Response<StandingsResponse>> {
        return service.getStandings(ScheduleCache.leagueId)
    }

    /**
     * ASYNC. Fetch news items
     * @see [ApiService.getNews]
     * @param teamIds A string of team ids which represents the filter on news items
     * @return the [NewsResponse] wrapped in a [Retrofit response][Response]
     */
    fun getNews(teamIds: String): Deferred<Response<NewsResponse>> {
        return service.getNews(ScheduleCache.leagueId, teamIds)
    }
}
