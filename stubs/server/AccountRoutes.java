/*
 * Stand-in (part of StandInServer) for the account, login, business-background, module, IM-signature,
 * friend, store-registry, update-feed and update-download calls of com.peldevia.tzsmart and TzService, and for the
 * task-workflow service (process definitions, start forms, process instances and their tasks).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import standin.StandInServer.Req;

import static standin.StandInServer.*;

class AccountRoutes {
    final StandInServer sv;
    final JsonArray instances = new JsonArray(), tasks = new JsonArray();

    AccountRoutes(StandInServer sv) { this.sv = sv; }

    void register() {
        sv.on("GET", "/login", this::login);
        sv.on("GET", "/jwtloginformal", (r, m) -> {
            JsonObject u = sv.checkPassword(r.p("user"), r.p("password"));
            return u == null ? fail("用户名或密码错误") : v3(sv.issue(sv.tokens, u));
        });
        // The login asks for background 5 whoever signs in; a user without it gets the info with his first
        // background (the user picks his background after signing in).
        sv.on("GET", "/account-info", (r, m) -> {
            JsonObject u = sv.auth(r), bg = find(bgs(u), "bgId", r.p("bgId"));
            if (bg == null) bg = bgs(u).size() > 0 ? bgs(u).get(0).getAsJsonObject() : new JsonObject();
            return v3(o("user", s(u, "user"), "nickname", s(u, "nickname"), "personId", s(u, "personId"),
                    "iconUrl", sv.img(s(u, "icon")), "employeeNumber", s(u, "employeeNumber"),
                    "bgId", s(bg, "bgId"), "bgNo", s(bg, "bgNo"), "bgName", s(bg, "bgName"), "bgKnownAs", s(bg, "knownAs")));
        });
        sv.on("GET", "/account-bgs", (r, m) -> v3(bgs(sv.auth(r))));
        sv.on("GET", "/im-sig-get", (r, m) -> {
            JsonObject u = sv.auth(r);
            if (!u.has("im") || !u.get("im").getAsBoolean()) return o("code", "41001", "msg", "该用户未开通即时通讯");
            return o("code", "10000", "msg", "ok", "data", o("userId", s(u, "personId"), "sig", hash("im-sig|" + s(u, "personId"))));
        });
        sv.on("GET", "/bs-mobile-set", (r, m) -> { sv.auth(r); return v3(modules()); });
        sv.on("GET", "/token/user/info", (r, m) -> {
            JsonObject u = sv.auth(r);
            return v3(o("employeeNumber", s(u, "employeeNumber"), "nickname", s(u, "nickname"), "personId", s(u, "personId")));
        });
        sv.on("GET", "/bs-orgs", (r, m) -> {
            sv.auth(r);
            JsonArray out = new JsonArray();
            for (JsonElement st : arr(sv.pos(), "stores"))
                if (r.p("orgId").isEmpty() || s(st, "orgId").equals(r.p("orgId"))) out.add(st);
            return v3(out);
        });
        sv.on("GET", "/bs-app-uri", (r, m) -> {
            sv.auth(r);
            JsonObject st = find(arr(sv.pos(), "stores"), "orgId", r.p("orgId"));
            return st == null ? fail("无此组织: " + r.p("orgId")) : v3(s(st, "iscsUrl"));
        });
        sv.on("GET", "/im-sns-friend-can-add-list", this::canAdd);
        sv.on("POST", "/im-sns-friend-add", this::addFriend);
        sv.on("GET", "/website/appsource/androidUpdate\\.json", (r, m) -> sv.list("updates"));
        sv.on("GET", "/website/appsource/([^/]+\\.apk)", (r, m) -> {
            for (JsonElement u : sv.list("updates"))
                if (s(obj(u, "info"), "downloadUrl").endsWith("/" + m.group(1)))
                    return new Reply(200, "application/vnd.android.package-archive", G.toJson(obj(u, "info")).getBytes(StandardCharsets.UTF_8));
            return new Reply(404, "text/plain", new byte[0]);
        });

        sv.on("GET", "/public/jwt/token", (r, m) -> {
            JsonObject u = sv.checkPassword(r.p("user"), r.p("password"));
            return u == null ? o("success", false, "data", null, "message", "用户名或密码错误")
                    : o("success", true, "data", sv.issue(sv.taskTokens, u), "message", "ok");
        });
        sv.on("GET", "/myProcessDefinitions", (r, m) -> task(r, u -> {
            JsonArray out = new JsonArray();
            for (JsonElement d : sv.list("processes")) out.add(o("processKey", s(d, "processKey"), "processName", s(d, "processName")));
            return out;
        }));
        sv.on("GET", "/processStartFormData", (r, m) -> task(r, u -> {
            JsonObject d = find(sv.list("processes"), "processKey", r.p("processKey"));
            if (d == null) throw new IllegalArgumentException("流程不存在: " + r.p("processKey"));
            JsonArray out = new JsonArray();
            for (JsonElement f : arr(d, "fields")) out.add(field(f, "", true));
            return out;
        }));
        sv.on("POST", "/startProcess", (r, m) -> task(r, u -> startProcess(r, u)));
        sv.on("GET", "/myTodoTasks", (r, m) -> task(r, u -> taskList(t -> !t.get("done").getAsBoolean() && s(t, "assignee").equals(s(u, "personId")))));
        sv.on("GET", "/myParticipatedTasks", (r, m) -> task(r, u -> taskList(t -> s(t, "completedBy").equals(s(u, "personId")))));
        sv.on("GET", "/myStartedTasks", (r, m) -> task(r, u -> {
            JsonArray out = new JsonArray();
            for (JsonElement in : instances) {
                if (!s(in, "startUserId").equals(s(u, "personId"))) continue;
                JsonObject last = null;
                for (JsonElement t : tasks) if (s(t, "processInstanceId").equals(s(in, "id"))) last = t.getAsJsonObject();
                if (last != null) out.add(info(last));
            }
            return out;
        }));
        sv.on("GET", "/taskFormData", (r, m) -> task(r, u -> formData(r.p("taskId"), u)));
        sv.on("POST", "/completeTask", (r, m) -> task(r, u -> completeTask(r, u)));
        sv.on("GET", "/img/([^/]+)/flow\\.png", this::flowImage);
    }

    JsonArray bgs(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(u, "bgIds")) {
            JsonObject bg = find(sv.list("backgrounds"), "bgId", id.getAsString());
            if (bg != null) out.add(bg);
        }
        return out;
    }

    JsonArray modules() {
        JsonArray out = sv.list("modules").deepCopy();
        for (JsonElement mod : out) {
            mod.getAsJsonObject().addProperty("icon", sv.img(s(mod, "icon")));
            for (JsonElement c : arr(mod, "children")) c.getAsJsonObject().addProperty("icon", sv.img(s(c, "icon")));
        }
        return out;
    }

    Object login(Req r, Matcher m) {
        JsonObject u = sv.checkPassword(r.p("user"), r.p("password"));
        return u == null ? fail("用户名或密码错误") : v3(sv.issue(sv.tokens, u));
    }

    Object canAdd(Req r, Matcher m) {
        JsonObject u = sv.auth(r);
        JsonArray friends = sv.state(u, "friends"), out = new JsonArray();
        String key = r.p("key");
        for (JsonElement e : sv.list("users")) {
            JsonObject o = e.getAsJsonObject();
            if (o == u || friends.contains(o.get("personId"))) continue;
            if (!key.isEmpty() && !(s(o, "nickname") + s(o, "employeeNumber") + s(o, "mobilePhone")).contains(key)) continue;
            JsonObject bg = bgs(o).size() > 0 ? bgs(o).get(0).getAsJsonObject() : new JsonObject();
            out.add(o("personId", s(o, "personId"), "nickname", s(o, "nickname"), "employeeNumber", s(o, "employeeNumber"),
                    "mobilePhone", s(o, "mobilePhone"), "emailAddress", s(o, "emailAddress"), "bgId", s(bg, "bgId"),
                    "bgCode", s(bg, "bgCode"), "bgName", s(bg, "bgName"), "orgId", s(o, "orgId"), "orgCode", s(o, "orgId"), "orgName", s(o, "orgName")));
        }
        return o("code", "10000", "msg", "ok", "data", out);
    }

    Object addFriend(Req r, Matcher m) {
        JsonObject u = sv.auth(r), other = sv.userBy("personId", s(r.obj(), "addPersonId"));
        if (other == null || other == u) return o("code", "40004", "msg", "用户不存在");
        JsonArray mine = sv.state(u, "friends");
        if (mine.contains(other.get("personId"))) return o("code", "40001", "msg", "已经是好友");
        mine.add(other.get("personId"));
        sv.state(other, "friends").add(u.get("personId"));
        return o("code", "10000", "msg", "ok");
    }

    interface TaskCall { Object call(JsonObject user); }

    interface TaskFilter { boolean ok(JsonObject t); }

    /** Task service envelope {success, data, message}; the caller is the owner of ?token=. */
    Object task(Req r, TaskCall c) {
        String name = sv.taskTokens.get(r.p("token"));
        if (name == null) return o("success", false, "data", null, "message", "token无效");
        try {
            return o("success", true, "data", c.call(sv.userByName(name)), "message", "ok");
        } catch (IllegalArgumentException e) {
            return o("success", false, "data", null, "message", e.getMessage());
        }
    }

    JsonObject field(JsonElement f, String value, boolean writable) {
        return o("id", s(f, "id"), "name", s(f, "name"), "type", o("name", s(f, "type")), "required", f.getAsJsonObject().has("required") && f.getAsJsonObject().get("required").getAsBoolean(),
                "readable", true, "writable", writable, "value", value, "data", value);
    }

    Object startProcess(Req r, JsonObject u) {
        JsonObject d = find(sv.list("processes"), "processKey", r.p("processKey"));
        if (d == null) throw new IllegalArgumentException("流程不存在: " + r.p("processKey"));
        JsonObject values = r.obj(), kept = new JsonObject();
        for (JsonElement f : arr(d, "fields")) {
            String v = s(values, s(f, "id")).trim(), type = s(f, "type");
            if (v.isEmpty()) {
                if (f.getAsJsonObject().has("required") && f.getAsJsonObject().get("required").getAsBoolean())
                    throw new IllegalArgumentException(s(f, "name") + "不能为空");
                continue;
            }
            boolean ok = type.equals("long") ? v.matches("-?\\d+") : type.equals("double") ? v.matches("-?\\d+(\\.\\d+)?")
                    : type.equals("date") ? v.matches("\\d{4}-\\d{1,2}-\\d{1,2}") : !type.equals("boolean") || v.matches("是|否|true|false");
            if (!ok) throw new IllegalArgumentException(s(f, "name") + "格式不正确: " + v);
            kept.addProperty(s(f, "id"), v);
        }
        JsonObject in = o("id", sv.next("PI"), "processKey", s(d, "processKey"), "processName", s(d, "processName"),
                "businessName", r.p("businessName"), "businessKey", r.p("bizKey"), "startUserId", s(u, "personId"),
                "startTime", now(), "values", kept, "step", 0, "state", "running", "comments", a(now() + " " + s(u, "nickname") + " 发起"));
        instances.add(in);
        newTask(in, d);
        return s(in, "id");
    }

    void newTask(JsonObject in, JsonObject d) {
        JsonObject step = arr(d, "steps").get(in.get("step").getAsInt()).getAsJsonObject();
        tasks.add(o("id", sv.next("T"), "name", s(step, "name"), "processInstanceId", s(in, "id"), "assignee", s(step, "assignee"),
                "createTime", now(), "done", false, "completedBy", ""));
    }

    JsonArray taskList(TaskFilter f) {
        JsonArray out = new JsonArray();
        for (JsonElement t : tasks) if (f.ok(t.getAsJsonObject())) out.add(info(t.getAsJsonObject()));
        return out;
    }

    JsonObject instance(JsonObject t) { return find(instances, "id", s(t, "processInstanceId")); }

    JsonObject info(JsonObject t) {
        JsonObject in = instance(t), d = find(sv.list("processes"), "processKey", s(in, "processKey"));
        return o("id", s(t, "id"), "businessKey", s(in, "businessKey"), "name", s(in, "businessName") + " - " + s(t, "name"),
                "processInstanceId", s(in, "id"), "processDefinitionKey", s(in, "processKey"), "processDefinitionName", s(in, "processName"),
                "startTime", s(in, "startTime"), "startUserId", s(in, "startUserId"), "category", s(d, "category"),
                "createTime", s(t, "createTime"), "processDefinitionId", s(in, "processKey") + ":1");
    }

    Object formData(String taskId, JsonObject u) {
        JsonObject t = find(tasks, "id", taskId);
        if (t == null) throw new IllegalArgumentException("任务不存在: " + taskId);
        JsonObject in = instance(t), d = find(sv.list("processes"), "processKey", s(in, "processKey"));
        JsonArray props = new JsonArray(), trans = new JsonArray();
        for (JsonElement f : arr(d, "fields")) props.add(field(f, s(obj(in, "values"), s(f, "id")), false));
        if (!t.get("done").getAsBoolean() && s(t, "assignee").equals(s(u, "personId")))
            trans = arr(arr(d, "steps").get(in.get("step").getAsInt()), "transitions");
        return o("properties", props, "attachments", new JsonArray(), "comments", arr(in, "comments"), "outgoingTransitions", trans);
    }

    Object completeTask(Req r, JsonObject u) {
        JsonObject t = find(tasks, "id", r.p("taskId"));
        if (t == null || t.get("done").getAsBoolean()) throw new IllegalArgumentException("任务不存在或已处理");
        if (!s(t, "assignee").equals(s(u, "personId"))) throw new IllegalArgumentException("不是该任务的处理人");
        JsonObject in = instance(t), d = find(sv.list("processes"), "processKey", s(in, "processKey"));
        JsonArray steps = arr(d, "steps"), trans = arr(steps.get(in.get("step").getAsInt()), "transitions");
        String name = r.p("transName");
        if (!has(trans, name)) throw new IllegalArgumentException("无此操作: " + name);
        t.addProperty("done", true);
        t.addProperty("completedBy", s(u, "personId"));
        arr(in, "comments").add(now() + " " + s(u, "nickname") + " " + s(t, "name") + ": " + name);
        if (!name.equals(trans.get(0).getAsString())) {
            in.addProperty("state", "rejected");
        } else if (in.get("step").getAsInt() + 1 < steps.size()) {
            in.addProperty("step", in.get("step").getAsInt() + 1);
            newTask(in, d);
        } else {
            in.addProperty("state", "finished");
        }
        return s(in, "state");
    }

    /** One block per step: done green, current orange (red when rejected there), not reached grey. */
    Object flowImage(Req r, Matcher m) throws Exception {
        if (!sv.taskTokens.containsKey(r.p("token"))) return new Reply(401, "text/plain", new byte[0]);
        JsonObject in = find(instances, "id", m.group(1));
        if (in == null) return new Reply(404, "text/plain", new byte[0]);
        int n = arr(find(sv.list("processes"), "processKey", s(in, "processKey")), "steps").size(), step = in.get("step").getAsInt();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            boolean finished = s(in, "state").equals("finished");
            colors.add(i < step || finished ? 0x4CAF50 : i == step ? (s(in, "state").equals("rejected") ? 0xF44336 : 0xFF9800) : 0x9E9E9E);
        }
        return png(16 * n, colors.stream().mapToInt(Integer::intValue).toArray());
    }
}
