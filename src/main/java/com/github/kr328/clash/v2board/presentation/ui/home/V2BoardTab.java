/*
 * Five home screen tabs; their declaration order sets each constant's ordinal.
 */
package com.github.kr328.clash.v2board.presentation.ui.home;

public enum V2BoardTab {
    Dashboard,
    Store,
    Invite,
    User,
    More,
}
