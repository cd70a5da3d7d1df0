package app.util;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

/**
 * Every override only narrows the return type, so chained calls stay typed as AppRequestOptions.
 * Each cast holds only if super returns an AppRequestOptions; otherwise ClassCastException is
 * thrown here.
 */
public final class AppRequestOptions extends b.a.a.s.g_2 implements Cloneable {

  @Override
  @CheckResult @NonNull public AppRequestOptions a0(@NonNull b.a.a.o.m<Bitmap> transformation) {
    return (AppRequestOptions) super.a0(transformation);
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions e0(boolean flag) {
    return (AppRequestOptions) super.e0(flag);
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions a(@NonNull b.a.a.s.a_2<?> o) {
    return (AppRequestOptions) super.a(o);
  }

  @Override
  @NonNull public AppRequestOptions b() {
    return (AppRequestOptions) super.b();
  }

  @Override
  @CheckResult public AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions d(@NonNull Class<?> resourceClass) {
    return (AppRequestOptions) super.d(resourceClass);
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions e(@NonNull b.a.a.o.o.j strategy) {
    return (AppRequestOptions) super.e(strategy);
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions f(@NonNull b.a.a.o.q.d.l strategy) {
    return (AppRequestOptions) super.f(strategy);
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions g(@NonNull b.a.a.o.b_2 format) {
    return (AppRequestOptions) super.g(format);
  }

  @Override
  @NonNull public AppRequestOptions L() {
    // The result of super is dropped and this is returned, so the caller keeps the instance it
    // called on.
    super.L();
    return this;
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions M() {
    return (AppRequestOptions) super.M();
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions N() {
    return (AppRequestOptions) super.N();
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions O() {
    return (AppRequestOptions) super.O();
  }

  @Override
  @CheckResult @NonNull public  AppRequestOptions R(int overrideWidth, int overrideHeight) {
    return (AppRequestOptions) super.R(overrideWidth, overrideHeight);
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions S(@NonNull b.a.a.h priority) {
    return (AppRequestOptions) super.S(priority);
  }

  @Override
  @CheckResult @NonNull public <Y> AppRequestOptions W(@NonNull b.a.a.o.h<Y> option,
      @NonNull Y value) {
    return (AppRequestOptions) super.W(option, value);
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions X(@NonNull b.a.a.o.g_2 signature) {
    return (AppRequestOptions) super.X(signature);
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions Y(@FloatRange(from = 0.0, to = 1.0)
      float sizeMultiplier) {
    return (AppRequestOptions) super.Y(sizeMultiplier);
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions Z(boolean skipMemoryCache) {
    return (AppRequestOptions) super.Z(skipMemoryCache);
  }
}
