package com.mivorio.dev706158.app784022;

/** The audio service's playback events. */
final class PlaybackEvents {

	/**
	 * The audio service's broadcast carries these by name (Type.name()).
	 */
	enum Type {
		Paused
	}

	private PlaybackEvents() {
	}
}
