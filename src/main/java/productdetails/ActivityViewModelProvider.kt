/*
 * One lambda type serves two roles chosen by mode: modes 0 and 2 return the activity's view model
 * store, while 1 and any other value return its default creation extras.
 */
package productdetails

class ActivityViewModelProvider(private val fragment: ActivityOwner, private val mode: Int) :
    () -> Any {
    override fun invoke(): Any {
        return when(mode){
            0 -> {
                fragment.requireActivity().viewModelStore
            }
            1 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }
            2 -> {
                fragment.requireActivity().viewModelStore
            }
            else -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }
        }
    }
}
