package com.valvovel.oceandaddy.manager;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * App-wide event bus on an RxJava subject: send() hands an event at once to every live
 * subscription of its class. Each subscription belongs to the screen whose consumer made it, and
 * unSubcribe(), which screens call from onDestroy, ends the subscriptions of destroyed screens.
 */
public class RxBus {
    private static final RxBus instance = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private CompositeDisposable disposables = new CompositeDisposable();
    private final Map<Disposable, Object> owners = new HashMap<>();

    public static RxBus getInstance() {
        return instance;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    public <T> void subscribe(Class<T> type, Consumer<T> next) {
        Disposable subscription = bus.ofType(type).subscribe(next);
        disposables.add(subscription);
        owners.put(subscription, owner(next));
    }

    public void unSubcribe() {
        for (Iterator<Map.Entry<Disposable, Object>> it = owners.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Disposable, Object> entry = it.next();
            if (entry.getKey().isDisposed() || destroyed(entry.getValue())) {
                disposables.remove(entry.getKey());
                it.remove();
            }
        }
    }

    /** The activity or fragment that an anonymous consumer or a lambda was made in, else null. */
    private static Object owner(Object consumer) {
        for (Field field : consumer.getClass().getDeclaredFields()) {
            try {
                field.setAccessible(true);
                Object value = field.get(consumer);
                if (value instanceof Activity || value instanceof LifecycleOwner) {
                    return value;
                }
                if (value != null && field.getName().startsWith("this$")) {
                    return owner(value);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // a field that can't be read tells nothing of the owner
            }
        }
        return null;
    }

    private static boolean destroyed(Object owner) {
        if (owner instanceof Activity) {
            return ((Activity) owner).isDestroyed();
        }
        return owner instanceof LifecycleOwner
                && ((LifecycleOwner) owner).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }
}
