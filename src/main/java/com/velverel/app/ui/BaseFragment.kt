package com.velverel.app.ui

import androidx.fragment.app.Fragment

/**
 * The app's base fragment: a part of a screen that names its page (as BaseActivity's pageName()).
 */
abstract class BaseFragment : Fragment() {
    open fun getPageName(): String = ""
}
