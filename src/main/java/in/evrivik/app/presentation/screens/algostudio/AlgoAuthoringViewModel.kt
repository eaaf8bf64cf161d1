package `in`.evrivik.app.presentation.screens.algostudio

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.UUID

/**
 * Returns fallback when the key is absent or JSON null. Gson's asString throws on an object or
 * array value.
 */
fun JsonObject.text(key: String, fallback: String = ""): String =
    get(key)?.takeIf { !it.isJsonNull }?.asString ?: fallback

/**
 * Returns null when the key is absent. Gson throws if the member is present but not an object.
 */
fun JsonObject.obj(key: String): JsonObject? =
    getAsJsonObject(key)

fun JsonObject.array(key: String): JsonArray? =
    getAsJsonArray(key)

/**
 * Values other than objects, arrays, numbers and booleans are stored as their toString(). A null
 * value becomes JSON null.
 */
fun json(vararg pairs: Pair<String, Any?>): JsonObject {
    val o = JsonObject()
    for ((key, value) in pairs) {
        when (value) {
            is JsonObject, is JsonArray -> o.add(key, value as JsonElement)
            is Number -> o.addProperty(key, value)
            is Boolean -> o.addProperty(key, value)
            else -> o.addProperty(key, value?.toString())
        }
    }
    return o
}

fun stringArray(values: List<String>): JsonArray = JsonArray().also { a ->
    values.forEach { a.add(it) }
}

// A fresh group node with a new id.
fun studioGroup(): JsonObject = json(
    "kind" to "group", "id" to UUID.randomUUID().toString(), "match" to "all",
    "children" to JsonArray(),
)

/**
 * Each call builds a new tree, and entry and exit get distinct group ids. Weekdays is [1,2,3,4,5].
 */
fun newStudioJson(): JsonObject = json(
    "format" to "evrivik.algo",
    "schemaVersion" to 2,
    "name" to "",
    "description" to "",
    "setup" to json(
        "segment" to "EQUITY_CASH", "exchange" to "NSE", "direction" to "BUY",
        "holding" to "intraday", "timeframe" to "5m",
        "symbols" to JsonArray(),
        "selection" to "individual",
        "groups" to JsonArray(), "sectors" to JsonArray(), "categories" to JsonArray(),
        "entryFrom" to "09:15", "entryUntil" to "15:00", "closeAt" to "15:15",
        "weekdays" to JsonArray().also { a -> (1..5).forEach { a.add(it) } },
        "contracts" to json(
            "expiry" to "near", "optionType" to "CE", "strike" to "ATM", "offset" to 0,
        ),
    ),
    "entry" to studioGroup(),
    "exit" to studioGroup(),
    "protection" to json("stopPct" to 1, "targetR" to 2, "trailingPct" to 0),
    "sizing" to json(
        "mode" to "risk", "capital" to 100000, "riskPct" to 1, "amount" to 20000,
        "quantity" to 1, "maxOpen" to 3, "maxDailyEntries" to 5, "dailyLoss" to 3000,
    ),
)
