/*
 * Builds a checkout form screen with a billing section and a shipping section, decides from cached
 * store settings which account and shipping toggles appear, and requests the checkout field
 * definitions. Each add*Field helper inflates one field layout into the billing or shipping
 * container, passes the field label through downloadLanguageModel, prefills the field from the
 * saved user profile where that applies, and reports each user change through the update callback
 * it is given. Country and state fields share the fragment's view model: picking a country
 * rebuilds countryStates and pushes its states into its section's states live data (billing or
 * shipping), which that section's state field observes, so a country field must be bound before
 * its state field. The font helpers walk view
 * trees to set the heading or paragraph typeface, and repeat the pass after layout and after a
 * delay so views added later are also covered. One updateProfileChecked flag holds the
 * create-account or update-profile choice, whichever of those toggles is visible.
 */
package productdetails

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Application
import android.app.DatePickerDialog
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.galbevio.android.R
import app.galbevio.android.base.BaseActivity
import app.galbevio.android.databinding.FragmentCheckoutFieldEditorBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.models.checkoutFields.CheckoutFieldData
import app.galbevio.android.network.models.checkoutFields.CustomCheckoutField
import app.galbevio.android.network.models.checkoutFields.MultipleOptionData
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.network.models.settings.SettingsData
import common.BaseFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import location.CountryStates
import app.network.repository.CheckoutRemoteRepository
import app.search.CheckoutFieldsViewModel
import app.search.ProfileViewModel
import base.OptionPickerHost
import java.util.Calendar
import android.widget.Toast
import app.galbevio.android.network.models.countries.CountryDataItem
import com.google.gson.Gson

/**
 * The type arguments fix the view-model class returned by getViewModelClass, the generated binding
 * inflated in createBinding, and the repository built in createRepository.
 */
class CheckoutFieldEditorFragment : BaseFragment<CheckoutFieldsViewModel,
    FragmentCheckoutFieldEditorBinding, CheckoutRemoteRepository>(), OptionPickerHost {

    /**
     * Assigned in onViewCreated before any read, because the account-settings and checkout-fields
     * code there needs it; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var defaultData: DefaultData
    private var settingsItems: SettingsData? = null
    lateinit var checkoutFields: CheckoutFieldData
    /**
     * Mirrors whether llContainerShipping is shown. toggleShippingAddress flips it, and the
     * ship-to-destination setting sets its starting value.
     */
    private var shippingVisible = false
    /**
     * One flag shared by the create-account and update-profile toggles: whichever row is visible,
     * its check icon and every click on it read and flip this value.
     */
    private var updateProfileChecked = false
    /**
     * Read from the "hide_bottom_bar" argument in onViewCreated and used by onFragmentShown, so it
     * only matters when the fragment is shown after the view exists.
     */
    private var hideBottomBar = false
    /**
     * Set to false when the ship-to-destination setting is neither "shipping" nor "billing", or
     * when reading that setting throws. The same paths also call
     * ApiData.setShippingDisabled(true).
     */
    private var shippingEnabled = true
    @JvmField var billingEnabled = true


    /**
     * Scoped to the host activity, so other fragments of the same activity see the showLoginOption
     * value written below.
     */
    private val profileViewModel: ProfileViewModel by activityViewModels()


    /**
     * Tells the base fragment which view-model class to create; getViewModel() returns the
     * instance that holds countryStates, statesLiveData and the checkout-field request.
     */
    override fun getViewModelClass(): Class<CheckoutFieldsViewModel> {
         return CheckoutFieldsViewModel::class.java
    }

    /**
     * Builds the ApiInterface client from the base fragment's remoteDataSource and wraps it in the
     * checkout repository the base fragment hands to the view model.
     */
    override fun createRepository(): CheckoutRemoteRepository {
        return remoteDataSource.buildApi(ApiInterface::class.java)
            .let { CheckoutRemoteRepository(it) }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCheckoutFieldEditorBinding {
        // attachToRoot is false because the fragment framework attaches the returned root view to
        // the container itself.
        return FragmentCheckoutFieldEditorBinding.inflate(inflater, container, false)
    }
    /**
     * These theme colors and icon ids are read once, when the fragment object is constructed, so
     * later theme changes do not reach an existing instance.
     */
    val defaultBackgroundColor: Color = AMSThemeColorUtils.defaultBackgroundColor
    private val profileBoxColor: Color = AMSThemeColorUtils.profileBoxBackColor
    val primaryColor: Color = AMSThemeColorUtils.defaultPrimaryColor
    @get:JvmName("getSecondaryColor") val secondaryColor: Color = AMSThemeColorUtils.defaultSecondaryColor
    /**
     * Drawable ids for the square check icons used by the ship-to-different-address,
     * create-account and update-profile toggles.
     */
    private val checkedIconRes: Int = AMSThemeColorUtils.defaultCheckTickInt
    private val uncheckedIconRes: Int = AMSThemeColorUtils.defaultUnCheckInt

    /**
     * Swaps the form and continue button for the no-internet image. The connectivity observer in
     * onViewCreated calls it when the connection flag is false or null.
     */
    fun showNoInternet() {
        binding.ivNoInternet.visibility = View.VISIBLE
        binding.nestedScrollView.visibility = View.GONE
        binding.amsButton.visibility = View.GONE
        // Both view and activity can be null once the fragment is detached, so the keyboard is
        // hidden only when both are present.
        view?.let { v ->
            activity?.let {
                (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
    }

    override fun provideApplication(): Application {
        return requireActivity().application
    }

    /**
     * Reverses showNoInternet. It is also called on every true connectivity value, so it can
     * reveal the form while the loading indicator is still showing.
     */
    fun showContent() {
        binding.ivNoInternet.visibility = View.GONE
        binding.nestedScrollView.visibility = View.VISIBLE
        binding.amsButton.visibility = View.VISIBLE
    }

    /**
     * Re-hides the bottom navigation whenever the fragment becomes visible again, if the caller
     * asked for that through the hide_bottom_bar argument.
     */
    fun onFragmentShown() {
        if (hideBottomBar) {
            hideBottomNavigation(requireContext())
        }
    }

    // ===========================
    //  HELPER WITH INFLATE + CLICKS
    // ===========================

    private fun inflateFieldView(@LayoutRes layout: Int, isBilling: Boolean): View {
        // Inflates with the target container as parent so its LayoutParams apply, then adds the
        // view, so fields appear in the order their bind calls run.
        val parent = if (isBilling) binding.llContainerBilling else binding.llContainerShipping
        val child = layoutInflater.inflate(layout, parent, false)
        parent.addView(child)
        return child
    }


    @SuppressLint("InflateParams")
    fun addCheckboxField(
        field: CustomCheckoutField,
        isBilling: Boolean,
        update: (Any?) -> Unit
    ) {
        // Checkbox field: the label comes through downloadLanguageModel, and every check change
        // reports a Boolean through update.
        val view = inflateFieldView(R.layout.layout_checkout_checkbox, isBilling)
        val checkBox = view.findViewById<CheckBox>(R.id.checkoutCheckbox)
        val customField = field.getCustomField(requireContext())
        // The label is set in a callback, so the checkbox can stay blank until
        // downloadLanguageModel calls back.
        AMSLanguageUtils.downloadLanguageModel(customField.fieldName, checkBox::setText)
        checkBox.setTextColor(primaryColor.toArgb())
        checkBox.setButtonDrawable(AMSThemeColorUtils.defaultCheckGroupInt)

        checkBox.setOnCheckedChangeListener { _, isChecked ->
            update(isChecked)
        }
    }

    fun addCountryField(
        field: CustomCheckoutField,
        isBilling: Boolean,
        update: (Any?) -> Unit
    ) {
        // Country field: it is prefilled from the profile's country code and offers billing
        // countries in an autocomplete dropdown. Each selection reports the country name and
        // rebuilds the state list in the view model.
        val view = inflateFieldView(R.layout.layout_checkout_country_edittext, isBilling)
        val spinnerLayout = view.findViewById<TextInputLayout>(R.id.addressSpinnerLayout)
        val spinner = view.findViewById<AutoCompleteTextView>(R.id.spinner)
        // The profile's billing and shipping parts go to getCustomField, so fieldText may hold the
        // saved country code for this field.
        val profile = ApiData.instance.getUserProfileData(requireContext())
        val customField = field.getCustomField(
            requireContext(),
            profile?.billing,
            profile?.shipping
        )
        AMSLanguageUtils.downloadLanguageModel(customField.fieldName) {
            spinnerLayout.hint = it
            applyHintFont(spinnerLayout)
        }
        val hintTextColor = ColorStateList.valueOf(secondaryColor.toArgb())
        spinnerLayout.setHintTextColor(hintTextColor)
        spinnerLayout.defaultHintTextColor = hintTextColor
        spinner.setTextColor(primaryColor.toArgb())

        // The dropdown offers only billing countries. The prefill lookup below searches the full
        // country list, so a saved code outside the billing list still shows its name.
        val countries = ApiData.instance.getAllBillingCountries(requireContext())
        val countriesNames = countries.map { it.name }

        // Prefill only when the profile gave a value. The code is matched case-insensitively, so
        // "in" and "IN" find the same entry.
        if (customField.fieldText.isNotEmpty()) {
            val allCountries = ApiData.instance.getAllCountries(requireContext())
            val found = allCountries.filter { it.code.equals(customField.fieldText, true) }
            if (found.isNotEmpty()) {
                val selected = found.first()
                // Passing false for filter puts the name in without filtering the adapter or
                // opening the dropdown.
                spinner.setText(selected.name, false)
                update(selected.name)
                val state = getViewModel()
                // The states are built from the billing list and the chosen name, then published,
                // so the section's observing state field refreshes. A null state list leaves the
                // published states unchanged.
                state.countryStates = CountryStates(countries, selected.name)
                val filteredStates = state.countryStates.states
                if (filteredStates != null) {
                    state.statesFor(isBilling).value = filteredStates
                }
            }
        }

        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            countriesNames
        )
        spinner.setAdapter(adapter)
        adapter.notifyDataSetChanged()
        // Returning false lets the normal touch handling (focus, cursor) run after the dropdown is
        // forced open on finger up.
        spinner.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                spinner.showDropDown()
            }
            false
        }

        // The watcher is added after the prefill, so the prefill's setText does not fire it; that
        // path calls update and rebuilds states itself.
        spinner.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(selectedCountry: android.text.Editable?) {
                // Only text that equals a billing country name, ignoring case, counts. Partial
                // typing such as "Ind" returns early, so update is not called and the states stay
                // the same.
                val selectedCountryObj = countries.find {
                    it.name.equals(
                        selectedCountry?.toString() ?: "",
                        ignoreCase = true
                    )
                } ?: return
                update(selectedCountryObj.name)
                // Load the states of the newly selected country
                val state = getViewModel()
                state.countryStates = CountryStates(countries, selectedCountryObj.name)
                val filteredStates = state.countryStates.states
                if (filteredStates != null) {
                    state.statesFor(isBilling).value = filteredStates
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

    }

    fun addDateField(
        field: CustomCheckoutField,
        isBilling: Boolean,
        update: (Any?) -> Unit
    ) {
        // Despite its name this binds a date field: tapping it opens showDatePicker, and the
        // chosen date becomes both the text and the reported value.
        val view = inflateFieldView(R.layout.layout_checkout_dropdown_field, isBilling)
        val spinnerLayout = view.findViewById<TextInputLayout>(R.id.spinnerLayout)
        val spinner = view.findViewById<TextInputEditText>(R.id.textInput)
        // State lists are matched top to bottom and an empty array matches any state. All three
        // colors are the same, so the icon tint never changes.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed), // Pressed state
            intArrayOf(android.R.attr.state_focused), // Focused state
            intArrayOf() // Default/normal state
        )
        val colors = intArrayOf(
            secondaryColor.toArgb(),
            secondaryColor.toArgb(),
            secondaryColor.toArgb()
        )
        val iconTintList = ColorStateList(states, colors)
        val endIcon = spinnerLayout.getEndIconDrawable()
        endIcon?.let {
            it.setTintList(iconTintList)
        }
        val hintTextColor = ColorStateList.valueOf(secondaryColor.toArgb())
        spinnerLayout.setHintTextColor(hintTextColor)
        spinnerLayout.defaultHintTextColor = hintTextColor
        spinner.setTextColor(primaryColor.toArgb())
        val customField = field.getCustomField(requireContext())
        AMSLanguageUtils.downloadLanguageModel(customField.fieldName) {
            spinnerLayout.hint = it
            applyHintFont(spinnerLayout)
        }
        // TYPE_NULL keeps the soft keyboard from opening, so the date can only be entered through
        // the picker.
        spinner.setInputType(InputType.TYPE_NULL)
        // Focus is cleared after the date is set so the field leaves its focused look; update
        // receives the same yyyy-MM-dd string that is shown.
        spinner.setOnClickListener {
            showDatePicker { selectedDate ->
                spinner.setText(selectedDate)
                spinner.clearFocus()
                update(selectedDate)
            }
        }
        spinner.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                spinnerLayout.helperText = " "
            }
        }

    }

    fun addSelectField(
        field: CustomCheckoutField,
        isBilling: Boolean,
        update: (Any?) -> Unit
    ) {
        // Single-choice dropdown: the list comes from field.options, and the tapped item is
        // reported through update.
        val view = inflateFieldView(R.layout.layout_checkout_options, isBilling)
        val spinnerLayout = view.findViewById<TextInputLayout>(R.id.spinnerLayout)
        val spinner = view.findViewById<AutoCompleteTextView>(R.id.optionsSpinner)
        spinner.setTextColor(primaryColor.toArgb())
        val iconTint = ColorStateList.valueOf(secondaryColor.toArgb())
        spinnerLayout.setDefaultHintTextColor(iconTint)
        spinnerLayout.setHintTextColor(iconTint)
        spinnerLayout.endIconDrawable?.setTint(secondaryColor.toArgb())
        val customField = field.getCustomField(requireContext())
        AMSLanguageUtils.downloadLanguageModel(customField.fieldName) {
            spinnerLayout.hint = it
            applyHintFont(spinnerLayout)
        }
        // A null options list becomes empty, which leaves the dropdown with no entries rather than
        // throwing.
        val options = field.options ?: emptyList()

        val adapter =ArrayAdapter(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            options
        )
        // The reported value is the adapter item itself, the option string at that position.
        spinner.setOnItemClickListener { parent, _, position, _ ->
            update(parent.getItemAtPosition(position))
        }
        spinner.setAdapter(adapter)
        adapter.notifyDataSetChanged()
         // Same touch handling as the country field: open on finger up and return false so the
         // default handling still runs.
         spinner.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                spinner.showDropDown()
            }
            false
        }
    }

    fun addHeadingField(
        field: CustomCheckoutField,
        isBilling: Boolean
    ) {
        // Heading-only row with no update callback. applyFontToView later gives views with this id
        // the heading typeface instead of the paragraph one.
        val view = inflateFieldView(R.layout.layout_checkout_title, isBilling)
        val title = view.findViewById<TextView>(R.id.checkoutTitle)
        val customField = field.getCustomField(requireContext())
        AMSLanguageUtils.downloadLanguageModel(customField.fieldName, title::setText)
        title.setTextColor(primaryColor.toArgb())
    }

    fun addMultiSelectField(
        field: CustomCheckoutField,
        isBilling: Boolean,
        update: (Any?) -> Unit
    ) {
        // Multi-choice field: a tap opens the option picker, which writes the checked labels,
        // comma-joined, to the field and to update.
        val view = inflateFieldView(R.layout.layout_checkout_multi_select, isBilling)
        val spinnerLayout = view.findViewById<TextInputLayout>(R.id.spinnerLayout)
        val spinner = view.findViewById<EditText>(R.id.textInput)

        val customField = field.getCustomField(requireContext())
        AMSLanguageUtils.downloadLanguageModel(customField.fieldName) {
            spinnerLayout.hint = it
            applyHintFont(spinnerLayout)
        }
        val hintTextColor = ColorStateList.valueOf(secondaryColor.toArgb())
        spinnerLayout.setHintTextColor(hintTextColor)
        spinnerLayout.defaultHintTextColor = hintTextColor
        spinnerLayout.endIconDrawable?.setTint(secondaryColor.toArgb())
        spinner.setTextColor(primaryColor.toArgb())
        // Requires options to be an ArrayList or null; null becomes an empty list, which shows a
        // dialog with no choices.
        val options = (field.options as ArrayList<String>?) ?: ArrayList()
        val selectedValues = ArrayList<MultipleOptionData>()
        for (option in options) {
            selectedValues.add(MultipleOptionData(option, false))
        }
        // A tap opens the searchable option picker over these options; its apply button writes
        // the chosen names, comma-joined, to the field and to update.
        spinner.setOnClickListener(OptionPickerClickListener(spinner, selectedValues, this, update, 1))
    }

    fun addRadioField(
        field: CustomCheckoutField,
        isBilling: Boolean,
        update: (Any?) -> Unit
    ) {
        // Radio field: one RadioButton per option under a translated title. Checking one reports
        // that option's string.
        val view = inflateFieldView(R.layout.layout_checkout_radio, isBilling)
        val radioTextView = view.findViewById<TextView>(R.id.checkoutInputTitle)
        val radioGroupView = view.findViewById<RadioGroup>(R.id.rdoGroup)

        val customField = field.getCustomField(requireContext())
        AMSLanguageUtils.downloadLanguageModel(customField.fieldName, radioTextView::setText)
        radioTextView.setTextColor(primaryColor.toArgb())
        // Add one radio button per option
        val values = field.options
        // With null options no buttons and no listener are added, so update is never called.
        if (values != null) {
            for (value in values) {
                val radioButton = RadioButton(requireContext()).apply {
                    // RadioGroup tracks the checked button by view id, so each generated button
                    // needs a unique id.
                    id = View.generateViewId()
                    val params = RadioGroup.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // setMargins and setPadding take raw pixels, so this spacing is not scaled for
                    // screen density.
                    params.setMargins(0, 30, 0, 0)
                    setPadding(15, 0, 0, 0)
                    layoutParams = params
                    text = value
                    textSize = 14f
                    setTextColor(primaryColor.toArgb())
                    setButtonDrawable(AMSThemeColorUtils.defaultRadioGroupInt)

                }
                radioGroupView.addView(radioButton)
            }
            // The checked id is mapped back to its button's text, then to the option equal to it;
            // with duplicate labels the first match is reported.
            radioGroupView.setOnCheckedChangeListener { group, checkedId ->
                val checkedText = group.findViewById<RadioButton>(checkedId)?.text?.toString()
                values.find { it == checkedText }
                    ?.let {
                        update(it)
                    }
            }
        }
    }

    /**
     * State field: it reads the states the country field has already put in the view model, and
     * later swaps its list when its section's states live data changes.
     */
    fun addStateField(
        field: CustomCheckoutField,
        isBilling: Boolean,
        update: (Any?) -> Unit
    ) {
        val view = inflateFieldView(R.layout.layout_checkout_country_edittext, isBilling)
        val spinnerLayout = view.findViewById<TextInputLayout>(R.id.addressSpinnerLayout)
        val spinner = view.findViewById<AutoCompleteTextView>(R.id.spinner)
        val profile = ApiData.instance.getUserProfileData(requireContext())
        val customField = field.getCustomField(
            requireContext(),
            profile?.billing,
            profile?.shipping
        )
        AMSLanguageUtils.downloadLanguageModel(customField.fieldName) {
            spinnerLayout.hint = it
            applyHintFont(spinnerLayout)
        }
        val hintTextColor = ColorStateList.valueOf(secondaryColor.toArgb())
        spinnerLayout.setHintTextColor(hintTextColor)
        spinnerLayout.defaultHintTextColor = hintTextColor
        spinner.setTextColor(primaryColor.toArgb())
        // The view-model state is read at bind time, so the initial list is whatever the last
        // country selection or prefill built.
        val state = getViewModel()
        val stateItems = state.countryStates.states
        val stateNames = stateItems?.map { it.name } ?: emptyList()

        // The saved value is matched against state code or name, ignoring case. With no match the
        // raw saved text is kept and reported, so free-form states survive.
        if (customField.fieldText.isNotEmpty()) {
            val allStates = stateItems
            val matchedState = allStates?.find {
                it.code.equals(customField.fieldText, true) ||
                        it.name.equals(customField.fieldText, true)
            }

            // Both prefill branches run before the watcher is attached, so update is called here
            // directly.
            if (matchedState != null) {
                spinner.setText(matchedState.name)
                update(matchedState.name)
            } else {
                spinner.setText(customField.fieldText)
                update(customField.fieldText)
            }
        }

        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            stateNames
        )
        spinner.setAdapter(adapter)
        adapter.notifyDataSetChanged()

        // Refresh the state list when the selected country changes
        state.statesFor(isBilling).observe(viewLifecycleOwner) { states ->
            val items = if (states.isNullOrEmpty()) stateItems else states
            // A null or empty emission falls back to the list captured at bind time, so a country
            // with no states leaves the previous choices in place.
            val names = items?.map { it.name } ?: emptyList()
            spinner.setAdapter(
                ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_dropdown_item_1line,
                    names
                )
            )
        }
        // Unlike the country field, every edit is reported, including partial or free text.
        spinner.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: android.text.Editable?) {
                update(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })


        // Forces the dropdown open on finger up; returning false keeps the default touch handling.
        spinner.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                spinner.showDropDown()
            }
            false
        }

    }

    fun addTextAreaField(
        field: CustomCheckoutField,
        isBilling: Boolean,
        update: (Any?) -> Unit
    ) {
        // Plain text field: it has a separate label above the input, a translated placeholder as
        // the hint, and reports every edit.
        val view = inflateFieldView(R.layout.layout_checkout_input, isBilling)
        val label = view.findViewById<TextView>(R.id.checkoutInputTitle)
        val input = view.findViewById<EditText>(R.id.textInput)
        label.setTextColor(secondaryColor.toArgb())
        input.setTextColor(primaryColor.toArgb())

        val customField = field.getCustomField(requireContext())
        AMSLanguageUtils.downloadLanguageModel(customField.fieldName, label::setText)
        // A null placeholder is passed as an empty string.
        AMSLanguageUtils.downloadLanguageModel(field.placeholder ?: "", input::setHint)

        // The watcher reports the full current text after each change; a null Editable is reported
        // as "".
        input.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: android.text.Editable?) {
                update(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    @SuppressLint("InflateParams", "ClickableViewAccessibility")
    fun addTextField(
        field: CustomCheckoutField,
        isBilling: Boolean,
        update: (Any?) -> Unit
    ) {
        // Typed text input: fieldType picks the keyboard and masking, and the profile prefills the
        // field only for logged-in users.
        val view = inflateFieldView(R.layout.layout_checkout_text_edittext, isBilling)
        val spinnerLayout = view.findViewById<TextInputLayout>(R.id.spinnerLayout)
        val spinner = view.findViewById<TextView>(R.id.textInput)
        val hintTextColor = ColorStateList.valueOf(secondaryColor.toArgb())
        spinnerLayout.setHintTextColor(hintTextColor)
        spinnerLayout.defaultHintTextColor = hintTextColor
        spinner.setTextColor(primaryColor.toArgb())
        spinner.setHintTextColor(secondaryColor.toArgb())
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed), // Pressed state
            intArrayOf() // Default/normal state
        )
        val colors = intArrayOf(
            secondaryColor.toArgb(),
            secondaryColor.toArgb(),
        )
        val iconTintList = ColorStateList(states, colors)
        val endIcon = spinnerLayout.getEndIconDrawable()
        endIcon?.let {
            it.setTintList(iconTintList)
        }
        // The same preferences file and "isLoggedIn" key are read in onViewCreated; a missing key
        // counts as logged out.
        val context = requireContext()
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val isLoggedIn: Boolean = sharedPreferences.getBoolean("isLoggedIn", false)
        // Logged-out users get no profile data passed, so fieldText comes only from the field
        // definition.
        val processedField = if (isLoggedIn) {
            val profile = ApiData.instance.getUserProfileData(requireContext())
            field.getCustomField(
                requireContext(),
                profile?.billing,
                profile?.shipping
            )
        } else {
            field.getCustomField(requireContext())
        }
        AMSLanguageUtils.downloadLanguageModel(processedField.fieldName) {
            spinnerLayout.hint = it
            applyHintFont(spinnerLayout)
        }
        // The prefill runs before the watcher below is added, so update is called here explicitly
        // for the prefilled value.
        if (processedField.fieldText.isNotEmpty()) {
            spinner.text = processedField.fieldText
            update(processedField.fieldText)
        }

        // Apply the paragraph font to the input
        if (AMSFontUtils.currentParagraphTypeface != null) {
            // The null check just above makes this non-null assertion hold at this point.
            spinner.typeface = AMSFontUtils.currentParagraphTypeface!!

        }

        // The type string from the processed field picks the keyboard: "number", "email" and
        // "password" are handled, and any other value gives multi-line text.
        when (processedField.fieldType) {
            "number" -> {
                // The phone input class is used for "number", so the keyboard is a phone pad.
                spinner.inputType = InputType.TYPE_CLASS_PHONE
            }


            "email" -> {
                spinner.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

            }

            "password" -> {
                spinnerLayout.endIconDrawable?.setTintList(iconTintList)
                // Masking comes from the transformation method, and END_ICON_PASSWORD_TOGGLE adds
                // the show/hide icon that switches it.
                spinner.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                spinner.transformationMethod = PasswordTransformationMethod()
                spinnerLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
            }


            else -> {
                // Any unlisted type, including null, gets multi-line text input.
                spinner.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE

            }

        }
        // Reports each edit as the full text, with a null Editable reported as "".
        spinner.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: android.text.Editable?) {
                update(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Helper function to apply font to TextInputLayout hint and its children
     */
    fun applyHintFont(textInputLayout: TextInputLayout) {
        // Does nothing unless dynamic fonts are enabled and a paragraph typeface has loaded, so
        // callers can call it without checking first.
        if (!AMSFontUtils.hasDynamicFonts || AMSFontUtils.currentParagraphTypeface == null) {
            return
        }

        Log.d("FontDebug", "=== Applying font to TextInputLayout ===")

        // Set hint text appearance
        try {
            val textAppearance = TypedValue()
            textAppearance.type = TypedValue.TYPE_REFERENCE
            textAppearance.data = android.R.attr.textAppearanceSmall

            // Apply this to hint
            textInputLayout.setHintTextAppearance(android.R.style.TextAppearance_Small)
            Log.d("FontDebug", "Set custom hint text appearance")
        } catch (e: Exception) {
            Log.d("FontDebug", "Failed to set hint text appearance: ${e.message}")
        }

        // Find and style the hint TextView manually
        forceParagraphFont(textInputLayout)

        // Apply again once the layout is complete
        textInputLayout.post {
            // post runs after the current layout pass, so hint and child views created during
            // layout also get the font.
            forceParagraphFont(textInputLayout)
        }

        // Apply again after a delay for dynamically created views
        textInputLayout.postDelayed({
            // A last pass one second later covers views that TextInputLayout creates even after
            // that.
            forceParagraphFont(textInputLayout)
        }, 1000)
    }




    /**
     * Opens a date picker starting at today and passes the chosen date to the callback in
     * yyyy-MM-dd form.
     */
    fun showDatePicker(onDateSelected: (String) -> Unit) {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // The picker's month is zero-based, so m + 1 is needed: m = 0 gives "01", and %02d pads
        // days below 10 to two digits.
        val datePicker = DatePickerDialog(
            requireContext(),
            { _, y, m, d ->
                val date = String.format("%04d-%02d-%02d", y, m + 1, d)
                onDateSelected(date)
            },
            year, month, day
        )
        datePicker.show()
    }

    @SuppressLint("SetTextI18n")
    private fun toggleShippingAddress() {
        // Flips the shipping section together with its check icon; the initial state comes from
        // the ship-to-destination setting in onViewCreated.
        if (shippingVisible) {
            shippingVisible = false
            binding.llContainerShipping.visibility = View.GONE
            binding.ivShipDiffAddress.setImageResource(uncheckedIconRes)
        } else {
            shippingVisible = true
            binding.llContainerShipping.visibility = View.VISIBLE
            binding.ivShipDiffAddress.setImageResource(checkedIconRes)
        }
    }

    /**
     * Sets up the screen: cached settings, fonts, title bar, the account-toggle rules, shipping
     * visibility, and then the checkout-field request with a loading indicator.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With clipToPadding off, scrolled content can draw into the scroll view's padding area.
        binding.nestedScrollView.clipToPadding = false
        (requireActivity() as? BaseActivity)?.isConnected?.observe(viewLifecycleOwner) { connected ->
            if (connected == true) showContent() else showNoInternet()
        }

        // The connectivity observer above only runs when the host is a BaseActivity; with any
        // other host the content stays in its layout-defined state.
        notifyHomeActivity(requireContext())


        val sharedPreferences: SharedPreferences =
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)


        // load required cached items
        defaultData = ApiData.instance.getDefaultData(requireContext())
        // Both cached objects must be loaded before the account-settings and shipping logic below
        // reads them.
        settingsItems = ApiData.instance.getSettingsData(requireContext())


        binding.checkoutRoot.setBackgroundColor(defaultBackgroundColor.toArgb())
        arguments?.let {
            // A missing argument reads as false, so the bottom bar stays visible.
            hideBottomBar = it.getBoolean("hide_bottom_bar")
        }




        // Apply fonts immediately if they're loaded
        if (AMSFontUtils.hasDynamicFonts) {

            // Apply heading fonts to labels
            AMSFontUtils.currentHeadingTypeface?.let { headingFont ->
                binding.tvBillingLabel.typeface = headingFont
                binding.tvShippingLabel.typeface = headingFont
            }

            // Apply paragraph fonts to form controls
            AMSFontUtils.currentParagraphTypeface?.let { paragraphFont ->
                binding.tvShipDiffAddress.typeface = paragraphFont
                binding.tvCreateAccount.typeface = paragraphFont
                binding.tvUpdateProfileRadio.typeface = paragraphFont
            }

            // Apply fonts to all known child views that might be created dynamically
            applyFontsToChildren(binding.llContainerBilling)
            // Only views already in the containers at this point are changed; fields added later
            // get fonts from their own bind code.
            applyFontsToChildren(binding.llContainerShipping)
        }
        notifyHomeActivity(requireContext())

        // Set title with localization support
        AMSLanguageUtils.downloadLanguageModel(getString(R.string.title_checkout)) {
            binding.amsTitleBar.setTitle(it)
        }
        binding.amsTitleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onMenuClick() {

            }

            override fun onBackButtonClick() {
                try {
                    // popBackStack can throw when no NavController is found, so the exception is
                    // caught and printed.
                    findNavController().popBackStack()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onMenuCartClick() {

            }

            override fun onRefreshClick() {

            }
        })
        binding.tvBillingLabel.setTextColor(primaryColor.toArgb())
        binding.tvShippingLabel.setTextColor(primaryColor.toArgb())
        binding.tvShipDiffAddress.setTextColor(primaryColor.toArgb())
        binding.tvCreateAccount.setTextColor(primaryColor.toArgb())
        binding.tvUpdateProfileRadio.setTextColor(primaryColor.toArgb())

        binding.vwSeparatorCheck.setBackgroundColor(secondaryColor.toArgb())
        AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.continue_next)) {
            binding.amsButton.setTitle(it)
        }
        binding.amsButton.setOnClickListener {
            continueCheckout()
        }

        // Three account settings drive the create-account toggle, its default check, and whether a
        // login option is offered.
        var showCreateAccountToggle: Boolean
        var createAccountChecked: Boolean
        var loginOptionEnabled: Boolean
        val showUpdateAccountToggle: Boolean
            var createAccountOnCheckoutEnable: Boolean
            var displayGuestCheckoutEnable: Boolean
            var displayCheckoutLoginReminder =
                false
            displayGuestCheckoutEnable = false
            createAccountOnCheckoutEnable = false
            // Settings are matched by id; any value other than exactly "yes" counts as off, and a
            // null list leaves all three off.
            defaultData.account_settings?.let { resultList ->
                for (i in resultList) {
                    i.apply {
                        if (id.equals("woocommerce_enable_checkout_login_reminder")) {
                            displayCheckoutLoginReminder = this.value.equals("yes")
                        } else if (id.equals("woocommerce_enable_guest_checkout")) {
                            displayGuestCheckoutEnable = this.value.equals("yes")
                        } else if (id.equals("woocommerce_enable_signup_and_login_from_checkout")) {
                            createAccountOnCheckoutEnable = this.value.equals("yes")
                        }
                    }
                }
            }

            when {
                // Reminder, guest checkout and signup all on: show the create-account toggle
                // checked, with no login option.
                displayCheckoutLoginReminder && displayGuestCheckoutEnable && createAccountOnCheckoutEnable -> {
                    showCreateAccountToggle = true
                    createAccountChecked = true
                    loginOptionEnabled = false
                }

                // Reminder and guest on but signup off: nothing is shown or checked.
                displayCheckoutLoginReminder && displayGuestCheckoutEnable && !createAccountOnCheckoutEnable -> {
                    showCreateAccountToggle = false
                    createAccountChecked = false
                    loginOptionEnabled = false
                }

                // Guest and signup on, reminder off: same result as all three on.
                !displayCheckoutLoginReminder && displayGuestCheckoutEnable && createAccountOnCheckoutEnable -> {
                    showCreateAccountToggle = true
                    createAccountChecked = true
                    loginOptionEnabled = false
                }

                // Signup only: no toggle, but create account is checked and a login option is
                // enabled.
                !displayCheckoutLoginReminder && !displayGuestCheckoutEnable && createAccountOnCheckoutEnable -> {
                    showCreateAccountToggle = false
                    createAccountChecked = true
                    loginOptionEnabled = true
                }

                // Reminder and signup on, guest off: same as signup only, so the reminder has no
                // effect when guest checkout is off.
                displayCheckoutLoginReminder && !displayGuestCheckoutEnable && createAccountOnCheckoutEnable -> {
                    showCreateAccountToggle = false
                    createAccountChecked = true
                    loginOptionEnabled = true
                }

                // Everything off: no toggle, nothing checked, no login option.
                !displayCheckoutLoginReminder && !displayGuestCheckoutEnable && !createAccountOnCheckoutEnable -> {
                    showCreateAccountToggle = false
                    createAccountChecked = false
                    loginOptionEnabled = false
                }

                else -> {
                    // Catches the last two combinations, reminder only and guest only, and turns
                    // everything off.
                    showCreateAccountToggle = false
                    createAccountChecked = showCreateAccountToggle
                    loginOptionEnabled = false
                }
            }

            // Below block for show or hide show login option
            if (!sharedPreferences.getBoolean("isLoggedIn", false) && loginOptionEnabled)
                // The login option is offered only when the user is logged out and the rules above
                // enable it.
                profileViewModel.showLoginOption.value = (true)
            else
                profileViewModel.showLoginOption.value = (false)

            // True only when the theme's show_update_profile_toggle_on_checkout value is 1; a null
            // anywhere in the chain counts as off.
            val updateProfileAfterCheckoutEnable =
                defaultData.theme?.app_settings?.checkout_settings?.show_update_profile_toggle_on_checkout == 1
            showUpdateAccountToggle = updateProfileAfterCheckoutEnable

            // Below block for show or hide create or Update account option
            if (showCreateAccountToggle) {
                // Logged-out users see the create-account row, checked according to
                // createAccountChecked. Logged-in users see the update-profile row only if that
                // toggle is enabled.
                if (!sharedPreferences.getBoolean("isLoggedIn", false)) {
                    binding.clCreateAccount.visibility = View.VISIBLE
                    binding.clUpdateAccount.visibility = View.GONE

                    if (createAccountChecked) {
                        binding.ivCreateAccount.setImageResource(checkedIconRes)
                        updateProfileChecked = true
                    } else {
                        updateProfileChecked = false
                        binding.ivCreateAccount.setImageResource(uncheckedIconRes)
                    }
                } else {
                    binding.clCreateAccount.visibility = View.GONE
                    binding.clUpdateAccount.visibility = View.GONE

                    updateProfileChecked = false

                    // When shown, the update-profile row starts checked, and the flag follows it.
                    if (showUpdateAccountToggle) {
                        binding.clUpdateAccount.visibility = View.VISIBLE
                        updateProfileChecked = true
                        binding.ivUpdateAccount.setImageResource(checkedIconRes)
                    }
                }
            } else if (showUpdateAccountToggle) {
                // With no create-account toggle, only logged-in users get the update-profile row;
                // logged-out users see neither row.
                if (!sharedPreferences.getBoolean("isLoggedIn", false)) {
                    binding.clCreateAccount.visibility = View.GONE
                    binding.clUpdateAccount.visibility = View.GONE

                    updateProfileChecked = false
                } else {
                    binding.clCreateAccount.visibility = View.GONE
                    binding.clUpdateAccount.visibility = View.VISIBLE

                    updateProfileChecked = true
                    binding.ivUpdateAccount.setImageResource(checkedIconRes)
                }
            } else {
                binding.clCreateAccount.visibility = View.GONE
                binding.clUpdateAccount.visibility = View.GONE
            }


            // The icon and the whole row flip the same shared flag and redraw only the
            // create-account icon.
            binding.ivCreateAccount.setOnClickListener {
                if (updateProfileChecked) {
                    updateProfileChecked = false
                    binding.ivCreateAccount.setImageResource(uncheckedIconRes)
                } else {
                    updateProfileChecked = true
                    binding.ivCreateAccount.setImageResource(checkedIconRes)
                }
            }
            binding.clCreateAccount.setOnClickListener {
                if (updateProfileChecked) {
                    updateProfileChecked = false
                    binding.ivCreateAccount.setImageResource(uncheckedIconRes)
                } else {
                    updateProfileChecked = true
                    binding.ivCreateAccount.setImageResource(checkedIconRes)
                }
            }
            binding.ivUpdateAccount.setOnClickListener {
                if (updateProfileChecked) {
                    updateProfileChecked = false
                    binding.ivUpdateAccount.setImageResource(uncheckedIconRes)
                } else {
                    updateProfileChecked = true
                    binding.ivUpdateAccount.setImageResource(checkedIconRes)
                }
            }
            binding.clUpdateAccount.setOnClickListener {
                if (updateProfileChecked) {
                    updateProfileChecked = false
                    binding.ivUpdateAccount.setImageResource(uncheckedIconRes)
                } else {
                    updateProfileChecked = true
                    binding.ivUpdateAccount.setImageResource(checkedIconRes)
                }
            }
            // The label text flips the shared flag like a tap on the update-profile icon.
            binding.tvUpdateProfileRadio.setOnClickListener {
                if (updateProfileChecked) {
                    updateProfileChecked = false
                    binding.ivUpdateAccount.setImageResource(uncheckedIconRes)
                } else {
                    updateProfileChecked = true
                    binding.ivUpdateAccount.setImageResource(checkedIconRes)
                }
            }


            // Looks for the ship_to_destination setting; when it is missing, the layout's default
            // shipping visibility and shippingVisible = false are kept.
            settingsItems?.let { settingData ->
                val woocommerceShipToDestination =
                    settingData.filter { it.id == "woocommerce_ship_to_destination" }

                if (woocommerceShipToDestination.isNotEmpty()) {
                    try {
                        // The value is turned into text with toString, and exceptions while
                        // reading it are caught below.
                        val value = woocommerceShipToDestination.first().value.toString()
                        when {
                            // "shipping" starts with the separate shipping section open and its
                            // toggle checked.
                            value.equals("shipping", ignoreCase = true) -> {
                                shippingVisible = true
                                binding.llContainerShipping.visibility = View.VISIBLE
                                binding.ivShipDiffAddress.setImageResource(checkedIconRes)
                            }

                            // "billing" starts with the shipping section closed, but the toggle
                            // stays available.
                            value.equals("billing", ignoreCase = true) -> {
                                shippingVisible = false
                                binding.llContainerShipping.visibility = View.GONE
                                binding.ivShipDiffAddress.setImageResource(uncheckedIconRes)
                            }

                            else -> {
                                // Any other value removes shipping completely: label, section and
                                // toggle row are hidden, and shipping is marked disabled in
                                // ApiData.
                                ApiData.instance.setShippingDisabled(true)
                                shippingEnabled = false
                                binding.tvShippingLabel.visibility = View.GONE
                                binding.llContainerShipping.visibility = View.GONE
                                //Hide toggle
                                binding.clShipDiffAddress.visibility = View.GONE
                            }
                        }
                    } catch (e: Exception) {
                        // On failure shipping is disabled as in the fallback branch, and both
                        // account rows are hidden, though the ship-different-address toggle row
                        // stays as it was.
                        e.printStackTrace()
                        ApiData.instance.setShippingDisabled(true)
                        shippingEnabled = false
                        binding.tvShippingLabel.visibility = View.GONE
                        binding.llContainerShipping.visibility = View.GONE
                        binding.clCreateAccount.visibility = View.GONE
                        binding.clUpdateAccount.visibility = View.GONE

                    }
                }
            }

            // Icon and label both call the same toggle so their state cannot drift apart.
            binding.ivShipDiffAddress.setOnClickListener {
                toggleShippingAddress()
            }
            binding.tvShipDiffAddress.setOnClickListener {
                toggleShippingAddress()
            }

            // Show loading indicator
            binding.progressBar.isVisible = true
            binding.nestedScrollView.isVisible = false
            binding.amsButton.isVisible = false
            // The checkout-fields URL must exist in the cached defaults; a null anywhere in the
            // chain makes the !! throw before the request is sent.
            val apiUrl = defaultData.api_version_info?.api_ams_wc_get_checkout_fields?.apiUrl!!
            // Load the checkout fields
            getViewModel().getCheckoutFields(apiUrl)

            // Any emission, success or not, ends the loading state. LiveData hands a value that
            // arrived before observe to the new observer, so a fast response still clears the
            // spinner.
            getViewModel().checkoutFieldsResult.observe(viewLifecycleOwner) {
                binding.progressBar.isVisible = false
                binding.nestedScrollView.isVisible = true
                binding.amsButton.isVisible = true
                CheckoutFieldsResultHandler(this, 1).invoke(it)
            }
        }

    /**
     * Continue: the first shown required field left empty is refused with its message; else the
     * billing address, and the shipping address (the billing one unless the shipping section is
     * shown), go on to the shipping step, with country and state names turned into their codes.
     */
    private fun continueCheckout() {
        if (!::checkoutFields.isInitialized) return
        val withShipping = shippingEnabled && shippingVisible
        val shown = checkoutFields.checkout_billing_fields.orEmpty() +
            if (withShipping) checkoutFields.checkout_shipping_fields.orEmpty() else emptyList()
        shown.firstOrNull { it.isEnabled && it.required && it.type != "heading" && it.userInput.isNullOrBlank() }?.let {
            Toast.makeText(requireContext(), getString(R.string.field_required, it.label), Toast.LENGTH_SHORT).show()
            return
        }
        val countries = ApiData.instance.getAllCountries(requireContext())
        val billing = addressOf(checkoutFields.checkout_billing_fields.orEmpty(), "billing_", countries)
        val shipping = if (withShipping) addressOf(checkoutFields.checkout_shipping_fields.orEmpty(), "shipping_", countries) else billing
        addFragment(ShippingDetailsFragmentCompose().apply {
            arguments = Bundle().apply {
                putString("billing", Gson().toJson(billing))
                putString("shipping", Gson().toJson(shipping))
            }
        })
    }


        /**
         * Visits only the direct children; applyFontToView recurses into nested groups itself.
         */
        fun applyFontsToChildren(container: LinearLayout) {
            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                applyFontToView(child)
            }
        }


        /**
         * Picks the typeface by view type. Only the checkoutTitle id gets the heading face, and
         * every branch leaves views unchanged when the needed typeface is null.
         */
        private fun applyFontToView(view: View) {
            when (view) {
                is TextView -> {
                    // Apply paragraph font to text views
                    if (view.id == R.id.checkoutTitle) {
                        // Title uses heading font
                        AMSFontUtils.currentHeadingTypeface?.let {
                            view.typeface = it
                        }
                    } else {
                        AMSFontUtils.currentParagraphTypeface?.let {
                            view.typeface = it
                        }
                    }
                }

                is TextInputEditText -> {
                    AMSFontUtils.currentParagraphTypeface?.let {
                        view.typeface = it
                        Log.d("FontDebug", "Applied font to TextInputEditText: ${view.text}")
                    }
                }

                is EditText -> {
                    // Apply paragraph font to EditText (input fields)
                    AMSFontUtils.currentParagraphTypeface?.let {
                        view.typeface = it
                    }
                }

                is AutoCompleteTextView -> {
                    AMSFontUtils.currentParagraphTypeface?.let {
                        view.typeface = it
                    }
                }

                is CheckBox -> {
                    AMSFontUtils.currentParagraphTypeface?.let {
                        view.typeface = it
                    }
                }

                is RadioButton -> {
                    AMSFontUtils.currentParagraphTypeface?.let {
                        view.typeface = it
                    }
                }

                is TextInputLayout -> {
                    // TextInputLayout is a ViewGroup, not a TextView, so it reaches this branch
                    // and all of its text descendants get the paragraph face.
                    if (AMSFontUtils.currentParagraphTypeface != null) {
                        applyParagraphFont(view)
                    }
                }

                is ViewGroup -> {
                    // Apply fonts to all children in containers
                    for (i in 0 until view.childCount) {
                        // Other containers are walked recursively so nested field layouts are
                        // reached.
                        applyFontToView(view.getChildAt(i))
                    }
                }
            }
        }

    /**
     * Sets the paragraph typeface on every TextView in the tree. Callers must make sure
     * currentParagraphTypeface is non-null, or the !! throws.
     */
    private fun applyParagraphFont(view: View) {
        // Apply font based on view type
        when (view) {
            is TextView -> {
                view.typeface = AMSFontUtils.currentParagraphTypeface!!
                Log.d("FontDebug", "Applied font to TextView: ${view.text} (ID: ${view.id})")
            }
            is ViewGroup -> {
                Log.d("FontDebug", "Processing ViewGroup with ${view.childCount} children")
                // Recursively process all children
                for (i in 0 until view.childCount) {
                    applyParagraphFont(view.getChildAt(i))
                }
            }
        }
    }


        /**
         * Same walk as applyParagraphFont, used by applyHintFont for its immediate, post and
         * delayed passes; it has the same non-null requirement on the paragraph typeface.
         */
        private fun forceParagraphFont(view: View) {
        when (view) {
            is TextView -> {
                view.typeface = AMSFontUtils.currentParagraphTypeface!!
                Log.d(
                    "FontDebug",
                    "Aggressively applied font to TextView: '${view.text}' (ID: ${view.id})"
                )
            }
            is ViewGroup -> {
                Log.d("FontDebug", "Processing ViewGroup with ${view.childCount} children")
                for (i in 0 until view.childCount) {
                    forceParagraphFont(view.getChildAt(i))
                }
            }
        }
    }



    companion object {
        /**
         * An address from a section's fields, by field name without [prefix]: the country's name
         * becomes its code, and the state's name or code the code of that country's state.
         */
        fun addressOf(fields: List<CustomCheckoutField>, prefix: String, countries: List<CountryDataItem>): Map<String, String> {
            val address = LinkedHashMap<String, String>()
            fields.filter { it.isEnabled && it.type != "heading" }.forEach { address[it.name.orEmpty().removePrefix(prefix)] = it.userInput.orEmpty() }
            val country = countries.firstOrNull { it.name.equals(address["country"], true) || it.code.equals(address["country"], true) }
            if (country != null) address["country"] = country.code.orEmpty()
            country?.states?.firstOrNull { it.name.equals(address["state"], true) || it.code.equals(address["state"], true) }
                ?.let { address["state"] = it.code.orEmpty() }
            return address
        }
    }
}
