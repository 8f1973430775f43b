/*
 * Captures the JVM default locale's country, language and full display name plus its currency code
 * and symbol once, at construction, for later reads through the getters. The display fields are
 * assigned before the currency lookups, so when only the currency lookup fails they keep their
 * values and just the currency fields become empty; other exceptions make all five fields empty
 * strings.
 */
package org.cocos2dx.lib;

import java.util.Currency;
import java.util.Locale;

public class Cocos2dxLocaleInfo {
	private String mLanguage;
	private String mCountry;
	private String mDisplayName;
	private String mCurrencyCode;
	private String mCurrencySymbol;

	public Cocos2dxLocaleInfo() {
		try {
			// Display strings come out in the default locale's own language, e.g. "English" and
			// "United States" for en_US, with currency "USD" and its symbol.
			Locale defaultLocale = Locale.getDefault();
			mCountry = defaultLocale.getDisplayCountry();
			mLanguage = defaultLocale.getDisplayLanguage();
			mDisplayName = defaultLocale.getDisplayName();
			mCurrencyCode = Currency.getInstance(defaultLocale).getCurrencyCode();
			mCurrencySymbol = Currency.getInstance(defaultLocale).getSymbol();
		} catch (IllegalArgumentException e) {
			// a locale without a region has no currency
			mCurrencyCode = new String();
			mCurrencySymbol = new String();
		} catch (NullPointerException e) {
			// Every field is reset so no getter returns null after this path.
			mLanguage = new String();
			mCountry = new String();
			mDisplayName = new String();
			mCurrencyCode = new String();
			mCurrencySymbol = new String();
		} catch (Exception e) {
			mLanguage = new String();
			mCountry = new String();
			mDisplayName = new String();
			mCurrencyCode = new String();
			mCurrencySymbol = new String();
		}
	}

	public String getCountry() {
		return mCountry;
	}

	public String getLanguage() {
		return mLanguage;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public String getCurrencyCode() {
		return mCurrencyCode;
	}

	public String getCurrencySymbol() {
		return mCurrencySymbol;
	}
}
