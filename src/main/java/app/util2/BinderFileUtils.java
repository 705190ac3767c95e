/*
 * Static helpers that read the binder from a BinderHolder and set a file's last-modified time.
 */
package app.util2;

import android.os.IBinder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

import binder.BinderHolder;

public abstract class BinderFileUtils
{
    public static IBinder extractBinder(BinderHolder binderHolder) {
        return binderHolder.getBinder();
    }

    public static void setFileLastModified(Path path, FileTime lastModifiedTime)
            throws IOException {
        // Failures come back as IOException from Files.setLastModifiedTime.
        Files.setLastModifiedTime(path, lastModifiedTime);
    }
}
