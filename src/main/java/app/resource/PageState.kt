package app.resource

import state.ResourceStatus

/**
 * Base of the page statuses that carry details, such as FailedState.
 */
abstract class PageState : ResourceStatus()
