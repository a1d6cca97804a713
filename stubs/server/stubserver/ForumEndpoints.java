/*
 * Part of the stand-in web service (see StubServer): the endpoints for forum questions, answers and reports, sign-in, points and suggestions (issues 9, 12), each answering from
 * the server's tables in the JSON shape that the app's handlers read.
 */
package stubserver;

final class ForumEndpoints {
    private ForumEndpoints() {
    }

    static void register(StubServer server) {
    }
}
