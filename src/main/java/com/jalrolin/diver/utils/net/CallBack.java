package com.jalrolin.diver.utils.net;

/**
 * The answer of an HttpMethods request, on the main thread.
 */
public interface CallBack<T> {
    void onNext(T t);

    void onError(Throwable e);
}
