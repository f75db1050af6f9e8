/*
 * Resolves a text key to a string for one fixed locale, reading from the string tables held by a
 * LoggerComponent.
 */
package unnamed;

import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class StringLookup implements LocaleSource {
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;
    public final LoggerComponent repository;
    public final String locale;

    public StringLookup(LoggerComponent loggerComponent, String languageCode) {
        repository = loggerComponent;
        locale = languageCode;
    }

    @O20OptimizationData
    public void padTouch(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void padTouch(long l, long l1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public final String lookup(String textKey) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        // The tables map a locale code to a key-to-text map; the cast is unchecked, so a value of
        // any other type fails only when it is read.
        Map<String, String> languageMap = (Map<String, String>) LoggerComponent.getStringTables(repository).get(locale);

        // Returns null when the locale has no table and when the key is absent. For example,
        // locale "fr" with no table gives null for every key.
        if (languageMap != null && languageMap.containsKey(textKey)) {
            return languageMap.get(textKey);
        } else {
            return null;
        }
    }
}
