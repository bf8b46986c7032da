package com.jalrolin.diver.utils.rxhttp;

import com.jalrolin.base.bean.ResponseNoData;

/**
 * A server answer without data, as RxHttp parses it.
 */
public class RxBaseM extends ResponseNoData {
}
