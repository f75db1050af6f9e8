package com.torlarex.wpty.page.activity;

/**
 * Where a collapsing app bar stands: fully open, fully closed, or in between.
 */
public enum AppBarState {
    EXPANDED,
    COLLAPSED,
    IDLE
}
