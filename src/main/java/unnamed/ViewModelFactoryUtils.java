package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import com.torlarex.wpty.WastorApplication;

/**
 * Gets view models through androidx.lifecycle.r with a factory picked by class.
 */
public final class ViewModelFactoryUtils {

  // A fragment owner is resolved to its activity unless the flag is set
  public static <T extends BaseViewModel> T createViewModel(ViewModelStoreOwner owner, androidx.lifecycle.r.b factory, Class<T> clazz, boolean useActivity) {
    if (owner instanceof Fragment && !useActivity) {
      return new androidx.lifecycle.r(((Fragment) owner).getActivity(), factory).a(clazz);
    } else {
      return new androidx.lifecycle.r(owner, factory).a(clazz);
    }
  }

  public static <T extends BaseViewModel> T getViewModel(ViewModelStoreOwner owner, Class<T> clazz) {
    // Always passes false, so a fragment owner is swapped for its activity. ApplicationViewModel
    // types get the factory from r.a.h; all others get a new r.c.
    return createViewModel(owner,
            ApplicationViewModel.class.isAssignableFrom(clazz) ?
                    androidx.lifecycle.r.a.h(WastorApplication.n()) :
                    new androidx.lifecycle.r.c(),
            clazz,
            false
    );
  }
  /**
   * Same as getViewModel, but true keeps a fragment as its own owner.
   */
  public static <T extends BaseViewModel> T getViewModelWithFlag(ViewModelStoreOwner owner, Class<T> clazz, boolean useActivity) {
    return createViewModel(owner,
            ApplicationViewModel.class.isAssignableFrom(clazz) ?
                    androidx.lifecycle.r.a.h(WastorApplication.n()) :
                    new androidx.lifecycle.r.c(),
            clazz,
            useActivity
    );
  }
}
