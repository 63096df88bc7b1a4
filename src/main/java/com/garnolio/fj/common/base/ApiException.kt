package com.garnolio.fj.common.base

/** A request the server refused: its envelope code (500, 510, 520, ...) and message. */
class ApiException(val code: Int, val msg: String) : Exception(msg)
