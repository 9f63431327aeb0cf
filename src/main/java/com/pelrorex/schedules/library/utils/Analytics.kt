/*
 * Builds named custom events with string attributes and sends them through Answers. A few calls
 * also write to the Crashlytics log or set Crashlytics keys. Each public method fills an attribute
 * map, often through putGameAttributes for a game's status and team names. It then hands the map
 * to the private logEvent, which copies the values onto a CustomEvent and logs it.
 */
package com.pelrorex.schedules.library.utils

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.pelrorex.schedules.library.model.Alarmable
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.model.alarm

object Analytics {

    fun logAlarmNotification(alarmable: Alarmable) {
        // With no alarm set on the alarmable, the method returns early and nothing is logged.
        val alarm = alarmable.alarm
        if (alarm == null)
            return
        // LinkedHashMap keeps the attributes in the order they are put.
        val attrs = LinkedHashMap<String, String>()
        val gameStart = alarm.gameStart
        // Game Start is added only when it is set. The other alarm flags are always recorded as
        // their toString text.
        if (gameStart != null) {
            attrs["Game Start"] = gameStart.toString()
        }
        attrs["Period End"] = alarm.periodEnd.toString()
        attrs["Game End"] = alarm.gameEnd.toString()
        attrs["Overtime"] = alarm.overtime.toString()
        attrs["Close Game"] = alarm.closeGame.toString()
        attrs["Scores"] = alarm.score.toString()
        var key = ""
        // The runtime type picks the event name. A Game adds its status and teams, and a Team adds
        // its short name.
        if (alarmable is Game) {
            putGameAttributes(attrs, alarmable)
            key = "Notification Game"
        } else if (alarmable is Team) {
            attrs["Team"] = alarmable.shortName
            key = "Notification Team"
        }
        logEvent(key, attrs)
    }

    fun logFavoriteTeam(team: String, added: Boolean) {
        val attrs = HashMap<String, String>()
        // Exactly one attribute is set, Added or Removed, and its value is the team name.
        if (added) {
            attrs["Added"] = team
        } else {
            attrs["Removed"] = team
        }
        logEvent("Favorite Team", attrs)
    }

    fun logFirstOpen(store: String) {
        logEvent("First Open",
                mapOf("store" to store))
    }

    fun logGameListFilter(filter: String) {
        val attrs = HashMap<String, String>()
        attrs["filter"] = filter
        logEvent("Game List", attrs)
    }

    fun logGameView(game: Game) {
        val attrs = HashMap<String, String>()
        putGameAttributes(attrs, game)
        logEvent("Game View", attrs)
    }

    fun logGameViewTab(game: Game, tab: CharSequence) {
        logEvent("Game View Tab",
                mapOf("Tab" to tab.toString()))
    }

    fun logLinkTap(link: String) {
        logEvent("Link Tap",
                mapOf("link" to link))
    }

    fun logMessage(event: String) {
        Crashlytics.log(event)
    }

    fun logScreenView(screen: String) {
        // The event name is the screen name plus " Screen", with no attributes. For example,
        // "Settings" becomes "Settings Screen".
        logEvent(screen + " Screen", null)
    }

    fun logSetting(setting: String, value: String) {
        logEvent("Setting", mapOf(setting to value))
        // The Crashlytics key and value are lower-cased, with spaces turned into underscores. For
        // example, "Game Alerts" and "On" become game_alerts and on.
        Crashlytics.setString(setting.replace(" ", "_").lowercase(),
                value.replace(" ", "_").lowercase())
    }

    fun logSettingToggle(setting: String, value: Boolean) {
        logSetting(setting, if (value) "on" else "off")
    }

    fun logShareGame(game: Game) {
        val attrs = HashMap<String, String>()
        putGameAttributes(attrs, game)
        logEvent("Share Game", attrs)
    }

    fun logTeamView(team: Team) {
        logEvent("Team View",
                mapOf("Team" to team.shortName))
    }

    fun logTeamViewTab(team: Team, tab: CharSequence) {
        logEvent("Team View Tab",
                mapOf("Tab" to tab.toString()))
    }

    private fun getGameStatus(game: Game): String {
        // A live game reports "In Progress" in place of its stored status.
        return if (game.isLive) {
            "In Progress"
        } else {
            game.status
        }
    }

    private fun putGameAttributes(attrs: MutableMap<String, String>, game: Game?) {
        if (game == null)
            return
        attrs["Game Status"] = getGameStatus(game)
        // Game Status is always set, but each team name is added only when that team is present.
        if (game.homeTeam != null) {
            attrs["Home Team"] = game.homeTeam!!.shortName
        }
        if (game.awayTeam != null) {
            attrs["Away Team"] = game.awayTeam!!.shortName
        }
    }

    /**
     * When attrs is null, the default, the event is logged with no custom attributes.
     */
    private fun logEvent(event: String, attrs: Map<String, String>? = null) {
        val answer = CustomEvent(event)
        if (attrs != null) {
            for (key in attrs.keys) {
                val value = attrs[key]
                // The map lookup is nullable by type, so only non-null values are attached.
                if (value != null) {
                    answer.putCustomAttribute(key, value)
                }
            }
        }
        Answers.getInstance().logCustom(answer)
    }
}
