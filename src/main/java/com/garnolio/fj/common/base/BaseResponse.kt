package com.garnolio.fj.common.base

/** The server's envelope around every answer: its own code (200 = success), a message and the data. */
data class BaseResponse<T>(val code: Int = 0, val msg: String? = null, val data: T? = null)
