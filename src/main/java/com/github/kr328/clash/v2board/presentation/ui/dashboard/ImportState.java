package com.github.kr328.clash.v2board.presentation.ui.dashboard;

/**
 * Base of the dashboard import status: Idle, Loading, Success or Error.
 */
public abstract class ImportState {
}
