package unnamed;

/** What a tab row is built from; WastorSpaceTabLayout2 reads its tabs through WastorRingCPActivity.TabDataAdapter. */
public interface TabAdapter {
}
