/*
 * The name PurchaseFlowTask gives the coroutine Job that the splash's settings step runs as
 * (ProductLoadBlock waits for it).
 */
package s1

typealias u0_2 = kotlinx.coroutines.Job
