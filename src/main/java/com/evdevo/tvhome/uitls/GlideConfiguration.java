/*
 * Configures Glide for the app through its generated module. It sets a 100 MiB disk cache under
 * the app's internal cache directory and ARGB_8888 decoding by default. The memory cache, bitmap
 * pool and array pool each get half of Glide's computed default size.
 */
package com.evdevo.tvhome.uitls;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class GlideConfiguration extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 1024 * 1024 * 100 = 104857600 bytes. The product fits in an int before it is widened to
        // long.
        long diskCacheSizeBytes = 1024 * 1024 * 100;
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "GlideImgCache", diskCacheSizeBytes));
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();//获取配置信息类
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();//获取默认的内存缓存大小
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();//获取默认的位图池大小
        int defaultArrayPoolSizeBytes = calculator.getArrayPoolSizeInBytes();//获取字节数组池的默认大小
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));//在应用内设置默认选项
        builder.setMemoryCache(new LruResourceCache(defaultMemoryCacheSize / 2));//可以创建一个内存缓存对象
        builder.setBitmapPool(new LruBitmapPool(defaultBitmapPoolSize / 2));//可以创建一个位图池对象
        builder.setArrayPool(new LruArrayPool(defaultArrayPoolSizeBytes / 2));//可以创建一个数组池对象
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // False tells Glide not to scan the manifest for older-style modules, so this module alone
        // supplies the options.
        return false;
    }
}
