/*
 * The composable bodies that ComposableLambdaHolder and SecondaryComposableLambdaHolder wrap (all
 * but the holder's field 12, BillingArrowIconLambda). The first commit's bodies are not there and
 * no compiled composable carries their keys; each field holds the smallest body, which draws
 * nothing. Nothing draws these holders.
 */
package productdetails

import androidx.compose.runtime.Composer

object ComposableSingletons {
    private val empty: (Composer, Int) -> Unit = { _, _ -> }

    @JvmField val lambdaBody0 = empty
    @JvmField val lambdaBody1 = empty
    @JvmField val lambdaBody2 = empty
    @JvmField val lambdaBody3 = empty
    @JvmField val lambdaBody4 = empty
    @JvmField val lambdaBody5 = empty
    @JvmField val lambdaBody6 = empty
    @JvmField val lambdaBody7 = empty
    @JvmField val lambdaBody8 = empty
    @JvmField val lambdaBody9 = empty
    @JvmField val lambdaBody10 = empty
    @JvmField val lambdaBody11 = empty
    @JvmField val lambdaBody13 = empty
    @JvmField val secondaryLambdaBody0 = empty
    @JvmField val secondaryLambdaBody1 = empty
    @JvmField val secondaryLambdaBody2 = empty
}
