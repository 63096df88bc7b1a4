/*
 * Covers the mine tab's header and reading history, and the profile screen reached from it. Each
 * test sets up the server's user record and starts or opens screens through the base class
 * helpers. It then waits on view text or images to reflect the server's data. Child screens that
 * return a result are finished, and their result is handed back with returnResult before the
 * parent's reload is checked. The teenager test also launches the splash with the launcher intent
 * to check where the stored flag sends the next start.
 */
package com.garnolio.fj.mine

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.ui.activity.SplashActivity
import com.garnolio.fj.ui.activity.TeenagerMainActivity
import com.garnolio.fj.ui.activity.mine.ChangeNameActivity
import com.garnolio.fj.ui.activity.mine.NameActivity
import com.garnolio.fj.ui.activity.mine.TeenagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The mine tab's user header and history, and the profile screen: nickname, gender, teenager mode. */
class ProfileTest : MineTest() {

    @Test
    fun theMineTabShowsTheUserFromTheServerAndReloadsWhenShownAgain() {
        user = server.store.userByToken(login())!!
        // The expiry is one day ahead, so the comic membership is current and the expiry line is
        // shown.
        user.expiry["comic"] = System.currentTimeMillis() + 86_400_000L
        user.headImg = server.url("img/avatar-1.png")
        user.nameplate = server.url("img/medal-1.png")
        // One read entry, so the history list should hold exactly one item.
        user.read("1001", "1")
        val mine = startMain()
        assertTrue(text(mine, R.id.tv_expiry).startsWith("漫画会员到期："))
        val history = mine.findViewById<RecyclerView>(R.id.rv_history)
        until("the history and the decorations") {
            history.adapter!!.itemCount == 1 && mine.findViewById<ImageView>(R.id.iv_avatar_box).drawable != null &&
                mine.findViewById<ImageView>(R.id.iv_medal).drawable != null
        }
        // The name changes only on the server. The tab switch below has to fetch it again for it
        // to show.
        user.nickname = "改过的名字"
        tab(R.id.navigation_comic)
        // Leaving the mine tab and selecting it again is what triggers the reload.
        tab(R.id.navigation_mine)
        until("the new name") { text(mine, R.id.tv_nickname) == "改过的名字" }
    }

    @Test
    fun aNewNicknameShowsOnReturnAndAfterARestart() {
        val profile = open<ChangeNameActivity>(openMine(), R.id.profile_item)
        until("the profile") { profile.binding.nameInput.text.toString() == user.nickname }
        val name = open<NameActivity>(profile, R.id.name_item)
        name.binding.nameEdit.setText("小明")
        name.binding.saveButton.performClick()
        until("saved") { name.isFinishing }
        // The profile screen only sees the name screen's result once it is passed back here, and
        // the wait below expects it to reload then.
        returnResult(profile, name)
        until("the profile reloads") { profile.binding.nameInput.text.toString() == "小明" }
        profile.finish()
        until("the mine tab reloads") { text(backToMain(), R.id.tv_nickname) == "小明" }
        // startMain builds a new main screen, so the name shown there comes from the server and
        // not from the earlier screen's state.
        assertEquals("小明", text(startMain(), R.id.tv_nickname))
    }

    @Test
    fun aGenderPickedInTheDialogShowsOnReturnAndAfterARestart() {
        val profile = open<ChangeNameActivity>(openMine(), R.id.profile_item)
        until("the profile") { profile.binding.genderText.text.toString() == user.gender }
        profile.binding.genderItem.performClick()
        // The view tv_name2 in the gender dialog is the option that the next wait expects to show
        // as "女".
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_name2).performClick()
        until("the profile reloads") { profile.binding.genderText.text.toString() == "女" }
        // A fresh main screen and profile screen confirm the gender was saved on the server.
        val again = open<ChangeNameActivity>(startMain(), R.id.profile_item)
        until("the gender from the server") { again.binding.genderText.text.toString() == "女" }
    }

    @Test
    fun teenagerModeSendsTheNextStartToTheTeenagerScreen() {
        val profile = open<ChangeNameActivity>(openMine(), R.id.profile_item)
        val teenager = open<TeenagerActivity>(profile, R.id.teenager_item)
        teenager.binding.switchButton.performClick()
        // One click both finishes the teenager screen and stores the TEENAGER flag in shared
        // preferences.
        assertTrue(teenager.isFinishing && SpUtil.getBoolean(app, "TEENAGER", false))
        // The launch intent is the one a launcher would send, so the splash follows its normal
        // start path.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // The splash starts its next screen asynchronously, so the wait peeks without taking it.
        // The next line takes it.
        until("the splash moves on") { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(TeenagerMainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
