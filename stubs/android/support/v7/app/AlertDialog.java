package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/** Stand-in for the support library's AlertDialog and its Builder, on the framework's. */
public final class AlertDialog {

	private AlertDialog() {
	}

	public static class Builder {

		private final android.app.AlertDialog.Builder builder;

		public Builder(Context context) {
			builder = new android.app.AlertDialog.Builder(context);
		}

		public Builder setMessage(CharSequence message) {
			builder.setMessage(message);
			return this;
		}

		/** Adds the OK button. */
		public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(android.R.string.ok, listener);
			return this;
		}

		/** Adds the Cancel button. */
		public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(android.R.string.cancel, listener);
			return this;
		}

		/**
		 * Gives the framework's dialog, whereas the library gives its own AlertDialog.
		 */
		public android.app.AlertDialog create() {
			return builder.create();
		}
	}
}
