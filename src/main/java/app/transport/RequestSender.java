package app.transport;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import app.transport.monitor.Monitor;
import app.transport.reader.RequestReader;
import app.transport.resolver.Resolver;
import app.transport.writer.RequestWriter;

import media.util.MediaUtils;

/**
 * Keeps the five collaborators it is built with, each set once. Fields are assigned by type; for
 * example loggingLevel holds the RequestWriter.
 */
public final class RequestSender implements RequestHandler {
    /**
     * The logger is named after MediaUtils, not this class.
     */
    public static final Logger logger = Logger.getLogger(MediaUtils.class.getName());

    public final Executor channel;

    public final RequestWriter loggingLevel;
    public final RequestReader transport;

    public final Resolver trustworthySource;

    public final Monitor writerRegistry;

    public RequestSender(Executor executor, RequestWriter requestWriter2, RequestReader requestReader, Resolver resolver, Monitor monitor) {
        this.loggingLevel = requestWriter2;
        this.transport = requestReader;
        this.channel = executor;
        this.trustworthySource = resolver;
        this.writerRegistry = monitor;
    }
}
