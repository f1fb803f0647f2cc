// Stand-in for the school's REST server: class circle (trends) and recommended articles.
package server;

class DynamicRoutes {
    static void register(final SchoolServer s) {
    }
}
