/*
 * Callback told which file gained focus, answering with a boolean.
 */
package app.callback;

import java.io.File;

public interface FileFocusListener<T> {
    boolean onFileFocused(File file);
}
