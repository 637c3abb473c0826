/*
 * The app data last read on this run, for code that has no Context at hand: the default data
 * (ApiData.getDefaultData keeps it), null until it was first read.
 */
package helpers

import app.galbevio.android.network.models.defaultData.DefaultData

object AppCache {
    var defaultData: DefaultData? = null
}
