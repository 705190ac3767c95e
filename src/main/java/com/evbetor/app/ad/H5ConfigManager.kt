/*
 * Keeps a rotating list of H5 ad pages and picks which one to show next. load fetches pages from
 * the ads repository, replaces configList and emits an H5ResourceConfig that the init-block
 * subscription stores as configState. nextConfig checks that config's term against a start time in
 * the repository cache, restores every count from showCount when the term has run out, then walks
 * configList round-robin from configIndex. nextConfig also sets hideDelay, so scheduleHide belongs
 * after it; its timer clears currentConfig.
 */
package com.evbetor.app.ad

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.subscribers.LambdaSubscriber
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import app.data.util.ServiceLocator

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import app.model.AdConfig2
import app.model.H5ResourceConfig

/**
 * H5广告配置管理器
 */
object H5ConfigManager {
    private val configSubject: PublishSubject<H5ResourceConfig> = PublishSubject.create()
    val disposables: CompositeDisposable = CompositeDisposable()

    private val repository = ServiceLocator.adsDataRepository()

    // 配置列表
    private val configList = ArrayList<AdConfig2>()
    var configState: H5ResourceConfig? = null

    // 配置展示索引
    var configIndex = 0

    // 当前应用配置
    var currentConfig: AdConfig2? = null

    // h5广告 隐藏
    private var hideDelay = 0

    var subscriber: LambdaSubscriber<*>? = null
    var showObserver: Disposable? = null
    var hideObserver: Disposable? = null

    private var pickedInterval = 0

    private var configCallback: (H5ResourceConfig.() -> Unit)? = null

    private val registerSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Keeps configState equal to the last config emitted by load; subscribed once, when the object
     * is first used.
     */
    init {
        configSubject
            .doAfterNext { configState = it }
            .subscribe()
    }

    /**
     * Fetches the H5 pages (mn/getInfo) and makes them the pages to show, each once per period of
     * validity; true when there is a page to show.
     */
    fun load(): Single<Boolean> = repository.getH5ResourceConfig()
        .map { model ->
            val configs = model.h5Configs.map { AdConfig2(it.position, it.h5Url, 0, 0, 1, 1) }
            // 24 * 3600 is a term in seconds, one day; isConfigValid multiplies it by 1000 to
            // compare with milliseconds.
            configSubject.onNext(H5ResourceConfig(configs, 24 * 3600))
            configList.clear()
            configList.addAll(configs)
            // A failed fetch yields false through onErrorReturnItem and leaves configList
            // unchanged.
            configs.isNotEmpty()
        }
        .onErrorReturnItem(false)

    fun register() {
        registerSubject
            .doOnSubscribe { disposables.add(it) }
            .subscribe()
    }

    /**
     * 下一个配置
     */
    fun nextConfig(): AdConfig2? {
        // 配置无效，重置所有配置的显示次数
        if (!isConfigValid()) {
            // Restores counts right away, since the reset queued by isConfigValid runs later on
            // the main dispatcher.
            configList.mapTo(ArrayList()) {
                it.copy(count = it.showCount)
            }.apply {
                configList.clear()
                configList.addAll(this)
            }
        }

        var nextConfig: AdConfig2? = null
        if (configList.isNotEmpty()) {
            // The outer loop only finds that some page has count left; the do-while then searches
            // from configIndex, wrapping to 0. Example: counts [0, 1, 1] at index 0 skip index 0,
            // pick index 1, leave configIndex at 2.
            for (i in configList.indices) {
                val adConfig = configList[i]
                if (adConfig.count <= 0) continue

                val start = configIndex
                do {
                    if (configIndex >= configList.size) configIndex = 0
                    val config = configList[configIndex]
                    if (config.count > 0) {
                        nextConfig = config
                        // Launched on the main dispatcher, so the decrement does not land before
                        // this method returns.
                        decrementConfigShowNum(configList[configIndex].id)
                        configIndex++
                        break
                    }
                    configIndex++
                } while (configIndex != start)
                break
            }
        }
        currentConfig = nextConfig
        repository.store.cache.putInt(configIndex, "h5_config_index")
        currentConfig.toString()
        // Seconds for scheduleHide: hoursEm when hoursPm is 0 or no page was picked, else a random
        // value from hoursEm up to, not including, hoursPm.
        hideDelay = if (currentConfig?.hoursPm ?: 0 == 0) currentConfig?.hoursEm
            ?: 0 else Random.nextInt(currentConfig?.hoursEm ?: 0, currentConfig?.hoursPm ?: 0)
        return currentConfig
    }


    private fun isConfigValid(): Boolean {
        val initTime = repository.store.cache.getLong("h5_config_init_time")
        // A stored 0 means no start time yet: now becomes the start and the term counts as valid.
        initTime.takeIf { it == 0L }?.let {
            repository.store.cache.putLong(System.currentTimeMillis(), "h5_config_init_time")
            // 首次初始化，视为有效
            return true
        }

        // Example: start T and term 86400 stay valid until T + 86,400,000 ms; without configState
        // the term counts as expired.
        val isValid = configState?.let {
            initTime + it.termOfValidity * 1000L >= System.currentTimeMillis()
        } ?: false

        // 配置已经失效
        if (isValid.not()) {
            configIndex = 0
            repository.store.cache.putInt(0, "h5_config_index")
            repository.store.cache.putLong(System.currentTimeMillis(), "h5_config_init_time")
            resetConfigShowNum()
        }
        return isValid
    }

    private fun resetConfigShowNum() {
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            configList.replaceAll { it.copy(count = it.showCount) }
        }
    }

    private fun decrementConfigShowNum(id: Int) {
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            configList.replaceAll { if (it.id == id) it.copy(count = it.count - 1) else it }
        }
    }


    /**
     * 定时隐藏h5配置数据
     */
    fun scheduleHide() {
        // CompositeDisposable.remove also disposes the old timer, so only the latest hide stays
        // pending.
        hideObserver?.let { disposables.remove(it) }
        hideObserver = Observable.timer(hideDelay.toLong(), TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { currentConfig = null }
            .also { disposables.add(it) }
    }
}
