/*
 * Checks the main screen's 图片 page, a GameFragment, through MediaTest's start chain. It shows the
 * gender picture and a pulsing start button. A user with no active module is sent to a new main
 * screen on its navigation_vip item, while a user made active for "comic" reaches PictureActivity,
 * its sets and one set's images.
 */
package com.garnolio.fj.media

import android.view.View
import com.garnolio.fj.R
import com.garnolio.fj.next
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.picture.PictureActivity
import com.garnolio.fj.ui.fragment.picture.GameFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The picture page of the main screen and the picture sets. */
class PictureTest : MediaTest() {

    @Test
    fun thePicturePageShowsTheGenderImageAndLeadsAUserWithoutAModuleToTheVipTab() {
        startApp()
        val (main, page) = openPage("图片")
        val game = page as GameFragment
        // gender 未知 takes the 女 picture (youliaoImgNv), as the code documents
        assertEquals(server.base + "img/youliao-nv.png", game.getGenderImageUrl())
        await("the image") { game.binding.img.drawable != null && game.binding.imgBg.drawable != null }
        // the start button pulses
        val scale = game.binding.imgStart.scaleX
        // Frames follow the paused clock, so the pulse moves only as idle advances it: 250 ms is
        // about 16 frames at 15 ms each.
        idle(250)
        assertNotEquals(scale, game.binding.imgStart.scaleX)
        game.binding.imgStart.performClick()
        // Without an active module the tap starts another MainActivity rather than
        // PictureActivity.
        val vip = next<MainActivity>(main).get()
        idle(500)
        assertEquals(R.id.navigation_vip, vip.binding.bottomNavigation.selectedItemId)
    }

    @Test
    fun aUserWithAModuleOpensThePictureSetsAndTheirImages() {
        startApp("comic")
        val (main, page) = openPage("图片")
        (page as GameFragment).binding.imgStart.performClick()
        val pictures = next<PictureActivity>(main).get()
        await("the sets") { find(pictures.binding.rvPicture, "花卉") != null }
        // The three sets fill the list as three rows, 花卉 and 城市 among them.
        assertEquals(3, pictures.binding.rvPicture.childCount)
        tap(pictures.binding.rvPicture, "城市")
        await("the images") { pictures.binding.rvPictureDetails.isShown && pictures.binding.rvPictureDetails.adapter!!.itemCount == 3 }
        // back returns to the sets
        pictures.onBackPressedDispatcher.onBackPressed()
        // Back hides the images with GONE while the activity stays and shows the sets again.
        assertEquals(View.GONE, pictures.binding.rvPictureDetails.visibility)
        assertTrue(pictures.binding.rvPicture.isShown)
    }

    @Test
    fun aTapOnTheImageOpensThePictureSetsOnce() {
        startApp("comic")
        val (main, page) = openPage("图片")
        (page as GameFragment).binding.img.performClick()
        next<PictureActivity>(main)
        // next took the one started activity, so an empty queue shows that the tap started no
        // second one.
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
