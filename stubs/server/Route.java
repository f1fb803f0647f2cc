// Stand-in for the school's REST server: a method plus a path pattern under /api/ with {name} segments.
package server;

import java.util.HashMap;
import java.util.Map;

public class Route {
    public final String method;
    public final String pattern;
    public final boolean auth;
    public final Handler handler;
    final String[] segs;
    final int literals;

    public Route(String method, String pattern, boolean auth, Handler handler) {
        this.method = method.toUpperCase();
        this.pattern = pattern;
        this.auth = auth;
        this.handler = handler;
        this.segs = split(pattern);
        int n = 0;
        for (String s : segs) if (!isVar(s)) n++;
        this.literals = n;
    }

    static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    static boolean isVar(String s) {
        return s.startsWith("{") && s.endsWith("}");
    }

    Map<String, String> match(String method, String[] path) {
        if (!this.method.equalsIgnoreCase(method) || path.length != segs.length) return null;
        Map<String, String> vars = new HashMap<String, String>();
        for (int i = 0; i < segs.length; i++) {
            if (isVar(segs[i])) vars.put(segs[i].substring(1, segs[i].length() - 1), path[i]);
            else if (!segs[i].equals(path[i])) return null;
        }
        return vars;
    }
}
