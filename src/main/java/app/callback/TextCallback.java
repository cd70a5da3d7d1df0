/*
 * Abstract success and failure pair; success receives a string named json, failure a message.
 */
package app.callback;

public abstract class TextCallback {

    public abstract void onSuccess(String json);

    public abstract void onFailure(String s);
}
