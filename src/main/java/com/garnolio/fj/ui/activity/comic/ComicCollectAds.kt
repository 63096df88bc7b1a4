/* The collection screen's ad delegates: its native ad and its bottom banner. */
package com.garnolio.fj.ui.activity.comic

import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.ad.adaction.NativeAdStateDelegate
import com.garnolio.fj.viewmodel.ads.AdsViewModel

class ComicCollectNativeAd(viewModel: AdsViewModel, trigger: String) : NativeAdStateDelegate(viewModel, trigger)

class ComicCollectBannerAd(viewModel: AdsViewModel, trigger: String) : BannerAdStateDelegate(viewModel, trigger)
