/*
 * Stores events as strings in a database-backed queue built on EventDatabaseHelper and signals a
 * failed insert with an IOException.
 */
package com.singular.sdk.internal;

import android.content.Context;

import java.io.IOException;

import app.notification.NotificationParams;
import ads.mediation.EventSink;
import logging.TagLogger;

public final class EventStore implements EventSink {
    public static final int defaultValue;
    public final NotificationParams queue;

    static {
        defaultValue = 0;
        new TagLogger(EventStore.class.getSimpleName());
    }

    public EventStore(Context context) {
        super();
        // Keeping the application context stops the helper from holding on to a shorter-lived
        // context such as an Activity.
        context = context.getApplicationContext();
        queue = new NotificationParams(new EventDatabaseHelper(context), 16);
    }


    /**
     * Being synchronized means concurrent callers insert one at a time.
     */
    public final synchronized void addElement(String element) throws IOException {
        long rowId = queue.insertEvent(element);
        // A row id of -1 means the insert failed, and the element text goes into the exception
        // message.
        if (rowId == -1L) {
            StringBuilder message = new StringBuilder();
            message.append("Failed to add element = ");
            message.append(element);
            throw new IOException(message.toString());
        }
    }

}
