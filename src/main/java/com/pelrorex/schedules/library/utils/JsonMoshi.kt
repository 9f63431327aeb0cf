/*
 * Builds one shared Moshi instance when the object is first used, with the app's date and
 * home/away adapters registered ahead of the reflective KotlinJsonAdapterFactory.
 */
package com.pelrorex.schedules.library.utils

import com.pelrorex.schedules.library.model.serializer.DateTimeAdapter
import com.pelrorex.schedules.library.model.serializer.HomeAwayAdapter
import com.pelrorex.schedules.library.model.serializer.HomeAwayIntsAdapter
import com.pelrorex.schedules.library.model.serializer.HomeAwayPercentsAdapter
import com.pelrorex.schedules.library.model.serializer.LocalDateAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object JsonMoshi {
    val moshi: Moshi

    init {
        // Moshi tries adapters in the order added, so these types use the custom adapters instead
        // of reflection.
        moshi = Moshi.Builder()
            .add(LocalDateAdapter())
            .add(DateTimeAdapter())
            .add(HomeAwayAdapter())
            .add(HomeAwayIntsAdapter())
            .add(HomeAwayPercentsAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()
    }
}
