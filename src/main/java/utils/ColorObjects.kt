/*
 * Reads a theme colour-object string of the default data (app_data) into the colour model of the
 * login view, through the conversion that AppFlags uses for every theme colour.
 */
package utils

import app.config.AppFlags
import com.appmysite.baselibrary.model.AMSColorModel

fun String.toColorObject(): AMSColorModel = AppFlags.toColorModel(this)

/** Header colours are written in the same format as the other theme colours. */
fun String.toHeaderColorObject(): AMSColorModel = AppFlags.toColorModel(this)
