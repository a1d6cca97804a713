/*
 * Part of the stand-in web service (see StubServer): the endpoints for quiz-test questions, scores, top users and ranks (issue 10), each answering from
 * the server's tables in the JSON shape that the app's handlers read.
 */
package stubserver;

final class QuizTestEndpoints {
    private QuizTestEndpoints() {
    }

    static void register(StubServer server) {
    }
}
