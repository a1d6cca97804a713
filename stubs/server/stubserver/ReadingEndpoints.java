/*
 * Part of the stand-in web service (see StubServer): the endpoints for categories, sub-categories, item lists and the version check, each answering from
 * the server's tables in the JSON shape that the app's handlers read.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

final class ReadingEndpoints {
    private ReadingEndpoints() {
    }

    static void register(StubServer server) {
        // 74 (SubCategory.onSubCategoryResponse): the sub-categories of one main category whose
        // id is above the app's last id; the seed holds video rows only, the ones the app stores.
        server.endpoints.put("learnhub-sub-category.php", params -> {
            String mainCatId = params.getOrDefault("mainCatId", "").trim();
            JSONArray data = new JSONArray();
            for (JSONObject row : Endpoints.newer(server.table("subCategories"), "id", Endpoints.intParam(params, "lastId"))) {
                if (row.getString("main_cat_id").equals(mainCatId)) data.put(row);
            }
            return new JSONObject().put("success", 1).put("data", data).toString();
        });
        // 77 (ListViewData.onListDataResponse): the messages of one list key ("lid", e.g. "1" or
        // "3p1") whose id is above "lastnum".
        server.endpoints.put("learnhubv8Android.php", params -> {
            String lid = params.getOrDefault("lid", "").trim();
            JSONArray data = new JSONArray();
            for (JSONObject msg : Endpoints.newer(server.table("messages"), "id", Endpoints.intParam(params, "lastnum"))) {
                if (msg.getString("msg_category").equals(lid)) data.put(msg);
            }
            return new JSONObject().put("success", 1).put("data", data).toString();
        });
        // 96 / 97 (onListViewResponse, onVersionCheckResponse, onNotificationResponse): the check
        // is kept, and "success" is 1 only when the app's verCode is the newest version listed.
        server.endpoints.put("learnHub-version-cheker.php", params -> {
            server.table("versionChecks").put(new JSONObject(params));
            int newest = 0;
            for (JSONObject v : Endpoints.rows(server.table("version"))) {
                newest = Math.max(newest, v.getInt("appVersion"));
            }
            if (Endpoints.intParam(params, "verCode") >= newest) {
                return new JSONObject().put("success", 1).put("message", "You have the latest version").toString();
            }
            return new JSONObject().put("success", 0)
                    .put("message", "Version " + newest + " is available. Please update the app from the store.").toString();
        });
    }
}
