package com.garnolio.fj.common.base

/** The state of a view model's current request. */
enum class LoadingState { Loading, Success, Error }
