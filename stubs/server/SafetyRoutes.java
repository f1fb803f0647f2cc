// Stand-in for the school's REST server: where is a child and lost-child notices.
package server;

class SafetyRoutes {
    static void register(final SchoolServer s) {
    }
}
