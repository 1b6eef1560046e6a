// Stand-in for the protector library's loader. The library that holds the native bodies is not
// part of this project, so class setup does nothing and native methods stay unlinked.
package android.support.util;

public class T9Yec {
    public static void classesInit0(int index) {
    }

    public static void classes2Init0(int index) {
    }
}
