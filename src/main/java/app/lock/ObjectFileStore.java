/*
 * Saves and loads a single serialized object in a file in the app's private storage. Write and
 * read use Java object serialization with the same file name. Neither method throws; failures are
 * printed and otherwise ignored.
 */
package app.lock;

import android.content.Context;

import com.bridelio.datepassword.MainActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Vector;

public final class ObjectFileStore {

    /**
     * Returns the one object stored in the file, or null on any failure. This includes a missing
     * file, a corrupt stream or an unknown class, so the caller must cast the result and handle
     * null.
     */
    public static Object readFromFile(MainActivity activity, String fileName) {
        ObjectInputStream objectInputStream;
        Object result=null;
        objectInputStream = null;
        try {
        	objectInputStream = new ObjectInputStream(activity.openFileInput(fileName));
        	result=objectInputStream.readObject();
     
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file on every path, including when readObject fails.
            if (objectInputStream != null) {
                try {
                	objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Replaces the file with the serialized vector: MODE_PRIVATE overwrites rather than appends.
     * Failures are only printed, so callers cannot tell whether the write happened.
     */
    public static void writeToFile(MainActivity activity, Vector vector, String fileName) {
    	// The stream stays null if the file cannot be opened, so the finally block closes only a
    	// stream that was opened.
    	ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(activity.openFileOutput(fileName, Context.MODE_PRIVATE));
            objectOutputStream.writeObject(vector);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
        	e.printStackTrace();
        }
        finally {
        	try {
        		if (objectOutputStream != null) {
        			objectOutputStream.close();
        		}
            }
            catch (IOException e) {
            	e.printStackTrace();
            }
        }
    }
}
