package com.evbetor.app.ui

import app.model.AppVersionInfo
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentResource

/**
 * Wraps fetched version info as a successful component resource for the update stream.
 */
internal object RequestUpdateMapper : (AppVersionInfo) -> ComponentResource {
    override fun invoke(it: AppVersionInfo): ComponentResource = ComponentResource(CommentStatus.SUCCESS, it)
}
