package com.github.kr328.clash.remote

/** The app's way to the service side: its broadcasts and its managers. */
object Remote {
    val broadcasts = Broadcasts()
    val service = Services()
}
