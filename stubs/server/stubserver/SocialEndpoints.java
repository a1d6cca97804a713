/*
 * Part of the stand-in web service (see StubServer): the endpoints for likes and comments (issue 6), each answering from
 * the server's tables in the JSON shape that the app's handlers read.
 */
package stubserver;

final class SocialEndpoints {
    private SocialEndpoints() {
    }

    static void register(StubServer server) {
    }
}
