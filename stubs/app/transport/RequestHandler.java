// Stand-in for datatransport's Scheduler as the minified app names it: RequestSender (a copy of DefaultScheduler)
// does not carry schedule(), so the real interface cannot be implemented; nothing in the app schedules through it.
package app.transport;

public interface RequestHandler {
}
