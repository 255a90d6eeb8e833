/*
 * Keeps the list of locked package names for the whole process. getInstance builds the single
 * instance on its first call by reading the private file line by line. save writes the current
 * list back, joined by newlines. Both entry points are synchronized on the class, so a first load
 * and a save do not interleave. save works on the instance, so getInstance must have run first.
 */
package app.lock;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The one shared list of locked package names, read from the app's private storage on first use.
 * AppLockActivity edits it and MonitorService's checker reads it.
 */
public final class AppLockStore {

	/** Private file holding one package name per line. */
	static final String FILE_NAME = "locked_packages";

	/** The instance of this process; null until first use. */
	static AppLockStore instance;

	private final Context context;

	/** Locked package names; callers may replace the list, then call save(). */
	public ArrayList<String> lockedPackages = new ArrayList<String>();

	private AppLockStore(Context context) {
		this.context = context;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(context.openFileInput(FILE_NAME), "UTF-8"));
			try {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					// Blank lines are skipped, so a trailing newline or an empty file adds no
					// empty entries.
					if (line.length() > 0)
						lockedPackages.add(line);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Nothing saved yet: nothing is locked.
		}
	}

	public static synchronized AppLockStore getInstance(Context context) {
		if (instance == null)
			instance = new AppLockStore(context.getApplicationContext());
		return instance;
	}

	/** Writes the current list to the app's private storage. */
	public static synchronized void save() {
		try {
			OutputStream out = instance.context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			try {
				// No trailing newline is written. An empty list writes an empty file, which reads
				// back as an empty list.
				out.write(TextUtils.join("\n", instance.lockedPackages).getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A failed write is only logged, and the list in memory stays as it is.
			e.printStackTrace();
		}
	}
}
