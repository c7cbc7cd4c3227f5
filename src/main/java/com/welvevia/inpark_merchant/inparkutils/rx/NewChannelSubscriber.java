/*
 * Rx Subscriber base whose completion and error callbacks do nothing, leaving only onNext to
 * implement.
 */
package com.welvevia.inpark_merchant.inparkutils.rx;

import rx.Subscriber;

public abstract class NewChannelSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
        //默认空实现，子类按需覆盖
    }


    @Override
    public void onError(Throwable e) {
        //默认空实现，子类按需覆盖
    }
}
