/*
 * Caches the first splash activity only after Glide has loaded its image, so the stored entry
 * appears once the picture is available. SplashActDataWorker attaches this listener to a preload
 * only when the response list is non-empty. onResourceReady rebuilds the model, serializes it with
 * Moshi, and writes the JSON and a timestamp into the repository's store cache.
 */
package com.evbetor.app.data.worker

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.elritix.data.ActDataRepository
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.ActOperationModelJsonAdapter
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.ActRepository

class ActSplashImageListener(
    val actRepository: ActRepository,
    val actResult: ActOperationListModel
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide carry on with its usual failure handling; nothing is written,
        // so any earlier cached entry stays.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {

        // Needs a non-empty list; an empty one throws here.
        val act = actResult.list[0]

        val store = (actRepository as ActDataRepository).store

        val json = ActOperationModel(
            id = act.id,
            type = act.type,
            title = act.title,
            desc = act.desc,
            url = act.url,
            startTime = act.startTime,
            endTime = act.endTime,
            updateTime = act.updateTime,
            popPosition = act.popPosition,
            popType = act.popType,
            eventId = act.eventId,
            image = act.image,
            groupId = act.groupId,
            cancelRect = act.cancelRect,
            confirmRect = act.confirmRect
        )

        val userId = store.userId()

        // For user 42 this builds "act_splash:42". The same builder is appended to below, so the
        // JSON key is read with toString before ":time" makes it "act_splash:42:time".
        val key = StringBuilder().append("act_splash:").append(userId)

        val data = ActOperationModelJsonAdapter((store.cache.delegate as CacheClient).moshi())
            .toJson(json)

        store.cache.putString(key.toString(), data)
        store.cache.putLong(
            System.currentTimeMillis(),
            key.append(":time").toString()
        )

        // True tells Glide the resource was handled here, so the target is not notified.
        return true
    }
}
