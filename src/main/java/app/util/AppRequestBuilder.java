package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;

/**
 * As in AppRequestOptions, each override narrows the return type so chains keep AppRequestBuilder.
 * The casts check only the raw class; TranscodeType is unchecked, so a mismatch fails later where
 * the resource is used.
 */
public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType>
    implements Cloneable {

  /**
   * Arguments are passed through unchanged; AppRequestManager.as creates its builders through this
   * constructor.
   */
  public AppRequestBuilder(@NonNull com.bumptech.glide.Glide glide, @NonNull com.bumptech.glide.RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> o) {
    return (AppRequestBuilder<TranscodeType>) super.apply(o);
  }

  @Override
  @CheckResult public AppRequestBuilder<TranscodeType> clone() {
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
    return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
    return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
    return (AppRequestBuilder<TranscodeType>) super.downsample(strategy);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
    return (AppRequestBuilder<TranscodeType>) super.load(drawable);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> load(@Nullable File file) {
    return (AppRequestBuilder<TranscodeType>) super.load(file);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> load(
      @DrawableRes @Nullable @RawRes Integer resourceId) {
    return (AppRequestBuilder<TranscodeType>) super.load(resourceId);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
    return (AppRequestBuilder<TranscodeType>) super.load(model);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> load(@Nullable String url) {
    return (AppRequestBuilder<TranscodeType>) super.load(url);
  }

  @Override
  @NonNull public AppRequestBuilder<TranscodeType> lock() {
    super.lock();
    return this;
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> optionalCenterInside() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> optionalFitCenter() {
    return (AppRequestBuilder<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> override(int overrideWidth,
      int overrideHeight) {
    return (AppRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> priority(@NonNull com.bumptech.glide.Priority priority) {
    return (AppRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @Override
  @CheckResult @NonNull public <Y> AppRequestBuilder<TranscodeType> set(@NonNull com.bumptech.glide.load.Option<Y> option,
      @NonNull Y value) {
    return (AppRequestBuilder<TranscodeType>) super.set(option, value);
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key signature) {
    return (AppRequestBuilder<TranscodeType>) super.signature(signature);
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0)
      float sizeMultiplier) {
    return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
    return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
    return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> addListener(
      @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
    return (AppRequestBuilder<TranscodeType>) super.addListener(requestListener);
  }
}
