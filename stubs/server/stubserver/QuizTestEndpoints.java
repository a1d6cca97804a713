/*
 * Part of the stand-in web service (see StubServer): the endpoints for quiz-test questions, scores, top users and ranks, each answering from
 * the server's tables in the JSON shape that the app's handlers read.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QuizTestEndpoints {
    private QuizTestEndpoints() {
    }

    static void register(StubServer server) {
        // 85: the test questions of one "<main>c<sub>" category after the app's last question id.
        server.endpoints.put("melneLor-get-test-question.php", params -> {
            JSONArray data = new JSONArray();
            for (JSONObject q : Endpoints.newer(server.table("testQuestions"), "id", Endpoints.intParam(params, "lastnum"))) {
                if (q.getString("category").equals(params.get("catId"))) data.put(q);
            }
            return new JSONObject().put("success", 1).put("data", data).toString();
        });
        // 86 (and the quiz game's 56): a question bug report, kept in bugReports.
        server.endpoints.putIfAbsent("submit_bugReport.php", params -> {
            server.table("bugReports").put(new JSONObject(params));
            return new JSONObject().put("success", 1).toString();
        });
        // 87: the user's test scores; one row per user and category, replaced by a new result.
        // serverResponse is 1 for a new row and 2 for a replaced one.
        server.endpoints.put("submit-melneLor-test-user-score.php", params -> {
            JSONArray posted = new JSONArray(params.getOrDefault("quizTestUserScore", "[]"));
            JSONArray data = new JSONArray();
            for (int i = 0; i < posted.length(); i++) {
                JSONObject score = posted.getJSONObject(i);
                JSONObject row = find(server.table("testScores"), score.getString("UserEmail"), score.getString("UserTestCategoryId"));
                int response = row == null ? 1 : 2;
                if (row == null) {
                    row = new JSONObject().put("UserEmail", score.getString("UserEmail"));
                    JSONObject user = user(server, score.getString("UserEmail"));
                    row.put("UserName", user.optString("userNm", score.getString("UserEmail").split("@")[0]));
                    row.put("UserPhoto", user.optString("userPhotoUrl", ""));
                    server.table("testScores").put(row);
                }
                row.put("UserTestUserId", score.optString("UserTestUserId")).put("UserTestCategoryId", score.getString("UserTestCategoryId"))
                        .put("UserTestScore", score.getString("UserTestScore")).put("UserTestFinishTime", score.getString("UserTestFinishTime"));
                data.put(new JSONObject().put("categoryId", score.getString("UserTestCategoryId")).put("serverResponse", response));
            }
            return new JSONObject().put("success", 1).put("data", data).toString();
        });
        // 88: the best scores of the category and the best totals over all categories.
        server.endpoints.put("melneLor-get-test-top_user.php", params -> {
            JSONArray levelTop = new JSONArray();
            for (JSONObject row : ranked(server, params.get("catId"))) {
                if (levelTop.length() == 10) break;
                levelTop.put(new JSONObject().put("LevelTop_UserNm", row.getString("UserName")).put("LevelTop_UserPhoto", row.getString("UserPhoto"))
                        .put("LevelTop_UserScore", row.getString("UserTestScore")).put("LevelTop_UserFinishTime", row.getString("UserTestFinishTime")));
            }
            JSONArray allTimeTop = new JSONArray();
            for (JSONObject row : ranked(server, null)) {
                if (allTimeTop.length() == 10) break;
                allTimeTop.put(new JSONObject().put("AllTimetopUserNm", row.getString("UserName")).put("AllTimetopUserImg", row.getString("UserPhoto"))
                        .put("AllTimetopUserScore", row.getString("UserTestScore")).put("AllTimetopUserFinishTime", row.getString("UserTestFinishTime")));
            }
            return new JSONObject().put("success", 1).put("dataLevelTop", levelTop).put("dataAllTimeTop", allTimeTop).toString();
        });
        // 90: the user's place in the category and over all categories (none without a score).
        server.endpoints.put("melneLor-my-rank.php", params -> {
            String email = params.getOrDefault("emailId", "");
            return new JSONObject().put("success", 1)
                    .put("myRankCategory", myRank(ranked(server, params.get("quizCategoryId")), email, "category_"))
                    .put("myRankAllOver", myRank(ranked(server, null), email, "allOver_")).toString();
        });
    }

    private static JSONObject find(JSONArray scores, String email, String categoryId) throws Exception {
        for (JSONObject row : Endpoints.rows(scores)) {
            if (row.getString("UserEmail").equals(email) && row.getString("UserTestCategoryId").equals(categoryId)) return row;
        }
        return null;
    }

    /** The signed-in user's row (from the sign-in posts), or an empty object. */
    private static JSONObject user(StubServer server, String email) throws Exception {
        for (JSONObject row : Endpoints.rows(server.table("users"))) {
            if (email.equals(row.optString("userEmail"))) return row;
        }
        return new JSONObject();
    }

    /**
     * Score rows best first (higher score, then shorter finish time): of one category, or with
     * categoryId null one row per user with the scores and finish times of all categories summed.
     */
    private static List<JSONObject> ranked(StubServer server, String categoryId) throws Exception {
        Map<String, JSONObject> byUser = new LinkedHashMap<>();
        for (JSONObject row : Endpoints.rows(server.table("testScores"))) {
            if (categoryId != null && !row.getString("UserTestCategoryId").equals(categoryId)) continue;
            JSONObject sum = byUser.get(row.getString("UserEmail"));
            if (sum == null || categoryId != null) {
                byUser.put(row.getString("UserEmail"), new JSONObject(row.toString()));
            } else {
                sum.put("UserTestScore", "" + (sum.getInt("UserTestScore") + row.getInt("UserTestScore")));
                sum.put("UserTestFinishTime", "" + (sum.getInt("UserTestFinishTime") + row.getInt("UserTestFinishTime")));
            }
        }
        List<JSONObject> rows = new ArrayList<>(byUser.values());
        rows.sort((a, b) -> a.optInt("UserTestScore") != b.optInt("UserTestScore")
                ? b.optInt("UserTestScore") - a.optInt("UserTestScore")
                : a.optInt("UserTestFinishTime") - b.optInt("UserTestFinishTime"));
        return rows;
    }

    private static JSONArray myRank(List<JSONObject> ranked, String email, String prefix) throws Exception {
        JSONArray result = new JSONArray();
        for (int i = 0; i < ranked.size(); i++) {
            JSONObject row = ranked.get(i);
            if (row.getString("UserEmail").equals(email)) {
                result.put(new JSONObject().put(prefix + "rank", "" + (i + 1)).put(prefix + "score", row.getString("UserTestScore"))
                        .put(prefix + "finishTime", row.getString("UserTestFinishTime")));
            }
        }
        return result;
    }
}
