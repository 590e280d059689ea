// Stand-in for the ad-attribution upload server (api.service.example): takes the Huawei, Oppo and
// Vivo reports (/api/hwAdvUpload, /api/oppoAdvUpload, /api/vivoAdvUpload), checks the fields each
// report must carry and answers {code, msg}: 200 when the report is complete, 400 otherwise.
// The reports themselves stay in StubServer.requests().
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class AdsTrackHost implements StubServer.Host {

    @Override
    public StubServer.Response handle(StubServer.Request request, String path) {
        String[] required;
        switch (path) {
            case "/hwAdvUpload": required = new String[]{"action_type", "oaid", "app_id"}; break;
            case "/oppoAdvUpload": required = new String[]{"pkg", "dataType", "ouId"}; break;
            case "/vivoAdvUpload": required = new String[]{"dataList", "pkgName", "srcType"}; break;
            default: return null;
        }
        String missing = null;
        try {
            JsonObject report = JsonParser.parseString(request.body).getAsJsonObject();
            for (String key : required) {
                JsonElement value = report.get(key);
                if (value == null || value.isJsonNull() || (value.isJsonArray() && value.getAsJsonArray().isEmpty())) {
                    missing = key;
                    break;
                }
            }
        } catch (RuntimeException e) {
            missing = "body";
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", missing == null ? 200 : 400);
        reply.addProperty("msg", missing == null ? "ok" : "missing " + missing);
        return StubServer.Response.json(reply.toString());
    }
}
