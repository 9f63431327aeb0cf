/*
 * A news entry; any field may be null, including the image.
 */
package com.pelrorex.schedules.library.model

data class NewsItem(
    val title: String? = null,
    val link: String? = null,
    val summary: String? = null,
    val img: String? = null
)
