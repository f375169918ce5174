package com.mivorio.dev706158.app784022;

/** The kinds of ad a screen asks for. */
final class AdConfig {

	/**
	 * The one kind of ad that a screen's banner request can name.
	 */
	enum AdType {
		CONTENT
	}

	private AdConfig() {
	}
}
