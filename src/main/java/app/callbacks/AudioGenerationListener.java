package app.callbacks;

/**
 * Receives the result of an audio generation (an FFmpeg run): success, with the output path, or
 * failure, with a message. Callers report through onSuccess(path) / onSuccess() and onFailure /
 * onError; each screen implements the success and failure callbacks under its own name (below),
 * and the defaults hand the result on to them. (No onStart: Fragment's onStart would clash.)
 */
public interface AudioGenerationListener {
    /** Success without a path; NotifySuccessTask reports through this. */
    default void onSuccess() {
        onGenerationSuccess();
        onGenerationComplete();
        onSplitSuccess();
        onBoostComplete();
        onExecutionSuccess();
        onProcessingComplete();
        onProcessComplete();
        onProcessSuccess();
        onCommandExecutionSuccess();
        onVideoCreated();
    }

    /** Success: path is the written output. */
    default void onSuccess(String path) {
        onSuccess();
    }

    default void onFailure(String error) {
        onError(error);
    }

    default void onError(String error) {
        onGenerationFailed(error);
        onGenerationError(error);
        onSplitFailed(error);
        onBoostFailed(error);
        onExecutionFailure(error);
        onProcessingFailed(error);
        onProcessFailed(error);
        onProcessFailure(error);
        onCommandExecutionFailure(error);
        onVideoCreationFailed(error);
    }

    default void onGenerationSuccess() {
    }

    default void onGenerationComplete() {
    }

    default void onSplitSuccess() {
    }

    default void onBoostComplete() {
    }

    default void onExecutionSuccess() {
    }

    default void onProcessingComplete() {
    }

    default void onProcessComplete() {
    }

    default void onProcessSuccess() {
    }

    default void onCommandExecutionSuccess() {
    }

    default void onVideoCreated() {
    }

    default void onGenerationFailed(String errorMessage) {
    }

    default void onGenerationError(String errorMessage) {
    }

    default void onSplitFailed(String errorMessage) {
    }

    default void onBoostFailed(String errorMessage) {
    }

    default void onExecutionFailure(String errorMessage) {
    }

    default void onProcessingFailed(String errorMessage) {
    }

    default void onProcessFailed(String errorMessage) {
    }

    default void onProcessFailure(String errorMessage) {
    }

    default void onCommandExecutionFailure(String errorMessage) {
    }

    default void onVideoCreationFailed(String errorMessage) {
    }
}
