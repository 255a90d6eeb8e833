/*
 * Immutable banner size whose equality, hash code and string form all come from its wrapped
 * Dimensions. Two sizes with the same width and height therefore compare equal and hash alike.
 */
package app.lock;

/**
 * A fixed banner size wrapping its width and height.
 */
@Deprecated
public final class BannerSize {
	public static final BannerSize SIZE_320X50;

	public static final BannerSize SIZE_300X250;

	public static final BannerSize SIZE_468X60;

	public static final BannerSize SIZE_728X90;

	/**
	 * The underlying {@link Dimensions} object.
	 */
	public final Dimensions dimensions;

	static {
		// Both constructors are private, so the instances built here are the only ones. Four are
		// kept in public constants and two are created without being stored.
		new BannerSize(-1, -2, "mb");
		SIZE_320X50 = new BannerSize(320, 50, "mb");
		SIZE_300X250 = new BannerSize(300, 250, "as");
		SIZE_468X60 = new BannerSize(468, 60, "as");
		SIZE_728X90 = new BannerSize(728, 90, "as");
		new BannerSize(160, 600, "as");
	}

	private BannerSize(final int width, final int height, final String p) {
		this(new Dimensions(width, height));
	}

	private BannerSize(final Dimensions dimensions) {
		this.dimensions = dimensions;
	}

	@Override
	public final boolean equals(final Object obj) {
		// The instanceof test also rejects null, so equals(null) returns false.
		if (!(obj instanceof BannerSize)) {
			return false;
		}
		final BannerSize other = (BannerSize) obj;
		return this.dimensions.equals(other.dimensions);
	}

	@Override
	public final int hashCode() {
		return this.dimensions.hashCode();
	}

	@Override
	public final String toString() {
		return this.dimensions.toString();
	}
}
