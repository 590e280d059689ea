// Stand-in for the policy host (policy.example): serves the privacy policy and the user agreement
// as plain HTML pages, in the language, for the app name and channel that the request names.
package stubserver;

final class PolicyHost implements StubServer.Host {

    @Override
    public StubServer.Response handle(StubServer.Request request, String path) {
        boolean zh = "zh".equals(request.query.get("language"));
        String title;
        String text;
        if (path.equals("/app/privacy")) {
            title = zh ? "隐私政策" : "Privacy Policy";
            text = zh ? "本应用仅在您同意后处理您的数据。" : "This app processes your data only after you agree.";
        } else if (path.equals("/app/userAgreement")) {
            title = zh ? "用户协议" : "User Agreement";
            text = zh ? "使用本应用即表示您接受本协议。" : "By using this app you accept this agreement.";
        } else {
            return null;
        }
        String app = escape(request.query.getOrDefault("name", ""));
        return StubServer.Response.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h1>" + title + "</h1><p>" + app + " (" + escape(request.query.getOrDefault("os", "")) + ", "
                + escape(request.query.getOrDefault("channelNo", "")) + ")</p><p>" + text + "</p></body></html>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
