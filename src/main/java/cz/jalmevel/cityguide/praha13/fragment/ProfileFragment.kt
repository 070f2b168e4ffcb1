/*
 * Shows a profile screen that switches between a read-only view of the stored user and a login
 * form, rebuilding its widget list each time. Whether CityguidePrefs holds user info decides which
 * view showData builds. Each edit in the e-mail or password field calls refreshLoginButton, and
 * that method enables the login button only when isAllSet passes. A successful login or a
 * confirmed logout changes the stored user info and then calls showData again, which flips the
 * view.
 */
package cz.jalmevel.cityguide.praha13.fragment

import android.text.InputType
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import cz.jalmevel.cityguide.Icon
import cz.jalmevel.cityguide.MainActivity
import cz.jalmevel.cityguide.fragment.BaseDynamicWidgetFragmentV2
import cz.jalmevel.cityguide.praha13.R
import cz.jalmevel.cityguide.preparator.CityguideClient
import cz.jalmevel.cityguide.preparator.UserInfo
import cz.jalmevel.cityguide.utils.CityguidePrefs
import cz.jalmevel.cityguide.widget.W
import cz.jalmevel.et_kutils.ValidatorUtil
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.network.api.ApiErrorResponse
import cz.jalmevel.et_kutils.network.api.ApiSuccessResponse
import cz.jalmevel.et_kutils.showOkDialog
import cz.jalmevel.et_kutils.showYesNoDialog
import cz.jalmevel.et_kutils.toast
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.jalmevel.et_kutils.widgetBase.widgets.EditTextWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.IEditTextDelegate
import cz.jalmevel.et_kutils.widgetBase.widgets.RoundedButtonWidget

import okhttp3.MediaType
import okhttp3.RequestBody

class ProfileFragment : BaseDynamicWidgetFragmentV2() {

    override var sectionTitle = "Profil"

    /**
     * Starts disabled. Only refreshLoginButton turns it on, after both fields pass isAllSet.
     */
    val loginButton: RoundedButtonWidget
    val loginW: EditTextWidget
    val passwordW: EditTextWidget

    init {
        loginButton = RoundedButtonWidget().apply {
            fillColor = getAppContext().getETColor(R.color.colorPrimary)
            textColorRes = R.color.white
            heightPx = getDp(50)
            widthPx = ViewGroup.LayoutParams.MATCH_PARENT
            roundRadiusPx = getDp(30f)
            paddingBottomPx = 0
            // login reads both field values with !!, so it depends on the button staying disabled
            // until isAllSet has confirmed both fields hold text.
            onClickListener = View.OnClickListener {
                login()
            }
            isEnable = false
            text = "Přihlásit"
        }

        // The validator returns an error message only for non-blank text that fails the e-mail
        // check. Blank text returns null, so an empty field shows no error, and isRequired marks
        // the field as mandatory instead.
        loginW = W.getEditTextWidget(
                "E-mail",
                "",
                InputType.TYPE_CLASS_TEXT,
                6,
                object: IEditTextDelegate {
                    // Runs after every change whatever isValid says. The button state is worked
                    // out again from both fields, not from this one alone.
                    override fun afterTextChanged(name: String, isValid: Boolean) {
                        refreshLoginButton()
                    }
                },
                { email: String ->
                    if (email.isNotBlank() && !ValidatorUtil.isEmailValid(email)) "Zadaný e-mail není platný" else null
                }
        ).apply {
            paddingTopPx = getDp(0)
            isRequired = true
        }

        // Has no validator. Combining the text class with the password variation makes the entry
        // masked.
        passwordW = W.getEditTextWidget(
                "Heslo",
                "",
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                6,
                object: IEditTextDelegate {
                    override fun afterTextChanged(name: String, isValid: Boolean) {
                        refreshLoginButton()
                    }
                }
        ).apply {
            paddingTopPx = getDp(0)
            isRequired = true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        createMenuItem(
                "Nastavení",
                Icon("assets://settings", getAppContext().getETColor(R.color.toolbarMenuItemTint)).getDrawable()
        ) {
            getNavigator()?.navigateToSettings()
        }
    }

    /**
     * The safe cast means bottom navigation is only changed when the host is a MainActivity. Any
     * other host is left as it is.
     */
    override fun prepareNavigation(activity: FragmentActivity) {
        super.prepareNavigation(activity)
        (activity as? MainActivity)?.handleBottomNavigation(true)
    }

    /**
     * Builds a new list on every call and hands it to the adapter. If the adapter is null, nothing
     * is updated.
     */
    override fun showData() {
        MyDynamicWidgetListModel().also { list ->
            CityguidePrefs.getUserInfo()?.let { userInfo ->
                list.add(W.detailHeaderWidget("Uživatel"))
                // These fields only show the stored values because editable is false.
                list.add(W.getEditTextWidget("E-mail", userInfo.email, InputType.TYPE_CLASS_TEXT, 6).apply {
                    paddingTopPx = getDp(0)
                    editable = false
                })
                list.add(W.getEditTextWidget("Jméno", userInfo.firstname, InputType.TYPE_CLASS_TEXT, 6).apply {
                    paddingTopPx = getDp(0)
                    editable = false
                })
                list.add(W.getEditTextWidget("Příjmení", userInfo.surname, InputType.TYPE_CLASS_TEXT, 6).apply {
                    paddingTopPx = getDp(0)
                    editable = false
                })
                list.add(W.getEditTextWidget("Telefon", userInfo.phone, InputType.TYPE_CLASS_TEXT, 6).apply {
                    paddingTopPx = getDp(0)
                    editable = false
                })

                list.add(RoundedButtonWidget().apply {
                    fillColor = getAppContext().getETColor(R.color.colorPrimary)
                    textColorRes = R.color.white
                    heightPx = getDp(50)
                    widthPx = ViewGroup.LayoutParams.MATCH_PARENT
                    roundRadiusPx = getDp(30f)
                    paddingBottomPx = 0
                    onClickListener = View.OnClickListener {
                        activity?.apply {
                            // Only the positive answer runs the lambda. It stores null, so the
                            // showData call that follows takes the login branch.
                            showYesNoDialog(
                                    "Odhlášení",
                                    "Opravdu chcete odhlásit?") { _, _ ->
                                CityguidePrefs.setUserInfo(null)
                                showData()
                            }
                        }
                    }
                    text = "Odhlásit"
                })
            } ?: run {
                list.add(W.detailHeaderWidget("Přihlášení"))
                list.add(W.baseTextWidget("Zadejte prosím svoje přihlašovací údaje stiskněte tlačítko \"PŘIHLÁSIT\". Přihlášení uživatelé si mohou rezervovat schůzky na úřadech nebo být upozorněni na dění v místě jejich bydliště.").also {
                    it.paddingTopPx = 0
                    it.linespacingMultiplier = 1.5f
                })
                // The widget objects created in init are added on every rebuild, rather than new
                // ones, so the same button and fields are reused.
                list.add(loginW)
                list.add(passwordW)

                list.add(loginButton)

                list.add(RoundedButtonWidget().apply {
                    fillColor = context?.getETColor(R.color.colorPrimary)
                    textColorRes = R.color.white
                    heightPx = getDp(50)
                    widthPx = ViewGroup.LayoutParams.MATCH_PARENT
                    roundRadiusPx = getDp(30f)
                    paddingBottomPx = 0
                    onClickListener = View.OnClickListener {
                        getNavigator()?.navigate(RegistrationFragment())
                    }
                    text = "Registrovat"
                })
            }
        }.also { list ->
            w.adapter?.updateData(list)
        }
    }

    fun refreshLoginButton() {
        loginButton.buttonEnable(isAllSet())
    }

    fun isAllSet(): Boolean {
        return loginW.textValue?.let {
            ValidatorUtil.isEmailValid(it)
        } ?: false && passwordW.textValue?.isNotBlank() ?: false
    }

    fun login() {
        // Shows the loading indicator before the request. Every response observed below hides it
        // again.
        w.showLoading()
        // Each field value is sent as a text/plain body. The LiveData is observed with the
        // fragment as lifecycle owner, so responses only arrive while the fragment is active.
        CityguideClient.jsonInstance.login(RequestBody.create(MediaType.parse("text/plain"), loginW.textValue!!), RequestBody.create(MediaType.parse("text/plain"), passwordW.textValue!!)).observe(this, Observer { response ->
            (response as? ApiSuccessResponse<UserInfo>)?.let {
                getAppContext().toast("Přihlášení bylo úspěšné.")
                CityguidePrefs.setUserInfo(it.body)
                showData()
            }
            (response as? ApiErrorResponse)?.let {
                // The error dialog needs a live activity. If the fragment is detached, the error
                // is dropped without a message.
                activity?.apply {
                    showOkDialog("Chyba", it.errorMessage)
                }
            }

            // Runs after either branch, and also for a response that is neither success nor error.
            w.hideLoading()
        })
    }
}
