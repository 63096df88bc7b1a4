/*
 * Shows one comic's image as a banner slide and opens that comic's details screen when the image
 * is tapped. A caller must hand the comic over through bindComicData before the base class runs
 * initData, because initData loads the image only if comicData is already set. The click handler
 * reads the same field, so a fragment that was never bound shows no image and ignores taps. The
 * details screen receives the comic id and a fixed click-source label as intent extras.
 */
package com.garnolio.fj.ui.fragment.comic

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.databinding.ViewBannerBinding
import com.garnolio.fj.ui.activity.comic.ComicDetailsActivity
import java.io.Serializable

class BannerFragment : BaseFragment<ViewBannerBinding, BaseViewModel>() {
    private var comicData: ComicData? = null
    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java
    override fun initClick() {
        super.initClick()
        binding.img.setOnClickListener {
            if (comicData != null) {
                val pairs = arrayOf<Pair<String, Any?>>(
                    "id" to comicData?.id,
                    "clickSource" to "轮播")
                val intent = Intent(mContext, ComicDetailsActivity::class.java)
                // Put each extra with the overload matching its runtime type
                for ((key, value) in pairs) {
                    // Branch order matters: String and the boxed numbers are also Serializable, so
                    // they must reach their own overloads first. A null id, or a value of any type
                    // not listed, matches no branch and is left out of the intent.
                    when (value) {
                        is String -> intent.putExtra(key, value)
                        is Int -> intent.putExtra(key, value)
                        is Long -> intent.putExtra(key, value)
                        is Boolean -> intent.putExtra(key, value)
                        is Float -> intent.putExtra(key, value)
                        is Double -> intent.putExtra(key, value)
                        is Bundle -> intent.putExtra(key, value)
                        is Serializable -> intent.putExtra(key, value)
                    }
                }
                mContext.startActivity(intent)
            }
        }
    }
    override fun initData() {
        super.initData()
        comicData?.run {
            GlideUtil.loadImage(mContext, this.imgW, binding.img) }
        }
    override fun initObserver() {
        super.initObserver()
        }
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBannerBinding =
        ViewBannerBinding.inflate(inflater, container, false)

    fun bindComicData(comicData: ComicData) {
        this.comicData = comicData
    }
}
