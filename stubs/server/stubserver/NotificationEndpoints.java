/*
 * Part of the stand-in web service (see StubServer): the endpoints for notification-list version check and notification sync (issues 3, 7), each answering from
 * the server's tables in the JSON shape that the app's handlers read.
 */
package stubserver;

final class NotificationEndpoints {
    private NotificationEndpoints() {
    }

    static void register(StubServer server) {
    }
}
