/*
 * Immutable width and height pair with value equality, usable as a hash key.
 */
package app.lock;

/**
 * A width and height; equal when both match. toString gives "WIDTHxHEIGHT".
 */
public final class Dimensions {
	public final int width;
	public final int height;

	public Dimensions(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Dimensions)) {
			return false;
		}
		Dimensions other = (Dimensions) obj;
		return width == other.width && height == other.height;
	}

	@Override
	public int hashCode() {
		// For a 2x3 size this gives 31 * 2 + 3 = 65. Different sizes can share a hash, and equals
		// tells them apart.
		return 31 * width + height;
	}

	@Override
	public String toString() {
		return width + "x" + height;
	}
}
