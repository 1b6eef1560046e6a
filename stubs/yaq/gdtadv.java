package yaq;

/**
 * Stand-in for the ad SDK's native dispatcher (its library is not part of this project): each call
 * names a native routine by number. Nothing runs here; calls return the empty value of their type.
 */
public class gdtadv {
    public static int getIresult(int id, int flag, Object... args) {
        return 0;
    }

    public static Object getobjresult(int id, int flag, Object... args) {
        return null;
    }

    public static void getVresult(int id, int flag, Object... args) {
    }

    public static boolean getZresult(int id, int flag, Object... args) {
        return false;
    }
}
