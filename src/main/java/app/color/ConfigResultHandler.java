package app.color;

/** What a config request reports to; ConfigFetchTask keeps it as the request's callback. */
public interface ConfigResultHandler {
}
