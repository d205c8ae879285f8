/*
 * Drives the area selection screen. It loads the area list, and for a chosen area either asks the
 * server for its domain or binds the account to that area, then tells the view to return a result.
 * Work runs on Rx schedulers and results arrive on the main thread, with the view's loading state
 * shown from the start of a request until its result or error. A switch is followed by
 * loadAreaOptions, which starts three capability calls in parallel and waits on a shared
 * CountDownLatch, so the result is returned only after all three have answered.
 */
package com.hikvision.hikconnect.account.area

import android.content.Context
import com.videogo.app.BasePresenter
import com.videogo.pre.biz.BizFactory
import com.videogo.pre.biz.areaSupport.IAreaSupportAbilityBiz
import com.videogo.pre.biz.guest.IGuestBiz
import com.videogo.pre.biz.weakUser.IWeakUserBiz
import com.videogo.restful.bean.resp.AreaItem
import com.videogo.restful.exception.VideoGoNetSDKException
import com.videogo.util.Utils
import rx.schedulers.Schedulers
import unnamed.AppSettings
import unnamed.ClientVersionConfig
import com.videogo.pre.http.api.GetDomainApi
import com.videogo.pre.http.core.RetrofitFactory
import rx.Observable as RxObservable
import rx.Subscriber as RxSubscriber
import rx.android.schedulers.AndroidSchedulers as MainThreadScheduler
import unnamed.AccountRepository
import unnamed.AreaListRepository
import java.util.concurrent.CountDownLatch

/**
 * Puts the subscriber first so the long observable chain can be written as the last argument.
 */
private fun <T> subscribe(subscriber: RxSubscriber<in T>, observable: RxObservable<T>) = observable.subscribe(subscriber)

/**
 * 区域选择页的presenter
 */
class AreaSelectionPresenter(internal val contractView: AreaSelectionContract.View): BasePresenter(contractView), AreaSelectionContract.Presenter {

    // 等待三个检测接口全部返回
    lateinit var mCountDownLatch: CountDownLatch

    override fun initRegion() {
        // The view must also be a Context, because both this repository call and the error toast
        // cast it to one.
        subscribe(AreaListRepository.loadAreas(contractView as Context).observeOn(MainThreadScheduler.mainThread())
                .map<Any> { it }, AreaListObserver(this))
    }

    /** Asks the server for the area's domain; the area is returned once it answers. */
    override fun getDomain(item: AreaItem) {
        contractView.showDefaultLoading()
        subscribeOnIoObserveMain(RetrofitFactory.getDomainRetrofit().create(GetDomainApi::class.java)
                .getServerDomain(item.id).map<Any> { it }, object : RxSubscriber<Any>() {
            override fun onNext(t: Any?) {
                contractView.hideLoading()
                contractView.returnResult()
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                contractView.hideLoading()
                // Uses the same error-code mapping as SwitchAreaObserver.onError.
                contractView.showError((e as? VideoGoNetSDKException)?.errorCode ?: 99991)
            }
        })
    }

    /** Binds the account to the area, then reruns the checks of what the area allows. */
    override fun switchRegion(item: AreaItem) {
        contractView.showDefaultLoading()
        // The callable blocks its thread on get() of the switch result and then emits the item. A
        // failure goes to SwitchAreaObserver.onError; success leads to loadAreaOptions, which
        // keeps the loading state until it finishes.
        subscribeOnIoObserveMain(RxObservable.fromCallable<Any> { AccountRepository.switchArea(item.id).get(); item },
                SwitchAreaObserver(this, item))
    }

    companion object {
        fun loadAreaOptions(presenter: AreaSelectionPresenter) {
            // Each run creates a fresh latch that replaces any earlier one. It opens after three
            // countDowns, one from each call below, made on that call's first item or on its
            // error.
            presenter.mCountDownLatch = CountDownLatch(3)
            val obs1 = BizFactory.create(IWeakUserBiz::class.java)
                    .openWeakUser()
            subscribe(object : RxSubscriber<Any>() {
                override fun onNext(aBoolean: Any?) {
                    presenter.mCountDownLatch.countDown()
                }

                override fun onCompleted() {

                }

                override fun onError(throwable: Throwable) {
                    // Only an unset flag is given false; a value that is already stored is kept.
                    if (ClientVersionConfig.flag.get() == null) {
                        ClientVersionConfig.flag.set(false)
                    }
                    presenter.mCountDownLatch.countDown()
                }
            }, obs1.subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.mainThread()))

            val obs2 = BizFactory.create(IGuestBiz::class.java).enable
            subscribe(object : RxSubscriber<Any>() {
                override fun onNext(enable: Any?) {
                    presenter.mCountDownLatch.countDown()
                }

                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    presenter.mCountDownLatch.countDown()
                }
            }, obs2
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.mainThread()))

            val obs3 = BizFactory.create(IAreaSupportAbilityBiz::class.java)
                    .isSupportUnbindDevice()
            subscribe(object : RxSubscriber<Any>() {
                override fun onNext(t: Any?) {
                    val isSupport = t as Boolean?
                    presenter.mCountDownLatch.countDown()
                    // The answer, which may be null, is written to AppSettings.weakUserFlag after
                    // the latch has been counted down.
                    AppSettings.weakUserFlag.set(isSupport)
                }

                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    presenter.mCountDownLatch.countDown()
                }
            }, obs3
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.mainThread()))

            // Blocks an io thread on the latch until all three calls have counted down, then emits
            // once and completes, which is what lets the view return its result.
            val compositeObs = RxObservable.create<Any>(RxObservable.OnSubscribe<Any> {
                val subscriber = it as RxSubscriber<Any>
                try {
                    presenter.mCountDownLatch.await()
                } catch (e: InterruptedException) {
                    subscriber.onError(e)
                }
                subscriber.onNext(null)
                subscriber.onCompleted()
            }).subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.mainThread())

            subscribe(object : RxSubscriber<Any>() {
                override fun onNext(t: Any?) {
                    // do nothing
                }

                override fun onCompleted() {
                    presenter.contractView.hideLoading()
                    presenter.contractView.returnResult()
                }

                // On error the loading state is hidden, but no result is returned.
                override fun onError(e: Throwable) {
                    presenter.contractView.hideLoading()
                }
            }, compositeObs)
        }
    }

    class AreaListObserver(private val presenter: AreaSelectionPresenter): RxSubscriber<Any>() {

        override fun onNext(it: Any?) {
            // A null list leaves the view unchanged.
            @Suppress("UNCHECKED_CAST") val list = it as List<AreaItem>?
            list?.let{
                presenter.contractView.showAreas(it)
            }
        }

        override fun onCompleted() {

        }

        override fun onError(e: Throwable) {
            presenter.contractView as Context
            e.toString()
            // Shows the raw exception text in a toast.
            Utils.showToast(presenter.contractView as Context, e.toString())
        }

    }

    class SwitchAreaObserver(private val presenter: AreaSelectionPresenter, private val item: AreaItem): RxSubscriber<Any>() {

        override fun onCompleted() {

        }

        /**
         * A VideoGoNetSDKException gives its error code; any other error shows as a network
         * failure (99991).
         */
        override fun onError(throwable: Throwable) {
            presenter.contractView.hideLoading()
            val netSDKException = throwable as? VideoGoNetSDKException
            presenter.contractView.showError(netSDKException?.errorCode ?: 99991)
        }

        override fun onNext(it: Any?) {
            //切换区域后，重新调用各种检测的接口
            loadAreaOptions(presenter)
        }
    }
}
