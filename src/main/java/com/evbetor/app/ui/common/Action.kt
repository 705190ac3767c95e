package com.evbetor.app.ui.common

/** The web menu's fixed actions, handed to the page's fragment. */
enum class Action {
    BACK,
    FORWARD,
    REFRESH,
    REPORT,
}
