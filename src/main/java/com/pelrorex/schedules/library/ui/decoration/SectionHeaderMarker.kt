/*
 * Marks a row view as a section header for SectionDividerDecoration's spacing and divider rules.
 */
package com.pelrorex.schedules.library.ui.decoration

interface SectionHeaderMarker
