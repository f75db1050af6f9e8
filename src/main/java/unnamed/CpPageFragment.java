package unnamed;

/**
 * A page that the couple home opens over its gift list (cover change, ring shop). While one
 * exists, WastorCPMainActivity hides its back button and menu.
 */
public abstract class CpPageFragment extends BasePageFragment {
}
