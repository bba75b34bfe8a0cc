package app.transport;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.backends.BackendRegistry;

import com.google.android.datatransport.runtime.TransportRuntime;

/**
 * Keeps the five collaborators it is built with, each set once. Fields are assigned by type; for
 * example loggingLevel holds the BackendRegistry.
 */
public final class RequestSender implements RequestHandler {
    /**
     * The logger is named after TransportRuntime, not this class.
     */
    public static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());

    public final Executor channel;

    public final BackendRegistry loggingLevel;
    public final WorkScheduler transport;

    public final EventStore trustworthySource;

    public final SynchronizationGuard writerRegistry;

    public RequestSender(Executor executor, BackendRegistry requestWriter2, WorkScheduler requestReader, EventStore resolver, SynchronizationGuard monitor) {
        this.loggingLevel = requestWriter2;
        this.transport = requestReader;
        this.channel = executor;
        this.trustworthySource = resolver;
        this.writerRegistry = monitor;
    }
}
