/*
 * Holds string resource ids as static final ints, copied once in the static block from the R class
 * imported at the top, so other code reads them from here instead of from that R class.
 */
package unnamed;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class StringIds {
   @O20OptimizationData
   public transient long stamp;
   @O20OptimizationData
   public transient char separator;

   @O20OptimizationData
   public void setFlag(char flag) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }

   @O20OptimizationData
   public long combine(long first, long second) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
   }

   /**
    * These fields are assigned in the static block, so they are not compile-time constants. They
    * are not inlined into callers and cannot serve as switch case labels.
    */
   public static final int common_google_play_services_enable_button;
   public static final int common_google_play_services_enable_text;
   public static final int common_google_play_services_enable_title;
   public static final int common_google_play_services_install_button;
   public static final int common_google_play_services_install_text;
   public static final int common_google_play_services_install_title;
   public static final int common_google_play_services_notification_channel_name;
   public static final int common_google_play_services_notification_ticker;
   public static final int common_google_play_services_unsupported_text;
   public static final int common_google_play_services_update_button;
   public static final int common_google_play_services_update_text;
   public static final int common_google_play_services_update_title;
   public static final int common_google_play_services_updating_text;
   public static final int common_google_play_services_wear_update_text;
   public static final int common_open_on_phone;
   public static final int common_signin_button_text;
   public static final int common_signin_button_text_long;

   static {
      // Runs once, when the class is initialized. Each line reads the same-named field of
      // R.string, so renaming or removing one of those strings stops this class from compiling
      // until the matching line changes. If R fails to initialize, the first read here throws
      // ExceptionInInitializerError and later reads throw NoClassDefFoundError.
      common_google_play_services_enable_button = R.string.common_google_play_services_enable_button;
      common_google_play_services_enable_text = R.string.common_google_play_services_enable_text;
      common_google_play_services_enable_title = R.string.common_google_play_services_enable_title;
      common_google_play_services_install_button = R.string.common_google_play_services_install_button;
      common_google_play_services_install_text = R.string.common_google_play_services_install_text;
      common_google_play_services_install_title = R.string.common_google_play_services_install_title;
      common_google_play_services_notification_channel_name = R.string.common_google_play_services_notification_channel_name;
      common_google_play_services_notification_ticker = R.string.common_google_play_services_notification_ticker;
      common_google_play_services_unsupported_text = R.string.common_google_play_services_unsupported_text;
      common_google_play_services_update_button = R.string.common_google_play_services_update_button;
      common_google_play_services_update_text = R.string.common_google_play_services_update_text;
      common_google_play_services_update_title = R.string.common_google_play_services_update_title;
      common_google_play_services_updating_text = R.string.common_google_play_services_updating_text;
      common_google_play_services_wear_update_text = R.string.common_google_play_services_wear_update_text;
      common_open_on_phone = R.string.common_open_on_phone;
      common_signin_button_text = R.string.common_signin_button_text;
      common_signin_button_text_long = R.string.common_signin_button_text_long;
   }
}
