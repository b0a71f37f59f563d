/*
 * Parses one slot object of an ad config array.
 */
package app.ads.spec

import org.json.JSONObject

/**
 * One ad slot of a remote-config ad value, e.g.
 * {"source":"am","unitId":"...","type":"banner","priority":4,"enable":true}.
 * [format] is the network ("am" AdMob, "al" AppLovin MAX); [ecpm] is the priority.
 */
data class AdSpec(
    val format: String,
    val unitId: String,
    val type: String,
    val ecpm: Double,
    val enable: Boolean
) {
    companion object {
        /**
         * Absent keys give blank texts, priority 0.0 and enabled true. For example,
         * {"source":"al"} gives an enabled slot with a blank unit id, which parseConfig drops.
         */
        fun from(json: JSONObject) = AdSpec(
            json.optString("source"),
            json.optString("unitId"),
            json.optString("type"),
            json.optDouble("priority", 0.0),
            json.optBoolean("enable", true)
        )
    }
}
