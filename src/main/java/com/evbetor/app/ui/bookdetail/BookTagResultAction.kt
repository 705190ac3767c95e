package com.evbetor.app.ui.bookdetail

import app.resource.Resource
import com.evbetor.app.domain.ResourceState
import com.evbetor.app.util.ToastUtil
import net.lorrefen.sxyd.app.R

internal class BookTagResultAction(private val receiver: BookTagDialog?) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        val dialog = receiver ?: return
        // an added tag closes the dialog; a refused one says why and lets the reader try again
        if (resource.status == ResourceState.SUCCESS) {
            ToastUtil.show(dialog.requireContext(), dialog.getString(R.string.book_tag_added))
            dialog.dismiss()
        } else {
            ToastUtil.show(dialog.requireContext(), resource.message)
            dialog.submit.isEnabled = true
        }
    }
}
