/*
 * Keeps the result of the Play Age Signals check on the device: each record is stored as JSON in
 * the AGE_SIGNALS preferences under its key, so later launches can read what the check returned.
 */
package agesignals

import android.content.Context
import com.google.gson.Gson

/** One age signals result; the approval date is in epoch milliseconds. */
data class AgeSignalsRecord(
    val key: String,
    val ageLower: Int?,
    val ageUpper: Int?,
    val ageRangeSource: Int?,
    val installId: String?,
    val significantChangeStatus: Int?,
    val significantChangeApprovalDate: Long?,
)

/** Reported once a record has been stored. */
object AgeSignalsSaved

object AgeSignalsStore {
    private const val PREFS = "AGE_SIGNALS"

    /** The key a record of the given format version is stored under. */
    fun recordKey(version: Int): String = "age_signals_record_v$version"

    fun save(context: Context, record: AgeSignalsRecord) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(record.key, Gson().toJson(record)).apply()
    }
}
