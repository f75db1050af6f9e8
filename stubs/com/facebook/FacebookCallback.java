// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): FacebookCallback.
package com.facebook;

public interface FacebookCallback<R> {
    void onSuccess(R result);

    void onCancel();

    void onError(FacebookException error);
}
