package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.torlarex.wpty.WastorApplication;

/**
 * Gets view models through ViewModelProvider with a factory picked by class.
 */
public final class ViewModelFactoryUtils {

  // A fragment owner is resolved to its activity unless the flag is set
  public static <T extends BaseViewModel> T createViewModel(ViewModelStoreOwner owner, ViewModelProvider.Factory factory, Class<T> clazz, boolean useActivity) {
    if (owner instanceof Fragment && !useActivity) {
      return new ViewModelProvider(((Fragment) owner).getActivity(), factory).get(clazz);
    } else {
      return new ViewModelProvider(owner, factory).get(clazz);
    }
  }

  public static <T extends BaseViewModel> T getViewModel(ViewModelStoreOwner owner, Class<T> clazz) {
    // Always passes false, so a fragment owner is swapped for its activity. AndroidViewModel
    // types get the application factory; all others a new instance factory.
    return createViewModel(owner,
            AndroidViewModel.class.isAssignableFrom(clazz) ?
                    ViewModelProvider.AndroidViewModelFactory.getInstance(WastorApplication.getInstance()) :
                    new ViewModelProvider.NewInstanceFactory(),
            clazz,
            false
    );
  }
  /**
   * Same as getViewModel, but true keeps a fragment as its own owner.
   */
  public static <T extends BaseViewModel> T getViewModelWithFlag(ViewModelStoreOwner owner, Class<T> clazz, boolean useActivity) {
    return createViewModel(owner,
            AndroidViewModel.class.isAssignableFrom(clazz) ?
                    ViewModelProvider.AndroidViewModelFactory.getInstance(WastorApplication.getInstance()) :
                    new ViewModelProvider.NewInstanceFactory(),
            clazz,
            useActivity
    );
  }
}
