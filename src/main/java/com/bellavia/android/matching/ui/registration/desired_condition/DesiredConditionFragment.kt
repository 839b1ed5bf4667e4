/*
 * Registration screen where the user picks a desired partner age range and residence areas before
 * starting. Screen states from the view model arrive through receiverMap and go to the matching
 * handler, while taps become actions sent with onAction and a DesiredConditionData. initializeView
 * builds one row per SettingItem in layoutSetting and tags each row with its key, so dialog
 * callbacks can later find that row's value TextView by tag. Each dialog result updates
 * ageMin/ageMax or residenceList, rewrites the row text, then re-evaluates whether the start
 * button may be enabled. showResidenceSelectDialog depends on the masterInfo that initializeView
 * loads, so initialization must come first.
 */
package com.bellavia.android.matching.ui.registration.desired_condition

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.iterator
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.databinding.FragmentDesiredConditionBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ErrorDialogFragment
import com.bellavia.android.matching.dialog.KtSelectMultipleDialogFragment
import com.bellavia.android.matching.dialog.builder.KtSelectMultipleDialogBuilder
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.registration.FirstTutorialRegistrationActivity
import com.bellavia.android.matching.ui.registration.desired_condition.dialogs.DesiredAgeSelectDialogFragment
import com.bellavia.android.matching.util.ProfileStringUtils
import com.bellavia.spmodel.entity.MasterInfo
import com.bellavia.spmodel.provider.LoginManager
import com.omiai_jp.R

class DesiredConditionFragment: BaseFragment<DesiredConditionViewModel, FragmentDesiredConditionBinding>(DesiredConditionViewModel::class.java),
    DesiredAgeSelectDialogFragment.OnClickListener,
    KtSelectMultipleDialogFragment.OnClickListener {
    override val layoutResource: Int = R.layout.fragment_desired_condition
    /**
     * The first declared DesiredConditionScreenState supplies the id, so reordering that enum
     * changes this value.
     */
    override val propertyId: String = DesiredConditionScreenState.values().first().id
    /**
     * Lazy because viewLifecycleOwner is only available once the view exists; the first access
     * must happen after view creation.
     */
    val dialogController by lazy { DialogController(this.viewLifecycleOwner, childFragmentManager) }
    private val REQUEST_CODE_RESIDENCE = 10001
    private val TAG_DIALOG_RESIDENCE = "dialog_residence"
    private val TAG_DIALOG_AGE = "dialog_age"
    private var masterInfo: MasterInfo? = null
    /**
     * Both bounds stay null until the age dialog is confirmed, and are sent to the start action as
     * they are.
     */
    private var ageMin: Int? = null
    private var ageMax: Int? = null
    private var residenceList: List<String> = arrayListOf()


    /**
     * A getter, so a fresh map is built on every access; each screen state maps to the handler
     * that receives its optional Data.
     */
    override val receiverMap: Map<FragmentScreenState, (Data?) -> Unit> get() = mapOf(
        DesiredConditionScreenState.INITIALED to this::initializeView,
        DesiredConditionScreenState.SHOW_AGE_SELECT_DIALOG to this::showAgeSelectDialog,
        DesiredConditionScreenState.SHOW_RESIDENCE_SELECT_DIALOG to this::showResidenceSelectDialog,
        DesiredConditionScreenState.START_TUTORIAL to this::startTutorialActivity,
        DesiredConditionScreenState.REGISTER_FAILED to this::showFailedDialog
    )

    private fun getSettingItemTextView(key: String): TextView? {
        // Matches rows by the tag set in createSettingItemView and returns the value TextView of
        // the last match, or null when no row has that key, e.g. before initializeView has run.
        return binding.layoutSetting.children
            .filter{ view -> view.tag == key }
            .map { view -> view.findViewById<View>(R.id.setting_value) as TextView }
            .lastOrNull()
    }

    override fun bindViewModel(viewModel: DesiredConditionViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        with(property as DesiredConditionProperty) {
            binding.screenState = fragmentScreenState
        }
    }

    override fun initialize() {
        onAction(DesiredConditionAction.INITIALED)
    }

    fun initializeView(data: Data?) {
        masterInfo = LoginManager.getInstance().masterInfo
        // Clearing first avoids duplicate rows on re-initialization and makes childCount zero for
        // the first row created below.
        binding.layoutSetting.removeAllViews()
        SettingItem.values().forEach {
            // 設定項目生成
            binding.layoutSetting.addView(createSettingItemView(binding.layoutSetting, it))
        }
        // お相手さがすをタップ
        binding.buttonStart.setOnClickListener(View.OnClickListener() { _: View? -> onTapStart() })
    }

    private fun createSettingItemView(layout: LinearLayout, item: SettingItem): View {
        val view = layoutInflater.inflate(R.layout.fragment_desired_condition_item, layout, false)
        // getSettingItemTextView looks rows up by this tag.
        view.tag = item.key
        (view.findViewById<View>(R.id.setting_title) as TextView).setText(item.nameId)

        val value = view.findViewById<View>(R.id.setting_value) as TextView
        // Rows are added only after creation, so only the first row sees an empty layout: Age is
        // built with childCount 0 and loses its border, Residence is built with childCount 1 and
        // keeps it.
        if (layout.childCount == 0) {
            view.findViewById<View>(R.id.border).visibility = View.GONE
        }
        value.setHint(item.notSetTextId)
        // The click listener below dispatches on this tag to choose the age or residence flow.
        value.tag = item.key
        value.setOnClickListener { v ->
            when(v.tag) {
                SettingItem.Age.key -> onTapAge()
                SettingItem.Residence.key -> onTapResidence()
                else -> {}
            }
        }
        return view
    }

    fun startTutorialActivity(data: Data?){
        FirebaseAnalyticsUtils.AnalyticsCV.StartUseCV.send(requireActivity())
        val intent = FirstTutorialRegistrationActivity.createIntent(requireContext())
        // Passes the launching intent's data on to the tutorial activity, then finishes this
        // activity so back navigation does not return here.
        if(activity != null && requireActivity().intent.data != null){
            intent.data = requireActivity().intent.data
        }
        requireActivity().startActivity(intent)
        requireActivity().finish()
    }

    // 年齢選択リンクタップ
    private fun onTapAge() {
        FirebaseAnalyticsUtils.AnalyticsSelectContent.AgeLink.send(requireActivity())
        // Only the current lower bound goes with the age tap; the dialog itself receives both
        // bounds in showAgeSelectDialog.
        val data = DesiredConditionData(ageMin = ageMin)
        onAction(DesiredConditionAction.ON_TAP_AGE, data)
    }

    // 居住地選択リンクタップ
    private fun onTapResidence() {
        FirebaseAnalyticsUtils.AnalyticsSelectContent.RegisterResidenceLink.send(requireActivity())
        val data = DesiredConditionData(residences = residenceList)
        onAction(DesiredConditionAction.ON_TAP_RESIDENCE, data)
    }

    // 始めるタップ
    private fun onTapStart() {
        FirebaseAnalyticsUtils.AnalyticsSelectContent.OmiaiLink.send(requireActivity())
        val data = DesiredConditionData(ageMin, ageMax, residenceList)
        onAction(DesiredConditionAction.ON_TAP_START, data)
    }

    fun showAgeSelectDialog(data: Data?) {
        val age = LoginManager.getInstance().getAccountEntity().basis.age
        val sex = LoginManager.getInstance().getAccountEntity().basis.sex

        // The account age must be non-null here, since !! throws otherwise; the current bounds
        // preselect the dialog.
        val data = DesiredAgeSelectDialogFragment.DesiredAgeData(age!!, sex, ageMin, ageMax)
        val fragment = DesiredAgeSelectDialogFragment.newInstance(data)
        FirebaseAnalyticsUtils.AnalyticsPage.DesiredConditionAgeSelectDialog.send(requireActivity())
        dialogController.show(TAG_DIALOG_AGE, fragment)
    }

    fun showResidenceSelectDialog(data: Data?) {
        // Lists the area pairs from masterInfo and preselects a copy of the current residenceList.
        val fragment = KtSelectMultipleDialogBuilder(requireContext())
                .setTitle(SettingItem.Residence.nameId)
                .setItems(masterInfo!!.japanAreaPairList.map)
                .setSelected(residenceList.toMutableList())
                .create()
        FirebaseAnalyticsUtils.AnalyticsPage.DesiredConditionResidencePage.send(requireActivity())
        dialogController.show(TAG_DIALOG_RESIDENCE, fragment)

    }

    override fun onDecisionClick(data: DesiredAgeSelectDialogFragment.DesiredAgeData) {
        this.ageMin = data.ageMin
        this.ageMax = data.ageMax
        val textView = getSettingItemTextView(SettingItem.Age.key)

        val ageUnit = getString(R.string.DesiredConditionAgeUnit)
        val ageDelimiter = getString(R.string.DesiredConditionAgeDelimiter)
        // With ageMin 25 and ageMax 30 this concatenates 25, unit, delimiter, 30, unit into one
        // label.
        val age = "$ageMin$ageUnit$ageDelimiter$ageMax$ageUnit"

        textView?.text = age
        setOmiaiButtonEnabled()


    }


    override fun onDecisionClick(data: KtSelectMultipleDialogFragment.DialogData) {
        val textView = getSettingItemTextView(SettingItem.Residence.key)
        // A null or empty selection resets the list and clears the text, so the row shows its hint
        // and counts as blank for the start button.
        if (data.selected.isNullOrEmpty()) {
            residenceList = ArrayList<String>()
            textView?.text = null
        } else {
            // Keeps the selected entries and shows their area names from masterInfo joined by the
            // delimiter string.
            residenceList = data.selected!!
            textView?.text = ProfileStringUtils.convertToStringDelimited(getString(R.string.DesiredConditionDelimiter),
                    masterInfo!!.getJapanArea(data.selected)
            )
        }
        setOmiaiButtonEnabled()
    }

    private fun setOmiaiButtonEnabled() {
        var hasBlank = false
        // A row is blank when its value text is empty or equals the not-set string; any blank row
        // disables the start button. Example: age chosen but no residence leaves the button
        // disabled.
        for (linearLayout in binding.layoutSetting) {
            val setting_value = linearLayout.findViewById<View?>(R.id.setting_value)
            val str = (setting_value as TextView).text.toString()
            if (str.isEmpty() || str == getString(R.string.ProfileRegistrationNotSet)) {
                hasBlank = true
            }
        }

        binding.buttonStart.isEnabled = !hasBlank
    }

    // プロフィール登録が失敗した時のダイアログを表示する
    fun showFailedDialog(data: Data?){
        (data as DesiredConditionData).apiError?.let {
            // Shows an error dialog only when the data carries a non-null apiError; the data must
            // be a DesiredConditionData for the cast above to succeed.
            ErrorDialogFragment.show(it, dialogController)
        }
    }

    companion object {}

    /**
     * Declaration order sets the row order in initializeView, and therefore which row loses its
     * border; key ties each row and its value view to the click dispatch and lookups.
     */
    enum class SettingItem(val key: String, val nameId: Int, val notSetTextId: Int) {
        Age("age", R.string.DesiredConditionAge, R.string.RegistrationSelectNothing),
        Residence("residence", R.string.DesiredConditionResidence, R.string.RegistrationSelectNothing)
    }

}
