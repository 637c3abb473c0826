/*
 * Stand-in for ML Kit (no registry here serves it), written from the app's calls: the translation
 * model of one language, by its code.
 */
package com.google.mlkit.nl.translate

class TranslateRemoteModel private constructor(val language: String) {
    class Builder(private val language: String) {
        fun build() = TranslateRemoteModel(language)
    }
}
