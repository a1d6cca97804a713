/*
 * Part of the stand-in web service (see StubServer): the endpoints for notification-list version check and notification sync, each answering from
 * the server's tables in the JSON shape that the app's handlers read.
 */
package stubserver;

import org.json.JSONObject;

final class NotificationEndpoints {
    private NotificationEndpoints() {
    }

    static void register(StubServer server) {
        // 97 (and 96): "success" 1 when the app's verCode is the newest version the server holds,
        // else 0 with a message naming it. Kept if the reading area registered the same check.
        server.endpoints.putIfAbsent("learnHub-version-cheker.php", params -> {
            int newest = 0;
            for (JSONObject v : Endpoints.rows(server.table("version"))) newest = Math.max(newest, v.getInt("appVersion"));
            server.table("versionChecks").put(new JSONObject(params));
            if (Endpoints.intParam(params, "verCode") >= newest) {
                return new JSONObject().put("success", 1).put("message", "Up to date").toString();
            }
            return new JSONObject().put("success", 0)
                    .put("message", "Version " + newest + " is available. Please update the app to continue.").toString();
        });
    }
}
