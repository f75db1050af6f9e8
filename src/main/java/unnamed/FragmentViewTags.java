/*
 * Exposes three view tag resource ids from the app's R class as constants that fragment code can
 * read.
 */
package unnamed;

import com.miller.parties.R;

public final class FragmentViewTags {
  public static final int fragment_container_view_tag = R.id.fragment_container_view_tag;

  public static final int special_effects_controller_view_tag = R.id.special_effects_controller_view_tag;

  public static final int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;
}
