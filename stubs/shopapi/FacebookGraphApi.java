// Stand-in for Facebook's Graph API (graph.facebook.com) as the app calls it: app token, a fan page's posts, FQL attachments, pictures, /me.
package shopapi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopapi.ShopData.FbPage;
import shopapi.ShopData.FbPost;
import shopapi.ShopData.FbUser;

/** Tokens: the app token from /oauth/access_token (client credentials), or a user token listed in the data. */
final class FacebookGraphApi {

    private static final Pattern POST_ID = Pattern.compile("post_id\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    private final ShopData data;

    FacebookGraphApi(ShopData data) {
        this.data = data;
    }

    static FbUser userByToken(ShopData data, String token) {
        for (FbUser user : data.facebook.users) {
            if (user.token != null && user.token.equals(token)) {
                return user;
            }
        }
        return null;
    }

    private String appToken() {
        return data.facebook.appId + "-" + Integer.toHexString((data.facebook.appId + data.facebook.appSecret).hashCode());
    }

    private boolean validToken(String token) {
        return token != null && (token.equals(appToken()) || userByToken(data, token) != null);
    }

    private static void error(ApiCall c, int status, int code, String message) throws Exception {
        c.send(status, "application/json; charset=utf-8", ApiCall.GSON.toJson(ShopData.map("error",
                ShopData.map("message", message, "type", "OAuthException", "code", code))).getBytes("UTF-8"));
    }

    boolean handle(ApiCall c) throws Exception {
        String[] parts = c.path.replaceAll("^/+(v\\d+\\.\\d+/)?", "").split("/");
        String first = parts[0];
        if (first.equals("oauth") && parts.length > 1 && parts[1].equals("access_token")) {
            if (data.facebook.appId.equals(c.param("client_id")) && data.facebook.appSecret.equals(c.param("client_secret"))
                    && "client_credentials".equals(c.param("grant_type"))) {
                c.text("access_token=" + appToken());
            } else {
                error(c, 400, 1, "Error validating client secret.");
            }
        } else if (parts.length > 1 && parts[1].equals("picture")) {
            c.image();
        } else if (!validToken(c.param("access_token"))) {
            error(c, 400, 190, "Invalid OAuth access token.");
        } else if (first.equals("fql")) {
            fql(c);
        } else if (first.equals("me")) {
            FbUser user = userByToken(data, c.param("access_token"));
            if (user == null) {
                error(c, 400, 2500, "An active access token must be used to query information about the current user.");
            } else if (parts.length == 1) {
                c.json(ShopData.map("id", user.id, "name", user.name));
            } else if (parts[1].equals("friends")) {
                c.json(ShopData.map("data", friends(user), "paging", ShopData.map("previous", null, "next", null)));
            } else {
                error(c, 400, 2500, "Unknown path components: /" + parts[1]);
            }
        } else if (parts.length > 1 && parts[1].equals("posts")) {
            FbPage page = page(first);
            if (page == null) {
                error(c, 404, 803, "(#803) Some of the aliases you requested do not exist: " + first);
            } else {
                List<Object> posts = new ArrayList<Object>();
                for (FbPost post : page.posts) {
                    posts.add(post(page, post));
                }
                c.json(ShopData.map("data", posts, "paging", ShopData.map("previous", null, "next", null)));
            }
        } else {
            error(c, 404, 803, "(#803) Some of the aliases you requested do not exist: " + first);
        }
        return true;
    }

    /** A user's friends: the users the data shows exchanging e-coupon gifts with them. */
    private List<Object> friends(FbUser user) {
        List<Object> rows = new ArrayList<Object>();
        for (FbUser other : data.facebook.users) {
            boolean friend = false;
            for (ShopData.Gift g : data.gifts) {
                friend |= (g.senderFb.equals(user.id) && g.receiverFb.equals(other.id))
                        || (g.receiverFb.equals(user.id) && g.senderFb.equals(other.id));
            }
            if (friend) {
                rows.add(ShopData.map("id", other.id, "name", other.name, "picture", ShopData.map("data",
                        ShopData.map("url", "https://graph.facebook.com/" + other.id + "/picture?type=square", "is_silhouette", false))));
            }
        }
        return rows;
    }

    private FbPage page(String id) {
        for (FbPage page : data.facebook.pages) {
            if (page.id.equals(id)) {
                return page;
            }
        }
        return null;
    }

    private String time(int hoursAgo) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date(System.currentTimeMillis() - hoursAgo * 3600000L));
    }

    private Map<String, Object> post(FbPage page, FbPost post) {
        String postId = page.id + "_" + post.id;
        List<Object> comments = new ArrayList<Object>();
        int n = 0;
        for (String[] comment : post.comments) {
            comments.add(ShopData.map("id", postId + "_" + (++n), "from", ShopData.map("id", comment[0], "name", comment[1]),
                    "message", comment[2], "can_remove", "false", "created_time", time(post.hoursAgo - n), "like_count", "0",
                    "user_likes", "false"));
        }
        List<Object> likes = new ArrayList<Object>();
        for (int i = 0; i < Math.min(post.likes, data.facebook.users.size()); i++) {
            likes.add(ShopData.map("id", data.facebook.users.get(i).id, "name", data.facebook.users.get(i).name));
        }
        String link = "https://www.facebook.com/" + page.id + "/posts/" + post.id;
        List<Object> actions = new ArrayList<Object>();
        actions.add(ShopData.map("name", "Comment", "link", link));
        actions.add(ShopData.map("name", "Like", "link", link));
        return ShopData.map("id", postId, "from", ShopData.map("id", page.id, "name", page.name, "category", "Shopping/retail"),
                "message", post.message, "picture", post.picture, "link", post.link != null ? post.link : link, "name", post.name,
                "description", post.description, "icon", null, "actions", actions, "privacy", ShopData.map("value", ""),
                "type", post.type, "status_type", post.status, "object_id", post.objectId != null ? post.objectId
                        : post.photos.isEmpty() ? null : post.photos.get(0),
                "created_time", time(post.hoursAgo), "updated_time", time(post.hoursAgo),
                "shares", ShopData.map("count", String.valueOf(post.shares)),
                "likes", ShopData.map("data", likes, "paging", ShopData.map("cursors", ShopData.map("after", "MQ==", "before", "MA=="))),
                "comments", ShopData.map("data", comments));
    }

    /** Only the query the app sends: SELECT attachment FROM stream WHERE post_id="page_post". */
    private void fql(ApiCall c) throws Exception {
        String q = String.valueOf(c.param("q"));
        Matcher m = POST_ID.matcher(q);
        if (!q.toLowerCase().startsWith("select attachment from stream") || !m.find()) {
            error(c, 400, 601, "(#601) Parser error: unexpected end of query.");
            return;
        }
        List<Object> rows = new ArrayList<Object>();
        for (FbPage page : data.facebook.pages) {
            for (FbPost post : page.posts) {
                if (m.group(1).equals(page.id + "_" + post.id) || m.group(1).equals(post.id)) {
                    List<Object> media = new ArrayList<Object>();
                    int index = 0;
                    for (String photo : post.photos) {
                        String src = "http://cdn1.shop.example/images/fb/" + photo;
                        media.add(ShopData.map("href", "https://www.facebook.com/photo.php?fbid=" + photo, "alt", post.message,
                                "type", "photo", "src", src, "photo", ShopData.map("aid", page.id + "_album", "pid", page.id + "_" + photo,
                                        "fbid", photo, "owner", page.id, "index", String.valueOf(++index), "width", "720", "height", "720")));
                    }
                    rows.add(ShopData.map("attachment", ShopData.map("media", media)));
                }
            }
        }
        c.json(ShopData.map("data", rows));
    }
}
