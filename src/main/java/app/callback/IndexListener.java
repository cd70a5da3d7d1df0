package app.callback;

public interface IndexListener<T> {

    void onIndexChanged(int index);
}
