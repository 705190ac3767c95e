/*
 * Stateless singleton that wraps fetched version info in a success ComponentResource. It runs
 * before onErrorReturn, so failures never reach it.
 */
package com.evbetor.app.ui.setting

import app.model.AppVersionInfo
import app.resource.ComponentResource
import resource.ComponentStateSuccess

internal object UpdateMapper : (AppVersionInfo) -> ComponentResource {
    override fun invoke(p1: AppVersionInfo): ComponentResource {
        return ComponentResource(ComponentStateSuccess, p1)
    }
}
