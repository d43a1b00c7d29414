/*
 * Stand-in for the maker's billing, licence and catalogue server (PayService's paths). Orders can
 * be created and listed but are never paid; activation codes and licence look-ups always refuse.
 * The catalogue is products.json beside this file.
 */
package standin;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class StoreRoutes {
    /** owner -> orders, oldest first. */
    static final Map<String, List<Map<String, Object>>> ORDERS = new ConcurrentHashMap<>();

    static void register(StandInServer s) {
        s.route("product/detail", r -> StandInServer.ok(products(r.param("productNos"))));
        s.route("pay/order/createV2", StoreRoutes::createOrder);
        s.route("pay/order/latestList", r -> {
            List<Map<String, Object>> mine = new ArrayList<>(ORDERS.getOrDefault(owner(r), new ArrayList<>()));
            Collections.reverse(mine);
            return StandInServer.ok(mine.subList(0, Math.min(20, mine.size())));
        });
        s.route("pay/order/verifyactivationcode", r -> StandInServer.fail(403, "激活码无效"));
        s.route("license/query", r -> {
            Map<String, Object> licence = new LinkedHashMap<>();
            licence.put("licensed", false);
            licence.put("expireTime", 0);
            return StandInServer.ok(licence);
        });
    }

    /** Orders belong to the signed-in user of the token, else to the device's user id. */
    private static String owner(StandInServer.Request r) {
        String user = r.userId();
        return user != null ? user : "device:" + r.param("userId");
    }

    /** The catalogue's products, all or those whose numbers are listed (comma list or JSON array). */
    private static List<JsonElement> products(String wanted) {
        List<String> nos = wanted == null ? null
                : Arrays.asList(wanted.replaceAll("[\\[\\]\" ]", "").split(","));
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement p : StandInServer.readData("products.json").getAsJsonArray()) {
            if (nos == null || nos.contains(p.getAsJsonObject().get("productNo").getAsString())) {
                out.add(p);
            }
        }
        return out;
    }

    private static Map<String, Object> createOrder(StandInServer.Request r) {
        List<JsonElement> found = products(r.param("productNo"));
        if (r.param("productNo") == null || found.isEmpty()) {
            return StandInServer.fail(404, "商品不存在");
        }
        int price = found.get(0).getAsJsonObject().get("productPrice").getAsInt();
        String tradeNo = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("tradeNo", tradeNo);
        order.put("productNo", r.param("productNo"));
        order.put("productTitle", found.get(0).getAsJsonObject().get("productTitle").getAsString());
        order.put("productPayAmount", price);
        order.put("payChannelId", r.param("payChannelId"));
        order.put("payStatus", 0);
        order.put("createTime", AccountRoutes.iso(new Date()));
        ORDERS.computeIfAbsent(owner(r), k -> new CopyOnWriteArrayList<>()).add(order);

        // What a pay channel would be handed; no channel can complete it here.
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("tradeNo", tradeNo);
        extra.put("amount", String.valueOf(price));
        extra.put("payChannelId", r.param("payChannelId"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("amount", String.valueOf(price));
        result.put("tradeNo", tradeNo);
        result.put("extra", extra);
        return StandInServer.ok(result);
    }
}
