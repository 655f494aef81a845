/*
 * 替代服务器（stub server）：代替本应用的后台，供 Robolectric 与本机调试使用。
 * A stand-in for the app's server (JDK HttpServer + Gson). All state is kept in memory and seeded at
 * start from /stubdata/ (stubs/data: codes.json, content.json, people.json, PNG files). Every answer
 * is computed from that state: {"result":{"code":200,"msg":"…"},"body":…}; a refusal has another
 * code (401 no session, 500 otherwise) and a Chinese msg. Files are served under /files/<name>.
 * Run alone: StubServer.main([port]) (default 18080, or -Dstub.port); tests call ensureStarted().
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    private static final Charset UTF8 = Charset.forName("UTF-8"), ISO = Charset.forName("ISO-8859-1");
    private static final long DAY = 24L * 3600 * 1000;
    // 附件 fileType 1-7（登记表）对应的资料字段
    private static final String[] FILE_KEYS = {"", "headFilePath", "papersImgFilePath", "handIdCardFilePath",
            "professionFilepath", "jobprofessionFilepath", "workunitFilepath", "pQualificationslevelFilepath"};
    private static final Set<String> DATES = new HashSet<>(Arrays.asList("birthdaydate", "accountstartdate", "hireDate",
            "graduatedate", "jobgraduatedate", "qualificationsgetdate", "technicaldutyhiredate", "enddate"));
    private static final Set<String> INTS = new HashSet<>(Arrays.asList("sexCode", "isatwork", "iscpa", "iscta", "iscpv"));
    private static final String[] REQUIRED = {"name", "credentialstypeCode", "credentialsno", "mobile", "nationCode", "sexCode",
            "birthdaydate", "countryCode", "politicalfaceCode", "isatwork", "cultureCode", "qualificationslevelCode",
            "technicaldutyCode", "pAbacuslevelCode"};
    // every field MainActivity.initApplyMessage reads (names follow from the codes)
    private static final String[] VO_STRINGS = ("name mobile email credentialstypeCode nationCode countryCode politicalfaceCode"
            + " workuniteconomytypeCode accountpostCode administrativedutyCode cultureCode degreeCode professionCode jobcultureCode"
            + " jobdegreeCode jobprofessionCode qualificationslevelCode qualificationstypeCode qualificationsgetmodeCode technicaldutyCode"
            + " pAbacuslevelCode workunitcode workunitname areacityCode areacountyCode address areaCode phone educertno school"
            + " jobeducertno jobschool qualificationsfileno abacusno").split(" ");
    private static boolean started;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final int port;
    private final String base;
    private final JsonObject codes = new JsonObject(), content;
    private final List<JsonObject> people = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextRecord = 1, nextFile = 1;
    private String msg;

    /** A refusal: answered as result code + msg, body null. */
    static class Refuse extends RuntimeException {
        final int code;

        Refuse(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 18080);
        new StubServer(port).start();
        System.out.println("Stub server: http://127.0.0.1:" + port + "/");
    }

    /** Starts the server once per JVM; a port already bound (another class loader) counts as started. */
    public static synchronized void ensureStarted() {
        if (started) return;
        final int port = Integer.getInteger("stub.port", 18080);
        final Throwable[] err = new Throwable[1];
        // started from a daemon thread, so the server's dispatcher thread is a daemon too
        Thread t = new Thread(() -> {
            try {
                new StubServer(port).start();
            } catch (BindException e) {
                // already running
            } catch (Throwable e) {
                err[0] = e;
            }
        });
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (err[0] != null) throw new IllegalStateException("stub server failed to start", err[0]);
        started = true;
    }

    StubServer(int port) throws IOException {
        this.port = port;
        base = "http://127.0.0.1:" + port + "/";
        JsonObject c = load("codes.json");
        for (String k : c.keySet()) codes.add(k, beans(c.getAsJsonArray(k), "countrys", "adminList"));
        content = load("content.json");
        for (String f : new String[]{"banner1.png", "banner2.png", "banner3.png", "avatar.png", "doc.png"}) {
            files.put(f, read(StubServer.class.getResourceAsStream("/stubdata/" + f)));
        }
        files.put("update.html", "<html><body><p>演示服务器：没有安装包。</p></body></html>".getBytes(UTF8));
        seed(load("people.json"));
    }

    void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    // ---------- seed ----------

    private void seed(JsonObject data) {
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("people")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject p = newPerson(s(s, "name"), s(s, "idCard"), s(s, "mobile"));
            if (!s.has("form")) continue;
            JsonObject up = p.getAsJsonObject("uploads");
            for (int i = 1; i <= 7; i++) {
                if (i != 5) up.addProperty("" + i, base + "files/" + (i == 1 ? "avatar.png" : "doc.png"));
            }
            Map<String, String> form = map(data.getAsJsonObject("base"));
            form.putAll(map(s.getAsJsonObject("form")));
            form.put("name", s(p, "name"));
            form.put("credentialsno", s(p, "idCard"));
            form.put("mobile", s(p, "mobile"));
            JsonObject vo = toVo(p, form);
            p.add("vo", vo);
            if (s.has("incomplete")) p.add("incomplete", s.get("incomplete"));
            for (JsonElement re : s.getAsJsonArray("records")) {
                JsonObject r = re.getAsJsonObject();
                int type = r.get("type").getAsInt();
                JsonObject after = vo.deepCopy();
                if (r.has("set")) applyForm(after, map(r.getAsJsonObject("set")));
                long date = now - r.get("days").getAsLong() * DAY;
                JsonObject rec = addRecord(p, type, type == 8 ? null : detailOf(vo, "1"), detailOf(after, "1"), date);
                int status = r.get("status").getAsInt();
                rec.addProperty("status", status);
                if (status != 0) rec.addProperty("replydate", fmt(date + 2 * DAY));
                if (r.has("reason")) rec.add("reason", r.get("reason"));
                rec.addProperty("read", !r.has("unread"));
            }
        }
    }

    private JsonObject newPerson(String name, String idCard, String mobile) {
        JsonObject p = new JsonObject();
        p.addProperty("id", people.size() + 1);
        p.addProperty("name", name);
        p.addProperty("idCard", idCard);
        p.addProperty("mobile", mobile);
        p.add("uploads", new JsonObject());
        p.add("records", new JsonArray());
        people.add(p);
        return p;
    }

    // ---------- http ----------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] data = files.get(path.substring(7));
                if (data == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(UTF8));
                } else {
                    send(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8" : "image/jpeg", data);
                }
                return;
            }
            if (!path.startsWith("/api/")) {
                send(ex, 404, "text/plain", "not found".getBytes(UTF8));
                return;
            }
            Map<String, String> f = parse(ex.getRequestHeaders().getFirst("Content-Type"), read(ex.getRequestBody()));
            String token = ex.getRequestHeaders().getFirst("token");
            if (token == null || token.isEmpty()) token = f.get("token");
            JsonObject result = new JsonObject(), answer = new JsonObject();
            msg = "请求成功";
            try {
                answer.add("body", route(path.substring(5), f, token));
                result.addProperty("code", 200);
            } catch (Refuse r) {
                result.addProperty("code", r.code);
                msg = r.getMessage();
            }
            result.addProperty("msg", msg);
            answer.add("result", result);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(UTF8));
        } catch (IOException closed) {
            // the app went away before the answer was written (an image load cut short)
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(UTF8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    /** Form fields (urlencoded) or multipart parts; a file part's bytes are kept as an ISO-8859-1 string. */
    private static Map<String, String> parse(String type, byte[] body) throws IOException {
        Map<String, String> f = new HashMap<>();
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
            Pattern namePat = Pattern.compile("[; ]name=\"([^\"]*)\""), filePat = Pattern.compile("filename=\"([^\"]*)\"");
            for (String part : new String(body, ISO).split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = namePat.matcher(h < 0 ? "" : part.substring(0, h));
                if (!m.find()) continue;
                String value = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
                Matcher fm = filePat.matcher(part.substring(0, h));
                if (fm.find()) {
                    f.put(m.group(1) + ".name", fm.group(1));
                    f.put(m.group(1), value);
                } else {
                    // parts converted by Gson arrive quoted
                    f.put(m.group(1), new String(value.getBytes(ISO), UTF8).replaceAll("^\"(.*)\"$", "$1"));
                }
            }
        } else {
            for (String pair : new String(body, UTF8).split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) f.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return f;
    }

    // ---------- endpoints ----------

    private JsonElement route(String api, Map<String, String> f, String token) {
        switch (api) {
            case "register": {
                String id = f("idCard", f), name = f("userName", f), mobile = f("mobile", f);
                if (name.isEmpty()) throw new Refuse(500, "请输入姓名");
                if (!id.matches("\\d{17}[0-9X]")) throw new Refuse(500, "证件号码格式不正确");
                if (byIdCard(id) != null) throw new Refuse(500, "该证件号码已注册");
                if (!mobile.matches("1\\d{10}")) throw new Refuse(500, "手机号码格式不正确");
                JsonObject p = newPerson(name, id, mobile);
                JsonObject b = new JsonObject();
                b.addProperty("personInfoId", p.get("id").getAsInt());
                b.addProperty("personInfoType", 1);
                b.addProperty("token", newToken(p));
                msg = "注册成功";
                return b;
            }
            case "login": {
                JsonObject p = byIdCard(f("idCard", f));
                if (p == null) throw new Refuse(500, "该证件号码未注册");
                if (!s(p, "name").equals(f("userName", f))) throw new Refuse(500, "姓名与证件号码不一致");
                JsonObject info = copy(new JsonObject(), p, "name", "credentialsno=idCard", "mobile", "personinfoId=id");
                info.addProperty("personinfoType", 1);
                info.addProperty("headPortrait", headOf(p));
                JsonObject b = new JsonObject();
                b.addProperty("token", newToken(p));
                b.add("mPersoninfo", info);
                msg = "登录成功";
                return b;
            }
            case "verifyCode": {
                JsonObject b = new JsonObject();
                b.addProperty("code", String.format("%04d", System.currentTimeMillis() / 1000 % 10000));
                return b;
            }
            case "pBannerPhoto/findPBannerPhotos": {
                JsonArray list = new JsonArray();
                for (JsonElement e : content.getAsJsonArray("banners")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", list.size() + 1);
                    o.addProperty("path", base + "files/" + e.getAsJsonArray().get(0).getAsString());
                    o.add("title", e.getAsJsonArray().get(1));
                    list.add(o);
                }
                JsonObject b = new JsonObject();
                b.add("photo", list);
                return b;
            }
            case "p_version/pVersion": {
                JsonObject v = content.getAsJsonObject("version");
                JsonObject b = copy(new JsonObject(), v, "versionNumber", "isForce", "content");
                b.addProperty("appUrl", base + s(v, "appUrl"));
                b.addProperty("isUpdate", compareVersion(s(v, "versionNumber"), f("versionNumber", f)) > 0 ? 1 : 0);
                return b;
            }
            case "announcement":
            case "message": {
                boolean notice = api.equals("announcement");
                String area = f("areaCode", f);
                List<JsonObject> all = new ArrayList<>();
                JsonArray src = content.getAsJsonArray(notice ? "announcements" : "messages");
                for (int i = src.size() - 1; i >= 0; i--) { // newest first
                    JsonArray a = src.get(i).getAsJsonArray();
                    String title = a.get(0).getAsString(), code = notice ? a.get(1).getAsString() : "";
                    String date = a.get(notice ? 2 : 1).getAsString(), text = a.get(notice ? 3 : 2).getAsString();
                    if (!code.isEmpty() && !area.isEmpty() && !area.startsWith(code)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("id", i + 1);
                    o.addProperty("title", title);
                    o.addProperty("content", "<h3>" + title + "</h3><p>" + date + "</p><p>" + text + "</p>");
                    o.addProperty("areaCode", code);
                    o.addProperty("createTime", parseDate(date));
                    all.add(o);
                }
                return page(all, f("pageNum", f));
            }
            case "personinfonet/data":
                return codes;
        }
        JsonObject p = tokens.get(token);
        if (p == null) throw new Refuse(401, "请先登录");
        JsonObject vo = p.getAsJsonObject("vo");
        switch (api) {
            case "checkStatus": {
                JsonObject b = new JsonObject();
                JsonObject reg = latest(p, 8);
                int type = vo == null ? 0 : reg != null && status(reg) == 0 ? 1 : p.has("incomplete") ? 3
                        : reg != null && status(reg) == 1 ? -1 : 2;
                b.addProperty("type", type);
                if (type == 3) b.add("rejectMessage", p.get("incomplete"));
                if (type == -1) b.add("rejectMessage", reg.get("reason"));
                b.add("name", p.get("name"));
                b.addProperty("headFilePath", headOf(p));
                b.add("mPersoninfoNetVo", vo);
                return b;
            }
            case "personinfonet": {
                for (String k : REQUIRED) {
                    if (f(k, f).isEmpty()) throw new Refuse(500, "请填写必填项");
                }
                String[] more = "1".equals(f.get("isatwork")) ? new String[]{"workunitname", "workAreacityCode", "workAreacountyCode"}
                        : new String[]{"areacityCode", "areacountyCode"};
                for (String k : more) {
                    if (f(k, f).isEmpty()) throw new Refuse(500, "请填写必填项");
                }
                JsonObject reg = latest(p, 8);
                if (reg != null && status(reg) == 0) throw new Refuse(500, "您的登记资料正在审核中，请勿重复提交");
                if (reg != null && status(reg) == 2 && !p.has("incomplete")) throw new Refuse(500, "您已完成信息登记");
                JsonObject nv = toVo(p, f);
                p.add("vo", nv);
                p.addProperty("mobile", f.get("mobile"));
                p.remove("incomplete");
                addRecord(p, 8, null, detailOf(nv, "1"), System.currentTimeMillis());
                msg = "提交成功";
                return gson.toJsonTree("提交成功");
            }
            case "personinfonet/file": {
                String type = f("fileType", f), data = f.get("file");
                if (data == null || data.isEmpty()) throw new Refuse(500, "请选择要上传的图片");
                String name = f("file.name", f), ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
                String file = "u" + s(p, "id") + "_" + type + "_" + nextFile++ + ext.toLowerCase();
                files.put(file, data.getBytes(ISO));
                p.getAsJsonObject("uploads").addProperty(type, base + "files/" + file);
                JsonObject b = new JsonObject();
                b.addProperty("path", base + "files/" + file);
                msg = "上传成功";
                return b;
            }
            case "mApply/findMApplys": {
                String st = f("status", f);
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement e : p.getAsJsonArray("records")) {
                    JsonObject r = e.getAsJsonObject();
                    if (st.isEmpty() || st.equals("-1") || st.equals("" + status(r))) all.add(0, summary(r)); // newest first
                }
                return page(all, f("pageNum", f));
            }
            case "mApply/mApplyDetail": {
                for (JsonElement e : p.getAsJsonArray("records")) {
                    JsonObject r = e.getAsJsonObject();
                    if (s(r, "id").equals(f("id", f))) {
                        JsonObject b = copy(new JsonObject(), r, "detail", "formateDetail");
                        b.add("mApply", summary(r));
                        return b;
                    }
                }
                throw new Refuse(500, "申报记录不存在");
            }
            case "mApply/haveRead":
                for (JsonElement e : p.getAsJsonArray("records")) {
                    if (status(e.getAsJsonObject()) != 0) e.getAsJsonObject().addProperty("read", true);
                }
                return gson.toJsonTree("已读");
            case "mApply/findReplyStatus": {
                int st = 0;
                for (JsonElement e : p.getAsJsonArray("records")) {
                    JsonObject r = e.getAsJsonObject();
                    if (status(r) != 0 && !r.get("read").getAsBoolean()) st = 1;
                }
                JsonObject b = new JsonObject();
                b.addProperty("status", st);
                b.addProperty("areaCode", vo == null || s(vo, "areaCode").isEmpty() ? 0 : Long.parseLong(s(vo, "areaCode")));
                return b;
            }
            case "information/informationChangeStatus": {
                JsonObject b = new JsonObject();
                b.add("mApplyStatus", applyStatus(p));
                return b;
            }
            case "information/baseInformationChange": {
                JsonObject b = copy(new JsonObject(), vo == null ? p : vo, "mobile", "email");
                b.add("personinfoId", p.get("id"));
                b.addProperty("personinfoType", 1);
                return b;
            }
            case "information/saveBaseInformation": {
                String mobile = f("mobile", f), email = f("email", f);
                if (!mobile.matches("1\\d{10}")) throw new Refuse(500, "手机号码格式不正确");
                if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refuse(500, "邮箱格式不正确");
                p.addProperty("mobile", mobile);
                needVo(vo).addProperty("mobile", mobile);
                vo.addProperty("email", email);
                msg = "修改成功";
                return new JsonObject();
            }
            case "information/workareaInformationChange": {
                JsonObject b = new JsonObject();
                b.addProperty("isHaveWorkunit", s(needVo(vo), "workunitname").isEmpty() ? 0 : 1);
                JsonObject w = copy(new JsonObject(), vo, "id", "personinfoId", "isatwork", "enddate", "workunitname",
                        "workunitAddress=address", "workuniteconomytypeCode", "accountpostCode", "address", "phone",
                        "workunitcode", "workunitstartdate=hireDate", "administrativedutyCode");
                w.addProperty("personinfoType", 1);
                b.add("mPersoninfoWorkunitdetails", w);
                b.add("file", vo.get("workunitFilepath"));
                b.add("mApplyStatus", applyStatus(p));
                copy(b, codes, "PAccountposts=accountpostList", "PWorkuniteconomytypes=workuniteconomytypeList",
                        "PIsatworks=isatworkList", "PAdministrativedutys=administrativedutyList");
                return b;
            }
            case "mWorkunitdetailNet/saveMWorkunitdetailNet":
                if (f("isatwork", f).isEmpty() && f("address", f).isEmpty()) throw new Refuse(500, "请填写必填项");
                return save(p, 1, f, "1", "workunitFilepath", new int[]{12}, "begindate=hireDate");
            case "information/cultureInformationChange": {
                JsonObject b = new JsonObject();
                b.addProperty("personinfoType", 1);
                b.add("schoolFile", needVo(vo).get("professionFilepath"));
                b.add("jobFile", vo.get("jobprofessionFilepath"));
                b.add("mCulturedetail", copy(new JsonObject(), vo, "id", "personinfoId", "cultureCode", "degreeCode",
                        "professionCode", "graduatedate", "school", "educertno", "jobcultureCode", "jobdegreeCode",
                        "jobprofessionCode", "jobgraduatedate", "jobschool", "jobeducertno"));
                b.add("mApplyStatus", applyStatus(p));
                copy(b, codes, "pDegrees=degreeList", "pProfessions=professionList", "pCultures=cultureList");
                return b;
            }
            case "mCulturedetailNet/saveMCulturedetailNet": {
                String ct = f("culturetype", f).equals("2") ? "2" : "1", j = ct.equals("2") ? "job" : "";
                if (f("cultureCode", f).isEmpty()) throw new Refuse(500, "请填写必填项");
                return save(p, 2, f, ct, j + "professionFilepath", ct.equals("2") ? new int[]{13, 11} : new int[]{11},
                        "cultureCode=" + j + "cultureCode", "school=" + j + "school", "graduatedate=" + j + "graduatedate",
                        "professionCode=" + j + "professionCode", "degreeCode=" + j + "degreeCode", "certificatenum=" + j + "educertno");
            }
            case "information/zigeInformationChange": {
                // the record's qualification part, as in the details (the lists come from personinfonet/data)
                return detailOf(needVo(vo), "1").getAsJsonObject("mQualificationsdetailNet");
            }
            case "mQualificationsdetailNet/saveMQualificationsdetailNet":
                if (f("qualificationslevelCode", f).isEmpty()) throw new Refuse(500, "请填写必填项");
                return save(p, 3, f, "1", "pQualificationslevelFilepath", new int[]{14}, "qualificationsno=qualificationsfileno",
                        "dutyCode=technicaldutyCode", "dutygetdate=technicaldutyhiredate", "abacuslevelCode=pAbacuslevelCode");
            case "mTransferinfo/getDivisions": {
                needVo(vo);
                JsonObject b = new JsonObject();
                b.add("citys", codes.get("citys"));
                return b;
            }
            case "mTransferinfo/calloutPerson":
                if (f("areacountyCode", f).isEmpty()) throw new Refuse(500, "请选择调入地区");
                return save(p, 4, f, "1", "transferFilepath", new int[]{15});
        }
        throw new Refuse(500, "未知接口：" + api);
    }

    /** Files a pending change record (type 1-4): before = the record now, after = it with the form applied. */
    private JsonElement save(JsonObject p, int type, Map<String, String> f, String ct, String fileKey, int[] fileCodes, String... renames) {
        JsonObject vo = needVo(p.getAsJsonObject("vo"));
        if (applyStatus(p).get(new String[]{"", "changeWork", "changeCulture", "changeQU", "changeRD"}[type]).getAsBoolean()) {
            throw new Refuse(500, "该项变更正在审核中，请勿重复提交");
        }
        Map<String, String> g = new HashMap<>();
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (!Arrays.asList("token", "filePath", "culturetype").contains(e.getKey())) g.put(rename(e.getKey(), renames), e.getValue());
        }
        String file = f("filePath", f);
        JsonObject up = p.getAsJsonObject("uploads");
        for (int i = 0; file.isEmpty() && i < fileCodes.length; i++) {
            if (up.has("" + fileCodes[i])) file = s(up, "" + fileCodes[i]);
        }
        if (!file.isEmpty()) g.put(fileKey, file);
        JsonObject after = vo.deepCopy();
        applyForm(after, g);
        JsonObject r = addRecord(p, type, detailOf(vo, ct), detailOf(after, ct), System.currentTimeMillis());
        JsonObject b = new JsonObject();
        b.add("id", r.get("id"));
        msg = "提交成功，请等待审核";
        return b;
    }

    // ---------- records and profile ----------

    /** The filed record (LoginStateBean.mPersoninfoNetVo) from a registration form; dates as millis, names from the codes. */
    private JsonObject toVo(JsonObject p, Map<String, String> form) {
        JsonObject vo = new JsonObject();
        vo.add("id", p.get("id"));
        vo.add("personinfoId", p.get("id"));
        Map<String, String> g = new LinkedHashMap<>();
        boolean work = "1".equals(form.get("isatwork"));
        for (Map.Entry<String, String> e : form.entrySet()) {
            g.put(work ? rename(e.getKey(), "workAreacityCode=areacityCode", "workAreacountyCode=areacountyCode",
                    "workAddress=address", "areaCode2=areaCode") : e.getKey(), e.getValue());
        }
        JsonObject up = p.getAsJsonObject("uploads");
        for (int i = 1; i < FILE_KEYS.length; i++) {
            if (up.has("" + i)) g.put(FILE_KEYS[i], s(up, "" + i));
        }
        g.remove("token");
        for (String k : VO_STRINGS) vo.addProperty(k, "");
        for (int i = 1; i < FILE_KEYS.length; i++) vo.addProperty(FILE_KEYS[i], "");
        for (String k : DATES) vo.addProperty(k, 0);
        for (String k : INTS) vo.addProperty(k, 0);
        applyForm(vo, g);
        return vo;
    }

    private void applyForm(JsonObject vo, Map<String, String> g) {
        for (Map.Entry<String, String> e : g.entrySet()) {
            String k = e.getKey(), v = e.getValue();
            if (v.isEmpty() && (DATES.contains(k) || INTS.contains(k))) continue;
            try {
                if (DATES.contains(k)) vo.addProperty(k, parseDate(v));
                else if (INTS.contains(k)) vo.addProperty(k, Integer.parseInt(v));
                else vo.addProperty(k, v);
            } catch (NumberFormatException x) {
                throw new Refuse(500, "数据格式不正确：" + k);
            }
        }
        // label of every code: xxxCode -> xxxName (job* use the same list)
        for (String k : new ArrayList<>(vo.keySet())) {
            if (!k.endsWith("Code") || k.startsWith("area")) continue;
            String b = k.substring(0, k.length() - 4);
            JsonArray list = codes.getAsJsonArray((b.startsWith("job") ? b.substring(3) : b) + "List");
            if (list != null) vo.addProperty(b + "Name", s(find(list, s(vo, k)), "name"));
        }
        JsonObject city = find(codes.getAsJsonArray("citys"), s(vo, "areacityCode"));
        JsonObject county = find(city.has("countrys") ? city.getAsJsonArray("countrys") : new JsonArray(), s(vo, "areacountyCode"));
        JsonObject town = find(county.has("adminList") ? county.getAsJsonArray("adminList") : new JsonArray(), s(vo, "areaCode"));
        vo.addProperty("areacityName", s(city, "name"));
        vo.addProperty("areacountyName", s(county, "name"));
        vo.addProperty("areaName", s(town, "name"));
    }

    /** A record as ApplyRecorderDetailsBean's detail / formateDetail; culturetype "2" shows the part-time education. */
    private static JsonObject detailOf(JsonObject vo, String ct) {
        JsonObject d = copy(new JsonObject(), vo, "mobile", "email", "city=areacityName", "county=areacountyName",
                "areaName", "workName=workunitname", "transferFile=transferFilepath");
        JsonObject w = copy(new JsonObject(), vo, "id", "personinfoId", "workunitcode", "workunitname", "begindate=hireDate",
                "address", "phone", "administrativedutyCode", "administrativedutyName", "accountpostCode", "accountpostName",
                "workuniteconomytypeCode", "workuniteconomytypeName", "workFile=workunitFilepath");
        w.addProperty("isatwork", s(vo, "isatwork"));
        if (vo.has("enddate") && vo.get("enddate").getAsLong() != 0) w.addProperty("enddate", fmt(vo.get("enddate").getAsLong()));
        String j = ct.equals("2") ? "job" : "";
        JsonObject c = copy(new JsonObject(), vo, "id", "personinfoId", "cultureCode=" + j + "cultureCode",
                "cultureName=" + j + "cultureName", "school=" + j + "school", "graduatedate=" + j + "graduatedate",
                "professionCode=" + j + "professionCode", "professionName=" + j + "professionName",
                "certificatenum=" + j + "educertno", "degreeCode=" + j + "degreeCode", "degreeName=" + j + "degreeName",
                "cultureFile=" + j + "professionFilepath");
        c.addProperty("culturetype", ct);
        JsonObject q = copy(new JsonObject(), vo, "id", "personinfoId", "qualificationstypeCode", "qualificationstypeName",
                "qualificationslevelCode", "qualificationslevelName", "qualificationsgetdate", "qualificationsgetmodeCode",
                "qualificationsgetmodeName", "qualificationsno=qualificationsfileno", "dutyCode=technicaldutyCode",
                "dutyName=technicaldutyName", "dutygetdate=technicaldutyhiredate", "abacuslevelCode=pAbacuslevelCode",
                "abacuslevelName=pAbacuslevelName", "abacusno", "iscpa", "iscpv", "iscta", "qualiFile=pQualificationslevelFilepath");
        d.add("mWorkunitdetailNet", w);
        d.add("mCulturedetailNet", c);
        d.add("mQualificationsdetailNet", q);
        return d;
    }

    private JsonObject addRecord(JsonObject p, int type, JsonObject before, JsonObject after, long date) {
        JsonObject r = new JsonObject();
        r.addProperty("id", nextRecord);
        r.addProperty("type", type);
        r.add("personinfoId", p.get("id"));
        r.addProperty("applydate", date);
        r.addProperty("status", 0);
        r.addProperty("dataid", "" + nextRecord++);
        r.addProperty("read", true);
        r.add("detail", after);
        if (before != null) r.add("formateDetail", before);
        p.getAsJsonArray("records").add(r);
        return r;
    }

    private static JsonObject summary(JsonObject r) {
        return copy(new JsonObject(), r, "id", "type", "personinfoId", "applydate", "createTime=applydate", "replydate", "status",
                "dataid", "reason");
    }

    private static JsonObject latest(JsonObject p, int type) {
        JsonObject last = null;
        for (JsonElement e : p.getAsJsonArray("records")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) last = e.getAsJsonObject();
        }
        return last;
    }

    private static int status(JsonObject r) {
        return r.get("status").getAsInt();
    }

    /** changeWork/changeCulture/changeQU/changeRD: a record of type 1/2/3/4 is pending. */
    private static JsonObject applyStatus(JsonObject p) {
        JsonObject o = new JsonObject();
        String[] names = {"changeWork", "changeCulture", "changeQU", "changeRD"};
        for (int t = 1; t <= 4; t++) {
            JsonObject r = latest(p, t);
            o.addProperty(names[t - 1], r != null && status(r) == 0);
        }
        return o;
    }

    private static JsonObject needVo(JsonObject vo) {
        if (vo == null) throw new Refuse(500, "请先完成信息登记");
        return vo;
    }

    private String headOf(JsonObject p) {
        JsonObject vo = p.getAsJsonObject("vo");
        return vo != null && vo.has("headFilePath") ? s(vo, "headFilePath") : "";
    }

    private JsonObject byIdCard(String id) {
        for (JsonObject p : people) {
            if (s(p, "idCard").equalsIgnoreCase(id)) return p;
        }
        return null;
    }

    private String newToken(JsonObject p) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, p);
        return t;
    }

    // ---------- helpers ----------

    private static JsonObject page(List<JsonObject> all, String pageNum) {
        int n = pageNum.matches("\\d+") ? Math.max(1, Integer.parseInt(pageNum)) : 1, size = 10;
        JsonArray list = new JsonArray();
        for (int i = (n - 1) * size; i < Math.min(n * size, all.size()); i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", all.size());
        o.addProperty("pageNum", n);
        o.addProperty("pageSize", size);
        o.addProperty("pages", (all.size() + size - 1) / size);
        o.addProperty("hasNextPage", n * size < all.size());
        return o;
    }

    /** Copies src's members into dst; "a=b" copies src.b as dst.a. Missing members are left out. */
    private static JsonObject copy(JsonObject dst, JsonObject src, String... keys) {
        for (String k : keys) {
            String[] ab = k.split("=");
            JsonElement v = src.get(ab[ab.length - 1]);
            if (v != null && !v.isJsonNull()) dst.add(ab[0], v);
        }
        return dst;
    }

    private static String rename(String key, String... renames) {
        for (String r : renames) {
            if (r.startsWith(key + "=")) return r.substring(key.length() + 1);
        }
        return key;
    }

    /** [[code, name, (children)], ...] -> [{code, name, kids[0]: [...]}, ...] */
    private static JsonArray beans(JsonArray a, String... kids) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            JsonArray x = e.getAsJsonArray();
            JsonObject o = new JsonObject();
            o.add("code", x.get(0));
            o.add("name", x.get(1));
            if (x.size() > 2) o.add(kids[0], beans(x.get(2).getAsJsonArray(), Arrays.copyOfRange(kids, 1, kids.length)));
            out.add(o);
        }
        return out;
    }

    private static JsonObject find(JsonArray list, String code) {
        for (JsonElement e : list) {
            if (s(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    private static String s(JsonObject o, String k) {
        JsonElement v = o.get(k);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static String f(String k, Map<String, String> f) {
        String v = f.get(k);
        return v == null ? "" : v.trim();
    }

    private static Map<String, String> map(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : o.keySet()) m.put(k, o.get(k).getAsString());
        return m;
    }

    private static long parseDate(String v) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(v).getTime();
        } catch (ParseException e) {
            throw new Refuse(500, "日期格式不正确：" + v);
        }
    }

    private static String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (u != v) return u - v;
        }
        return 0;
    }

    private JsonObject load(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + name);
        if (in == null) throw new IOException("missing /stubdata/" + name);
        return gson.fromJson(new InputStreamReader(in, UTF8), JsonObject.class);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
