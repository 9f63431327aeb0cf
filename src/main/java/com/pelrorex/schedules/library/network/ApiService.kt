package com.pelrorex.schedules.library.network

import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.network.responses.AppUpdateResponse
import com.pelrorex.schedules.library.network.responses.LiveUpdateResponse
import com.pelrorex.schedules.library.network.responses.NewsResponse
import com.pelrorex.schedules.library.network.responses.StandingsResponse
import com.pelrorex.schedules.library.network.responses.StatsData
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * A service to make calls to the backend API
 */
interface ApiService {

    /**
     * The data available on a single game
     */
    @retrofit2.http.GET("/req/game")
    fun getGame(@retrofit2.http.Query("g") gameId: Int?): Deferred<Response<Game>>

    /**
     * The player stats of a league
     * @param leagueId The id for the API call
     */
    @retrofit2.http.GET("/req/stats")
    fun getStats(@retrofit2.http.Query("l") leagueId: Int?): Deferred<Response<StatsData>>

    /**
     * The data required to perform a live update
     * @param leagueId The id for the API call
     */
    @retrofit2.http.GET("/req/live")
    fun getLiveUpdate(@retrofit2.http.Query("l") leagueId: Int?): Deferred<Response<LiveUpdateResponse>>

    /**
     * The data required to perform an app update
     * @param leagueId The id for the API call
     */
    @retrofit2.http.GET("/req/app")
    fun getAppUpdate(@retrofit2.http.Query("l") leagueId: Int?, @retrofit2.http.Query("s") updatedSince: String): Deferred<Response<AppUpdateResponse>>

    /**
     * The standings of the teams
     * @param leagueId The id for the API call
     */
    @retrofit2.http.GET("/req/standings")
    fun getStandings(@retrofit2.http.Query("l") leagueId: Int?): Deferred<Response<StandingsResponse>>

    /**
     * The news items filtered by teams
     * @param leagueId The id for the API call
     */
    @retrofit2.http.GET("/req/news")
    fun getNews(@retrofit2.http.Query("l") leagueId: Int?, @retrofit2.http.Query("i") teams: String): Deferred<Response<NewsResponse>>
}
