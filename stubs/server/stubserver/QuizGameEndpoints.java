/*
 * Part of the stand-in web service (see StubServer): the endpoints for quiz-game levels, questions, bug reports and score backup, each answering from
 * the server's tables in the JSON shape that the app's handlers read.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

final class QuizGameEndpoints {
    private QuizGameEndpoints() {
    }

    static void register(StubServer server) {
        // QuizLevel (elid = category) and QuizPlayFragment (eqid = category): the category's levels
        // or questions with an id above lastnum, from the gameLevels and gameQuestions tables.
        server.endpoints.put("melneLor-question.php", params -> {
            boolean levels = params.containsKey("elid");
            String category = params.getOrDefault(levels ? "elid" : "eqid", "");
            JSONArray data = new JSONArray();
            for (JSONObject row : Endpoints.newer(server.table(levels ? "gameLevels" : "gameQuestions"), "id", Endpoints.intParam(params, "lastnum"))) {
                if (row.getString("categoryId").equals(category)) data.put(row);
            }
            return new JSONObject().put("success", 1).put("data", data).toString();
        });
        // 56 (quiz game) and 86 (quiz test): a report on one question, kept in bugReports.
        server.endpoints.putIfAbsent("submit_bugReport.php", params -> {
            server.table("bugReports").put(new JSONObject(params));
            return new JSONObject().put("success", 1).toString();
        });
        // 57: the user's level wins and coin spends. A win replaces the stored score of that level
        // (serverResponse 2) or is added (1); a spend is added (1); a row without email is refused (0).
        server.endpoints.put("submit_user_quizplay_score2.php", params -> {
            JSONArray sent = new JSONArray(params.getOrDefault("YourQuizScore", "[]"));
            JSONArray scores = server.table("gameScores");
            JSONArray data = new JSONArray();
            for (int i = 0; i < sent.length(); i++) {
                JSONObject row = sent.getJSONObject(i);
                int response = row.optString("UserEmail").isEmpty() ? 0 : 1;
                if (response == 1 && row.getString("UserType").equalsIgnoreCase("win")) {
                    for (JSONObject stored : Endpoints.rows(scores)) {
                        if (stored.getString("UserEmail").equals(row.getString("UserEmail")) && stored.getString("UserType").equalsIgnoreCase("win")
                                && stored.getString("UserCategoryId").equals(row.getString("UserCategoryId"))
                                && stored.getString("UserLevelNo").equals(row.getString("UserLevelNo"))) {
                            stored.put("UserLevelScore", row.get("UserLevelScore"));
                            response = 2;
                        }
                    }
                }
                if (response == 1) scores.put(row);
                data.put(new JSONObject().put("serverResponse", response).put("levelId", row.getString("UserLevelNo"))
                        .put("categoryId", row.getString("UserCategoryId")).put("type", row.getString("UserType")));
            }
            return new JSONObject().put("success", 1).put("data", data).toString();
        });
    }
}
