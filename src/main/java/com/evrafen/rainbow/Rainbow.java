/*
 * Application subclass that, on process start, hands the application context to a shared holder
 * and then builds the ObjectBox store, which the rest of the app reaches through getBoxStore or
 * getClassBox.
 */
package com.evrafen.rainbow;

import android.app.Application;

import com.evrafen.rainbow.models.entity.MyObjectBox;
import com.valdatra.utils.context.ApplicationContextHolder;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class Rainbow extends Application {

    private BoxStore _boxStore;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationContextHolder.getInstance().setContext(getApplicationContext());
        initBoxStore();
    }

    public BoxStore getBoxStore() {
        return _boxStore;
    }

    private void initBoxStore() {
        // only build the box store if it does not exist yet
        if (_boxStore == null) {
            _boxStore = MyObjectBox.builder().androidContext(this).build();
        }
    }

    /**
     * Looks up the box for the entity class in the store that onCreate built, so this only works
     * once onCreate has run.
     */
    public <T> Box<T> getClassBox(Class<T> clazz) {
        return getBoxStore().boxFor(clazz);
    }
}
