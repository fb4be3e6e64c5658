package com.valvovel.oceandaddy.manager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus on an RxJava subject: send() hands an event at once to every live
 * subscription of its class; unSubcribe() ends all subscriptions made so far.
 */
public class RxBus {
    private static final RxBus instance = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private CompositeDisposable disposables = new CompositeDisposable();

    public static RxBus getInstance() {
        return instance;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    public <T> void subscribe(Class<T> type, Consumer<T> next) {
        disposables.add(bus.ofType(type).subscribe(next));
    }

    public void unSubcribe() {
        disposables.clear();
    }
}
