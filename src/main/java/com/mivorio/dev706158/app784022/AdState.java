package com.mivorio.dev706158.app784022;

/** The states of an interstitial ad. */
final class AdState {

	/**
	 * These are plain int codes, as an interstitial's getState returns them.
	 */
	static final int IDLE = 0;
	static final int LOADED = 1;
	static final int SHOWING = 2;
	static final int CLOSED = 3;

	private AdState() {
	}
}
