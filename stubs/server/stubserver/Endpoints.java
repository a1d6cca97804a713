/*
 * Part of the stand-in web service (see StubServer): the endpoints that the launch-time sync
 * (AlarmReceiver) calls, each answering from the server's tables in the JSON shape that the app's
 * handlers read.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

final class Endpoints {
    private Endpoints() {
    }

    static void register(StubServer server) {
        ReadingEndpoints.register(server);
        SocialEndpoints.register(server);
        ForumEndpoints.register(server);
        QuizTestEndpoints.register(server);
        QuizGameEndpoints.register(server);
        NotificationEndpoints.register(server);
        // 61: newest messages of each category after the app's last id, new quiz game types and
        // the current app version.
        server.endpoints.put("learnhub-last-id-update.php", params -> {
            JSONArray lastIds = new JSONArray(params.getOrDefault("jordan", "[]"));
            JSONArray data = new JSONArray();
            int quizLastId = 0;
            for (int i = 0; i < lastIds.length(); i++) {
                JSONObject entry = lastIds.getJSONObject(i);
                if (entry.has("quizlastId")) {
                    quizLastId = entry.getInt("quizlastId");
                    continue;
                }
                for (JSONObject msg : newer(server.table("messages"), "id", entry.getInt("lastId"))) {
                    if (msg.getString("msg_category").equals(entry.getString("catNm"))) data.put(msg);
                }
            }
            return new JSONObject().put("success", 1).put("data", data)
                    .put("dataQuiz", new JSONArray(newer(server.table("quizTypes"), "id", quizLastId)))
                    .put("dataVersion", server.table("version")).toString();
        });
        // 92 and 89: the quiz catalogue after the app's last ids and update dates.
        server.endpoints.put("melneLor-category.php", params -> {
            JSONArray types = new JSONArray();
            for (JSONObject t : newer(server.table("quizTypes"), "id", intParam(params, "quizTypeLastId"))) {
                types.put(new JSONObject().put("quiz_typeId", t.getString("id")).put("quiz_typeName", t.getString("name"))
                        .put("quiz_typeImgUrl", t.getString("img_url")).put("quiz_typeDate", t.getString("date")));
            }
            return new JSONObject().put("success", 1).put("dataGameType", types)
                    .put("dataMainSubject", new JSONArray(newer(server.table("mainCats"), "msg_id", intParam(params, "quizMainLastId"))))
                    .put("dataSubSubject", new JSONArray(newer(server.table("subCats"), "msg_id", intParam(params, "quizSubLastId"))))
                    .put("dataMainSubjectUpdated", updatedAfter(server.table("mainCats"), params.get("quizMainLastUpdate")))
                    .put("dataSubSubjectUpdated", updatedAfter(server.table("subCats"), params.get("quizSubLastUpdate"))).toString();
        });
        // 57: quiz-test questions changed after the app's last update time.
        server.endpoints.put("melneLor-get-test-question-update.php", params -> {
            JSONArray data = new JSONArray();
            String since = params.getOrDefault("updateTime", "");
            for (JSONObject q : rows(server.table("testQuestions"))) {
                if (q.getString("updateTime").compareTo(since) > 0) data.put(q);
            }
            return new JSONObject().put("success", 1).put("data", data).toString();
        });
        // 81: the device's messaging key.
        server.endpoints.put("submit-fcm-key.php", params -> {
            server.table("fcmKeys").put(new JSONObject(params));
            // StatusJsonHandler marks the key as sent when "status" is "1".
            return new JSONObject().put("success", 1).put("status", "1").toString();
        });
    }

    static int intParam(java.util.Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null || value.trim().isEmpty() ? 0 : Integer.parseInt(value.trim());
    }

    static java.util.List<JSONObject> rows(JSONArray table) throws Exception {
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (int i = 0; i < table.length(); i++) rows.add(table.getJSONObject(i));
        return rows;
    }

    /** Rows whose numeric key is above lastId, in table order. */
    static java.util.List<JSONObject> newer(JSONArray table, String key, int lastId) throws Exception {
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (JSONObject row : rows(table)) {
            if (row.getInt(key) > lastId) rows.add(row);
        }
        return rows;
    }

    /** Rows whose msg_upDate is later than the given time; none when the app sends no time. */
    static JSONArray updatedAfter(JSONArray table, String since) throws Exception {
        JSONArray rows = new JSONArray();
        if (since == null || since.equals("0")) return rows;
        for (JSONObject row : rows(table)) {
            if (row.getString("msg_upDate").compareTo(since) > 0) rows.put(row);
        }
        return rows;
    }
}
