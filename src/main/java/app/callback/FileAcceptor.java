package app.callback;

import java.io.File;

public interface FileAcceptor<T> {
    boolean accept(File file);
}
