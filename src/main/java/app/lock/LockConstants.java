package app.lock;

/**
 * Exposes EmulatorConstants.EMULATOR as the name field, copied once when the class is initialised.
 */
public final class LockConstants {

    public static final String name;

    static {
        name = EmulatorConstants.EMULATOR;
    }
}
