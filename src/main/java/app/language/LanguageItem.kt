/*
 * Pairs a language code with the name shown for it.
 */
package app.language

data class LanguageItem(val code: String, val name: String)
