package preferences

import android.content.Context

/**
 * The app's stored settings. A key never written reads as -1.
 */
class SharedPreferencesRepository(context: Context) {
    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    fun getInt(key: String): Int = preferences.getInt(key, -1)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()
}
