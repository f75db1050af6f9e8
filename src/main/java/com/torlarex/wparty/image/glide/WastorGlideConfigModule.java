/*
 * Configures Glide through an annotated AppGlideModule. applyOptions sets a memory LRU cache, a
 * disk cache in internal cache storage and RGB_565 as the default decode format.
 * registerComponents routes GlideUrl-to-InputStream loads through an OkHttp loader built on
 * GlideProgressManager's client. Manifest module parsing is switched off.
 */
package com.torlarex.wparty.image.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.GlideProgressManager;
import unnamed.AppLog;

@GlideModule
public class WastorGlideConfigModule extends AppGlideModule {
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    @O20OptimizationData
    public float pairScale(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float defaultScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public boolean isManifestParsingEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returning false tells Glide not to scan the manifest for legacy GlideModule entries.
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // 100 * 1024 * 1024 = 104,857,600 bytes for the in-memory cache; the disk cache gets 300 *
        // 1024 * 1024 = 314,572,800 bytes.
        builder.setMemoryCache(new LruResourceCache(100 * 1024 * 1024))
                .setDiskCache(new InternalCacheDiskCacheFactory(context, 300 * 1024 * 1024));
        // RGB_565 stores 2 bytes per pixel instead of 4, halving bitmap memory at the cost of
        // alpha and some colour depth.
        builder.setDefaultRequestOptions(
                new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
        );
        AppLog.info("WastorGlideConfigModule", "applyOptions ");
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // replace swaps out Glide's default network loader, so every GlideUrl fetch goes through
        // the OkHttp client from GlideProgressManager.
        registry.replace(
                GlideUrl.class,
                InputStream.class,
                new OkHttpUrlLoader.Factory(
                       GlideProgressManager.getOkHttpClient()
                )
        );
    }
}
