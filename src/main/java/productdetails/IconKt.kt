/*
 * The material Icon for an ImageVector under the JVM name that the Compose-compiled Java lambdas
 * of this package call (IconKt.Icon_ww6aTOc), passed on to androidx.compose.material.Icon.
 */
@file:JvmName("IconKt")

package productdetails

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
@JvmName("Icon_ww6aTOc")
fun MaterialIcon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier? = null,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
) = Icon(imageVector, contentDescription, modifier ?: Modifier, tint)
