/*
 * Activity-wide state of the image preview: the images to show with the selected index, and a
 * loading flag. The home screen fills it before opening the preview screen.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.galbevio.android.network.models.productDetail.ProductDetailsImageModel

class ImagePreviewViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val images = MutableLiveData<ProductDetailsImageModel>()
}
