/*
 * Maps a short flag to one promoted app's label resource and builds its config with a package name
 * derived from the flag. Flags absent from the map give no config.
 */
package com.common.ads.family

import com.betteridea.barcode.qrcode.R

/**
 * One of the family apps that the app promotes, named by its flag ("gif", "wifi", ...).
 * The package names are placeholders until the real family list is known.
 */
data class AdConfig(val flag: String, val packageName: String, val label: String) {
    companion object {
        private val labels = mapOf(
            "gif" to R.string.family_gif,
            "gif33" to R.string.family_gif,
            "wifi" to R.string.family_wifi,
            "video" to R.string.family_video,
            "file" to R.string.family_file,
            "mp3" to R.string.family_mp3
        )

        /** The app a flag names; null for a flag that names none. */
        fun fromFlag(flag: String): AdConfig? {
            val label = labels[flag] ?: return null
            // Trailing digits are dropped from the package part, so "gif33" and "gif" name the
            // same package; the label is the resolved string.
            return AdConfig(flag, "com.example.family.${flag.trimEnd { it.isDigit() }}", app.ratedialog.getString(label))
        }
    }
}
