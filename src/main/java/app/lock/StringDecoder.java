package app.lock;

/**
 * Where the code hides its own strings. It decodes nothing and is no working decoder: decode
 * returns its argument as given.
 */
final class StringDecoder {
	private StringDecoder() {
	}

	static String decode(String text) {
		return text;
	}
}
