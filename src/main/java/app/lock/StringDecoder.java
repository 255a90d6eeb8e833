/*
 * Holds only the static decode method; the private constructor prevents instances.
 */
package app.lock;

/**
 * decode returns its argument as given.
 */
final class StringDecoder {
	private StringDecoder() {
	}

	static String decode(String text) {
		return text;
	}
}
