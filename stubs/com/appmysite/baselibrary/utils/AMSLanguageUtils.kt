/*
 * Stand-in for the maker's UI library, written from the app's calls. No translation service is
 * available here, so every translation hands back its input, and language support is off.
 */
package com.appmysite.baselibrary.utils

object AMSLanguageUtils {
    private const val SOURCE_LANGUAGE = "en"

    fun downloadLanguageModel(text: String?, callback: (String) -> Any?) {
        callback(text ?: "")
    }

    fun downloadLanguageStaticModel(text: String?, callback: (String) -> Any?) {
        callback(text ?: "")
    }

    fun downloadLanguageModelWithSourceString(text: String?, sourceLanguage: String?, callback: (String) -> Any?) {
        callback(text ?: "")
    }

    fun isLanguageEnabled(): Boolean = false

    fun getSourceLanguage(): String = SOURCE_LANGUAGE

    fun getDownloadedLanguage(): String = SOURCE_LANGUAGE
}
