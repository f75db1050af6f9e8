/*
 * Labels where the app was installed from, each label carrying an integer API value that toString
 * also returns.
 */
package unnamed;

public enum InstallSource {
    DEVELOPER(1),
    USER_SIDELOAD(2),
    TEST_DISTRIBUTION(3),
    APP_STORE(4);

    public final int apiValue;
    InstallSource(int apiValue) {
        this.apiValue = apiValue;
    }
    /**
     * Any non-null installer maps to APP_STORE and null maps to DEVELOPER.
     */
    public static InstallSource fromInstaller(String installer) {
        return installer != null ? APP_STORE : DEVELOPER;
    }
    public int getApiValue() {
        return apiValue;
    }

    @Override
    public String toString() {
        return Integer.toString(apiValue);
    }
}
