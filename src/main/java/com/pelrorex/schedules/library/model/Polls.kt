package com.pelrorex.schedules.library.model

/**
 * Rankings by poll key. The CFP poll is used when present, otherwise AP.
 */
data class Polls(val polls: Map<String, List<Rank>> = emptyMap()) {

    val hasCFP: Boolean
        get() = !polls[Poll.CFP.key].isNullOrEmpty()

    private val ranks: List<Rank>
        get() = polls[if (hasCFP) Poll.CFP.key else Poll.AP.key] ?: emptyList()

    fun rankFor(team: Team): Int? = ranks.firstOrNull { it.teamId == team.id }?.rank

    /**
     * Comma-separated ids of the ranked teams, or null when there are none.
     */
    fun getAllPollIdsToString(): String? = if (ranks.isEmpty()) null else ranks.joinToString(",") { it.teamId.toString() }

    companion object {
        fun parse(pollMap: Map<String, List<Rank>>): Polls = Polls(pollMap)
    }
}
