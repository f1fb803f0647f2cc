// Stand-in for the school's REST server: a failure answer ("99" failure, "03" no data, "01" log in again).
package server;

public class ApiError extends Exception {
    private static final long serialVersionUID = 1L;
    public final String code;

    public ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public static ApiError fail(String msg) {
        return new ApiError("99", msg);
    }

    public static ApiError noData() {
        return new ApiError("03", "暂无数据");
    }

    public static ApiError noData(String msg) {
        return new ApiError("03", msg);
    }

    public static ApiError relogin() {
        return new ApiError("01", "请重新登录");
    }
}
