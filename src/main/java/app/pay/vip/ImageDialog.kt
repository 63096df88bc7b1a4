/*
 * Shows a single image dialog: onCreate inflates the layout and has GlideUtil load a fixed
 * drawable resource into its only ImageView, with no input or callbacks.
 */
package app.pay.vip

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil

class ImageDialog(ctx: Context) : Dialog(ctx, R.style.ImageDialogStyle) {
    private lateinit var imageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_image)
        imageView = findViewById(R.id.iv_img)
        GlideUtil.loadResource(context, R.drawable.img_dialog, imageView)
    }
}
