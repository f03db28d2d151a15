/*
 * Turns call arguments into a map with one "request" entry whose value is a hand-built JSON
 * string. It also holds shared values: a version key and value, content type labels, menu and tab
 * titles, and category lists that start empty. The email, search and register builders pass string
 * values through escapeJson. Ids and paging values are inserted as given, quoted in some builders
 * and bare in others, so callers must supply text that forms valid JSON in that spot.
 */
package com.syretix.obdelor.api2;

import com.syretix.obdelor.model.menu.CategoryLiveTV;
import com.syretix.obdelor.model.menu.CategoryTVShow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Builds request parameters; every call makes its own one-entry "request" map
public final class ApiRequests {
    public static String versionKey = "Version";
    public static String versionValue = "81";
    public static String vodType = "VOD";
    public static String showType = "SHOW";
    public static final String[] menuTitles = new String[]{"Live TV", "Phim lẻ", "Phim bộ", "TV Show", "Lịch phát sóng", "Chức năng khác", "Liên hệ hỗ trợ", "Chia sẻ bạn bè"};
    /**
     * Mutable shared lists; they start empty and hold whatever other code puts in them.
     */
    public static List<CategoryLiveTV> liveTvCategories = new ArrayList<>();
    public static List<CategoryTVShow> tvShowCategories = new ArrayList<>();
    public static String[] movieTabTitles = new String[]{"Phim hot", "Phim mới up", "Phim đã xem"};

    /**
     * The map the last builder made. Each builder makes a new one, so a request still waiting to
     * be sent keeps its own body.
     */
    private static Map<String, String> requestParams = new HashMap<>();

    // Escapes backslashes and quotes so user input stays inside its JSON string
    private static String escapeJson(String value) {
        // A null is returned as is, and string concatenation then writes the text null inside the
        // quotes, so a null email becomes "email": "null".
        if (value == null) {
            return null;
        }
        // Backslashes go first; if quotes went first, the backslash added before each quote would
        // be doubled again, turning a"b into a\\\"b instead of a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public static Map<String, String> buildEmailRequest(String email) {
        String paramsJson = "{\"data\":[{\"email\": \"" + escapeJson(email) + "\"}]}";
        // singletonMap is immutable, so callers cannot add entries to the returned map.
        requestParams = Collections.singletonMap("request", paramsJson);
        return requestParams;
    }

    public static Map<String, String> buildSearchRequest(String query, int searchType) {
        // Paging is fixed at start 0 and 100 items, and the int searchType is written as a quoted
        // string: query tv with type 2 gives {"key":"tv","startIndex":"0","pageCount":"100",
        // "searchType":"2"}.
        String paramsJson = "{\"key\":\"" + escapeJson(query) + "\"," +
                "\"startIndex\":\"0\"," +
                "\"pageCount\":\"100\", " +
                "\"searchType\":\"" + searchType + "\"" +
                "}";
        requestParams = Collections.singletonMap("request", paramsJson);
        return requestParams;
    }

    /**
     * Neither value is escaped.
     */
    public static Map<String, String> buildPagedRequest(String startIndex, String pageCount) {

        // category_id is fixed at -1, and both paging values are written as quoted strings.
        String paramsJson = "{\"pageCount\":\"" + pageCount + "\",\"category_id\":\"-1\",\"startIndex\":\"" + startIndex + "\"}";

        requestParams = Collections.singletonMap("request", paramsJson);

        return requestParams;
    }

    public static Map<String, String> buildRegisterRequest(String email, String user, String pass, String genderId) {

        // pass is written twice, as password and confirm_password; genderId goes in unquoted, so
        // "1" gives "gender": 1.
        String paramsJson = "{\"data\":[{" +
                "\"email\":\"" + escapeJson(email) + "\"," +
                "\"username\":\"" + escapeJson(user) + "\"," +
                "\"password\":\"" + escapeJson(pass) + "\"," +
                "\"confirm_password\":\"" + escapeJson(pass) + "\", " +
                "\"gender\": " + genderId +
                "}]}";

        requestParams = Collections.singletonMap("request", paramsJson);

        return requestParams;
    }

    public static Map<String, String> buildCategoryRequest(String categoryId) {

        // categoryId is written bare and the paging values are bare numbers here, unlike in
        // buildPagedRequest: "12" gives {"pageCount":100,"category_id":12,"startIndex":0}.
        String paramsJson = "{\"pageCount\":100,\"category_id\":" + categoryId + ",\"startIndex\":0}";

        requestParams = Collections.singletonMap("request", paramsJson);
        return requestParams;
    }

    public static Map<String, String> buildMovieRequest(String movieId) {

        // movieId is written bare, so "42" gives {"movie_id":42}.
        String paramsJson = "{\"movie_id\":" + movieId + "}";

        requestParams = Collections.singletonMap("request", paramsJson);
        return requestParams;
    }

    public static Map<String, String> buildShowRequest(String showId) {

        String paramsJson = "{\"show_id\":" + showId + "}";

        requestParams = Collections.singletonMap("request", paramsJson);
        return requestParams;
    }

    public static Map<String, String> buildChannelRequest(String channelId) {

        // channelId is written bare, like the movie and show ids.
        String paramsJson = "{\"channel_id\":" + channelId + "}";

        requestParams = Collections.singletonMap("request", paramsJson);
        return requestParams;
    }

    public static Map<String, String> buildShowEpisodesRequest(String showId) {

        // show_id is quoted here, unlike in buildShowRequest, and paging is fixed at 0 and 100.
        String paramsJson = "{\"show_id\":\"" + showId + "\",\"startIndex\":\"0\",\"pageCount\":\"100\"}";

        requestParams = Collections.singletonMap("request", paramsJson);
        return requestParams;
    }

    public static Map<String, String> buildMovieEpisodesRequest(String movieId) {

        // movie_id is quoted here, unlike in buildMovieRequest, with the same fixed paging of 0
        // and 100.
        String paramsJson = "{\"movie_id\":\"" + movieId + "\",\"startIndex\":\"0\",\"pageCount\":\"100\"}";

        requestParams = Collections.singletonMap("request", paramsJson);
        return requestParams;
    }
}
