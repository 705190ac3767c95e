package com.evbetor.app.view.manager;

import androidx.lifecycle.p1_2;

/**
 * Shared base for action view models; it declares nothing beyond p1_2.
 */
public abstract class BaseActionViewModel extends p1_2 {
}
