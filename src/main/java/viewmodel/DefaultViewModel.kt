package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The view model ViewModelFactory gives for a type it has no model of; it holds nothing.
 */
class DefaultViewModel : ViewModel()
