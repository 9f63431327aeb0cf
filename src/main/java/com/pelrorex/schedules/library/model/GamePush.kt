package com.pelrorex.schedules.library.model

/**
 * A push topic family; the topic for one game is the key followed by the game id.
 */
interface GamePush {
    val pushKey: String

    fun key(id: Int): String = pushKey + id
}
