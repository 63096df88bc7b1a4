package com.garnolio.fj.common.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Image loading through Glide. */
object GlideUtil {
    /** Loads [url] into [imageView]; [onReady] runs once the image is shown. */
    fun loadImage(context: Context, url: String?, imageView: ImageView, onReady: (() -> Unit)? = null) {
        val request = Glide.with(context).load(url)
        if (onReady == null) {
            request.into(imageView)
            return
        }
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false

            override fun onResourceReady(
                resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
            ): Boolean {
                onReady()
                return false
            }
        }).into(imageView)
    }

    fun loadResource(context: Context, resId: Int, imageView: ImageView) {
        Glide.with(context).load(resId).into(imageView)
    }
}
