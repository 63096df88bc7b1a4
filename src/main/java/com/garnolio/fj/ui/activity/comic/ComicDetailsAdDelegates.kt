/*
 * The ad delegates the comic reading screen names for its banners, member-chapter interstitial
 * and the coupon dialog's native ad: each reports its ad's events under the given trigger.
 */
package com.garnolio.fj.ui.activity.comic

import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.ad.adaction.IntersAdStateDelegate
import com.garnolio.fj.ad.adaction.NativeAdStateDelegate
import com.garnolio.fj.viewmodel.ads.AdsViewModel

class ChapterBannerCallback(viewModel: AdsViewModel, location: String) : BannerAdStateDelegate(viewModel, location)

class BottomBannerCallback(viewModel: AdsViewModel, location: String) : BannerAdStateDelegate(viewModel, location)

class MemberChapterIntersCallback(viewModel: AdsViewModel, location: String) : IntersAdStateDelegate(viewModel, location)

class ComicNativeAdListener(viewModel: AdsViewModel, location: String) : NativeAdStateDelegate(viewModel, location)
