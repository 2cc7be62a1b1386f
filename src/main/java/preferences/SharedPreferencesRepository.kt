/*
 * Reads and writes ints in the private "settings" preferences file. putInt applies the change in
 * memory at once and saves it to disk in the background.
 */
package preferences

import android.content.Context

/**
 * The app's stored settings. A key never written reads as -1, or the given default.
 */
class SharedPreferencesRepository(context: Context) {
    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    fun getInt(key: String, defaultValue: Int = -1): Int = preferences.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()
}
