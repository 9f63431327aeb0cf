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
    @retrofit2.b.d("/req/game")
    fun getGame(@retrofit2.b.p("g") gameId: Int?): Deferred<Response<Game>>

    /**
     * The player stats of a league
     * @param leagueId The id for the API call
     */
    @retrofit2.b.d("/req/stats")
    fun getStats(@retrofit2.b.p("l") leagueId: Int?): Deferred<Response<StatsData>>

    /**
     * The data required to perform a live update
     * @param leagueId The id for the API call
     */
    @retrofit2.b.d("/req/live")
    fun getLiveUpdate(@retrofit2.b.p("l") leagueId: Int?): Deferred<Response<LiveUpdateResponse>>

    /**
     * The data required to perform an app update
     * @param leagueId The id for the API call
     */
    @retrofit2.b.d("/req/app")
    fun getAppUpdate(@retrofit2.b.p("l") leagueId: Int?, @retrofit2.b.p("s") updatedSince: String): Deferred<Response<AppUpdateResponse>>

    /**
     * The standings of the teams
     * @param leagueId The id for the API call
     */
    @retrofit2.b.d("/req/standings")
    fun getStandings(@retrofit2.b.p("l") leagueId: Int?): Deferred<Response<StandingsResponse>>

    /**
     * The news items filtered by teams
     * @param leagueId The id for the API call
     */
    @retrofit2.b.d("/req/news")
    fun getNews(@retrofit2.b.p("l") leagueId: Int?, @retrofit2.b.p("i") teams: String): Deferred<Response<NewsResponse>>
}
