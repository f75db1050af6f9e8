package unnamed;

import java.util.List;

/**
 * One group of user.getCountryConfig: its label and the countries under it.
 */
public final class CountryGroup {
    private String label;
    private List<CountryItem> countries;

    public String getLabel() {
        return label;
    }

    public List<CountryItem> getCountries() {
        return countries;
    }
}
