package com.evrafen.rainbow.viewmodels;

import com.evrafen.rainbow.models.entity.Media;
import com.evrafen.rainbow.request.callback.WSCallback;

import io.reactivex.ObservableEmitter;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Counts web service results and completes the emitter after medias.size() calls, so every request
 * must report back exactly once. A null result is counted but not emitted, since an emitter
 * can't carry null.
 */
class MediaWSCallback implements WSCallback<Media> {
    final InterventionsViewModel viewModel;
    final ObservableEmitter emitter;
    int callCount;
    final List medias;

    MediaWSCallback(InterventionsViewModel viewModel, ObservableEmitter emitter, List medias) {
        this.viewModel = viewModel;
        this.emitter = emitter;
        this.callCount = 0;
        this.medias = medias;
    }

    @Override
    public void onWSResult(@Nullable Media value) {
        callCount++;
        if (value != null)
            emitter.onNext(value);
        if  (callCount == medias.size()) {
            emitter.onComplete();
        }
    }
}
