/*
 * The content server stand-in's ad routes: ad loads and shows are kept in the log; a rewarded
 * ad's report gives its user one unlock, which a chapter unlock (userByBookChapter,
 * userByVideoChapter) then spends.
 */
package contentserver

fun ContentServer.adRoutes() {
    route("api/ad/syncAdRecord") { call -> call.log() }
    route("api/ad/loadAdInfo") { call -> call.log() }
    route("api/ad/serverCallback") { call ->
        call.log()
        call.userOrNull?.let { it.unlockCredits++ }
        true
    }
}
