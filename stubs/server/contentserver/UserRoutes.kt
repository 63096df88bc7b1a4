/* The content server stand-in's user routes: login by box id and the user's info. */
package contentserver

fun ContentServer.userRoutes() {
    // the same box id always gets the same user (and token)
    route("api/user/loginWithBoxId") { call ->
        val boxId = call.str("boxId").ifEmpty { throw ApiError(500, "缺少设备标识") }
        val user = store.userByBoxId(boxId)
        mapOf("token" to user.token, "userInfo" to user.info())
    }
    route("api/user/getUserInfo") { call -> call.user.info() }
}
