/*
 * Sends one GET request to a fixed URL, reads the whole reply as UTF-8 text and parses it into a
 * JSON object. The result is kept in the json field until the next request replaces it, and the
 * getters only return that field.
 */
package app;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import android.util.Log;

/**
 * Blocking HTTP GET of one URL whose reply is a JSON object. Run it off the main thread (the
 * callers use AsyncTasks). connect(), fetch() and execute() all do the request; getJsonObject() and
 * getJson() return the parsed reply, or null when the request or the parsing failed.
 */
public class JsonRequest {
    private final String url;
    private JSONObject json;

    public JsonRequest(String url) {
        this.url = url;
    }

    public JSONObject connect() {
        // Cleared first, so a failed request leaves null rather than the previous reply.
        json = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // Connecting may take up to 15 seconds and each read up to 30 seconds; either timeout
            // ends in the catch below.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so each line is rejoined with a newline, which the
                // JSON parser treats as whitespace.
                body.append(line).append('\n');
            }
            reader.close();
            json = new JSONObject(body.toString());
        } catch (Exception e) {
            Log.e("JsonRequest", "GET " + url + " failed: " + e);
        } finally {
            if (connection != null) connection.disconnect();
        }
        return json;
    }

    public JSONObject fetch() {
        return connect();
    }

    public JSONObject execute() {
        return connect();
    }

    public JSONObject getJsonObject() {
        return json;
    }

    public JSONObject getJson() {
        return json;
    }
}
