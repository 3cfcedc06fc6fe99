/*
 * Returns the default locale's language code, such as "en", read fresh on each call.
 */
package app.util

import java.util.Locale

object LanguageHelper {
    fun getselectedLanguage(): String = Locale.getDefault().language
}
