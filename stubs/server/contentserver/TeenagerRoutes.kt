/* The content server stand-in's teenager route: the sections teenager mode shows, from the seed. */
package contentserver

fun ContentServer.teenagerRoutes() {
    // a user endpoint like the other api/user ones: the token's user is required
    route("api/user/teenager") { call ->
        call.user
        store.array("teenager")
    }
}
