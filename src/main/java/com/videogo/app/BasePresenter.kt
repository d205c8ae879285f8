/*
 * Base presenter that registers itself with its view on construction and gathers every
 * subscription made through its subscribe helpers into one CompositeSubscription, which onDestroy
 * unsubscribes.
 */
package com.videogo.app

import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * 基类 Presenter
 *
 *
 * presenter和fragment的绑定视点
 * 订阅事件的基本操作
 */
open class BasePresenter(view: BaseContract.BaseView) : BaseContract.Presenter {
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    init {
        view.setPresenter(this)
    }

    override fun onCreate() {

    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        // Once unsubscribed, the composite unsubscribes any subscription added later right away.
        subscriptions.unsubscribe()
    }

    private fun addSubscription(subscription: Subscription) {
        subscriptions.add(subscription)
    }

    fun <T> subscribe(observable: Observable<T>, observer: Subscriber<in T>) {
        addSubscription(observable.subscribe(observer))
    }

    fun <T> subscribeOnIoObserveMain(
        observable: Observable<T>,
        observer: Subscriber<in T>
    ) {
        // Work runs on the IO scheduler and the observer is called on the Android main thread.
        subscribe(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), observer)
    }
}
