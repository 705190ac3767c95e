/*
 * Turns a failed WeChat account-binding call into an error Resource with no data, built from
 * v_2.o's code and desc, and publishes it on bindResult.
 */
package com.evbetor.app.ui.account.bind

import androidx.activity.v_2
import app.resource.Resource
import state.ResourceStatus as Status

internal class `BindViewModel$doBindAccountWechat$bindAccount$1`(private val viewModel: BindViewModel) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable){
        viewModel.bindResult.onNext(Resource(Status.Error(v_2.o(it).code, v_2.o(it).desc), null))
    }
}
