/** Stand-in for the RxLife library: ends an Observable when its LifecycleOwner is destroyed. Only the members this app calls. */
package com.rxjava.rxlife;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class RxLife {
    private RxLife() {
    }

    public static <T> ObservableConverter<T, Observable<T>> asOnMain(LifecycleOwner owner) {
        return upstream -> new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                upstream.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LifeObserver<>(observer, owner.getLifecycle()));
            }
        };
    }

    private static final class LifeObserver<T> extends AtomicReference<Disposable>
            implements Observer<T>, Disposable, GenericLifecycleObserver {
        private static final long serialVersionUID = 1L;
        private final Observer<? super T> downstream;
        private final Lifecycle lifecycle;

        LifeObserver(Observer<? super T> downstream, Lifecycle lifecycle) {
            this.downstream = downstream;
            this.lifecycle = lifecycle;
        }

        private boolean dead() {
            return lifecycle.getCurrentState() == Lifecycle.State.DESTROYED;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.setOnce(this, d)) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (!isDisposed()) {
                        lifecycle.addObserver(this);
                    }
                });
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose();
            }
        }

        @Override
        public void onNext(T t) {
            if (isDisposed()) {
                return;
            }
            if (dead()) {
                dispose();
                return;
            }
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            if (isDisposed() || dead()) {
                dispose();
                return;
            }
            lazySet(DisposableHelper.DISPOSED);
            removeObserver();
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (isDisposed() || dead()) {
                dispose();
                return;
            }
            lazySet(DisposableHelper.DISPOSED);
            removeObserver();
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            removeObserver();
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        private void removeObserver() {
            AndroidSchedulers.mainThread().scheduleDirect(() -> lifecycle.removeObserver(this));
        }
    }
}
