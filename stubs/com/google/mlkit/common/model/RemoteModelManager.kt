/*
 * Stand-in for ML Kit (no registry here serves it), written from the app's calls: the manager of
 * downloadable models. There is no model server here, so a download succeeds at once and the model
 * counts as downloaded, or, when the system property "mlkit.download.error" is set, fails with
 * that text as its message.
 */
package com.google.mlkit.common.model

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.nl.translate.TranslateRemoteModel

class RemoteModelManager private constructor() {
    private val downloaded = mutableSetOf<String>()

    fun download(model: TranslateRemoteModel, conditions: DownloadConditions): Task<Void?> {
        val error = System.getProperty("mlkit.download.error")
            ?: return Tasks.forResult<Void?>(null).also { downloaded.add(model.language) }
        return Tasks.forException(Exception(error))
    }

    companion object {
        private val instance = RemoteModelManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
