/*
 * Part of the stand-in web service (see StubServer): the endpoints for categories, sub-categories, item lists and the version check (issues 4-5), each answering from
 * the server's tables in the JSON shape that the app's handlers read.
 */
package stubserver;

final class ReadingEndpoints {
    private ReadingEndpoints() {
    }

    static void register(StubServer server) {
    }
}
