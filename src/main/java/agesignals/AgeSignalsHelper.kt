/*
 * Settings of the age check at launch: LIVE asks Play Age Signals; the other scenarios skip the
 * request and report the check as not made (for builds and runs without Play).
 */
package agesignals

enum class AgeSignalsScenario { LIVE, NOT_CHECKED }

/** The result delivered when no age check was made. */
object AgeSignalsNotChecked

object AgeSignalsHelper {
    var scenario = AgeSignalsScenario.LIVE
}
