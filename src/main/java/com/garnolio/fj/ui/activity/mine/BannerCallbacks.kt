/*
 * The bottom banners of the order and settings screens: the shared banner delegate, reporting
 * under each screen's trigger.
 */
package com.garnolio.fj.ui.activity.mine

import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.viewmodel.ads.AdsViewModel

class OrderBannerCallback(viewModel: AdsViewModel, trigger: String) : BannerAdStateDelegate(viewModel, trigger)

class SettingBannerCallback(viewModel: AdsViewModel, trigger: String) : BannerAdStateDelegate(viewModel, trigger)
