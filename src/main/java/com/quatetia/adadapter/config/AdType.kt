/*
 * Closed set of ad types, each a singleton carrying a string code.
 */
package com.quatetia.adadapter.config

sealed class AdType(val code: String) {

    object GROMORE: AdType("gromore")

    object TAKU: AdType("taku")
}
