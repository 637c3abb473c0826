/*
 * Stand-in for ML Kit (no registry here serves it), written from the app's calls: the conditions
 * of a model download. The stand-in's download puts no requirement on them.
 */
package com.google.mlkit.common.model

class DownloadConditions private constructor() {
    class Builder {
        fun build() = DownloadConditions()
    }
}
