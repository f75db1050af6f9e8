/*
 * Generic ranking response: a countdown, the caller's own entry of type T, and the ranked list.
 */
package com.torlarex.wparty.rank.entity;

import androidx.annotation.Keep;

import java.util.List;

public class WastorRankRes<T> {

    @Keep
    public int countdown;

    @Keep
    public T myself;

    @Keep
    public List<T> ranklist;

}
