/* The bookshelf page's ad delegates: its banner and its native ad, reported under their triggers. */
package com.garnolio.fj.ui.fragment.bookshelf

import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.ad.adaction.NativeAdStateDelegate
import com.garnolio.fj.viewmodel.ads.AdsViewModel

class BannerAdCallback(viewModel: AdsViewModel, trigger: String) : BannerAdStateDelegate(viewModel, trigger)

class NativeAdCallback(viewModel: AdsViewModel, trigger: String) : NativeAdStateDelegate(viewModel, trigger)
