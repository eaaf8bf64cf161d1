/*
 * Stand-in for com.github.franmontiel:PersistentCookieJar, which no registry here serves: an
 * OkHttp CookieJar that keeps every cookie in memory and writes the persistent ones (those with
 * Expires/Max-Age) to SharedPreferences, so a signed-in session outlives a restart. Only the
 * members the app calls.
 */
package com.franmontiel.persistentcookiejar

import android.content.Context
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * This stub takes a Context and builds its own store, while the library's constructor takes a
 * CookieCache and a CookiePersistor.
 */
class PersistentCookieJar(context: Context) : CookieJar {
    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    /** Keyed by "https://domain/path|name", the form the stored cookie is parsed back with. */
    private val cookies = LinkedHashMap<String, Cookie>().apply {
        prefs.all.forEach { (key, value) ->
            Cookie.parse(key.substringBefore('|').toHttpUrl(), value as String)?.let { put(key, it) }
        }
    }

    private val Cookie.key get() = "https://$domain$path|$name"

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val edit = prefs.edit()
        cookies.forEach { cookie ->
            this.cookies[cookie.key] = cookie
            if (cookie.persistent) edit.putString(cookie.key, cookie.toString()) else edit.remove(cookie.key)
        }
        edit.apply()
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        val expired = cookies.filterValues { it.expiresAt < now }.keys
        if (expired.isNotEmpty()) {
            val edit = prefs.edit()
            expired.forEach { cookies.remove(it); edit.remove(it) }
            edit.apply()
        }
        return cookies.values.filter { it.matches(url) }
    }

    /** Drops every cookie, in memory and on disk. */
    @Synchronized
    fun clear() {
        cookies.clear()
        prefs.edit().clear().apply()
    }
}
