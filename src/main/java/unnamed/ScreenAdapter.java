/*
 * Rescales the app's display metrics so that the screen width in pixels maps onto designWidth dp,
 * the value given to init. adjustDensity derives a new density, scaled density, dpi and screen dp
 * sizes from the real metrics. It stores them in static fields and writes them into the resources,
 * while restoreDensity only reapplies the stored values. init must run first: it computes the
 * values once and recomputes them on configuration changes. It also registers activity callbacks
 * that copy the stored values into each new activity, except the clip-picture screen, before that
 * activity is created.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.torlarex.wpty.imageselector.WastorClipPictureActivity;

import java.lang.reflect.Method;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ScreenAdapter {
   /**
    * Stays zero until adjustDensity first runs. init uses that to do its one-time setup, and
    * restoreDensity would write zeros if called before then.
    */
   public static float densityBase;
   public static int densityDpiBase;
   public static int screenWidthDpBase;
   public static int screenHeightDpBase;
   public static float scaledDensityBase;
   public static float designWidth;
   /**
    * Cached reflective handle for the bitmap default-density setter, filled on first use.
    */
   public static Method setDefaultDensityMethod ;
   @O20OptimizationData
   public transient int optimizationCount;
   @O20OptimizationData
   public transient float optimizationRatio;

   public static void init(Application app, float designWidth) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      ScreenAdapter.designWidth = designWidth;
      if (densityBase == 0.0f) {
         adjustDensity(app);
         app.registerComponentCallbacks(new ComponentCallbacks() {
            @O20OptimizationData
            public transient float optimizationRatio;
            @O20OptimizationData
            public transient char optimizationFlag;
            @O20OptimizationData
            public transient long optimizationStamp;

            @O20OptimizationData
            public float scaleRatio(float ratio) {
               MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
               return 1.0F;
            }

            @O20OptimizationData
            public float compareFlags(char first, char second) {
               MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
               return 1.0F;
            }

            @O20OptimizationData
            public float currentRatio() {
               MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
               return 1.0F;
            }

            @Override
            public void onConfigurationChanged(Configuration configuration) {
               MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
               // Recomputes all base values from the application's resources whenever a
               // configuration arrives with a positive font scale.
               if (configuration != null && configuration.fontScale > 0.0f) {
                  adjustDensity(app);
               }
            }

            @Override
            public void onLowMemory() {
               MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }
         });
      }
      // This call sits outside the guard, so every call to init registers another set of lifecycle
      // callbacks.
      registerLifecycleCallbacks(app);
   }
private static void registerLifecycleCallbacks(Application app) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @O20OptimizationData
      public transient char optimizationFlag;
      @O20OptimizationData
      public transient long optimizationStamp;

      @O20OptimizationData
      public float compareFlags(char first, char second) {
          MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
          return 1.0F;
      }

      @O20OptimizationData
      public float currentRatio() {
          MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
          return 1.0F;
      }

      @Override
      public void onActivityCreated(Activity activity, Bundle bundle) {
          MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      }

      @Override
      public void onActivityStarted(Activity activity) {
          MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      }

      @Override
      public void onActivityResumed(Activity activity) {
          MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      }

      @Override
      public void onActivityPaused(Activity activity) {
          MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      }

      @Override
      public void onActivityStopped(Activity activity) {
          MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
          MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
          MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      }

      @Override
      public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
          MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
         // onActivityPreCreated runs before the activity's onCreate, so its layouts inflate with
         // the adjusted metrics; the platform only calls it from Android 10 on. The clip-picture
         // activity keeps the system metrics.
         if (!(activity instanceof WastorClipPictureActivity)) {
            adaptActivity(activity);
         }
      }
   });
}
   public static void adaptActivity(Activity activity) {
       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // Writes the stored base values into the activity's own resources rather than recomputing
      // them.
      resetActivityDensity(activity);
   }
   private static void resetActivityDensity(Activity activity) {
       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      restoreDensity(activity);
   }
   public static void adjustDensity(Context context) {
       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      Configuration configuration = context.getResources().getConfiguration();
      float density = metrics.density;
      float scaledDensity = metrics.scaledDensity;
      int densityDpi = metrics.densityDpi;
      int wid = metrics.widthPixels;
      int hei = metrics.heightPixels;
      AppLog.log("WastorDensity",
         "start appDensity="
            + density
            + ", appScaledDensity="
            + scaledDensity
            + ", dpi="
            + densityDpi
            + ", widthPixels="
            + wid
            + ",screenWidthDp="
            + configuration.screenWidthDp
            + ",hPixels ="
            + hei
            + ", screenHeightDp="
            + configuration.screenHeightDp
            + ", ="
            + configuration.densityDpi);
      try {
         // Density becomes pixels per design dp: a screen 1080 px wide with designWidth 360 gives
         // 3.0, whatever the device's own density.
         densityBase = ((float) wid / designWidth);
      } catch (NumberFormatException e) {
         densityBase = density;
      }

      // Keeps the user's font scale ratio: scaledDensity 3.3 over density 2.75 is 1.2, and times
      // 3.0 that gives 3.6.
      scaledDensityBase = scaledDensity / density * densityBase;
      // dpi scales by the same ratio, so 440 at density 2.75 becomes 480 at 3.0, and the width
      // becomes 1080 / 3.0 = 360 dp.
      densityDpiBase = (int) (densityDpi * densityBase / density);
      screenWidthDpBase = (int) ((float) wid / densityBase);
      screenHeightDpBase = (int) ((float) hei / densityBase);
      metrics.density = densityBase;
      metrics.scaledDensity = scaledDensityBase;
      metrics.densityDpi = densityDpiBase;
      configuration.screenWidthDp = screenWidthDpBase;
      configuration.screenHeightDp = screenHeightDpBase;
      configuration.densityDpi = densityDpiBase;
      // The configuration passed is the same object just changed, so the new dp sizes and dpi
      // apply together with the metrics.
      context.getResources().updateConfiguration(context.getResources().getConfiguration(), metrics);
      // Runs last so that bitmaps created afterwards use the dpi just computed.
      setBitmapDefaultDensity();
   }

   public static void applyDensity(Context context, boolean restore) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      float newDensity = context.getResources().getDisplayMetrics().density;
      // Uses an exact float comparison, and nothing happens when the density already equals
      // densityBase. Passing restore as true recomputes from the current metrics, while false
      // reapplies the stored values.
      if (newDensity != densityBase) {
         if (restore) {
            adjustDensity(context);
         } else {
            restoreDensity(context);
         }
      }
   }
   public static void restoreDensity(Context context) {
       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      metrics.density = densityBase;
      metrics.scaledDensity = scaledDensityBase;
      metrics.densityDpi = densityDpiBase;
      Configuration configuration = context.getResources().getConfiguration();
      configuration.screenWidthDp = screenWidthDpBase;
      configuration.screenHeightDp = screenHeightDpBase;
      configuration.densityDpi = densityDpiBase;
      context.getResources().updateConfiguration(context.getResources().getConfiguration(), metrics);
   }
   public static void setBitmapDefaultDensity() {
       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // Bitmap.setDefaultDensity is hidden, so it is reached through reflection
      try {
         if (setDefaultDensityMethod == null) {
            // The lookup happens once and is cached in the static field; setAccessible is still
            // called on every use.
            setDefaultDensityMethod = Bitmap.class.getDeclaredMethod("setDefaultDensity", int.class);
         }

         setDefaultDensityMethod.setAccessible(true);
         // The method is static, so the receiver is null. Any exception from the lookup or the
         // call is caught and ignored, leaving the bitmap default density as it was.
         setDefaultDensityMethod.invoke(null, new Object[]{densityDpiBase});
      } catch (Exception e) {
      }
   }

   @O20OptimizationData
   public void recordOptimization(int count) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }

   @O20OptimizationData
   public float computeRatio(float x, float y) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // Returns 1.0 whatever x and y are.
      return 1.0F;
   }
}
