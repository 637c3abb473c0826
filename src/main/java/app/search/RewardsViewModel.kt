/*
 * Shared rewards state: the repository the jobs call, plus rewardsData, filled by
 * LoadRewardsPointsJob, and discountData, filled by FetchRewardsDiscountJob.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.repository.RewardsRepository
import app.galbevio.android.network.Resource

class RewardsViewModel(val repository: RewardsRepository) : ViewModel() {
    
    val rewardsData = MutableLiveData<Resource<*>>()
    
    val discountData = MutableLiveData<Resource<*>>()
    
}
