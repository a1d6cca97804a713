/*
 * Part of the stand-in web service (see StubServer): the endpoints for likes and comments, each answering from
 * the server's tables in the JSON shape that the app's handlers read.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class SocialEndpoints {
    private SocialEndpoints() {
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static JSONObject message(StubServer server, String id) throws Exception {
        for (JSONObject msg : Endpoints.rows(server.table("messages"))) {
            if (msg.getString("id").equals(id)) return msg;
        }
        return null;
    }

    static void register(StubServer server) {
        // 62: the app's pending likes (yourLikeData); each one is stored per item and user, the
        // item's like total ("Liked") follows the change, and every entry is acknowledged.
        server.endpoints.put("msg-like-submit.php", params -> {
            JSONArray likes = new JSONArray(params.getOrDefault("yourLikeData", "[]"));
            JSONArray data = new JSONArray();
            for (int i = 0; i < likes.length(); i++) {
                JSONObject like = likes.getJSONObject(i);
                String msgId = like.get("msgId").toString();
                String userId = like.getString("msgUserId");
                String status = like.getString("MsgLikeStatues");
                JSONObject stored = null;
                for (JSONObject row : Endpoints.rows(server.table("likes"))) {
                    if (row.getString("msgId").equals(msgId) && row.getString("userId").equals(userId)) stored = row;
                }
                String before = stored == null ? "0" : stored.getString("status");
                if (stored == null) {
                    stored = new JSONObject().put("id", String.valueOf(server.table("likes").length() + 1))
                            .put("msgId", msgId).put("userId", userId);
                    server.table("likes").put(stored);
                }
                String time = now();
                stored.put("category", like.getString("msgCategory")).put("status", status).put("time", time);
                JSONObject msg = message(server, msgId);
                if (msg != null && !before.equals(status)) {
                    msg.put("Liked", String.valueOf(msg.getInt("Liked") + (status.equals("1") ? 1 : -1)));
                    msg.put("LikeTime", time);
                }
                data.put(new JSONObject().put("msgLikeServerResponceS", msg == null ? 0 : 1)
                        .put("msgLikeMsgIdResponceS", Integer.parseInt(msgId)).put("msgLikeIdResponceS", stored.getString("id"))
                        .put("msgLikeTime", time).put("msgLikeUserId", userId));
            }
            return new JSONObject().put("success", 1).put("data", data).toString();
        });
        // 63: like and comment totals of the asked category's items changed after the app's newest
        // like time, and the items edited after MsgUpdateTime.
        server.endpoints.put("msg-like-total-data-get2.php", params -> {
            JSONArray asked = new JSONArray(params.getOrDefault("getLikeData", "[]"));
            JSONArray data = new JSONArray();
            for (int i = 0; i < asked.length(); i++) {
                JSONObject entry = asked.getJSONObject(i);
                for (JSONObject msg : Endpoints.rows(server.table("messages"))) {
                    if (msg.getString("msg_category").equals(entry.getString("msgLikeCatNm"))
                            && msg.getString("LikeTime").compareTo(entry.optString("msgLikeTime", "")) > 0) {
                        data.put(new JSONObject().put("msgLike_id", msg.getInt("id")).put("msgLike_total", msg.getInt("Liked"))
                                .put("msgLike_Comment_Count", msg.getInt("commented")).put("msgLike_time", msg.getString("LikeTime")));
                    }
                }
            }
            JSONArray updated = new JSONArray();
            String since = params.getOrDefault("MsgUpdateTime", "");
            for (JSONObject msg : Endpoints.rows(server.table("messages"))) {
                if (msg.optString("update_time", "").compareTo(since) > 0) updated.put(msg);
            }
            return new JSONObject().put("success", 1).put("data", data).put("dataUpdate", updated).toString();
        });
        // 64: a new comment on an item, stored as approved under the poster's account; an empty
        // comment is refused (success 0).
        server.endpoints.put("msg-comment-submit-new.php", params -> {
            String text = params.getOrDefault("cComment", "").trim();
            String msgId = params.getOrDefault("cMsgId", "");
            JSONObject msg = message(server, msgId);
            if (text.isEmpty() || msg == null) return new JSONObject().put("success", 0).toString();
            String email = params.getOrDefault("cUserEmail", "");
            JSONObject user = ForumEndpoints.user(server, email);
            if (user == null) user = new JSONObject().put("userId", 0).put("userNm", email).put("userPhotoUrl", "");
            String time = now();
            server.table("comments").put(new JSONObject().put("comment_id", server.table("comments").length() + 1)
                    .put("comment_msgId", msgId).put("comment_category", params.getOrDefault("cCategory", ""))
                    .put("comment_Detail", text).put("comment_UserNm", user.getString("userNm"))
                    .put("comment_Userphoto", user.getString("userPhotoUrl")).put("comment_userId", user.getInt("userId"))
                    .put("comment_isApprove", "1").put("comment_time", time).put("comment_updateTime", time));
            msg.put("commented", String.valueOf(msg.getInt("commented") + 1));
            msg.put("LikeTime", time);
            return new JSONObject().put("success", 1).toString();
        });
        // 66: an item's comments by dataGetType: the newest ten (firstTime), those above the app's
        // newest id (new, submitAfterAll), the ten below its oldest id (old), none (updateOnly);
        // plus those it holds that changed after its newest update time.
        server.endpoints.put("msg-comment-data-get.php", params -> {
            JSONObject ask = new JSONArray(params.getOrDefault("msgCommentDataGet", "[]")).getJSONObject(0);
            String type = ask.getString("dataGetType");
            int newId = ask.getInt("cNewId");
            int oldId = ask.getInt("cOldId");
            java.util.List<JSONObject> mine = new java.util.ArrayList<>();
            for (JSONObject c : Endpoints.rows(server.table("comments"))) {
                if (c.getString("comment_msgId").equals(ask.getString("cMsgId"))) mine.add(0, c);
            }
            JSONArray data = new JSONArray();
            JSONArray dataUpdate = new JSONArray();
            for (JSONObject c : mine) {
                int id = c.getInt("comment_id");
                if ((type.equals("firstTime") && data.length() < 10)
                        || ((type.equals("new") || type.equals("submitAfterAll")) && id > newId)
                        || (type.equals("old") && id < oldId && data.length() < 10)) {
                    data.put(c);
                } else if (id >= oldId && id <= newId && c.getString("comment_updateTime").compareTo(ask.getString("cUpdateTimeNew")) > 0) {
                    dataUpdate.put(c);
                }
            }
            return new JSONObject().put("success", 1).put("data", data).put("dataUpdate", dataUpdate).toString();
        });
        // 80 (comment report) goes to edu-forum-send-bug-report.php, which ForumEndpoints serves.
    }
}
