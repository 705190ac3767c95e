package com.evbetor.app.view.manager;

import androidx.lifecycle.ViewModel;

/**
 * Shared base for action view models; it declares nothing beyond ViewModel.
 */
public abstract class BaseActionViewModel extends ViewModel {
}
