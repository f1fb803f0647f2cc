// Stand-in for the school's REST server: one endpoint; returns the answer's "data" or throws ApiError.
package server;

public interface Handler {
    Object handle(Req r) throws Exception;
}
