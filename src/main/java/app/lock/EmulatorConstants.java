/*
 * Holds one constant, computed at class load by StringDecoder.decode on a literal.
 */
package app.lock;

public final class EmulatorConstants {

	public static final String EMULATOR = StringDecoder.decode("emulator");
}
