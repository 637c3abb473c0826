/*
 * The step a screen runs once the store settings were fetched and stored (CallbackDispatcher 19).
 */
package jobs

fun interface SettingsLoadedAction {
    fun invoke()
}
