package com.pelrorex.schedules.library.peristence

/**
 * Gives each data source the app's one database helper.
 */
abstract class BaseDataSource {
    protected val database: SportsDatabaseHelper
        get() = SportsDatabaseHelper.getInstance()
}
