/*
 * A header item that carries only a text label.
 */
package com.pelrorex.schedules.library.ui.fragments.gameplays

class LabelItem(val label: String) : HeaderItem
