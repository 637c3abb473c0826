/*
 * Compose's Color.toArgb under the JVM name that the Java listeners of this package call
 * (ColorKt.toArgb_8_81llA), passed on to androidx.compose.ui.graphics.toArgb.
 */
@file:JvmName("ColorKt")

package productdetails

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

@JvmName("toArgb_8_81llA")
fun toArgb(color: Color): Int = color.toArgb()
