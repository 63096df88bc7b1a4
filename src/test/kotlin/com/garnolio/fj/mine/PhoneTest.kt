/*
 * Drives the bind and unbind phone screens opened from the mine tab's phone row, against the test
 * server. The submitCode helper presses the code button and waits until the server has logged a
 * code for this number and the button's countdown has started. It then types either the given code
 * or the last one logged, and submits. The tipDialog helper returns the newest dialog only when it
 * is a TipDialog that is showing, and null otherwise, so the until waits can poll it. Each test
 * checks the user record on the server, the screen's toasts and dialogs, and the mine tab on
 * return.
 */
package com.garnolio.fj.mine

import android.app.Activity
import android.view.View
import com.garnolio.fj.R
import com.garnolio.fj.databinding.ActivityBindPhoneBinding
import com.garnolio.fj.dialog.TipDialog
import com.garnolio.fj.ui.activity.mine.BindPhoneActivity
import com.garnolio.fj.ui.activity.mine.UnbindPhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Binding and unbinding a phone from the mine tab's phone row. No SMS goes out: the code the
 * server sent is read from its log, as someone running the app would.
 */
class PhoneTest : MineTest() {

    private val phone = "13800000000"

    /**
     * Only logs for this test's number count, so a code sent to any other number cannot satisfy
     * the waits.
     */
    private fun sentCodes() = server.store.logs("sendCode").filter { it.body.get("phone").asString == phone }

    /** Presses 验证码, waits for the code and the countdown, and submits [code] or the code sent. */
    private fun submitCode(binding: ActivityBindPhoneBinding, code: String? = null) {
        binding.getCodeButton.performClick()
        // Both conditions are needed. Reading the code before the log entry exists would fail, and
        // a disabled button shows that the screen accepted the send.
        until("the code sent") { sentCodes().isNotEmpty() && !binding.getCodeButton.isEnabled }
        // With no code given, the last logged code is used, which is the one the server would have
        // texted.
        binding.codeEdit.setText(code ?: sentCodes().last().body.get("code").asString)
        binding.submitButton.performClick()
    }

    private fun tipDialog() = ShadowDialog.getLatestDialog()?.takeIf { it is TipDialog && it.isShowing }

    @Test
    fun aPhoneIsBoundWithTheCodeSentToIt() {
        val bind = open<BindPhoneActivity>(openMine(), R.id.phone_item)
        bind.binding.phoneEdit.setText(phone)
        submitCode(bind.binding)
        // The user's phone on the server and the confirmation dialog appear in either order, so
        // the wait polls for both.
        until("bound") { user.phone == phone && tipDialog() != null }
        tipDialog()!!.findViewById<View>(R.id.юдПЕрКГфЛвжьмаЮгиц).performClick()
        assertTrue(bind.isFinishing)
        until("the mine tab shows the phone") { text(backToMain(), R.id.tv_phone) == phone }
    }

    @Test
    fun anEmptyOrMalformedNumberAndAnEmptyCodeAreRefused() {
        val bind = open<BindPhoneActivity>(openMine(), R.id.phone_item)
        // With the number field empty, the request is refused on the screen with a toast and no
        // code request goes out.
        bind.binding.getCodeButton.performClick()
        assertEquals("请填入正确的手机号", latestToast())
        // The count is taken here because the next toast has the same text as the last one. Only a
        // rising count shows that a new toast appeared.
        val shown = ShadowToast.shownToastCount()
        bind.binding.phoneEdit.setText("12345")
        bind.binding.getCodeButton.performClick()
        until("the server refuses the number") { ShadowToast.shownToastCount() > shown }
        assertEquals("请填入正确的手机号", latestToast())
        bind.binding.phoneEdit.setText(phone)
        bind.binding.submitButton.performClick()
        assertEquals("请填入正确的验证码", latestToast())
        // No sendCode entry was logged, and the button was never disabled by a countdown, across
        // all three refusals.
        assertTrue(server.store.logs("sendCode").isEmpty() && bind.binding.getCodeButton.isEnabled)
    }

    @Test
    fun aWrongCodeIsRefused() {
        val bind = open<BindPhoneActivity>(openMine(), R.id.phone_item)
        bind.binding.phoneEdit.setText(phone)
        submitCode(bind.binding, "000000")
        until("refused") { latestToast() == "验证码错误" }
        // An empty string is how the server record holds an unbound phone.
        assertEquals("", user.phone)
        assertFalse(bind.isFinishing)
    }

    @Test
    fun aNumberBoundToAnotherUserGetsItsCodeOnlyAfterTheWarning() {
        // Another user is given this number first, so the bind screen must warn before a code is
        // sent.
        server.store.userByBoxId("another").phone = phone
        val bind = open<BindPhoneActivity>(openMine(), R.id.phone_item)
        bind.binding.phoneEdit.setText(phone)
        bind.binding.getCodeButton.performClick()
        until("the warning") { tipDialog() != null }
        // Until the warning is confirmed, no code has gone to the number.
        assertTrue(sentCodes().isEmpty())
        tipDialog()!!.findViewById<View>(R.id.юдПЕрКГфЛвжьмаЮгиц).performClick()
        until("the code sent") { sentCodes().isNotEmpty() }
    }

    @Test
    fun aBoundPhoneIsUnboundWithACode() {
        user = server.store.userByToken(login())!!
        // The phone is set on the server before the main screen starts, so the phone row shows it
        // and opens the unbind screen instead of the bind screen.
        user.phone = phone
        val mine = startMain()
        until("the phone") { text(mine, R.id.tv_phone) == phone }
        val unbind = open<UnbindPhoneActivity>(mine, R.id.phone_item)
        submitCode(unbind.binding)
        until("unbound") { unbind.isFinishing }
        // The unbind screen finishes with RESULT_OK, which its caller can act on.
        assertEquals(Activity.RESULT_OK, shadowOf(unbind).resultCode)
        assertEquals("", user.phone)
        // On return, the mine tab has reloaded and shows the unbound label.
        until("the mine tab shows no phone") { text(backToMain(), R.id.tv_phone) == "未绑定" }
    }
}
