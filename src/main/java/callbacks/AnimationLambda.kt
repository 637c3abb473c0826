/*
 * Runs one of several callbacks for AnimationActivity, chosen by the kind given at construction.
 * Kind 0 stores received text. Kind 1 reacts to a Boolean result by downloading a language model,
 * setting Compose content or adding an AttributeFragment. Kind 3 applies window safe-area insets,
 * and kind 2 or any other kind shows the received string as a short toast. Kind 1 hands a new kind
 * 4 instance to the language download, so the result string from that download is toasted. Each
 * branch casts its argument without a check, so an argument of the wrong type throws
 * ClassCastException.
 */
package callbacks

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.config.AppFlags
import app.config.EdgeToEdgeUtils
import app.config.SafeAreaInsetValues
import app.galbevio.android.R
import app.galbevio.android.ui.activities.AnimationActivity
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import productdetails.AttributeFragment

class AnimationLambda(
    private val activity: AnimationActivity,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val text = o as String
                activity.receivedText = text
                return Unit
            }

            1 -> {
                // The cast allows null. With translation on, null only clears the waiting flag.
                // With translation off, null takes the same path as true.
                val result = o as Boolean?

                if (AppFlags.isTranslationEnabled(activity)) {
                    if (result != null) {
                        if (!result) {
                            // A false result with translation on starts a model download. Its
                            // string result goes to a kind 4 instance, which falls to the else
                            // branch and is toasted.
                            AMSLanguageUtils.downloadLanguageStaticModel(
                                activity.getString(R.string.language_static_assets),
                                AnimationLambda(activity, 4)
                            )
                            // Compose content is set only while contentEnabled is true; otherwise
                            // the screen is left as it is.
                            if (activity.contentEnabled) {
                                activity.cvMain.setContent(
                                    composableLambdaInstance(
                                        -620839605,
                                        true,
                                        LanguageScreenContent(activity, 3)
                                    ) as @Composable () -> Unit
                                )
                            }
                        } else {
                            if (activity.contentEnabled) {
                                activity.cvMain.setContent(
                                    composableLambdaInstance(
                                        1419640354,
                                        true,
                                        LanguageScreenContent(activity, 4)
                                    ) as @Composable () -> Unit
                                )
                            }
                        }
                    }
                } else {
                    // With translation off, false adds an AttributeFragment into
                    // activity_container instead of setting Compose content.
                    if (result == false) {
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.add(R.id.activity_container, AttributeFragment())
                        transaction.commit()
                    } else {
                        if (activity.contentEnabled) {
                            activity.cvMain.setContent(
                                composableLambdaInstance(
                                    751376476,
                                    true,
                                    LanguageScreenContent(activity, 5)
                                ) as @Composable () -> Unit
                            )
                        }
                    }

                }
                // Cleared on every path through kind 1, null included, so nothing is left waiting
                // on this result.
                AppFlags.awaitingResult = false
                return Unit
            }

            2 -> {
                val text = o as String
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
                return Unit
            }

            3 -> {
                // Stores the insets in state, then passes the same values on to the status bar
                // height, the navigation height and the container padding.
                val insets = o as SafeAreaInsetValues
                activity.insetsState.value = insets
                activity.handleInsets(insets)
                AppFlags.setStatusBarHeight(EdgeToEdgeUtils.statusBarHeight(activity, insets))
                AMSColorUtils.setNavigationHeight(insets.bottom)
                EdgeToEdgeUtils.applyPadding(activity.container, insets.left, insets.top, insets.right, insets.bottom)
                return Unit
            }

            else -> {
                val text = o as String
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
                return Unit
            }
        }
    }
}
