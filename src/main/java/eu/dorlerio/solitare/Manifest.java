/*
 * Exposes the app's C2D_MESSAGE permission name as a constant in a nested permission class.
 */
package eu.dorlerio.solitare;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "eu.dorlerio.solitare.permission.C2D_MESSAGE";
    }
}
