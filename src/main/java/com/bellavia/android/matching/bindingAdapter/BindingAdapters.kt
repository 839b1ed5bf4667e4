/*
 * Static data-binding adapters that map custom layout attributes onto setters of the app's own
 * widgets. Several attribute names ("buttonText", "buttonEnable", "loading") are declared more
 * than once for different widget types. Data binding chooses the overload by the class of the view
 * the attribute is set on. Each adapter only forwards its value, apart from the match percentage
 * one, which also rebuilds the view.
 */
package com.bellavia.android.matching.bindingAdapter

import androidx.databinding.BindingAdapter

import com.bellavia.android.matching.widget.common.button.ActionRoundedButton
import com.bellavia.android.matching.widget.common.button.OmiaiButton
import com.bellavia.android.matching.widget.common.button.ProgressSinkTextButton
import com.bellavia.android.matching.widget.common.button.ProgressTextButton
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView
import com.bellavia.android.matching.widget.function.MatchPercentageAnimationCircleView

import entity.constant.InterestAction

object BindingAdapters {

    /**
     * With a single attribute, requireAll = false has no effect, and the adapter runs whenever
     * loadImage is bound.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["loadImage"])
    fun loadImage(view: ProfilePhotoImageView, imagePath: String) {
        view.load(imagePath)
    }

    @JvmStatic
    @BindingAdapter("buttonText")
    fun setButtonText(view: ActionRoundedButton, text: String) {
        view.setText(text)
    }

    @JvmStatic
    @BindingAdapter("buttonActionType")
    fun setButtonActionType(view: ActionRoundedButton, actionType: InterestAction) {
        view.setActionType(actionType)
    }

    /**
     * "buttonEnable" has three overloads, one each for ActionRoundedButton, OmiaiButton and
     * ProgressSinkTextButton, and each sets isEnabled.
     */
    @JvmStatic
    @BindingAdapter("buttonEnable")
    fun setButtonEnabled(view: ActionRoundedButton, enabled: Boolean) {
        view.isEnabled = enabled
    }

    @JvmStatic
    @BindingAdapter("buttonEnable")
    fun setButtonEnabled(view: OmiaiButton, enabled: Boolean) {
        view.isEnabled = enabled
    }

    @JvmStatic
    @BindingAdapter("buttonEnable")
    fun setButtonEnabled(view: ProgressSinkTextButton, enabled: Boolean) {
        view.isEnabled = enabled
    }

    /**
     * Only "setPercentage" is listed, so requireAll = false changes nothing: the adapter runs
     * whenever that attribute is set in the layout.
     */
    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["setPercentage"])
    fun setMatchPercentage(view: MatchPercentageAnimationCircleView, value: Int) {
        // The value is stored first and then createView runs, on every binding update and not only
        // the first.
        view.setValue(value)
        view.createView()
    }

    @JvmStatic
    @BindingAdapter("buttonText")
    fun setButtonText(view: ProgressSinkTextButton, text: String) {
        view.setText(text)
    }

    /**
     * "loading" is declared for both ProgressSinkTextButton and ProgressTextButton.
     */
    @JvmStatic
    @BindingAdapter ("loading")
    fun setLoading(view: ProgressSinkTextButton, loading: Boolean) {
        view.setLoading(loading)
    }

    @JvmStatic
    @BindingAdapter ("loading")
    fun setLoading(view: ProgressTextButton, loading: Boolean) {
        view.setLoading(loading)
    }
}
