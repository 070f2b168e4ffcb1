/*
 * Collects the data for a new user account through five text fields and a button, all shown as one
 * dynamic widget list. Each field's text-change callback calls refreshRegistrationButton, which
 * enables the button only while isAllSet passes. A click calls registration, which sends the five
 * values as plain-text request parts and observes the response. On success it shows a toast and
 * goes back; on error it shows a dialog; loading is hidden in both cases.
 */
package cz.jalmevel.cityguide.praha13.fragment

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import cz.jalmevel.cityguide.MainActivity
import cz.jalmevel.cityguide.fragment.BaseDynamicWidgetFragmentV2
import cz.jalmevel.cityguide.praha13.R
import cz.jalmevel.cityguide.preparator.CityguideClient
import cz.jalmevel.cityguide.preparator.UserInfo
import cz.jalmevel.cityguide.widget.W
import cz.jalmevel.et_kutils.ValidatorUtil
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.showOkDialog
import cz.jalmevel.et_kutils.toast
import cz.jalmevel.et_kutils.network.api.ApiErrorResponse
import cz.jalmevel.et_kutils.network.api.ApiResponse
import cz.jalmevel.et_kutils.network.api.ApiSuccessResponse
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.jalmevel.et_kutils.widgetBase.widgets.EditTextWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.IEditTextDelegate
import cz.jalmevel.et_kutils.widgetBase.widgets.RoundedButtonWidget

import okhttp3.MediaType
import okhttp3.RequestBody

class RegistrationFragment : BaseDynamicWidgetFragmentV2() {

    override var sectionTitle: String = "Registrace"

    /**
     * The validator lambda returns the error message only for non-blank text that fails the e-mail
     * check, so an empty field yields null and no message.
     */
    val emailW = W.getEditTextWidget("E-mail", "", android.text.InputType.TYPE_CLASS_TEXT, 6, object : IEditTextDelegate {
        override fun afterTextChanged(name: String, valid: Boolean) {
            refreshRegistrationButton()
        }
    }, { text ->
        val errorMsg = "Zadaný e-mail není platný"
        if (text.isNotBlank() && !ValidatorUtil.isEmailValid(text))
            errorMsg
        else
            null
    })
        .apply {
            paddingTopPx = getDp(0)
            isRequired = true
        }

    /**
     * The two input-type flags are combined with a bitwise or, giving a text field with the
     * password variation.
     */
    val passwordW = W.getEditTextWidget("Heslo", "", android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD, 6, object : IEditTextDelegate {
        override fun afterTextChanged(name: String, valid: Boolean) {
            refreshRegistrationButton()
        }
    }).apply {
        paddingTopPx = getDp(0)
        isRequired = true
    }

    val firstNameW = W.getEditTextWidget("Jméno", "", android.text.InputType.TYPE_CLASS_TEXT, 6, object : IEditTextDelegate {
        override fun afterTextChanged(name: String, valid: Boolean) {
            refreshRegistrationButton()
        }
    }).apply {
        paddingTopPx = getDp(0)
        isRequired = true
    }

    val lastNameW = W.getEditTextWidget("Příjmení", "", android.text.InputType.TYPE_CLASS_TEXT, 6, object : IEditTextDelegate {
        override fun afterTextChanged(name: String, valid: Boolean) {
            refreshRegistrationButton()
        }
    }).apply {
        paddingTopPx = getDp(0)
        isRequired = true
    }

    /**
     * Phone uses the number input class and is marked not required, but isAllSet still needs it
     * non-blank before the button is enabled.
     */
    val phoneW = W.getEditTextWidget("Telefon", "", android.text.InputType.TYPE_CLASS_NUMBER, 6, object : IEditTextDelegate {
        override fun afterTextChanged(name: String, valid: Boolean) {
            refreshRegistrationButton()
        }
    }).apply {
        paddingTopPx = getDp(0)
        isRequired = false
    }

    val registrationButtonW = RoundedButtonWidget().apply {
        fillColor = appContext.getETColor(R.color.colorPrimary)
        textColorRes = R.color.white
        heightPx = getDp(50)
        widthPx = ViewGroup.LayoutParams.MATCH_PARENT
        roundRadiusPx = getDp(30f)
        paddingBottomPx = 0
        onClickListener = View.OnClickListener {
            registration()
        }
        // Starts disabled because every field is empty; each field's text-change callback
        // re-enables it through refreshRegistrationButton.
        isEnable = false
        text = "Registrace"
    }

    override fun prepareNavigation(activity: FragmentActivity) {
        super.prepareNavigation(activity)
        (activity as MainActivity).showToolbar(toolbarTitle = sectionTitle)
    }

    /**
     * Runs after every text change in any of the five fields, so the button state always follows
     * the latest input.
     */
    fun refreshRegistrationButton() {
        registrationButtonW.buttonEnable(isAllSet())
    }

    /**
     * Returns true only when the e-mail is non-null and valid and the other four fields are
     * non-blank. The null test comes first, so the short-circuit || keeps the !! from being
     * reached on null. For example, a valid e-mail with an empty phone field gives false.
     */
    fun isAllSet(): Boolean {
        return !(emailW.textValue == null || !ValidatorUtil.isEmailValid(emailW.textValue!!) ||
                passwordW.textValue.isNullOrBlank() ||
                firstNameW.textValue.isNullOrBlank() ||
                lastNameW.textValue.isNullOrBlank() ||
                phoneW.textValue.isNullOrBlank())
    }

    /**
     * Widgets appear in the order they are added, with the button last.
     */
    override fun showData() {
        val list = MyDynamicWidgetListModel()
        list.add(emailW)
        list.add(passwordW)
        list.add(firstNameW)
        list.add(lastNameW)
        list.add(phoneW)
        list.add(registrationButtonW)
        w.adapter?.updateData(list)
    }

    /**
     * The !! on each field relies on this method being reachable only through the button, which is
     * enabled only when isAllSet holds. In that state all five values are non-null.
     */
    fun registration() {
        w.showLoading()
        CityguideClient.jsonInstance.registration(
            email = RequestBody.create(MediaType.parse("text/plain"), emailW.textValue!!),
            password = RequestBody.create(MediaType.parse("text/plain"), passwordW.textValue!!),
            name = RequestBody.create(MediaType.parse("text/plain"), firstNameW.textValue!!),
            lastName = RequestBody.create(MediaType.parse("text/plain"), lastNameW.textValue!!),
            phone = RequestBody.create(MediaType.parse("text/plain"), phoneW.textValue!!)
        )
                .observe(this, object : Observer<ApiResponse<UserInfo>> {
            // Runs for each response emitted by the registration call while this fragment's
            // lifecycle is active.
            override fun onChanged(it: ApiResponse<UserInfo>?) {
                if (it is ApiSuccessResponse) {
                    appContext.toast("Registrace byla úspěšná")
                    // Leaves the registration screen once the account has been created.
                    activity?.onBackPressed()
                }
                (it as? ApiErrorResponse)?.let { err ->
                    activity?.showOkDialog("Chyba", err.errorMessage)
                }
                // Runs after both branches and also when the value is null, so the loading
                // indicator never stays up.
                w.hideLoading()
            }
        })
    }
}
