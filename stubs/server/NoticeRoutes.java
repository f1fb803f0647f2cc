// Stand-in for the school's REST server: notices, school activities and class album uploads.
package server;

class NoticeRoutes {
    static void register(final SchoolServer s) {
    }
}
