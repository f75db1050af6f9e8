// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): CallbackManager: hands an activity result to the callback registered for its request code.
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

public interface CallbackManager {
    /** True when a callback took the result. */
    boolean dispatch(int requestCode, int resultCode, Intent data);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void register(int requestCode, Callback callback);

    interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new Impl();
        }
    }

    final class Provider {
        private Provider() {
        }

        public static CallbackManager get() {
            return new Impl();
        }
    }

    final class Companion {
        private Companion() {
        }

        public static CallbackManager get() {
            return new Impl();
        }
    }

    final class Impl implements CallbackManager {
        private final SparseArray<Callback> callbacks = new SparseArray<>();

        @Override
        public boolean dispatch(int requestCode, int resultCode, Intent data) {
            // Only callbacks registered on this instance are consulted; the Facebook SDK's manager
            // also falls back to callbacks registered statically for the request code.
            Callback callback = callbacks.get(requestCode);
            if (callback == null) {
                return false;
            }
            callback.onActivityResult(resultCode, data);
            return true;
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return dispatch(requestCode, resultCode, data);
        }

        @Override
        public void register(int requestCode, Callback callback) {
            callbacks.put(requestCode, callback);
        }
    }
}
