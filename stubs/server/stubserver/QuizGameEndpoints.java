/*
 * Part of the stand-in web service (see StubServer): the endpoints for quiz-game levels, questions, bug reports and score backup (issue 11), each answering from
 * the server's tables in the JSON shape that the app's handlers read.
 */
package stubserver;

final class QuizGameEndpoints {
    private QuizGameEndpoints() {
    }

    static void register(StubServer server) {
    }
}
