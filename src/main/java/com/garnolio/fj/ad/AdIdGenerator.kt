package com.garnolio.fj.ad

import java.util.UUID

/** Ids that tie the ads of one group (a rewarded ad and the interstitial after it) together. */
object AdIdGenerator {
    fun generateIdForAdGroupId(): String = UUID.randomUUID().toString().replace("-", "")
}
