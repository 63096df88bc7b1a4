/*
 * Banner ad state delegate bound to an ads view model and placement string.
 */
package app.pay.vip

import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.viewmodel.ads.AdsViewModel

class PayVipBannerDelegate(
    viewModel: AdsViewModel, location: String
) : BannerAdStateDelegate(viewModel, location)
