/*
 * Part of the stand-in web service (see StubServer): the endpoints for forum questions, answers and reports, sign-in, points and suggestions, each answering from
 * the server's tables in the JSON shape that the app's handlers read.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class ForumEndpoints {
    /** Rows per page of a first or an older-rows fetch; the app shows 10 rows at a time. */
    static final int PAGE = 10;

    private ForumEndpoints() {
    }

    static void register(StubServer server) {
        // 68 and 75: question categories above the app's last category id.
        server.endpoints.put("edu-forum-question-category.php", params -> new JSONObject()
                .put("data", new JSONArray(Endpoints.newer(server.table("forumCategories"), "ForumAskQuestion_cat_id", Endpoints.intParam(params, "forumLid")))).toString());
        // 69: questions by fetch type, each with its approval flag and its count of approved answers.
        server.endpoints.put("edu-forum-get-questionT.php", params -> {
            JSONObject ask = new JSONArray(params.get("forumQuestionDataGet")).getJSONObject(0);
            JSONArray data = new JSONArray();
            JSONArray updates = new JSONArray();
            for (JSONObject q : page(Endpoints.rows(server.table("forumQuestions")), "forum_id", "forum_update_time", ask.getString("dataGetType"),
                    ask.getInt("qNewId"), ask.getInt("qOldId"), ask.getString("qUpdateTimeNew"), updates)) {
                data.put(new JSONObject(q.toString()).put("forum_ans_Total", answerCount(server, q.getInt("forum_id"))));
            }
            JSONArray changed = new JSONArray();
            for (int i = 0; i < updates.length(); i++) {
                JSONObject q = updates.getJSONObject(i);
                changed.put(new JSONObject().put("up_forum_id", q.getInt("forum_id")).put("up_forum_update_time", q.getString("forum_update_time"))
                        .put("up_forum_is_approve", q.getInt("forum_is_approve")).put("up_forum_ans_Total", answerCount(server, q.getInt("forum_id"))));
            }
            return new JSONObject().put("data", data).put("dataUpdate", changed).toString();
        });
        // 78: answers of one question by fetch type, each with its approval flag.
        server.endpoints.put("edu-forum-get-answerT.php", params -> {
            JSONObject ask = new JSONArray(params.get("forumAnswerDataGet")).getJSONObject(0);
            List<JSONObject> ofQuestion = new ArrayList<>();
            for (JSONObject a : Endpoints.rows(server.table("forumAnswers"))) {
                if (a.getInt("forumAns_question_id") == ask.getInt("ansQuesId")) ofQuestion.add(a);
            }
            JSONArray updates = new JSONArray();
            JSONArray data = new JSONArray(page(ofQuestion, "forumAns_id", "forumAns_update_time", ask.getString("dataGetType"),
                    ask.getInt("ansNewId"), ask.getInt("ansOldId"), ask.getString("ansUpdateTimeNew"), updates));
            JSONArray changed = new JSONArray();
            for (int i = 0; i < updates.length(); i++) {
                JSONObject a = updates.getJSONObject(i);
                changed.put(new JSONObject().put("up_forumAns_id", a.getInt("forumAns_id")).put("up_forumAns_update_time", a.getString("forumAns_update_time"))
                        .put("up_forumAns_is_approve", a.getInt("forumAns_is_approve")));
            }
            return new JSONObject().put("data", data).put("dataUpdate", changed).toString();
        });
        // 70: a question from a known user under a known category; it waits for approval.
        server.endpoints.put("edu-forum-send-question.php", params -> {
            JSONObject user = user(server, params.get("UserEmail"));
            JSONObject category = null;
            for (JSONObject c : Endpoints.rows(server.table("forumCategories"))) {
                if (c.getString("ForumAskQuestion_cat_name").equals(params.get("UserCategory"))) category = c;
            }
            String text = params.getOrDefault("UserMessage", "").trim();
            if (user == null || category == null || text.isEmpty()) return new JSONObject().put("success", 0).toString();
            JSONArray questions = server.table("forumQuestions");
            String now = now();
            questions.put(new JSONObject().put("forum_id", maxId(questions, "forum_id") + 1).put("forum_user_id", user.getInt("userId"))
                    .put("forum_cat_id", category.getInt("ForumAskQuestion_cat_id")).put("forum_update_time", now).put("forum_is_approve", 0)
                    .put("forum_ques", text).put("forum_Time", now).put("forum_UserNm", user.getString("userNm"))
                    .put("forum_Userphoto", user.getString("userPhotoUrl")));
            return new JSONObject().put("success", 1).toString();
        });
        // 71: an answer from a known user to an existing question; answers are shown at once. The
        // question's update time moves, so its answer count reaches apps that hold it.
        server.endpoints.put("edu-forum-send-answer.php", params -> {
            JSONObject user = user(server, params.get("userEmail"));
            JSONObject question = question(server, Endpoints.intParam(params, "questionId"));
            String text = params.getOrDefault("userAnswer", "").trim();
            if (user == null || question == null || text.isEmpty()) return new JSONObject().put("status", 0).toString();
            JSONArray answers = server.table("forumAnswers");
            String now = now();
            answers.put(new JSONObject().put("forumAns_id", maxId(answers, "forumAns_id") + 1).put("forumAns_question_id", question.getInt("forum_id"))
                    .put("forumAns_UserNm", user.getString("userNm")).put("forumAns_UserPhoto", user.getString("userPhotoUrl"))
                    .put("forumAns_ansDetail", text).put("forumAns_time", now).put("forumAns_update_time", now).put("forumAns_is_approve", 1));
            question.put("forum_update_time", now);
            return new JSONObject().put("status", 1).toString();
        });
        // 72 and 76: a report on an existing question (and answer) from a known user.
        server.endpoints.put("edu-forum-send-bug-report.php", params -> {
            // A report names a forum question (76, 72) or an item's comment (80).
            boolean commentReported = false;
            for (JSONObject c : Endpoints.rows(server.table("comments"))) {
                commentReported |= String.valueOf(c.getInt("comment_id")).equals(params.get("commentId"));
            }
            if (user(server, params.get("userEmailId")) == null
                    || (question(server, Endpoints.intParam(params, "questionId")) == null && !commentReported)) {
                return new JSONObject().put("status", 0).toString();
            }
            server.table("forumReports").put(new JSONObject(params).put("time", now()));
            return new JSONObject().put("status", 1).toString();
        });
        // 50: login details. A new email makes a user (1); a known one logging in gets its stored
        // name and phone back (2); "Update" stores the profile form (3).
        server.endpoints.put("Submit_loginDetail.php", params -> {
            String email = params.getOrDefault("UserEmail", "").trim();
            if (email.isEmpty()) return new JSONObject().put("success", 0).toString();
            server.table("loginDetails").put(new JSONObject(params).put("time", now()));
            JSONObject user = user(server, email);
            int success;
            if (user == null) {
                JSONArray users = server.table("users");
                user = new JSONObject().put("userId", maxId(users, "userId") + 1).put("userEmail", email).put("userNm", params.getOrDefault("UserNm", ""))
                        .put("userPhNo", params.getOrDefault("UserPhno", "")).put("userPhotoUrl", params.getOrDefault("UserPhotoUrl", "")).put("point", 0);
                users.put(user);
                success = 1;
            } else if ("Update".equals(params.get("Type"))) {
                user.put("userNm", params.getOrDefault("UserNm", "")).put("userPhNo", params.getOrDefault("UserPhno", ""));
                success = 3;
            } else {
                success = 2;
            }
            user.put("userPhotoUrl", params.getOrDefault("UserPhotoUrl", user.getString("userPhotoUrl"))).put("fcmKey", params.getOrDefault("FcmKey", ""));
            JSONObject row = new JSONObject().put("userId", String.valueOf(user.getInt("userId")));
            if (success == 2) row.put("userNm", user.getString("userNm")).put("userPhNo", user.getString("userPhNo"));
            return new JSONObject().put("success", success).put("data", new JSONArray().put(row)).toString();
        });
        // 55: the points the server holds for an email.
        server.endpoints.put("getPoint.php", params -> {
            JSONObject user = user(server, params.get("email"));
            if (user == null) return new JSONObject().put("status", "0").toString();
            return new JSONObject().put("status", "1").put("point", String.valueOf(user.getInt("point"))).toString();
        });
        // BackupScoreTask: the score history kept for an email.
        server.endpoints.put("melnelor-user-score.php", params -> {
            JSONArray data = new JSONArray();
            for (JSONObject s : Endpoints.rows(server.table("userScores"))) {
                if (s.getString("email").equalsIgnoreCase(params.getOrDefault("Eid", "").trim())) {
                    data.put(new JSONObject().put("u_type", s.getString("u_type")).put("u_catId", s.getString("u_catId"))
                            .put("u_levelNo", s.getString("u_levelNo")).put("u_score", s.getString("u_score")).put("u_date", s.getString("u_date")));
                }
            }
            return new JSONObject().put("data", data).toString();
        });
        // 59: a suggestion or question from the form; name and message are needed.
        server.endpoints.put("Submit_userMessage.php", params -> {
            if (params.getOrDefault("UserNm", "").trim().isEmpty() || params.getOrDefault("UserMessage", "").trim().isEmpty()) {
                return new JSONObject().put("success", 0).toString();
            }
            server.table("suggestions").put(new JSONObject(params).put("time", now()));
            return new JSONObject().put("success", 1).toString();
        });
    }

    /**
     * The rows a fetch asks for: "firstTime" the newest page, "new" those above newId, "old" the
     * page below oldId, "updateOnly" none; for "new" and "updateOnly", rows the app holds (oldId to
     * newId) changed after its latest update time go to updates.
     */
    static List<JSONObject> page(List<JSONObject> rows, String idKey, String timeKey, String type, int newId, int oldId, String since, JSONArray updates) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        rows = new ArrayList<>(rows);
        rows.sort((a, b) -> b.optInt(idKey) - a.optInt(idKey));
        for (JSONObject row : rows) {
            int id = row.getInt(idKey);
            if (type.equals("firstTime") && out.size() < PAGE) out.add(row);
            else if (type.equals("new") && id > newId) out.add(row);
            else if (type.equals("old") && id < oldId && out.size() < PAGE) out.add(row);
            if ((type.equals("new") || type.equals("updateOnly")) && id >= oldId && id <= newId && row.getString(timeKey).compareTo(since) > 0) {
                updates.put(row);
            }
        }
        return out;
    }

    static int answerCount(StubServer server, int questionId) throws Exception {
        int n = 0;
        for (JSONObject a : Endpoints.rows(server.table("forumAnswers"))) {
            if (a.getInt("forumAns_question_id") == questionId && a.getInt("forumAns_is_approve") == 1) n++;
        }
        return n;
    }

    static JSONObject user(StubServer server, String email) throws Exception {
        for (JSONObject u : Endpoints.rows(server.table("users"))) {
            if (email != null && u.getString("userEmail").equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    static JSONObject question(StubServer server, int id) throws Exception {
        for (JSONObject q : Endpoints.rows(server.table("forumQuestions"))) {
            if (q.getInt("forum_id") == id) return q;
        }
        return null;
    }

    static int maxId(JSONArray table, String key) throws Exception {
        int max = 0;
        for (JSONObject row : Endpoints.rows(table)) max = Math.max(max, row.getInt(key));
        return max;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
