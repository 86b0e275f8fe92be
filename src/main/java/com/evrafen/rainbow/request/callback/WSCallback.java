/*
 * Single-method listener receiving a decoded payload, which may be null.
 */
package com.evrafen.rainbow.request.callback;

import javax.annotation.Nullable;

public interface WSCallback<T> {
    void onWSResult(@Nullable T res);
}
