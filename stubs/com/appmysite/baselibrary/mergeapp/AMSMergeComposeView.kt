/*
 * Stand-in for the maker's UI library, written from the app's calls: the merged-app map screen's
 * handling of a finished location request. A found location is stored in the ref, centred on the
 * map and written to the first state; the second state says whether one was found and the third
 * (loading) is cleared.
 */
package com.appmysite.baselibrary.mergeapp

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.maps.android.compose.CameraPositionState
import kotlin.jvm.internal.Ref

class AMSMergeComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun onLocationTaskComplete(
            ref: Ref.ObjectRef<*>,
            cameraPositionState: CameraPositionState,
            locationState: MutableState<*>,
            foundState: MutableState<*>,
            loadingState: MutableState<*>,
            task: Task<Any>
        ) {
            val location = if (task.isSuccessful) task.result as? Location else null
            if (location != null) {
                val latLng = LatLng(location.latitude, location.longitude)
                (ref as Ref.ObjectRef<Any?>).element = latLng
                cameraPositionState.position = CameraPosition.fromLatLngZoom(latLng, 15f)
                (locationState as MutableState<Any?>).value = latLng
            }
            (foundState as MutableState<Any?>).value = location != null
            (loadingState as MutableState<Any?>).value = false
        }
    }
}
