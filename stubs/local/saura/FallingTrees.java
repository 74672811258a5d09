// Stand-in for the maker's Saura mod: FallingTrees, true while a tree felling breaks its blocks.
package local.saura;

public final class FallingTrees {
    private static boolean checking;

    public static boolean isChecking() { return checking; }

    /** Runs a felling; block breaks inside it are Saura's own. */
    public static void fell(Runnable breaks) {
        checking = true;
        try {
            breaks.run();
        } finally {
            checking = false;
        }
    }
}
