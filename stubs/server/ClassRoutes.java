// Stand-in for the school's REST server: classes, students, teachers, notes and albums.
package server;

class ClassRoutes {
    static void register(final SchoolServer s) {
    }
}
