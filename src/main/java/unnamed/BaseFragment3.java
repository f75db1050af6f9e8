package unnamed;

/**
 * The base of the tab and pager fragments: the same page base as BaseFragment2.
 */
public class BaseFragment3 extends BaseFragment2 {

    public BaseFragment3() {
    }
}
