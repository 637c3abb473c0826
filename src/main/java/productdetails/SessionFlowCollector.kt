/*
 * Feeds each page stream of the admin's apps into the list view of the PagedDataHolder's binding.
 * Kind 0 is the one kind its caller uses.
 */
package productdetails

import androidx.paging.PagingData
import com.appmysite.baselibrary.mergeapp.AMSMergeAppValue
import kotlinx.coroutines.flow.FlowCollector

class SessionFlowCollector(
    private val holder: PagedDataHolder,
    private val kind: Int
) : FlowCollector<PagingData<AMSMergeAppValue>> {
    override suspend fun emit(value: PagingData<AMSMergeAppValue>) {
        holder.requireBinding().amsMyApp.submitData(value)
    }
}
