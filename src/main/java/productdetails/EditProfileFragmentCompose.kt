/*
 * The edit-profile screen drawn in Compose: first and last name, filled from the stored profile,
 * each under its label (EditProfileLabelTextLambda) with its error (EditProfileFieldTextLambda).
 * Save refuses an empty name, else sends both through AccountViewModel.updateUserProfile; the
 * result runs androidx.room.d kind 28, which stores the profile and shows showResultDialog.
 */
package productdetails

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import app.galbevio.android.R
import app.galbevio.android.databinding.FragmentEditProfileComposeBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.network.repository.ProfileRepository
import app.search.ApiViewModel
import app.search.AccountViewModel
import common.BaseFragment

/**
 * Keeps the form in six Compose states, a value, a label and an error for each name, so typing and
 * failed checks redraw the fields that read them. onViewCreated fills the labels and the stored
 * names before it sets the Compose content, then sends each profileResult to its result handler.
 * CreateUi lays out both NameFields above a Save button, whose click runs save. save checks the
 * names and sends them with an authorization header built from the stored login.
 */
class EditProfileFragmentCompose : BaseFragment<AccountViewModel, FragmentEditProfileComposeBinding, ProfileRepository>() {
    /** The packed colour of the form's texts, read by the Compose-compiled text lambdas. */
    @JvmField
    var textColor: Long = Color(0xFF212121).value.toLong()
    /**
     * Without by, this holds the Lazy itself, so callers read .value to reach the activity-scoped
     * ApiViewModel.
     */
    val apiViewModel = activityViewModels<ApiViewModel>()
    /**
     * These live on the fragment, so they keep their values across recompositions of CreateUi.
     */
    private val firstName = mutableStateOf("")
    private val lastName = mutableStateOf("")
    private val firstNameLabel = mutableStateOf("")
    private val lastNameLabel = mutableStateOf("")
    private val firstNameError = mutableStateOf("")
    private val lastNameError = mutableStateOf("")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Labels are read here and not in the field initialisers because getString needs an
        // attached context.
        firstNameLabel.value = getString(R.string.first_name)
        lastNameLabel.value = getString(R.string.last_name)
        // With no stored profile both names stay empty, and a null name also becomes "".
        ApiData.getInstance().getUserProfileData(requireContext())?.let {
            firstName.value = it.first_name.orEmpty()
            lastName.value = it.last_name.orEmpty()
        }
        val content = EditProfileStatusLambda(this, 1)
        binding.composeView.setContent { content.invoke(currentComposer, 0) }
        val onResult = androidx.room.d(this, 28)
        // The observer is tied to the view's lifecycle, so results stop arriving once the view is
        // destroyed.
        viewModel.profileResult.observe(viewLifecycleOwner) { onResult.invoke(it) }
    }

    @Composable
    fun CreateUi() {
        Column(Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
            NameField(firstNameLabel, firstName, firstNameError)
            NameField(lastNameLabel, lastName, lastNameError)
            Button(onClick = { save() }, Modifier.fillMaxWidth()) { Text(getString(R.string.save)) }
        }
    }

    @Composable
    private fun NameField(label: MutableState<String>, value: MutableState<String>, error: MutableState<String>) {
        EditProfileLabelTextLambda(this, label).invoke(currentComposer, 0)
        // Each keystroke is written back into the state, which recomposes this field.
        TextField(value.value, { value.value = it }, Modifier.fillMaxWidth())
        if (error.value.isNotEmpty()) EditProfileFieldTextLambda(this, error).invoke(currentComposer, 0)
    }

    /** Only the first empty name gets its error; the request goes out with login data only. */
    fun save() {
        // Both errors are cleared first, so a corrected field loses its old message. If both names
        // are blank, only the first gets an error until it is filled.
        firstNameError.value = ""
        lastNameError.value = ""
        when {
            // isBlank treats "  " as empty, but non-blank names are sent untrimmed.
            firstName.value.isBlank() -> firstNameError.value = getString(R.string.validate_first_name)
            lastName.value.isBlank() -> lastNameError.value = getString(R.string.validate_last_name)
            else -> {
                // Without login data, save returns silently and shows no progress.
                val loginData = ApiData.getInstance().getLoginData(requireContext()) ?: return
                binding.progressBar.visibility = View.VISIBLE
                viewModel.updateUserProfile(
                    ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                    "${loginData.token_type} ${loginData.access_token}",
                    hashMapOf("first_name" to firstName.value, "last_name" to lastName.value)
                )
            }
        }
    }

    fun showResultDialog(title: String?, message: String, buttonText: String?, success: Boolean) {
        // A success dialog can only be closed with its button, while a failure dialog also closes
        // on back or a tap outside. Nothing shows once the fragment is detached.
        if (isAdded) AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
            .setPositiveButton(buttonText ?: getString(android.R.string.ok), null).setCancelable(!success).show()
    }

    override fun provideApplication() = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentEditProfileComposeBinding.inflate(inflater, container, false)

    override fun createRepository() = ProfileRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = AccountViewModel::class.java
}
