package mraid;

/** The MRAID bridge of one web view; its console listener hears the page's console and alerts. */
public class MraidBridgeHolder {
    public Object consoleListener;
}
